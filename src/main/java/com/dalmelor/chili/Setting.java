package com.dalmelor.chili;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 设置: whether the SOS carries the phone's location (prefs "wake", key "isSendLocation").
 */
public class Setting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		final SharedPreferences para = getSharedPreferences("wake", Activity.MODE_PRIVATE);
		CheckBox checkBox = (CheckBox) findViewById(R.id.isSendLocation);
		checkBox.setChecked(para.getBoolean("isSendLocation", true));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor ed = para.edit();
				ed.putBoolean("isSendLocation", isChecked);
				ed.commit();
			}
		});
	}

}
