package com.dalmelor.chili;

import static com.dalmelor.chili.MainScreenTest.addContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelor.chili.contacts.AddContacts;
import com.dalmelor.chili.contacts.AllContacts;
import com.dalmelor.chili.contacts.ContactList;
import com.dalmelor.chili.contacts.DeleteContacts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import phone.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/** The saved contacts, as "name:tel". */
	private static List<String> saved() {
		SQLiteHelperMine helper = new SQLiteHelperMine(RuntimeEnvironment.getApplication(), "mytel_data");
		Cursor cursor = helper.getReadableDatabase().query("mytel", new String[] { "name", "tel" }, null, null, null, null, "_id");
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + ":" + cursor.getString(1));
		}
		cursor.close();
		helper.close();
		return rows;
	}

	private static ListView contacts(ContactList list) {
		return (ListView) list.findViewById(R.id.slideCutListView);
	}

	private static void setText(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void addRefusesAnEmptyPhoneAndTheListShowsWhatIsSaved() {
		AddContacts add = Robolectric.setupActivity(AddContacts.class);
		setText(add, R.id.nameedit, "妈妈");
		add.findViewById(R.id.sure).performClick();
		assertEquals("电话不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertTrue(saved().isEmpty());
		setText(add, R.id.teledit, "13800000001");
		add.findViewById(R.id.sure).performClick();
		assertTrue(add.isFinishing());
		addContact("爸爸", "13800000002");

		ContactList list = Robolectric.setupActivity(ContactList.class);
		assertEquals(2, contacts(list).getAdapter().getCount());
		View row = contacts(list).getChildAt(1);
		assertEquals("爸爸", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("13800000002", ((TextView) row.findViewById(R.id.tel)).getText().toString());
		shadowOf(list).clickMenuItem(1);
		assertEquals(AddContacts.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTappedContactIsEditedOrDeleted() {
		addContact("妈妈", "1");
		addContact("爸爸", "2");
		ContactList list = Robolectric.setupActivity(ContactList.class);
		shadowOf(contacts(list)).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		DeleteContacts edit = Robolectric.buildActivity(DeleteContacts.class, intent).setup().get();
		assertEquals("2", ((EditText) edit.findViewById(R.id.teledit)).getText().toString());
		setText(edit, R.id.teledit, "");
		edit.findViewById(R.id.edit).performClick();
		assertEquals("电话不能为空哦！", ShadowToast.getTextOfLatestToast());
		setText(edit, R.id.teledit, "3");
		edit.findViewById(R.id.edit).performClick();
		assertEquals(Arrays.asList("妈妈:1", "爸爸:3"), saved());

		edit = Robolectric.buildActivity(DeleteContacts.class, intent).setup().get();
		edit.findViewById(R.id.delete).performClick();
		assertEquals(Arrays.asList("妈妈:1"), saved());
	}

	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void swipe(View view, float y, float dx) {
		touch(view, MotionEvent.ACTION_DOWN, 10, y);
		touch(view, MotionEvent.ACTION_MOVE, 10 + dx, y);
		touch(view, MotionEvent.ACTION_UP, 10 + dx, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aSwipePastAThirdOfTheWidthRemovesTheContact() {
		addContact("妈妈", "1");
		addContact("爸爸", "2");
		ContactList list = Robolectric.setupActivity(ContactList.class);
		ListView view = contacts(list);
		float y = view.getChildAt(0).getHeight() / 2f;
		// A tap still opens the contact; a short sideways move neither opens nor removes it.
		swipe(view, y, 0);
		assertEquals(DeleteContacts.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		swipe(view, y, 30);
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(2, view.getAdapter().getCount());
		assertEquals(2, saved().size());

		swipe(view, y, view.getWidth() / 2f);
		assertEquals(1, view.getAdapter().getCount());
		assertEquals(Arrays.asList("爸爸:2"), saved());
	}

	private static void phoneContact(String name, String... numbers) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact));
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(Phone.CONTACT_ID, id);
			phone.put(Phone.NUMBER, number);
			resolver.insert(Phone.CONTENT_URI, phone);
		}
	}

	@Test
	public void importSavesTheCheckedPhoneContacts() throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		phoneContact("张三", "13900000001");
		phoneContact("李四");
		phoneContact("王五", "13900000003", "13900000004");
		AllContacts all = Robolectric.setupActivity(AllContacts.class);
		ListView view = (ListView) all.findViewById(R.id.list);
		for (int wait = 0; view.getAdapter() == null && wait < 500; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("正在加载通讯录100%", ((TextView) all.findViewById(R.id.pbView)).getText().toString());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(3, view.getAdapter().getCount());
		shadowOf(view).populateItems();
		shadowOf(view).performItemClick(1);
		all.findViewById(R.id.button1).performClick();
		// Each number of a contact is a row of its own.
		assertEquals(Arrays.asList("王五:13900000003"), saved());
		assertEquals(1, contacts(Robolectric.setupActivity(ContactList.class)).getAdapter().getCount());
	}

}
