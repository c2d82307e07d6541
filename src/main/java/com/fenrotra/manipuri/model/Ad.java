/*
 * Plain data holder for an ad that Gson fills from JSON, mapping the JSON key youtubekey to
 * youtubeKey and nesting a Video object.
 */
package com.fenrotra.manipuri.model;

import com.google.gson.annotations.SerializedName;

public class Ad {

    @SerializedName("youtubekey")
    private String youtubeKey;

    private Video video;

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public void setYoutubeKey(String youtubekey) {
        this.youtubeKey = youtubekey;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
