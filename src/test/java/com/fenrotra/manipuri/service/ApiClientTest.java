/*
 * Checks that the shared Retrofit client builds the expected request paths and converts each kind
 * of response. JSON bodies become typed Video lists or Ad objects, and String calls get the raw
 * body. Each test queues a single response on a MockWebServer bound to the port of BASE_URL, so
 * the real client needs no changes.
 */
package com.fenrotra.manipuri.service;

import static org.junit.Assert.assertEquals;

import com.fenrotra.manipuri.model.Ad;
import com.fenrotra.manipuri.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final MockWebServer server = new MockWebServer();
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // The server must be listening before the first call, and the cached client keeps BASE_URL
        // for the whole run.
        server.start(HttpUrl.get(ApiClient.BASE_URL).port());
        api = ApiClient.getClient().create(ApiService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void videoListsComeBackTyped() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":\"1\",\"title\":\"One\",\"categoryId\":4,\"videoCode\":\"c1\"}]"));

        // Gson fills each Video by field name, so "categoryId":4 becomes the int 4.
        ArrayList<Video> videos = api.getHomeVideos("u1", 20, "new").execute().body();

        // Both the offset and the filter become query parameters after the fixed dbname and
        // userid.
        assertEquals("/getHomeVideos.php?dbname=deep_manipuri_songs&userid=u1&offset=20&filter=new", server.takeRequest().getPath());
        assertEquals("One", videos.get(0).getTitle());
        assertEquals(4, videos.get(0).getCategoryId());
        assertEquals("c1", videos.get(0).getVideoCode());
    }

    @Test
    public void adsReadTheYoutubekeyAndTheNestedVideo() throws Exception {
        // The ad's key is read from "youtubekey", and its video object is parsed as a nested
        // Video.
        server.enqueue(new MockResponse().setBody("{\"youtubekey\":\"k1\",\"video\":{\"id\":\"9\",\"title\":\"Ad\"}}"));

        Ad ad = api.getAds("u1", "com.fenrotra.manipuri").execute().body();

        assertEquals("k1", ad.getYoutubeKey());
        assertEquals("Ad", ad.getVideo().getTitle());
    }

    @Test
    public void stringCallsGetThePlainBody() throws Exception {
        server.enqueue(new MockResponse().setBody("saved"));

        // The scalars converter is registered first, so "saved" comes back as plain text rather
        // than being parsed as JSON.
        assertEquals("saved", api.saveReview("u1", "good songs").execute().body());
        // The space in the review is percent-encoded as %20 in the query.
        assertEquals("/saveReview.php?dbname=deep_manipuri_songs&userid=u1&review=good%20songs", server.takeRequest().getPath());
    }
}
