/*
 * Drives the messaging service directly with data-only payloads and reads back what it posts under
 * id 123. receive builds the data map from alternating key and value arguments, creates the
 * service through Robolectric, delivers one message, and then reads notification 123 from the
 * shadow NotificationManager. The tests check four things. Titles become the notification title
 * and text on channel "111", and a tap opens Splash_Activity. A "url" value becomes a market
 * details link once some activity handles market links. An "imgly" link adds a fetched picture 200
 * pixels wide. An empty payload, or a picture that can't be fetched, posts nothing.
 */
package com.garvivex.luxuryclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.garvivex.luxuryclock.Activity.Splash_Activity;
import com.garvivex.luxuryclock.Utility.FireMessage;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** A push message's data payload becomes notification 123 on channel "111". */
public class FireMessageTest extends AppTest {

    /** Delivers a message with the given key/value pairs; returns notification 123 (null if none). */
    private Notification receive(String... pairs) {
        Map<String, String> data = new HashMap<String, String>();
        // Arguments are read two at a time as key then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        Robolectric.buildService(FireMessage.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").setData(data).build());
        // Returns null when nothing was posted under 123, which is what the no-post test relies
        // on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
    }

    private static Intent opens(Notification n) {
        // Unwraps the PendingIntent behind the notification tap to get the Intent it would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void titlesPostNotificationOpeningSplash() {
        Notification n = receive("maintitle", "New clocks", "subtitle", "Come and see");
        assertEquals("111", n.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("111"));
        assertEquals("New clocks", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come and see", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Splash_Activity.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void urlOpensStorePageAndImglyShowsFetchedPicture() {
        // Registers a fake activity that handles ACTION_VIEW with the market scheme, so a market
        // link can resolve in this test.
        ComponentName store = new ComponentName("app.store", "app.store.Main");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        Notification n = receive("maintitle", "T", "subtitle", "S", "url", "com.other.app",
                "imgly", "https://clockdata.example/files/7/wall.png");
        assertEquals(Intent.ACTION_VIEW, opens(n).getAction());
        assertEquals("market://details?id=com.other.app", opens(n).getDataString());
        // The picture comes from the fetched image and is checked by its width, 200, rather than
        // by its contents.
        assertEquals(200, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void emptyPayloadOrUnfetchablePicturePostsNothing() {
        // No arguments gives an empty data map, and then nothing is posted.
        assertNull(receive());
        // The titles are present here, yet a failed picture fetch still leaves notification 123
        // absent.
        assertNull(receive("maintitle", "T", "subtitle", "S", "imgly", "https://clockdata.example/files/7/none.png"));
    }
}
