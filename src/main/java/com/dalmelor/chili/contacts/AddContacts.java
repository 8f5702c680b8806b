/*
 * Lets the user type a name and a phone number and, when the confirm button is pressed, stores
 * them as a new row of the mytel table in the mytel_data database and leaves the screen.
 */
package com.dalmelor.chili.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;

public class AddContacts extends Activity {
	
	private EditText nameedit;
	private EditText teledit;
	private Button confirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { // 创建对象
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_contacts);
		nameedit = (EditText)findViewById(R.id.nameedit);
		teledit = (EditText)findViewById(R.id.teledit);
		confirm = (Button)findViewById(R.id.sure);
		
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = nameedit.getText().toString();
				String tel = teledit.getText().toString();
				// Only the phone field is checked, and its text is not trimmed, so a blank name or
				// a phone of just spaces is still saved.
				if("".equals(teledit.getText().toString())){
					Toast.makeText(AddContacts.this, "电话不能为空哦！", Toast.LENGTH_LONG).show();
				}else
				{
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("tel", tel);
					SQLiteHelperMine helper = new SQLiteHelperMine(AddContacts.this,
							"mytel_data");
					// A helper and database are opened for this single insert and closed right
					// after it.
					SQLiteDatabase db = helper.getWritableDatabase();
					db.insert("mytel", null, values);
					db.close();
					AddContacts.this.finish();
					AddContacts.this.onBackPressed();
				}
			}
		});
	}

}
