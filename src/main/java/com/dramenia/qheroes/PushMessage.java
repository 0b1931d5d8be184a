/*
 * Application subclass that, when the process starts, initialises the Parse client and makes
 * Threekingdoms the activity opened for incoming pushes.
 */
package com.dramenia.qheroes;

import android.app.Application;

import com.parse.Parse;
import com.parse.PushService;

public class PushMessage extends Application{
    @Override
    public void onCreate() {
       super.onCreate();
       Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        PushService.setDefaultPushCallback(this, Threekingdoms.class);
     }  
}
