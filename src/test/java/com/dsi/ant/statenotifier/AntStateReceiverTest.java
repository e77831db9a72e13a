/*
 * Robolectric tests drive AntStateReceiver through application broadcasts and then check what the
 * notification manager shadow holds under the ANT status notification id. Helpers build
 * state-changed intents, broadcast them, drain the main looper so the receiver runs, and read back
 * the posted notification. The tests cover posting an ongoing notification and replacing it with a
 * default title, removing it on the inactive state, and leaving it untouched for a missing or
 * unknown state or another action, with exactly one warning logged under the receiver's tag.
 */
package com.dsi.ant.statenotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Each broadcast goes through the application context, so the manifest's registration is part of every test. */
@RunWith(RobolectricTestRunner.class)
public class AntStateReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * A null state leaves out the CURRENT_ANT_STATE extra entirely, which is how the missing-state
     * case is produced.
     */
    private static Intent stateChanged(Integer state)
    {
        Intent intent = new Intent(StateNotificationManager.ACTION_NOTIFICATION_STATE_CHANGED);
        if(state != null)
        {
            intent.putExtra(StateNotificationManager.CURRENT_ANT_STATE, state);
        }
        return intent;
    }

    private static Intent active(String ticker, String title, String text)
    {
        return stateChanged(StateNotificationManager.ANT_STATE_ACTIVE)
                .putExtra(StateNotificationManager.NOTIFY_TICKER_TEXT, ticker)
                .putExtra(StateNotificationManager.NOTIFY_TITLE, title)
                .putExtra(StateNotificationManager.NOTIFY_TEXT, text);
    }

    /**
     * Idling the main looper lets the queued broadcast reach the receiver before the notification
     * is read. The result is null when nothing is posted under the status id.
     */
    private Notification send(Intent intent)
    {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return notifications.getNotification(StateNotificationManager.NOTIFICATION_ANT_STATUS);
    }

    @Test
    public void activePostsOngoingNotificationAndDefaultsMissingTitle()
    {
        Notification shown = send(active("ticker", "title", "text"));
        assertEquals(1, notifications.size());
        // Masking keeps only the two flags, so any other flags set on the notification cannot
        // affect the check.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR,
                shown.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
        assertEquals(R.drawable.ic_stat_notify_ant_logo, shown.icon);
        assertEquals("ticker", shown.tickerText);
        assertEquals("title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("text", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The size staying at 1 shows that the second post replaces the first under the same id
        // rather than adding another.
        shown = send(active("ticker", null, "new text"));
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.Notify_Title_ANT_Active),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("new text", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void inactiveRemovesNotification()
    {
        assertNotNull(send(active("ticker", "title", "text")));
        assertNull(send(stateChanged(StateNotificationManager.ANT_STATE_INACTIVE)));
        assertEquals(0, notifications.size());
    }

    @Test
    public void missingOrUnknownStateAndOtherActionsAreIgnored()
    {
        Notification shown = send(active("ticker", "title", "text"));
        assertNotNull(shown);
        // assertSame checks that the same Notification object remains, so neither the missing
        // state nor state 7 reposted or cancelled it.
        assertSame(shown, send(stateChanged(null)));
        assertSame(shown, send(stateChanged(7)));

        // Calling onReceive directly bypasses broadcast routing, so only the receiver's own action
        // check keeps this inactive extra from cancelling the notification.
        new AntStateReceiver().onReceive(app, new Intent("other.ACTION")
                .putExtra(StateNotificationManager.CURRENT_ANT_STATE, StateNotificationManager.ANT_STATE_INACTIVE));
        assertSame(shown, notifications.getNotification(StateNotificationManager.NOTIFICATION_ANT_STATUS));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AntStateReceiver.TAG);
        // A single warning in total covers the null-state, unknown-state and other-action inputs
        // together.
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
    }
}
