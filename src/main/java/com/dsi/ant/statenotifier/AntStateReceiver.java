/*
 * Receives broadcasts carrying an ANT state and passes them to StateNotificationManager's static
 * methods. An active state posts the status-bar notification built from the intent's ticker, title
 * and text extras, while an inactive state cancels it. Any other action is only logged as a
 * warning.
 */
package com.dsi.ant.statenotifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Responsible for getting the current state and posting or removing the notification in the status bar.
 * 
 * The current ANT state is attached in the intent.
 */
public class AntStateReceiver extends BroadcastReceiver
{
    public static final String TAG = "AntStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(StateNotificationManager.ACTION_NOTIFICATION_STATE_CHANGED.equals(intent.getAction()))
        {
            // A missing state extra reads as ANT_STATE_UNKNOWN, which reaches the default case and
            // leaves the notification unchanged.
            switch(intent.getIntExtra(StateNotificationManager.CURRENT_ANT_STATE, StateNotificationManager.ANT_STATE_UNKNOWN))
            {
                case StateNotificationManager.ANT_STATE_ACTIVE:
                    // Absent extras come back as null; notifyActive replaces a null title with a
                    // string resource.
                    String tickerText = intent.getStringExtra(StateNotificationManager.NOTIFY_TICKER_TEXT);
                    String contentTitle = intent.getStringExtra(StateNotificationManager.NOTIFY_TITLE);
                    String contentText = intent.getStringExtra(StateNotificationManager.NOTIFY_TEXT);
                    
                    StateNotificationManager.notifyActive(context, tickerText, contentTitle, contentText);
                    
                    break;
                case StateNotificationManager.ANT_STATE_INACTIVE:
                    StateNotificationManager.notifyNotActive(context);
                    
                    break;
                default:
                    break;
            }
        }
        else
        {
            Log.w(TAG, "Received unexpected intent " + intent.toString());
        }
    }
}
