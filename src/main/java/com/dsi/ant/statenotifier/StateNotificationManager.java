package com.dsi.ant.statenotifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts and removes the ANT state notification in the status bar.
 */
public class StateNotificationManager
{
    public static final String TAG = "StateNotificationManager";
    
    public static final String ACTION_NOTIFICATION_STATE_CHANGED = "com.dsi.ant.action.NOTIFICATION_STATE_CHANGED";

    public static final String CURRENT_ANT_STATE = "ANT_STATE";
    public static final String NOTIFY_TEXT = "TEXT";
    public static final String NOTIFY_TITLE = "TITLE";
    public static final String NOTIFY_TICKER_TEXT = "TICKER_TEXT";
    
    // The states in which the intent will report
    public static final int ANT_STATE_UNKNOWN = 0;
    /**
     * The sender must put these same integers under CURRENT_ANT_STATE. The receiver ignores any
     * other value.
     */
    public static final int ANT_STATE_ACTIVE = 1;
    public static final int ANT_STATE_INACTIVE = 2;
    
    /**
     * The same id is used to post and to cancel, so each post replaces the previous notification
     * and one cancel removes it.
     */
    public static final int NOTIFICATION_ANT_STATUS = 1;
    private static String tickerText;
    private static String contentTitle;
    private static String contentText;
    
    private static StateNotificationManager INSTANCE = null;
    
    /**
     * Returns a singleton instance of the manager.
     */
    public static StateNotificationManager getInstance()
    {
        if(INSTANCE == null)
        {
            INSTANCE = new StateNotificationManager();
        }
        return INSTANCE;
    }
    
    /**
     * Private constructor for singleton instance.
     */
    private StateNotificationManager()
    {
    }
    /**
     * Post a notification to be shown in the status bar.
     * 
     * @param context The context application launching this.
     * 
     * @param newTickerText The ticker text of the notification.
     * @param newContentTitle The title of the notification; a default title is used if null.
     * @param newContentText The text of the notification.
     * 
     * @return Always true.
     */
    public static boolean notifyActive(final Context context, final String newTickerText, final String newContentTitle, final String newContentText)
    {
        // These static fields are shared by all callers. Each call overwrites them, so they hold
        // whatever the most recent call passed.
        tickerText = newTickerText;
        contentTitle = newContentTitle;
        contentText = newContentText;

        // Get a notification manager
        NotificationManager aNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Instantiate the Notification:
        int icon = R.drawable.ic_stat_notify_ant_logo;
        long when = 0;
        Notification notification = new Notification(icon, tickerText, when);

        // Flag to indicate ANT is ACTIVE
        notification.flags |= Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;
        
        // The PendingIntent launched if the user selects this notification
        final Intent dummyIntent = new Intent(context, StateNotificationManager.class);
        
        PendingIntent contentIntent  = PendingIntent.getActivity(context, 0,dummyIntent , 0);
        
        // Send the notification
        if(contentTitle==null)
        {
            // A null title is replaced by the resource string and stored back into the field.
            // Ticker and content text get no fallback.
            contentTitle = context.getResources().getString(R.string.Notify_Title_ANT_Active);
        }
        
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        aNotificationManager.notify(NOTIFICATION_ANT_STATUS, notification);
        return true;
    }
    
    
    
    
    
    
    /**
     * Remove the notification from the status bar
     */
    public static boolean notifyNotActive(final Context context)
    {
        clearAntStatusNotification(context);
        // This returns false, while notifyActive returns true, matching whether the notification
        // is now shown.
        return false;
    }
    
    private static void clearAntStatusNotification(final Context context)
    {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ANT_STATUS);
    }
}
