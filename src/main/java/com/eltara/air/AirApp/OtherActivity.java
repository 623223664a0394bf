/*
 * Shows a text field with two buttons. One button pops up an alert dialog holding the typed text,
 * and the other resets the field to a fixed greeting.
 */
package com.eltara.air.AirApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class OtherActivity extends Activity{
	Button btnShow;
	Button btnClear;
	EditText edtInput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other);
		btnShow = (Button)findViewById(R.id.btnShow);
		btnClear =(Button)findViewById(R.id.btnClear);
		edtInput = (EditText)findViewById(R.id.edtInput);
		btnShow.setOnClickListener(new ClickListener());
		btnClear.setOnClickListener(new ClickListener());
	}
		/**
		 * One listener class serves both buttons and tells them apart by comparing the clicked
		 * view with the stored fields, so those fields must be set before any click.
		 */
		class ClickListener implements View.OnClickListener {
			public void onClick(View v) {
				if (v ==btnShow) {
					new AlertDialog.Builder(OtherActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Information")
					.setMessage(edtInput.getText())
					.show();
				} 
			else if (v ==btnClear) {
				edtInput.setText("HelloAndroid");
			}
		}
	}
}
