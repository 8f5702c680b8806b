package com.dalmelor.chili;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database: mytel holds the emergency contacts, myMsg the current SOS text (id 1)
 * and allMsg the preset texts.
 */
public class SQLiteHelperMine extends SQLiteOpenHelper {

	public SQLiteHelperMine(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table mytel(_id integer primary key autoincrement, name text, tel text)");
		db.execSQL("create table allMsg(msg text)");
		onUpgrade(db, 0, 1);
	}

	/**
	 * Rebuilds myMsg alone, so the contacts and presets stay.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists myMsg");
		db.execSQL("create table myMsg(id integer, content text)");
	}

}
