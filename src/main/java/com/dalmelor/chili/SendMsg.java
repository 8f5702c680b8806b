package com.dalmelor.chili;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;

/**
 * Texts the current SOS text to every emergency contact, with the phone's location when asked.
 */
public class SendMsg {

	private Context context;

	/**
	 * Only keeps the context: WakeMain builds this before its onCreate.
	 */
	public SendMsg(Context context) {
		this.context = context;
	}

	// 给每个联系人发送求助短信，extra 接在短信后面
	public void sendAll(String extra) {
		SQLiteHelperMine helper = new SQLiteHelperMine(context, "mytel_data");
		SQLiteDatabase db = helper.getReadableDatabase();
		// Msg seeds this text on its first launch; until then it is sent as it is.
		String msg = "我遇到麻烦了，请快点想办法帮帮我，谢谢！";
		Cursor cursor = db.query("myMsg", new String[] { "content" }, "id=?",
				new String[] { "1" }, null, null, null);
		if (cursor.moveToFirst()) {
			msg = cursor.getString(0);
		}
		cursor.close();
		cursor = db.query("mytel", new String[] { "tel" }, null, null, null, null, null);
		SmsManager smsManager = SmsManager.getDefault();
		while (cursor.moveToNext()) {
			smsManager.sendTextMessage(cursor.getString(0), null, msg + extra, null, null);
		}
		cursor.close();
		db.close();
	}

	// 发送带位置的求助短信，没有位置时只发短信
	public void location(Context context) {
		Location location = lastLocation(context);
		if (location == null) {
			sendAll("");
		} else {
			sendAll("我的位置：纬度" + location.getLatitude() + "，经度" + location.getLongitude());
		}
	}

	/**
	 * The phone's last known location, from GPS, else from the network; null when neither has one.
	 */
	public static Location lastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}

}
