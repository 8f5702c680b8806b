/*
 * Shows the single current message kept in the myMsg table and offers buttons that open the Edit
 * and Msglist screens. On first run, tracked by the "isFirst" flag in the "wake" preferences, it
 * calls the helper's onUpgrade on the open database and seeds row id 1 with a default text. getMsg
 * rereads the table in onCreate and again in onResume, so a message changed on another screen
 * shows when the user comes back. Writers replace the message by deleting id 1 and then inserting
 * a new row with id 1.
 */
package com.dalmelor.chili.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;

import java.util.ArrayList;
import java.util.Map;

public class Msg extends Activity{

	private TextView textView;
	private EditText msgedit;
	private Button mlist; 
	private Button edit;
	private SharedPreferences preferences;
	private String content;

	private ArrayList<Map<String, Object>> list = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_view);

		textView = (TextView) findViewById(R.id.showMsg);
		preferences = getSharedPreferences("wake", MODE_PRIVATE);
		if (preferences.getBoolean("isFirst", true)) {
			String msg = "我遇到麻烦了，请快点想办法帮帮我，谢谢！";
			SQLiteHelperMine helper = new SQLiteHelperMine(Msg.this, "mytel_data");
			SQLiteDatabase db = helper.getWritableDatabase();

			// This is called directly on the writable database, from version 1 to 2, before the
			// seed row is inserted.
			helper.onUpgrade(db, 1, 2);

			ContentValues values = new ContentValues();
			values.put("content", msg);
			values.put("id", 1);
			db.insert("myMsg", null, values);
			db.close();

			Editor edt = preferences.edit();
			edt.putBoolean("isFirst", false);
			edt.commit();

		}

		content = getMsg();
		textView.setText(content);

		msgedit = (EditText) findViewById(R.id.edmsg);
		mlist = (Button) findViewById(R.id.msglist);
		edit = (Button) findViewById(R.id.editmsg);
		edit.setOnClickListener(new editListener());
		mlist.setOnClickListener(new listListener());
		
	}
	
	@Override
	protected void onResume() {
		content = getMsg();
		textView.setText(content);
		super.onResume();
	}

	/**
	 * Queries every row of myMsg and overwrites msgContent on each step, so it returns the content
	 * of the last row the cursor yields. With rows A then B it returns B, and with an empty table
	 * it returns null. The cursor and database are closed before the value is returned.
	 */
	private String getMsg() {
		SQLiteHelperMine helper = new SQLiteHelperMine(Msg.this, "mytel_data");
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("myMsg", new String[] {"id", "content" },
				null, null, null, null, null);

		list = new ArrayList<Map<String, Object>>();
		String msgContent = null;

		while (cursor.moveToNext()) {
			msgContent = cursor.getString(cursor.getColumnIndex("content"));
		}
		cursor.close();
		db.close();
		return msgContent;
		
	}
	
	
	/**
	 * Stores the edit box text as the message. It deletes id 1 before inserting the new row with
	 * id 1, then rereads through getMsg so the label shows what was stored.
	 */
	class mListener implements OnClickListener{

		@Override
		public void onClick(View v) {

			String msg = msgedit.getText().toString();
			
			ContentValues values = new ContentValues();
			values.put("content", msg);
			values.put("id", 1);
			SQLiteHelperMine helper = new SQLiteHelperMine(Msg.this, "mytel_data");
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete("myMsg", "id=?", new String[] {"1"});
			db.insert("myMsg", null, values);
			db.close();
			
			content = getMsg();
			textView.setText(content);
			
		}
		
	}
	
	/**
	 * Opens the Edit screen. When the user comes back, onResume refreshes the label.
	 */
	class editListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(Msg.this, Edit.class);
			startActivity(intent);
			
		}
		
	}
	
	/**
	 * Opens Msglist, where picking a message rewrites row id 1 that this screen reads.
	 */
	class listListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(Msg.this, Msglist.class);
			startActivity(intent);
			
		}
		
	}
	

}
