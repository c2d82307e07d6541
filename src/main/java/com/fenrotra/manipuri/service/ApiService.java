/*
 * Retrofit endpoint definitions. Each method maps to a GET on a PHP script relative to the base
 * URL built by ApiClient, with the fixed dbname query written into the path. The method's
 * arguments are appended as further query parameters. Each method returns a Call that the caller
 * must enqueue or execute. The list endpoints take an integer offset, and several also take a
 * filter string.
 */
package com.fenrotra.manipuri.service;

import com.fenrotra.manipuri.model.Ad;
import com.fenrotra.manipuri.model.Category;
import com.fenrotra.manipuri.model.Comment;
import com.fenrotra.manipuri.model.Favourite;
import com.fenrotra.manipuri.model.Setting;
import com.fenrotra.manipuri.model.Video;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this constant is a compile-time
     * value that can be joined into each annotation path. Changing it changes the dbname sent by
     * every endpoint.
     */
    public static String name = "deep_manipuri_songs";

    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryId, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subCategoryId, @Query("filter") String filter);

    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    /**
     * The scripts whose names end in 2 also take the app package name as a package parameter.
     */
    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);

    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String packageName);

    /**
     * Toggles or sets a favourite for one video, and the result is parsed as a Favourite.
     */
    @GET("setFavouriteVideo2.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("package") String packageName);

    /**
     * Returns the raw response body as a String, which the caller interprets.
     */
    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String catId);

    /**
     * Exchanges a device id for the server user id. Callers can store the result with
     * Util.saveUserId.
     */
    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int count);

    /**
     * Returns a single Ad, whose youtubeKey field Gson fills from the youtubekey JSON key.
     */
    @GET("getAdsForVideoApp2.php?dbname=" + name)
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String packageName);

    /**
     * Used by MyNewIntentService to pick the video shown in the push-style notification.
     */
    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String uid);

    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoid, @Query("userid") String userid);

    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId, @Query("categoryid") int categoryId, @Query("package") String packageName);

    @GET("getComments.php?dbname=" + name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userId, @Query("videoid") String videoId);

    /**
     * The comment text travels as a query parameter, so Retrofit URL-encodes it into the request
     * URL.
     */
    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment, @Query("videoid") String videoId);

    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);
}
