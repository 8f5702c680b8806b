package com.dalmelor.chili;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Keeps every text sent, as "number:text"; ShadowSmsManager keeps only the last. Tests clear it first.
 */
@Implements(SmsManager.class)
public class SmsOutbox extends ShadowSmsManager {

	static final List<String> sent = new ArrayList<String>();

	@Implementation
	@Override
	protected void sendTextMessage(String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent) {
		sent.add(destinationAddress + ":" + text);
	}

}
