/*
 * Parcelable record of one weekly timer: a flag per weekday (1 means on), a start and end hour and
 * minute, ids and an invalid flag. Helpers render the repeat days as a Chinese label or as a comma
 * list for requests, and set a day by index. They also convert between the end time and a duration
 * counted from the start, wrapping across midnight.
 */
package com.eltara.air.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvanceTimerData implements Parcelable{
	public String adviceTimeId;
	public String dataId;
	public String deviceId;
	public int monday;
	public int tuesday;
	public int wednesday;
	public int thursday;
	public int friday;
	public int saturday;
	public int sunday;
	public int hourSt;
	public int hourEd;
	public int minuteSt;
	public int minuteEd;
	public int invalid;
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcels are read by position, so this order must match createFromParcel exactly. A new field
	 * must be added at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(adviceTimeId);
		dest.writeString(dataId);
		dest.writeString(deviceId);
		dest.writeInt(monday);
		dest.writeInt(tuesday);
		dest.writeInt(wednesday);
		dest.writeInt(thursday);
		dest.writeInt(friday);
		dest.writeInt(saturday);
		dest.writeInt(sunday);
		dest.writeInt(hourSt);
		dest.writeInt(hourEd);
		dest.writeInt(minuteSt);
		dest.writeInt(minuteEd);
		dest.writeInt(invalid);
	}
	
	 public static final Parcelable.Creator<AdvanceTimerData> CREATOR = new Creator<AdvanceTimerData>() {

		@Override
		public AdvanceTimerData createFromParcel(Parcel source) {
			AdvanceTimerData info = new AdvanceTimerData();
			info.adviceTimeId = source.readString();
			info.dataId = source.readString();
			info.deviceId = source.readString();
			info.monday = source.readInt();
			info.tuesday = source.readInt();
			info.wednesday = source.readInt();
			info.thursday = source.readInt();
			info.friday = source.readInt();
			info.saturday = source.readInt();
			info.sunday = source.readInt();
			info.hourSt = source.readInt();
			info.hourEd = source.readInt();
			info.minuteSt = source.readInt();
			info.minuteEd = source.readInt();
			info.invalid = source.readInt();
			return info;
		}

		@Override
		public AdvanceTimerData[] newArray(int size) {
			return new AdvanceTimerData[size];
		}
	};
	
	/**
	 * Appends each day whose flag is exactly 1, from Monday to Sunday; any other value counts as
	 * off. With no day set, the word for never is appended instead.
	 */
	public String getRepeatString(){
		String repeat = "重复:";
		if(monday == 1){
			repeat = repeat + " 周一";
		}
		if(tuesday == 1){
			repeat = repeat + " 周二";
		}
		if(wednesday == 1){
			repeat = repeat + " 周三";
		}
		if(thursday == 1){
			repeat = repeat + " 周四";
		}
		if(friday == 1){
			repeat = repeat + " 周五";
		}
		if(saturday == 1){
			repeat = repeat + " 周六";
		}
		if(sunday == 1){
			repeat = repeat + " 周日";
		}
		if(repeat.equals("重复:")){
			repeat = repeat + "永不";
		}
		
		return repeat;
	}
	
	/**
	 * Returns the flag for the given day label. An unknown label yields 0, the same as an unset
	 * day, and a null label throws.
	 */
	public int dateSelected(String str) {
		int selection = 0;
		if(str.equals("周日")){
			selection =  sunday;
		}else if(str.equals("周一")){
			selection =  monday;
        }else if(str.equals("周二")){
        	selection =  tuesday;
        }else if(str.equals("周三")){
        	selection =  wednesday;
        }else if(str.equals("周四")){
        	selection =  thursday;
         }else if(str.equals("周五")){
        	 selection =  friday;
         }else if(str.equals("周六")){
        	 selection =  saturday;
         }
		return selection;
	}

	/**
	 * Builds seven comma-separated flags starting with Monday. For example, Monday and Friday set
	 * gives "1,0,0,0,1,0,0".
	 */
	public String getRepeatRequestString(){
		String repeat = "";
		int repeatArray[] = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};

		for(int i=0; i<repeatArray.length; i++){
			repeat = repeat + String.valueOf(repeatArray[i]);
			if(i != repeatArray.length-1){
				repeat = repeat + ",";
			}
		}

		return repeat;
	}

	/**
	 * Index 0 is Monday through 6 Sunday, the same order getRepeatRequestString uses. Indexes
	 * outside 0 to 6 are ignored.
	 */
	public void setDate(int node,boolean isChecks){
		switch (node) {
		case 0:
			monday = isChecks? 1 : 0;
			break;
		case 1:
			tuesday = isChecks? 1 : 0;
			break;
		case 2:
			wednesday = isChecks? 1 : 0;
			break;
		case 3:
			thursday = isChecks? 1 : 0;
			break;
		case 4:
			friday = isChecks? 1 : 0;
			break;
		case 5:
			saturday = isChecks? 1 : 0;
			break;
		case 6:
			sunday = isChecks? 1 : 0;
			break;
		default:
			break;
		}
	}

	public String getPeriod(){
		// A negative difference means the range crosses midnight, so 1440 minutes are added. Start
		// 22:30 and end 01:15 give 75 - 1350 = -1275, plus 1440 = 165, shown as 02:45.
		int periodInt = (hourEd*60 + minuteEd) - (hourSt*60 + minuteSt);
		if(periodInt<0){
			periodInt = periodInt + 1440;
		}
		return String.format("%02d:%02d", periodInt/60, periodInt%60);
	}

	/**
	 * Takes an "HH:mm" duration, adds it to the start and subtracts one day if the sum reaches
	 * 1440. Start 22:30 plus 02:45 gives 1515, minus 1440 = 75, so the end becomes 01:15. Text
	 * without a colon throws.
	 */
	public void setEndTime(String time){
		String[] periodTime = time.split(":");
		int periodInt = Integer.parseInt(periodTime[0])*60 + Integer.parseInt(periodTime[1]);
		int stTimeInt = hourSt*60 + minuteSt;
		periodInt = periodInt + stTimeInt;
		if(periodInt >= 1440){
			periodInt = periodInt - 1440;
		}
		hourEd = periodInt/60;
		minuteEd = periodInt%60;
	}

}
