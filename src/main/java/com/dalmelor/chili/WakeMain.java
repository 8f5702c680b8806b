/*
 * Runs the app's main screen: its buttons open the contact, message, settings and map screens or a
 * web page in a browser, send SMS through SendMsg after a confirmation dialog, and start or stop
 * WakeService. The service's on/off state is kept as the boolean "isWake" in the "wake"
 * preferences and cached in isOpen, so the screen can restore it when it is created again. While
 * the service is being switched on, a uiThread steps the toggle icon through its frames by posting
 * indexes to uiHandler. A receiver registered between onStart and onStop turns service broadcasts
 * into status text, and textThread uses mHandler to reset that text later.
 */
package com.dalmelor.chili;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.dalmelor.chili.contacts.ContactList;
import com.dalmelor.chili.contacts.Msg;

public class WakeMain extends Activity implements View.OnClickListener{
	/**
	 * Next animation frame for uiHandler; the toggle sets it to 1 before starting a uiThread,
	 * which raises it to 5 and keeps it there.
	 */
	private volatile int iconIndex=0;
	private IntentFilter intentFilter = null;
	private BroadcastReceiver receiver = null;
	/**
	 * Cached copy of the persisted "isWake" flag, set in initUi and re-read after every write so
	 * it matches storage.
	 */
	private volatile Boolean isOpen = null;
	private CheckBox checkBox = null;
	/**
	 * Preference keys: ischeck records whether the notice dialog was ticked off, iswake the
	 * service state, and wake is the preferences file name.
	 */
	private String ischeck = "isDialog";
	private String iswake = "isWake";
	private String wake = "wake";
	private ImageButton sendButton;
	private ImageButton serviceButton;
	private TextView textView;
	private SendMsg sendmsg = new SendMsg(this);//发送短信操作类
	/**
	 * Only threads started by the toggle animate; onDestroy interrupts whichever instance this
	 * field holds at that point.
	 */
	private Thread uithread =  new uiThread();

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					serviceButton.setImageResource(R.drawable.stop);
					break;
				case 1:
					serviceButton.setImageResource(R.drawable.second);
					break;
				case 2:
					serviceButton.setImageResource(R.drawable.third);
					break;
				case 3:
					serviceButton.setImageResource(R.drawable.fourth);
					break;
				case 4:
					serviceButton.setImageResource(R.drawable.fifth);
					break;
				case 5:
					serviceButton.setImageResource(R.drawable.starton);
					break;
			}
			super.handleMessage(msg);
		}
		
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				textView.setText("尖椒卫士已启动");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
    @SuppressLint("ShowToast")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wakedemo);
        initUi();//初始化
    }
	//初始化Ui
    private void initUi(){
        //初始化输入目标号码，设置菜单，短信记录按钮
        findViewById(R.id.addNum).setOnClickListener(this);
        findViewById(R.id.myMsg).setOnClickListener(this);
        findViewById(R.id.set).setOnClickListener(this);
        
        findViewById(R.id.dw).setOnClickListener(this);
        findViewById(R.id.url).setOnClickListener(this);
        //初始化发送消息按钮
        sendButton = (ImageButton)findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        //初始化服务开启button,先读取保存状态做相应显示
        serviceButton = (ImageButton)findViewById(R.id.stopService);
        serviceButton.setOnClickListener(this);
        // Default icon; replaced just below by the final "on" frame, with no animation, if the
        // saved state is on.
        serviceButton.setImageResource(R.drawable.stop);
        //初始化textview
        textView = (TextView)findViewById(R.id.showMsg);
        //初始化broadcast recevier
		receiver = new MsgBroadcastReceiver();
		// With no saved value this reads false, so a first launch shows the service as off.
		isOpen = readStep(wake,iswake);
        // Starts the service again on every creation while the saved state is on, so the running
        // service matches the stored flag.
        if(isOpen){
        	serviceButton.setImageResource(R.drawable.starton);
        	Intent startIntent = new Intent();
			startIntent.setClass(WakeMain.this, WakeService.class);
			startService(startIntent);
			textView.setText("尖椒卫士已启动");
        }
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dw:
			Intent map = new Intent();
			map.setClass(this, Maps.class);
			startActivity(map);
			break;
		case R.id.url:
			Intent intent = new Intent();        
	        intent.setAction("android.intent.action.VIEW");    
	        Uri content_url = Uri.parse("http://v.example/sos/");   
	        intent.setData(content_url);  
	        startActivity(intent);
			break;
		case R.id.set:
			Intent setintent = new Intent();
			setintent.setClass(this, Setting.class);
			startActivity(setintent);
			break;
		case R.id.send:
			final Dialog dialog = new Dialog(this,R.style.MyDialog);
			dialog.setContentView(R.layout.dialog);
			dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// isSend defaults to true, so the location path runs unless "isSendLocation"
					// has been stored as false.
					if(isSend("wake","isSendLocation")){
						sendmsg.location(getApplicationContext());
						textView.setText("正在尝试发送短息…");
					}else{
						sendmsg.sendAll("");
						textView.setText("正在尝试发送短息…");
					}
					dialog.dismiss();

				}
			});
			dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					dialog.cancel();
				}
			});
			TextView title = (TextView)dialog.findViewById(R.id.title);
			title.setText("提示");
			TextView message = (TextView)dialog.findViewById(R.id.dialogMsg);
			message.setText("确定要发送短信吗？");
			dialog.show();
			break;
		case R.id.stopService:/**
			 * 按键开启或关闭服务
			 * 开启服务之前先查看相关参数设置，根据参数设置做相应操作
			 */
			boolean alertShown = readStep(wake,ischeck);
		    if(!alertShown){
		    	checkboxDia();//查看是否标记指示说明信息显示
		    }
			if(!isOpen){
				textView.setText("尖椒卫士已启动");
				// Starting at 1 makes the animation begin on the second frame; the thread then
				// posts 1, 2, 3, 4, 5 and keeps posting 5.
				iconIndex=1;
				uithread = new uiThread();
				uithread.start();
				Intent startIntent = new Intent();
				startIntent.setClass(WakeMain.this, WakeService.class);
				startService(startIntent);
				//保存状态
				writeStep(wake,iswake,true);
				// The state is written first and then read back, so isOpen always reflects what
				// was committed.
				isOpen = readStep(wake,iswake);
			}else{
				// Interrupting ends the loop through its sleep; the icon is then set to the stop
				// image directly.
				uithread.interrupt();
				serviceButton.setImageResource(R.drawable.stop);
				Intent stopIntent = new Intent();
				stopIntent.setClass(WakeMain.this, WakeService.class);
				stopService(stopIntent);
				writeStep(wake,iswake,false);
				isOpen = readStep(wake,iswake);
			}
			break;
		case R.id.addNum:
			Intent addIntent = new Intent();
			addIntent.setClass(this, ContactList.class);
			startActivity(addIntent);
			break;
		case R.id.myMsg:
			Intent mIntent = new Intent();
			mIntent.setClass(this, Msg.class);
			startActivity(mIntent);
			break;
		}
	}

	@Override    
    public boolean onKeyDown(int keyCode, KeyEvent event){    
      // Back sends the task to the background instead of finishing, so the activity and any
      // running animation thread stay alive.
      if(keyCode == KeyEvent.KEYCODE_BACK){
          moveTaskToBack(false);    
          return true;
      }
      return super.onKeyDown(keyCode, event);    
    }
	
	 //过滤服务发出的广播
	 private IntentFilter getIntentFilter() {
	        // Built once and reused for every onStart registration; it matches only the action
	        // named in the broadcast_action string resource.
	        if (intentFilter == null) {
	            intentFilter = new IntentFilter();
	            intentFilter.addAction(getString(R.string.broadcast_action));
	        }
	        return intentFilter;
	 }

	private void checkboxDia() {
		final Dialog dialog = new Dialog(this,R.style.MyDialog);
		dialog.setContentView(R.layout.isalert);
		checkBox = (CheckBox)dialog.findViewById(R.id.isAlert);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each tick or untick commits at once, so the choice survives even if the dialog
				// is just dismissed.
				SharedPreferences para = getSharedPreferences(wake, Activity.MODE_PRIVATE);
				SharedPreferences.Editor ed   = para.edit();
				ed.putBoolean(ischeck, isChecked);
				ed.commit();
			}
		});
		TextView title = (TextView)dialog.findViewById(R.id.title);
		title.setText("提示");
		TextView message = (TextView)dialog.findViewById(R.id.dialogMsg);
		message.setText("安全软件可能会拦截短信、录音等权限，请您将本应用加入到白名单，否则可能导致软件无法正常使用。请放心，我们不会获取您的个人信息！");
		dialog.show();
	}
	 /**
	  * 写入参数设置
	  */
	 public void writeStep(String prefsName, String key, Boolean value){
	     // commit writes synchronously, so a readStep right after sees the new value.
	     SharedPreferences para  = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
	     SharedPreferences.Editor edt   = para.edit();
	     edt.putBoolean(key,value);
	     edt.commit();
	 }
	 
	 /**
	  * 读取参数设置，默认为false
	  */
	 public boolean readStep(String prefsName, String key){
	     // A missing key reads as false, which also means "service off" and "notice not yet
	     // dismissed".
	     SharedPreferences para  = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
	     return para.getBoolean(key, false);
	 }
	 
	 public boolean isSend(String prefsName, String key){
	     // Same as readStep except that a missing key reads as true.
	     SharedPreferences para  = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
	     return para.getBoolean(key, true);
	 }
	 
	@Override
	protected void onStart() {
		// Registered here and removed in onStop, so status broadcasts are only shown while the
		// screen is visible.
		registerReceiver(receiver, getIntentFilter());
		if(isOpen){
			textView.setText("尖椒卫士已启动");
		}else{
			textView.setText("系统已关闭");
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(receiver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		uithread.interrupt();
		super.onDestroy();
	}

	class MsgBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// A missing "MSG" extra gives 0, which matches no case and changes nothing.
			int msgType = intent.getIntExtra("MSG", 0);
			// A new thread is built for every broadcast but only started for type 11.
			textThread thread = new textThread();
			switch(msgType){
			// Shows the sending text, and 10 seconds later textThread switches it back to the
			// "started" text.
			case 11:
				textView.setText("正在尝试发送短息…");
				thread.start();
				break;
			case 12:
				textView.setText("尖椒卫士已启动");
				break;
			case 13:
				textView.setText("尖椒卫士已启动");
				break;
			case 14:
				textView.setText("系统已关闭");
				break;
			}
			
		}
		
	}
	
	public class textThread extends Thread{

		@Override
		public void run() {
			super.run();
			try {
				// 10 * 1000 ms gives the 10-second delay; an interrupt during the sleep skips the
				// message.
				Thread.sleep(10*1000);
				mHandler.obtainMessage(10).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	public class uiThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				// After five frames iconIndex stays at 5, so this loop keeps posting the final
				// frame every 300 ms until the thread is interrupted.
				while(iconIndex<=5){
					uiHandler.obtainMessage(iconIndex).sendToTarget();
					if(iconIndex<5){
						iconIndex++;
					}
					Thread.sleep(300);
			   }
				
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
