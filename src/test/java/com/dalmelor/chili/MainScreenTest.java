package com.dalmelor.chili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void emptyOutbox() {
		SmsOutbox.sent.clear();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return app.getSharedPreferences("wake", Activity.MODE_PRIVATE);
	}

	static String status(Activity activity) {
		return ((TextView) activity.findViewById(R.id.showMsg)).getText().toString();
	}

	static void addContact(String name, String tel) {
		SQLiteHelperMine helper = new SQLiteHelperMine(RuntimeEnvironment.getApplication(), "mytel_data");
		helper.getWritableDatabase().execSQL("insert into mytel(name, tel) values (?, ?)",
				new Object[] { name, tel });
		helper.close();
	}

	@Test
	public void opensOffAndRestartsASavedGuard() {
		assertEquals("系统已关闭", status(Robolectric.setupActivity(WakeMain.class)));
		assertNull(shadowOf(app).getNextStartedService());

		prefs().edit().putBoolean("isWake", true).commit();
		assertEquals("尖椒卫士已启动", status(Robolectric.setupActivity(WakeMain.class)));
		assertEquals(WakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void serviceButtonTurnsTheGuardOnAndOff() throws Exception {
		ActivityController<WakeMain> screen = Robolectric.buildActivity(WakeMain.class).setup();
		WakeMain main = screen.get();
		main.findViewById(R.id.stopService).performClick();
		assertEquals(WakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(prefs().getBoolean("isWake", false));
		assertEquals("尖椒卫士已启动", status(main));
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.isAlert).performClick();
		assertTrue(prefs().getBoolean("isDialog", false));
		// The button runs through its frames to starton.
		Thread.sleep(1800);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.starton, shadowOf(((android.widget.ImageButton) main.findViewById(R.id.stopService)).getDrawable()).getCreatedFromResId());

		main.findViewById(R.id.stopService).performClick();
		assertEquals(WakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs().getBoolean("isWake", true));
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Leaving the screen with the guard on ends the animation too.
		main.findViewById(R.id.stopService).performClick();
		screen.pause().stop().destroy();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof WakeMain.uiThread) {
				thread.join(1000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void wakeWordTextsTheContactsAndTheScreenShowsIt() {
		addContact("妈妈", "13800000001");
		WakeMain main = Robolectric.setupActivity(WakeMain.class);
		ServiceController<WakeService> service = Robolectric.buildService(WakeService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("尖椒卫士已启动", status(main));
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();

		shadowOf(recognizer).triggerOnResults(heard("今天天气不错"));
		assertTrue(SmsOutbox.sent.isEmpty());

		shadowOf(recognizer).triggerOnResults(heard("快来救命啊"));
		assertEquals(Arrays.asList("13800000001:我遇到麻烦了，请快点想办法帮帮我，谢谢！"), SmsOutbox.sent);
		List<Intent> states = shadowOf(app).getBroadcastIntents();
		assertEquals("[12, 11, 13]", Arrays.toString(new int[] { states.get(0).getIntExtra("MSG", 0),
				states.get(1).getIntExtra("MSG", 0), states.get(2).getIntExtra("MSG", 0) }));
		// 13 follows 11 at once, so the screen is shown the 11 alone.
		app.sendBroadcast(states.get(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在尝试发送短息…", status(main));

		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("系统已关闭", status(main));
	}

	private static Bundle heard(String words) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(words)));
		return bundle;
	}

	/** Gives the phone a GPS fix, as the location permission granted at install lets the app read it. */
	static void locate(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
	}

	@Test
	public void mapShowsWhereThePhoneIs() {
		locate(31.23, 121.47);
		WakeMain main = Robolectric.setupActivity(WakeMain.class);
		main.findViewById(R.id.dw).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		Maps maps = Robolectric.buildActivity(Maps.class, intent).setup().get();
		assertEquals("31.23, 121.47", ((TextView) maps.findViewById(R.id.map)).getText().toString());
	}

	@Test
	public void helpLinkOpensThePage() {
		WakeMain main = Robolectric.setupActivity(WakeMain.class);
		main.findViewById(R.id.url).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://v.example/sos/", intent.getDataString());
	}

}
