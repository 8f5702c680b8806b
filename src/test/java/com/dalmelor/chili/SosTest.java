package com.dalmelor.chili;

import static com.dalmelor.chili.MainScreenTest.addContact;
import static com.dalmelor.chili.MainScreenTest.locate;
import static com.dalmelor.chili.MainScreenTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

	@Before
	public void emptyOutbox() {
		SmsOutbox.sent.clear();
	}

	private static void storeText(String text) {
		SQLiteHelperMine helper = new SQLiteHelperMine(RuntimeEnvironment.getApplication(), "mytel_data");
		helper.getWritableDatabase().execSQL("insert into myMsg(id, content) values (1, ?)", new Object[] { text });
		helper.close();
	}

	/** Presses the send button, then OK or cancel in its dialog. */
	private static WakeMain send(int button) {
		WakeMain main = Robolectric.setupActivity(WakeMain.class);
		main.findViewById(R.id.send).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return main;
	}

	@Test
	public void confirmedSosTextsEveryContactWithTheLocation() {
		addContact("妈妈", "1");
		addContact("爸爸", "2");
		storeText("救救我");
		locate(31.23, 121.47);
		WakeMain main = send(R.id.ok);
		assertEquals(Arrays.asList("1:救救我我的位置：纬度31.23，经度121.47", "2:救救我我的位置：纬度31.23，经度121.47"),
				SmsOutbox.sent);
		assertEquals("正在尝试发送短息…", status(main));
	}

	@Test
	public void aClearedSettingSendsTheTextAlone() {
		addContact("妈妈", "1");
		storeText("救救我");
		locate(31.23, 121.47);
		CheckBox box = (CheckBox) Robolectric.setupActivity(Setting.class).findViewById(R.id.isSendLocation);
		assertTrue(box.isChecked());
		box.performClick();
		send(R.id.ok);
		assertEquals(Arrays.asList("1:救救我"), SmsOutbox.sent);
	}

	@Test
	public void noContactOrCancelSendsNothingAndNoFixSendsTheTextAlone() {
		send(R.id.ok);
		assertTrue(SmsOutbox.sent.isEmpty());
		addContact("妈妈", "1");
		send(R.id.cancel);
		assertTrue(SmsOutbox.sent.isEmpty());
		send(R.id.ok);
		assertEquals(Arrays.asList("1:我遇到麻烦了，请快点想办法帮帮我，谢谢！"), SmsOutbox.sent);
	}

}
