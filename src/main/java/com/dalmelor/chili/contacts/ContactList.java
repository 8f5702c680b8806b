/*
 * Main contact screen: it shows the rows of the mytel table in a SlideCutListView and opens the
 * add, import and edit screens. getList rebuilds list from the database and loadList wraps it in a
 * new ListAdapter; onCreate and onResume both call loadList, so changes made on the other screens
 * show up on return. Tapping a row opens DeleteContacts with that row's _id, and swiping a row
 * either way deletes it from the table and from the adapter.
 */
package com.dalmelor.chili.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;
import com.dalmelor.chili.SlideCutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 实现自定义的接口
public class ContactList extends Activity implements SlideCutListView.RemoveListener {

	private Button addNum;// 添加联系人按钮
	private Button all;// 从通讯录导入
	private ListAdapter adapter = null; // 自定义适配器
	private ArrayList<Map<String, Object>> list = null; // 数据源
	private HashMap<String, Object> map;
	private SlideCutListView slideCutListView;
	Context context = this;
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> tels = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) { // 创建对象
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contacts_list);
		addNum = (Button) findViewById(R.id.addbt);
		all = (Button) findViewById(R.id.daoru);
		all.setOnClickListener(new allcontacts());
		addNum.setOnClickListener(new addcontacts());
		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
		slideCutListView.setRemoveListener(this);
		loadList();


	}
	
	/**
	 * Replaces list with a fresh copy of every mytel row; each map holds name, tel, the row's _id
	 * under the key id, and an icon resource.
	 */
	public void getList() {
		SQLiteHelperMine helper = new SQLiteHelperMine(context, "mytel_data");
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("mytel", new String[] { "name", "tel", "_id" },
				null, null, null, null, null);
		list = new ArrayList<Map<String, Object>>();
		while (cursor.moveToNext()) {
			map = new HashMap<String, Object>();
			map.put("name", cursor.getString(cursor.getColumnIndex("name")));
			map.put("tel", cursor.getString(cursor.getColumnIndex("tel")));
			map.put("id", cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("icon", R.drawable.arrow);
			list.add(map);
		}
		cursor.close();
		db.close();
	}

	private void loadList() {
		getList();

		// 适配器
		adapter = new ListAdapter(this, 0, list);
		slideCutListView.setAdapter(adapter);
		slideCutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				
				// The id is passed as a string; DeleteContacts parses it back and uses it to load,
				// update or delete that row.
				String i=list.get(position).get("id").toString();
				System.out.println(i);
				intent.putExtra("id", i);
				intent.setClass(ContactList.this, DeleteContacts.class);
				startActivity(intent);
			}

		});

	}

	@Override
	protected void onResume() {
		// Reloads on every resume so rows added, edited or deleted on other screens appear; on
		// first start this runs right after the call in onCreate, so the list loads twice.
		loadList();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 1 is matched in onOptionsItemSelected and opens the same add screen as the add
		// button.
		menu.add(0, 1, 1, "添加");
		return super.onCreateOptionsMenu(menu);

	}

	/*
	 * 响应导航栏点击事件
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case 1:
			Intent intent = new Intent();
			intent.setClass(ContactList.this, AddContacts.class);
			startActivity(intent);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	public class ListAdapter extends ArrayAdapter<Map<String, Object>> {

		private LayoutInflater inflater = null;

		public ListAdapter(Context context, int resourceId,
				List<Map<String, Object>> objects) {
			super(context, resourceId, objects);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> map = getItem(position);
			ViewHolder holder = new ViewHolder();
			// A fresh row view is inflated on each call, and convertView is not reused.
			convertView = inflater.inflate(R.layout.people, null);
			holder.na = (TextView) convertView.findViewById(R.id.name);
			holder.ph = (TextView) convertView.findViewById(R.id.tel);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
			holder.na.setText(map.get("name").toString());
			holder.ph.setText(map.get("tel").toString());
			// The icon is always the arrow drawable; the icon entry stored in the map is not read
			// here.
			holder.icon.setImageResource(R.drawable.arrow);

			return convertView;

		}

		public class ViewHolder {

			TextView na;
			TextView ph;
			ImageView icon;
		}

	}

	class allcontacts implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ContactList.this, AllContacts.class);
			startActivity(intent);
		}

	}

	class addcontacts implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ContactList.this, AddContacts.class);
			startActivity(intent);
		}

	}

	/**
	 * 滑动列表
	 */
	@Override
	public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
		// Both swipe directions delete the row in the same way.
		switch (direction) {
		case RIGHT:
			Map<String, Object> map = adapter.getItem(position);
			delete(map);
			break;
		case LEFT:
			Map<String, Object> map1 = adapter.getItem(position);
			delete(map1);
			break;
		}
		// ArrayAdapter holds the list it was given, so this also drops the map from list, keeping
		// item-click positions in step; the map is read before this removal so that delete gets
		// the right id.
		adapter.remove(adapter.getItem(position));
		
	}
	protected void delete(Map<String, Object> contact){
		SQLiteHelperMine helper = new SQLiteHelperMine(this, "mytel_data");
		SQLiteDatabase db = helper.getWritableDatabase();
		// contact must contain "id", or toString fails.
		db.delete("mytel", "_id=?", new String[] { contact.get("id").toString() });
		db.close();
	}

}
