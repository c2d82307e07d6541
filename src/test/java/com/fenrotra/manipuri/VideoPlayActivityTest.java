/*
 * Checks under Robolectric that VideoPlayActivity, given a Video extra, takes its title, loads the
 * YouTube embed URL in a WebView with JavaScript on, and saves the video for Util.
 */
package com.fenrotra.manipuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrotra.manipuri.model.Video;
import com.fenrotra.manipuri.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void showsTheTitleAndPlaysTheEmbedPage() {
        Video video = new Video();
        video.setTitle("Song");
        video.setVideoCode("abc");
        Intent intent = new Intent().putExtra("Video", video);

        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        assertEquals("Song", activity.getTitle());
        // setContentView places the WebView under the android.R.id.content frame, so child 0 is
        // that WebView.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/abc", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Util reads back the code that onCreate saved through Util.saveVideo.
        assertEquals("abc", Util.getVideoYtcode(activity));
    }
}
