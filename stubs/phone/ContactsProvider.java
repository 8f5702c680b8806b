// Stand-in for the phone's contacts provider (ContactsContract), which a host without a phone does
// not have. Register it with Robolectric.setupContentProvider(ContactsProvider.class,
// ContactsContract.AUTHORITY). Contacts.CONTENT_URI takes a display_name and Phone.CONTENT_URI a
// contact_id and a number; both answer queries from an in-memory SQLite database.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table people(_id integer primary key autoincrement, display_name text)");
		db.execSQL("create table phones(_id integer primary key autoincrement, contact_id integer, data1 text)");
		db.execSQL("create view contacts as select _id, display_name, exists(select 1 from phones"
				+ " where contact_id = people._id) as has_phone_number from people");
		return true;
	}

	private boolean isContacts(Uri uri) {
		return ContactsContract.Contacts.CONTENT_URI.equals(uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query(isContacts(uri) ? "contacts" : "phones", projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts straight into a table; the real provider refuses inserts on
		// Contacts.CONTENT_URI.
		return ContentUris.withAppendedId(uri, db.insert(isContacts(uri) ? "people" : "phones", null, values));
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI, where the real provider returns each table's MIME type.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
