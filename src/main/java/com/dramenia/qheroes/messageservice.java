/*
 * A started service that posts new-message notifications whose text is set by static methods.
 * onStartCommand builds one notification, its manager and an intent that opens Threekingdoms. It
 * then creates the shared messagethread and calls its run method in place, on the calling thread.
 * The static add methods set the thread's message and call run again, so they need onStartCommand
 * to have run first. Each run that finds a non-empty message posts it under the next notification
 * ID.
 */
package com.dramenia.qheroes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.itc.qheroes.R;

public class messageservice extends Service{
	/**
	 * Static so the static add methods can reach the one created in onStartCommand; each
	 * onStartCommand replaces it with a new one holding an empty message.
	 */
	private static messagethread messagethread = null;
	private Intent messageintent = null;
	private PendingIntent messagependingintent = null;
	/**
	 * Starts at 1000 and rises by one after each post, so posts do not replace each other: the
	 * first uses 1000, the next 1001.
	 */
	private int messagenotificationid = 1000;
	private Notification messagenotification = null ;
	private NotificationManager messagenotificatiomanager = null;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int 	startid)
	{
		//初始化消息对象
		messagenotification = new Notification();
		messagenotification.icon = R.drawable.icon;
		messagenotification.tickerText = "新消息";
		messagenotification.defaults = Notification.DEFAULT_SOUND;
		//初始化消息管理器
		messagenotificatiomanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		//初始化跳转Activity
		messageintent = new Intent(messageservice.this, Threekingdoms.class);
		messagependingintent = PendingIntent.getActivity( messageservice.this, 0, messageintent, 0);
		
		messagethread = new messagethread();
		messagethread.isrunning = true;
		messagethread.run();
		
		
		return super.onStartCommand(intent, flags, startid);
	}
	
	class messagethread extends Thread
	{
		public boolean isrunning = true;
		public String str_message ="";
		/**
		 * How long run sleeps before checking the message; it stays 0 here, so there is no wait.
		 */
		public long delayTime = 0; 
		
		@Override
		public void run()
		{
			// isrunning is set true at creation and is not cleared anywhere in this class, so this
			// check passes on every run.
			if(isrunning)
			{
				try {
					sleep(delayTime);
					
					String servermessage = getservermessage();
					System.out.print("servermessage in run = ");
					System.out.print(servermessage);
					
					
					// An empty message, as on the first run from onStartCommand or after an
					// unknown type, posts nothing.
					if(servermessage != null && !"".equals(servermessage))
					{
						System.out.print("begin notofy");	
						//显示通知
						messagenotification.setLatestEventInfo(messageservice.this, "新消息", str_message, messagependingintent);
						
						//发送消息
						messagenotificatiomanager.notify(messagenotificationid, messagenotification);
						
						//消息ID递增
						messagenotificationid = messagenotificationid+1;
						
						System.out.print("messagenotificationid = ");
						System.out.print(messagenotificationid);
						System.out.print("finished notofy");	
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					System.out.print("InterruptedException");
					System.out.print(e);
					
				}
			}
		}
		
		public String getservermessage()
		{
			return str_message;
		}
		public void setServerMessage(String s_message)
		{
			str_message = s_message;
		}
		
	}
	@Override
	public IBinder onBind(Intent intent) {
			return null;
		}
	
     public static void addGeneralNotificaction(String type)
     {  
    	 // type must not be null; an unknown type clears the message, so the run that follows
    	 // posts nothing.
    	 if(type.equals("base"))
    	 {
    		 messagethread.setServerMessage("现在可以免费【普通招募】武将了，机会难得，不要错过哦！");       			
    	 }
    	 else if(type.equals("better"))
    	 {
    		 messagethread.setServerMessage("现在可以免费【优秀招募】武将了，机会难得，不要错过哦！");           			
    	 }
    	 else if(type.equals("best"))
    	 {
    		 messagethread.setServerMessage("现在可以免费【极品招募】武将了，机会难得，不要错过哦！");
    	 }
    	 else
    	 {
    		 messagethread.setServerMessage("");
    	 }
    	 System.out.print("messagethread.setServerMessage =  ");
    	 System.out.print(messagethread.getservermessage());
    	 // run executes on the caller's thread, including its sleep of delayTime.
    	 messagethread.run();
    	 System.out.print("finished messagethread.run()");
     	    	 
     }
     
     
     //每天领取体力的弹窗提醒
     public static void addPowerSendNotificaction()
     {
		 messagethread.setServerMessage("每日领取体力时间又到了，主公一定不要错过哦，武将们都蠢蠢欲动了呢！"); 
		 messagethread.run();
     }
}
