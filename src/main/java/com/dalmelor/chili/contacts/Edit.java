/*
 * Edits one stored message text. query() loads content from the myMsg table into the text field,
 * and the save button replaces the stored message, can also append it to allMsg, and then goes
 * back.
 */
package com.dalmelor.chili.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;

import java.util.ArrayList;
import java.util.Map;

public class Edit extends Activity{

	private EditText msgedit;
	private String content;
	private ArrayList<Map<String, Object>> list = null;
	private Button save;
	private CheckBox isCheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) { // 创建对象
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_msg);
		msgedit = (EditText) findViewById(R.id.edmsg);
		save = (Button) findViewById(R.id.savemsg);
		this.content = query();
		msgedit.setText(this.content);
		isCheck=(CheckBox) findViewById(R.id.msgSave);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = msgedit.getText().toString();
				ContentValues values = new ContentValues();
				values.put("content", msg);
				values.put("id", 1);
				SQLiteHelperMine helper = new SQLiteHelperMine(Edit.this,
						"mytel_data");
				SQLiteDatabase db = helper.getWritableDatabase();
				// Deleting the row with id 1 and then inserting a new row with id 1 keeps a single
				// stored message, whatever was there before.
				db.delete("myMsg", "id=?", new String[] { "1" });
				db.insert("myMsg", null, values);
				// When the box is checked, the same text is also added as a new allMsg row, so
				// that table gains one row for each such save.
				if(isCheck.isChecked()){
					ContentValues c = new ContentValues();
					c.put("msg", msg);
					db.insert("allMsg", null, c);
				}
				db.close();
				onBackPressed();

			}

		});

	}

	// 查询库中保存的短信内容
	private String query() {
		SQLiteHelperMine helper = new SQLiteHelperMine(this, "mytel_data");
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("myMsg", new String[] { "id", "content" },
				null, null, null, null, null);
		list = new ArrayList<Map<String, Object>>();
		String msgContent = null;
		// Reads every row and keeps the last content seen; with no rows it returns null and the
		// field starts empty.
		while (cursor.moveToNext()) {
			msgContent = cursor.getString(cursor.getColumnIndex("content"));

		}
		cursor.close();
		db.close();
		return msgContent;
	}
}
