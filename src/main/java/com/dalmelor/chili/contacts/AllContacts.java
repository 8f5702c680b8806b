/*
 * Imports phone numbers from the device address book into the app's own mytel table. onCreate
 * starts uiThread, which runs readContacts off the main thread and reports through uiHandler:
 * message 3 once the contact count is known, one message 2 per contact, 4 when the cursor is done,
 * and 1 after readContacts returns, queued in that order. The background thread fills list and the
 * static length, progress and percent fields, and handleMessage reads them on the main thread to
 * change the UI. Tapping a row toggles its check mark, and the add button copies every checked row
 * into mytel.
 */
package com.dalmelor.chili.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalmelor.chili.R;
import com.dalmelor.chili.SQLiteHelperMine;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public class AllContacts extends Activity {
	/**
	 * One map per phone number, with keys name, tel and is; is holds "1" for a checked row and "0"
	 * otherwise.
	 */
	private ArrayList<Map<String, Object>> list = null; // 数据源
	private ListView listView; // 联系人列表
	private SimpleAdapter adapter = null; // 适配器1
	private MyAdapter myAdapter = null; // 适配器2
	private Button selectAllButton, addButton; // 全选、添加
	private ProgressBar pb;
	/**
	 * Latest progress text from getPercent, set just before each message 2 is sent.
	 */
	private static String percent;
	private TextView pbView;
	/**
	 * Number of contacts found; written by the background thread and read by the handler for
	 * message 3.
	 */
	private static int length;
	Set<Object> selectedSet = new HashSet<>();

	/**
	 * Progress counter. It is static, so onStart resets it to 0 for each new visit. It goes up
	 * once per contact.
	 */
	private static int progress = 0; // 进度条初始化
	private uiThread thread = new uiThread(); // 子线程
	/**
	 * Positions of checked rows, kept in step with the is flag in list; getView reads it so a
	 * reused row view shows the right check state.
	 */
	private List<Integer> listCheck = new ArrayList<>();
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 显示加载后的界面
				// The adapter is attached only here, after loading has finished, so the list view
				// does not read list while the background thread is still adding to it.
				listView.setAdapter(myAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 选中时的判断，是否打√
						MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();
						// Toggle: a position already in listCheck is unchecked, any other is
						// checked, and the is flag, the visible box and listCheck change together.
						if (listCheck.contains(new Integer(position))) {
							list.get(position).put("is", "0");
							holder.ch.setChecked(false);
							// Passing an Integer selects remove(Object), which removes that value;
							// a plain int would remove by index instead.
							listCheck.remove(new Integer(position));
						} else {
							list.get(position).put("is", "1");
							holder.ch.setChecked(true);
							listCheck.add(new Integer(position));
						}
					}

				});
				break;

			case 2: // 进度条变化
				pb.setProgress(progress);
				pbView.setText("正在加载通讯录" + percent);
				break;
			case 3:
				// 获取长度
				pb.setMax(length);
				pbView.setText("正在加载通讯录" + "0.00%");
				break;
			case 4: // 显示加载后的界面
				// Hides the progress views and shows the list; the adapter itself is set by
				// message 1, which is queued after this one.
				pb.setVisibility(View.GONE);
				pbView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) { // 创建对象
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contacts_all);
		listView = (ListView) findViewById(R.id.list);
		list = new ArrayList<Map<String, Object>>();
		pbView = (TextView) findViewById(R.id.pbView);
		pbView.setText("正在加载通讯录" + "0.00%");
		pb = (ProgressBar) findViewById(R.id.pb);
		pb.setMax(61);
		pb.setProgress(0);
		myAdapter = new MyAdapter(list, AllContacts.this);
		addButton = (Button) findViewById(R.id.button1);
		thread.start(); // 获取联系人
		
		addButton.setOnClickListener(addListener); // 添加按钮监听
		
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		private ArrayList<Map<String, Object>> list;
		private Context context;

		private HashMap<Integer, Boolean> isSelected;

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public MyAdapter(ArrayList<Map<String, Object>> list, Context context) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			// 初始化数据
			initData();
		}

		private void initData() {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().put(i, false);
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are reused: a new view and holder are built only when there is nothing to
			// recycle, otherwise the holder comes back from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item, null);
				holder.ph = (TextView) convertView.findViewById(R.id.user_phone);
				holder.na = (TextView) convertView.findViewById(R.id.user_name);
				holder.ch = (CheckBox) convertView.findViewById(R.id.is);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = list.get(position);
			holder.ch.setTag(new Integer(position));
			if (listCheck != null) {
				// The check state comes from listCheck, not from the reused view, so a recycled
				// row does not keep another row's mark.
				holder.ch.setChecked(listCheck.contains(new Integer(position)));
			} else {
				holder.ch.setChecked(false);
			}

			holder.na.setText(map.get("name").toString());
			holder.ph.setText(map.get("tel").toString());
			return convertView;
		}

		// 内部类
		public class ViewHolder {
			TextView na;
			TextView ph;
			CheckBox ch;
		}
	}

	public class uiThread extends Thread {

		private volatile boolean isRun = true;

		@Override
		public void run() {
			super.run();

			readContacts();
			
			// Sent only after readContacts returns, so the adapter and click listener are set once
			// list is complete.
			uiHandler.obtainMessage(1, list).sendToTarget(); // 通知ui线程告诉界面变化

		}
		
	}

	View.OnClickListener addListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each row whose "is" is "1" is inserted into mytel. Every row built in readContacts()
			// sets "is", so get("is") is not null here.
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = list.get(i);
				if (map.get("is").equals("1")) {
					String name = map.get("name").toString();
					String tel = map.get("tel").toString();
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("tel", tel);
					SQLiteHelperMine helper = new SQLiteHelperMine(
							AllContacts.this, "mytel_data");
					SQLiteDatabase db = helper.getWritableDatabase();
					db.insert("mytel", null, values);
					db.close();
					// finish() only asks the activity to close, so the loop runs on and inserts
					// every later checked row; if no row is checked, nothing is saved and the
					// screen stays open.
					AllContacts.this.finish();
				}
			}

		}

	};

	/**
	 * Scratch reference to the row map being built in readContacts.
	 */
	private HashMap<String, Object> map; // 获取手机中联系人的集合

	private void readContacts() {
		ContentResolver cr = getContentResolver(); // 内容提供者

		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null); // 查询联系人
		// This counts contacts, not phone numbers, because the bar advances once per contact.
		length = cursor.getCount();
		// 发送消息到UI进程
		uiHandler.obtainMessage(3).sendToTarget();
		System.out.println("联系人长度为" + length);

		if (cursor.moveToFirst()) {
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			int displayNameColumn = cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

			do {
				String contactId = cursor.getString(idColumn);
				String displayName = cursor.getString(displayNameColumn); // 获取插入到map集合中

				// read phone
				/*
				 * 查看电话号码
				 */
				int phoneCount = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// A contact without a phone number adds no row but still advances the progress bar
				// below.
				if (phoneCount > 0) {

					// Fetches every phone number of this contact; each number becomes its own row,
					// so a contact with two numbers appears twice under the same name.
					Cursor phones = getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = " + contactId, null, null);
					while (phones.moveToNext()) {
						String phoneNumber = phones.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						// 获取插入到map集合中
						map = new HashMap<String, Object>();
						map.put("name", displayName);
						map.put("tel", phoneNumber);
						map.put("is", "0");
						// 插入到list集合
						list.add(map);
					}
					phones.close();
				}
				// 当每运行一次do的时候，进度条加1
				progress++;
				// 自己写的方法（如下），获取进度条百分比字符串
				percent = getPercent(progress, length);
				// 发送消息到主进程
				uiHandler.obtainMessage(2).sendToTarget();

			} while (cursor.moveToNext()); // 进行下一次联系人查询

		}

		cursor.close();
		uiHandler.obtainMessage(4).sendToTarget();
	}



	@Override
	protected void onStart() {
		super.onStart();

		progress = 0;
	}

	/* 计算百分比 */
	public static String getPercent(int done, int total) {
		String baifenbi = "";// 接受百分比的值
		// Worked example: done 3 and total 8 give 0.375, and the percent format, which has no
		// fraction digits by default, shows 38% in an English locale. readContacts calls this only
		// inside its loop, where length is at least 1.
		double baiy = done * 1.0;
		double baiz = total * 1.0;
		double fen = baiy / baiz;
		// NumberFormat是抽象基类
		// 可以设置数字格式，如百分比等
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(0); // 保留到小数点后几位

		// 百分比格式
		baifenbi = nf.format(fen);

		return baifenbi;
	}

}
