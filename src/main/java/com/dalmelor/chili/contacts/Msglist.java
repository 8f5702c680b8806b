/*
 * Lists the messages stored in allMsg, numbered from 1, and lets the user either choose one as the
 * current message or delete it. On first run, flagged by "first" in the same "wake" preferences,
 * it inserts three default messages. Tapping a row opens a dialog. Its ok button copies the text
 * into myMsg as row id 1, the slot Msg reads, and then leaves the screen. Its cancel button
 * deletes the text from allMsg and removes the tapped row from the in-memory list that backs the
 * adapter.
 */
package com.dalmelor.chili.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Msglist extends Activity {

	private SharedPreferences preferences;
	private ListView listView;
	private SimpleAdapter adapter = null;

	private HashMap<String, String> map;
	private HashMap<String, String> map1;
	private HashMap<String, String> map2;
	private HashMap<String, String> map3;
	private HashMap<String, String> map4;

	private ArrayList<Map<String, String>> list = null;
	private ArrayList<String> ids = new ArrayList<String>();
	/**
	 * This is the next display number. It starts at 1, is increased once per row, and is not reset
	 * inside getList.
	 */
	int num = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_list);

		listView = (ListView) findViewById(R.id.mlistview);
		list = new ArrayList<Map<String, String>>();

		preferences = getSharedPreferences("wake", MODE_PRIVATE);
		// This key is separate from Msg's "isFirst", so this screen seeds its own table once on
		// its own schedule.
		if (preferences.getBoolean("first", true)) {
			SQLiteHelperMine helper = new SQLiteHelperMine(Msglist.this,
					"mytel_data");
			SQLiteDatabase db = helper.getReadableDatabase();

			ContentValues msgOne = new ContentValues();
			ContentValues msgTwo = new ContentValues();
			ContentValues msgThree = new ContentValues();

			msgOne.put("msg", "这是一条求助短信，如果你收到它，那意味着我遇到麻烦了，请快点想办法帮帮我，谢谢！");
			msgTwo.put("msg", "HI，新年快乐，祝大家合家欢乐！");
			msgThree.put("msg", "嗨，好久不见，想我了吗，如果想我了那就快点请我吃饭吧！—_—！");
			db.insert("allMsg", null, msgOne);
			db.insert("allMsg", null, msgTwo);
			db.insert("allMsg", null, msgThree);

			db.close();

			Editor edt = preferences.edit();
			edt.putBoolean("first", false);
			edt.commit();
		}

		getList();
		// Each map's "num" and "msg" values fill R.id.num and R.id.msg in the msgs row layout. The
		// adapter holds this same list, so a later list.remove shows after notifyDataSetChanged.
		adapter = new SimpleAdapter(this, list, R.layout.msgs, new String[] {
				"num", "msg" }, new int[] { R.id.num, R.id.msg });
		listView.setAdapter(adapter);
		// position is the row's index in list. It is passed on so the delete path can remove that
		// same entry.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView msg = (TextView) view.findViewById(R.id.msg);
				String text = msg.getText().toString();
				msgDialog(text, position);
			}
		});
	}

	/**
	 * Appends one map per allMsg row, in the order the cursor returns them, and does not clear
	 * list first. If three rows come back and num starts at 1, the maps are numbered "1", "2" and
	 * "3".
	 */
	public void getList() {
		SQLiteHelperMine helper = new SQLiteHelperMine(Msglist.this,
				"mytel_data");
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("allMsg", new String[] { "msg" }, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			String s = Integer.toString(num);
			map = new HashMap<String, String>();
			map.put("num", s);
			map.put("msg", cursor.getString(cursor.getColumnIndex("msg")));
			num++;
			list.add(map);

		}
		cursor.close();
		db.close();
	}

	private void msgDialog(final String msg, final int position) {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.msgdialog);
		dialog.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				values.put("content", msg);
				values.put("id", 1);
				SQLiteHelperMine helper = new SQLiteHelperMine(Msglist.this,
						"mytel_data");
				SQLiteDatabase db = helper.getWritableDatabase();
				// Deleting before inserting keeps a single row with id 1 for Msg.getMsg to read.
				db.delete("myMsg", "id=?", new String[] { "1" });
				db.insert("myMsg", null, values);
				db.close();

				// Leaving this screen lets the previous activity's onResume reread the stored
				// message.
				onBackPressed();
				dialog.dismiss();

			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						SQLiteHelperMine helper = new SQLiteHelperMine(
								Msglist.this, "mytel_data");
						SQLiteDatabase db = helper.getWritableDatabase();
						// The row is matched by its text, so every allMsg row with that exact text
						// is deleted, while only the entry at position is removed from the list.
						db.delete("allMsg", "msg=?", new String[] { msg });
						db.close();
						// position is still valid as a list index because the adapter shows list
						// in the same order.
						list.remove(position);
						adapter.notifyDataSetChanged();

						listView.invalidate();

						dialog.dismiss();
					}
				});

		TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);

		dialogTitle.setText("要使用这条短信吗？");
		TextView dialogView = (TextView) dialog.findViewById(R.id.dialogMsg);
		dialogView.setText(msg);
		dialog.show();
	}

}
