/*
 * Checks OtherActivity's buttons under Robolectric: Show puts the input's text in an alert dialog,
 * and Clear sets the input back to HelloAndroid.
 */
package com.eltara.air.AirApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {
	@Test
	public void showOpensTheTypedTextAndClearResetsIt() {
		OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
		EditText input = other.findViewById(R.id.edtInput);
		input.setText("24℃");
		other.findViewById(R.id.btnShow).performClick();
		// Gives the dialog shown last in this test, here the one Show opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("24℃", shadowOf(dialog).getMessage().toString());

		other.findViewById(R.id.btnClear).performClick();
		assertEquals("HelloAndroid", input.getText().toString());
	}
}
