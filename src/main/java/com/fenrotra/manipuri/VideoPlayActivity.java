package com.fenrotra.manipuri;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenrotra.manipuri.model.Video;
import com.fenrotra.manipuri.util.Util;

/**
 * Plays the video handed in under the extra "Video": its title in the title bar and its YouTube
 * embed page in a WebView. It is saved as the last played video.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Video video = (Video) getIntent().getSerializableExtra("Video");
        Util.saveVideo(this, video);
        setTitle(video.getTitle());

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + video.getVideoCode());
        setContentView(webView);
    }
}
