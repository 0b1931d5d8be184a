/*
 * Posts status-bar notifications from static methods that borrow the most recently created
 * instance of this activity as their context. onCreate stores that instance in a static field, so
 * every static method here needs onCreate to have run first. The two wrapper methods pick a fixed
 * message and hand it to addNotificaction. addNotificaction posts it under one fixed ID, so each
 * new post replaces the previous one. Tapping the notification opens Threekingdoms.
 */
package com.dramenia.qheroes;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.itc.qheroes.R;

public class NotificationActivity  extends Activity
{
	/**
	 * Set in onCreate and read by every static method here; until an instance has been created it
	 * is null and those methods cannot post.
	 */
	public static Activity activity;
	 @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        activity = this;
	 }
         
	 public static void addNotificaction(String des)
     {
		 String str_des = new String(des);
 		//获得系统的通知设置管理类的对象
 		NotificationManager notificationManager = (NotificationManager)activity.getSystemService(NOTIFICATION_SERVICE);

 		Notification notification = new Notification();
 		notification.icon = R.drawable.icon;
 		//设置标题文字，用于通知信息显示
 		notification.tickerText = str_des;
 		//设置默认通知方式：声音
 		notification.defaults = Notification.DEFAULT_SOUND;
 		//声音播放器为默认播放器
 		notification.audioStreamType = -1;
 		//点击通知时打开 Threekingdoms
 		Intent intent = new Intent(activity,Threekingdoms.class);
 		// FLAG_ONE_SHOT lets this pending intent be sent only once.
 		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
 		// The passed text appears only as ticker text; the title and body of the expanded
 		// notification are fixed strings.
 		notification.setLatestEventInfo(activity, "内容提示：", "我就是一个测试文件",pendingIntent);
 		//发出通知
 		notificationManager.notify(1, notification);
 		     	
     }
     
     public static void addGeneralNotificaction(String type)
     {   
    	 {	 
      		String str_des;      		
    		// An unknown type falls through to an empty message, which is still posted.
    		if(type.equals("base"))
    		{
    			 str_des =new String("现在可以免费【普通招募】武将了，机会难得，不要错过哦！");
    		}
    		else if("better".equals(type))
    		{
    			 str_des =new String("现在可以免费【优秀招募】武将了，机会难得，不要错过哦！");
    		}
    		else if("best".equals(type))
    		{
    			 str_des =new String("现在可以免费【极品招募】武将了，机会难得，不要错过哦！");
    		}
    		else
    		{
    			str_des =new String("");
    		}    		
    		addNotificaction(str_des);	     		 	     		
     	 }
     }
     
     public static void addPowerSendNotificaction()
     {
    	 {	 
      		String str_des;       		
			str_des =new String("每日领取体力时间又到了，主公一定不要错过哦，武将们都蠢蠢欲动了呢！");
    		addNotificaction(str_des);	    	     		 	     		
     	 }
     }

     
     
}
