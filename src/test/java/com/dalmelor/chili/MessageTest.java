package com.dalmelor.chili;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelor.chili.contacts.Edit;
import com.dalmelor.chili.contacts.Msg;
import com.dalmelor.chili.contacts.Msglist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the screen that a button of from starts. */
	private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static ListView presets(Msglist list) {
		return (ListView) list.findViewById(R.id.mlistview);
	}

	@Test
	public void msgShowsTheDefaultTextAndEditSavesANewOne() {
		ActivityController<Msg> msg = Robolectric.buildActivity(Msg.class).setup();
		assertEquals("我遇到麻烦了，请快点想办法帮帮我，谢谢！", text(msg.get(), R.id.showMsg));
		Edit edit = open(msg.get(), R.id.editmsg, Edit.class);
		assertEquals("我遇到麻烦了，请快点想办法帮帮我，谢谢！", text(edit, R.id.edmsg));
		((EditText) edit.findViewById(R.id.edmsg)).setText("我在学校门口");
		edit.findViewById(R.id.msgSave).performClick();
		edit.findViewById(R.id.savemsg).performClick();
		msg.pause().resume();
		assertEquals("我在学校门口", text(msg.get(), R.id.showMsg));

		// Saved as a preset too, before the three that the list seeds.
		ListView list = presets(open(msg.get(), R.id.msglist, Msglist.class));
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("我在学校门口", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("msg"));
	}

	@Test
	public void aPresetBecomesTheTextOrIsDeleted() {
		ActivityController<Msg> msg = Robolectric.buildActivity(Msg.class).setup();
		Msglist list = open(msg.get(), R.id.msglist, Msglist.class);
		assertEquals(3, presets(list).getAdapter().getCount());
		shadowOf(presets(list)).performItemClick(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		msg.pause().resume();
		assertEquals("HI，新年快乐，祝大家合家欢乐！", text(msg.get(), R.id.showMsg));

		list = open(msg.get(), R.id.msglist, Msglist.class);
		shadowOf(presets(list)).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(2, presets(list).getAdapter().getCount());
		assertEquals(2, presets(open(msg.get(), R.id.msglist, Msglist.class)).getAdapter().getCount());
	}

}
