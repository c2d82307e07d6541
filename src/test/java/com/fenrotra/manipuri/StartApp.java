package com.fenrotra.manipuri;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrotra.manipuri.notification.MyNewIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, run alone as the README says: it does the host's part,
 * starting MyNewIntentService as Android does, and prints what was posted and what its tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the service and idles the main looper until notification 2 is posted or millis pass. */
    public static MyNewIntentService startService(long millis) throws InterruptedException {
        MyNewIntentService service = Robolectric.buildService(MyNewIntentService.class).create().get();
        for (long end = System.currentTimeMillis() + millis; posted() == null && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return service;
    }

    public static Notification posted() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(2);
    }

    /** Fires the notification's tap and returns the intent that it starts. */
    public static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        startService(10000);
        Notification n = posted();
        if (n == null) {
            System.out.println("Nothing was posted.");
            return;
        }
        System.out.println("Posted notification 2 on channel " + n.getChannelId() + ": title \""
                + n.extras.getString(Notification.EXTRA_TITLE) + "\", text \"" + n.extras.getString(Notification.EXTRA_TEXT)
                + "\", " + (n.getLargeIcon() != null ? "with" : "without") + " a picture");
        Intent intent = tap(n);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Tapped: " + intent.getComponent().getShortClassName() + " shows \"" + activity.getTitle()
                + "\" and loads " + shadowOf(webView).getLastLoadedUrl());
    }
}
