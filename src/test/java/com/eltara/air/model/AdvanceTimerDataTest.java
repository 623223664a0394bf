/*
 * Walks an AdvanceTimerData through its repeat days, its period and end-time arithmetic, and a
 * Parcel round trip.
 */
package com.eltara.air.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvanceTimerDataTest {

	@Test
	public void repeatDaysTimesAndParcel() {
		AdvanceTimerData timer = new AdvanceTimerData();
		// With no day set, the repeat text reads never.
		assertEquals("重复:永不", timer.getRepeatString());
		timer.setDate(6, true);
		timer.setDate(0, true);
		timer.setDate(4, true);
		timer.setDate(4, false);
		timer.setDate(7, true);
		// Index 0 is Monday and 6 is Sunday. Day 4 was set and then cleared, and 7 adds nothing,
		// leaving Monday and Sunday.
		assertEquals("重复: 周一 周日", timer.getRepeatString());
		// The request string has one flag per day, Monday first.
		assertEquals("1,0,0,0,0,0,1", timer.getRepeatRequestString());
		assertEquals(1, timer.dateSelected("周日"));
		assertEquals(0, timer.dateSelected("周五"));

		timer.hourSt = 22;
		timer.minuteSt = 30;
		timer.hourEd = 1;
		timer.minuteEd = 15;
		// 22:30 to 1:15 crosses midnight: 1:15 + 24:00 - 22:30 = 2:45.
		assertEquals("02:45", timer.getPeriod());
		// setEndTime adds its argument to the start: 22:30 + 4:15 = 26:45, taken mod 24 as 2:45.
		timer.setEndTime("04:15");
		assertEquals("2:45", timer.hourEd + ":" + timer.minuteEd);
		timer.minuteSt = 0;
		// 22:00 + 2:00 = 24:00, which wraps to 0:0.
		timer.setEndTime("02:00");
		assertEquals("0:0", timer.hourEd + ":" + timer.minuteEd);

		timer.adviceTimeId = "a1";
		timer.dataId = "d2";
		timer.deviceId = "v3";
		timer.wednesday = 9;
		timer.thursday = 3;
		timer.friday = 4;
		timer.saturday = 5;
		timer.sunday = 6;
		timer.invalid = 8;
		Parcel parcel = Parcel.obtain();
		timer.writeToParcel(parcel, 0);
		// Reading must start from the beginning of what was written.
		parcel.setDataPosition(0);
		AdvanceTimerData back = AdvanceTimerData.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// Every field has its own value here, so a swapped or dropped field shows.
		assertEquals(new Gson().toJson(timer), new Gson().toJson(back));
	}
}
