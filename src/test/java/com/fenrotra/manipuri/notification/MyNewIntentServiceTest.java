/*
 * Drives MyNewIntentService against a MockWebServer bound to the backend's port, using StartApp's
 * helpers to start the service and wait for notification 2. Before each start, a test queues one
 * response: a video JSON body, a dropped connection or a literal null body. It then checks the
 * request path, the posted notification, what tapping the notification opens, and whether the
 * service stopped itself. Robolectric resets app state between tests, so the saved user id exists
 * only in the first test.
 */
package com.fenrotra.manipuri.notification;

import static com.fenrotra.manipuri.StartApp.posted;
import static com.fenrotra.manipuri.StartApp.startService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.fenrotra.manipuri.R;
import com.fenrotra.manipuri.StartApp;
import com.fenrotra.manipuri.VideoPlayActivity;
import com.fenrotra.manipuri.model.Video;
import com.fenrotra.manipuri.service.ApiClient;
import com.fenrotra.manipuri.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MyNewIntentServiceTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Listening on the port taken from ApiClient.BASE_URL (8080 by default) lets the service's
        // Retrofit calls reach this server unchanged.
        server.start(HttpUrl.get(ApiClient.BASE_URL).port());
    }

    @After
    public void tearDown() throws Exception {
        // Releases the port, because the next test binds the same one.
        server.shutdown();
    }

    @Test
    public void postsTheUsersVideoAndItsTapOpensThePlayScreen() throws Exception {
        // The saved id must reach the request as the userid query parameter checked below.
        Util.saveUserId(context, "u7");
        server.enqueue(new MockResponse().setBody("{\"id\":\"5\",\"title\":\"Song\",\"description\":\"A song\",\"videoCode\":\"abc\"}"));

        // Idles the looper for up to ten seconds until notification 2 appears, and returns earlier
        // once it does.
        MyNewIntentService service = startService(10000);

        assertEquals("/getNotificationVideo.php?dbname=deep_manipuri_songs&userid=u7", server.takeRequest().getPath());
        Notification n = posted();
        assertEquals(context.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertEquals("Song", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A song", n.extras.getString(Notification.EXTRA_TEXT));
        // The service entered the foreground under id 1, while the video notification it posted
        // uses id 2.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The tap yields an Intent for the play screen that carries the parsed Video as its
        // "Video" extra.
        Intent opened = StartApp.tap(n);
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        Video video = (Video) opened.getSerializableExtra("Video");
        assertEquals("5", video.getId());
        assertEquals("abc", video.getVideoCode());
    }

    @Test
    public void aFailedRequestStopsTheServiceWithNothingPosted() throws Exception {
        // The connection drops before any bytes are sent, so the Retrofit call fails.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        // Nothing ever gets posted here, so startService runs until its two-second timeout.
        MyNewIntentService service = startService(2000);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(posted());
    }

    @Test
    public void aNullBodyPostsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("null"));

        startService(2000);

        // The request was made once; the body null parses to no Video, so no notification is
        // posted.
        assertEquals(1, server.getRequestCount());
        assertNull(posted());
    }
}
