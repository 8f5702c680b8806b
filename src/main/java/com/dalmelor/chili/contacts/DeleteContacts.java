/*
 * Edit screen for one saved contact, chosen by the id extra sent from ContactList. onCreate reads
 * the id, query() fills the two fields from that mytel row, and the buttons then either delete the
 * row or overwrite its name and phone, each one returning to the previous screen.
 */
package com.dalmelor.chili.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;

public class DeleteContacts extends Activity {
	private EditText nameedit;
	private EditText teledit;
	private Button delete;
	private Button editPhone;
	private String tel;
	private String id;
	private int myid;

	@Override
	protected void onCreate(Bundle savedInstanceState) { // 创建对象
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_num);
		Intent intent = getIntent();
		// The intent must carry extras with an id string holding an integer, or the lookup or the
		// parse fails and the screen cannot open.
		Bundle bundle = intent.getExtras();
		tel = bundle.getString("tel");
		id = bundle.getString("id");
		myid = Integer.parseInt(id);
		System.out.println("id" + id);
		nameedit = (EditText) findViewById(R.id.nameedit);
		teledit = (EditText) findViewById(R.id.teledit);
		editPhone = (Button) findViewById(R.id.edit);
		delete = (Button) findViewById(R.id.delete);
		// 查询数据
		query();
		// 删除方法
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SQLiteHelperMine helper = new SQLiteHelperMine(
						DeleteContacts.this, "mytel_data");
				SQLiteDatabase db = helper.getWritableDatabase();
				// The row is matched by the id string as received, not by the parsed myid.
				db.delete("mytel", "_id=?", new String[] { id });
				db.close();
				onBackPressed();

			}

		});
		editPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = nameedit.getText().toString();
				String phone = teledit.getText().toString();
				// As on the add screen, only an empty phone blocks saving; spaces and an empty
				// name pass.
				if ("".equals(teledit.getText().toString())) {
					Toast.makeText(DeleteContacts.this, "电话不能为空哦！",
							Toast.LENGTH_LONG).show();

				} else {
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("tel", phone);
					SQLiteHelperMine helper = new SQLiteHelperMine(
							DeleteContacts.this, "mytel_data");
					SQLiteDatabase db = helper.getWritableDatabase();
					// Overwrites name and tel of the row with this _id; no row changes if that row
					// has already been deleted.
					db.update("mytel", values, "_id=?", new String[] { id });
					db.close();
					onBackPressed();
				}
			}

		});
	}

	// 查询库中的联系人信息
	private void query() {
		SQLiteHelperMine helper = new SQLiteHelperMine(this, "mytel_data");
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("mytel", new String[] { "name", "tel", "_id" },
				"_id=?", new String[] { id }, null, null, null);

		// The fields are filled from each matching row, so if more than one matches the last one
		// wins; if none matches, the fields keep whatever the layout sets.
		while (cursor.moveToNext()) {
			People model = new People();

			nameedit
					.setText(model.setName(cursor.getString(cursor.getColumnIndex("name"))));
			teledit.setText(model
					.setTel(cursor.getString(cursor.getColumnIndex("tel"))));

		}
		cursor.close();
		db.close();
	}

}
