/*
 * Posts delayed notifications through a started Android service, driven by static calls.
 * onStartCommand records the running instance in a static field and creates a daemon Timer.
 * startAlarm and cancelAll do nothing until then, and nothing again after onDestroy clears the
 * instance. Each scheduled task builds its notification on the timer thread and posts it under a
 * new id. cancelAll removes the shown notifications and swaps in a new timer, which drops every
 * pending task.
 */
package com.symelor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmReceiver extends Service
{
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means the service cannot be bound, only started.
		return null;
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags ,int startId)
	{
		instance = this;		
		// Later start commands reuse the existing timer, so tasks already scheduled survive.
		if(this.timer == null)
			this.timer = new Timer(true);
		
		return super.onStartCommand(intent, flags,startId);	
	}
	
	@Override
	public void onDestroy()
	{
		if(this.timer != null)
			this.timer.cancel();
		instance = null;
		super.onDestroy();
	}
	
	
	/**
	 * delay is in seconds: delay 5 schedules the task after 5000 ms. The request is dropped
	 * silently when the service is not running.
	 */
	public static void startAlarm(String title,String content,int delay)
	{
		if(AlarmReceiver.instance != null)
		{
			AlarmReceiver.instance.triggerNotification(title,content,delay);
		}
	}
	
	public static void cancelAll()
	{
		if (AlarmReceiver.instance != null)
			AlarmReceiver.instance.deleteAllNotification();
	}
	
	private void deleteAllNotification()
	{
		NotificationManager mNotificationManager = (NotificationManager) AlarmReceiver.this.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		
		// A cancelled Timer refuses new tasks, so a fresh daemon timer is made to keep startAlarm
		// working afterwards.
		timer.cancel();
		timer.purge();
		timer = new Timer(true);
	}
	
	
	private void triggerNotification(final String title,final String content,int delay)
	{
		timer.schedule(new TimerTask() 
		{
			public void run() 
			{
				NotificationManager mNotificationManager = (NotificationManager) AlarmReceiver.this.getSystemService(Context.NOTIFICATION_SERVICE);
				// The icon id is resolved by resource name at run time; getIdentifier returns 0
				// when no such resource exists.
				int icon = AlarmReceiver.this.getResources().getIdentifier("com.symelor.cmge:drawable/app_icon", null, null);
				Notification notification = new Notification(icon, title, System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS; // 声音和闪光
				
				// Tapping the notification opens the class of the Unity activity that is current
				// when the task runs.
				Intent intent = new Intent(AlarmReceiver.this.getApplicationContext(),UnityPlayer.currentActivity.getClass()); 
				PendingIntent pendingIntent = PendingIntent.getActivity(AlarmReceiver.this.getApplicationContext(), 0,intent, 0);
				notification.setLatestEventInfo(AlarmReceiver.this.getApplicationContext(),title, content, pendingIntent);
				if(notification != null)
				{
					// curIdx starts at 1000 and goes up once per notification (1000, then 1001),
					// so each post gets its own id instead of replacing the last.
					mNotificationManager.notify(curIdx++, notification);
				}
			}
		}, delay * 1000);
	}
	
	private static AlarmReceiver instance;
	private Timer timer;
	private int curIdx = 1000;
}
