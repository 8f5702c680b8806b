package com.dalmelor.chili;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * 尖椒卫士: listens for the wake word and then texts the SOS. Its state goes out as broadcasts of
 * R.string.broadcast_action with the int extra "MSG": 11 sending, 12 listening, 13 sent, 14 stopped.
 */
public class WakeService extends Service {

	private static final String WAKE_WORD = "救命";
	private SpeechRecognizer recognizer;
	private Intent listenIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		listenIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		recognizer = SpeechRecognizer.createSpeechRecognizer(this);
		recognizer.setRecognitionListener(new RecognitionListener() {

			@Override
			public void onResults(Bundle results) {
				// The candidates are joined into one string; a candidate holding the word matches.
				String heard = String.valueOf(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
				if (heard.contains(WAKE_WORD)) {
					sendState(11);
					SendMsg sendmsg = new SendMsg(WakeService.this);
					if (getSharedPreferences("wake", MODE_PRIVATE).getBoolean("isSendLocation", true)) {
						sendmsg.location(getApplicationContext());
					} else {
						sendmsg.sendAll("");
					}
					sendState(13);
				}
				recognizer.startListening(listenIntent);
			}

			@Override
			public void onError(int error) {
				recognizer.startListening(listenIntent);
			}

			@Override
			public void onReadyForSpeech(Bundle params) {
			}

			@Override
			public void onBeginningOfSpeech() {
			}

			@Override
			public void onRmsChanged(float rmsdB) {
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
			}
		});
		recognizer.startListening(listenIntent);
		sendState(12);
	}

	@Override
	public void onDestroy() {
		recognizer.destroy();
		sendState(14);
		super.onDestroy();
	}

	private void sendState(int msg) {
		Intent intent = new Intent(getString(R.string.broadcast_action));
		intent.putExtra("MSG", msg);
		sendBroadcast(intent);
	}

}
