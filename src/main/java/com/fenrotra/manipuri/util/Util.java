/*
 * Static helpers around one private SharedPreferences file. It stores the user id, the app-open
 * count, a rated flag, a YouTube API key and a snapshot of the last played video. The class also
 * loads fonts from assets. Getters read with defaults, so they work before anything has been
 * saved. Writers use apply(), which updates the in-memory copy at once and writes to disk in the
 * background. The key constants are shared by the readers and writers, so renaming one loses the
 * values already stored under it.
 */
package com.fenrotra.manipuri.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.fenrotra.manipuri.R;
import com.fenrotra.manipuri.model.Video;

public class Util {
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_NAME = "videoName";
    public static final String VIDEO_CAT = "videoCat";
    public static final String VIDEO_SUBCAT = "videoSubcat";
    public static final String VIDEO_YTCODE = "videoYtcode";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String ADS_VISIBILITY = "adsVisibility";

    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";

    /**
     * fontName is one of the MUKTAVANI constants or another file under assets/fonts.
     * createFromAsset throws when the file does not exist.
     */
    public static Typeface getTypeface(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    //Pass the users server id to this method to save
    public static void saveUserId(Context context, String userId) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    //Get the user Id saved using Util.saveUserId() method
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        // Returns an empty string, not null, when no id has been saved.
        return prefs.getString(USER_ID, "");
    }

    //Get the number of times user has opened the apps
    public static int getAppOpenCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        // Reads with default 1, while updateAppOpenCount starts from 0. So this reports 1 both
        // before the first update and after it, because the first update stores 0+1=1.
        return prefs.getInt(APP_OPEN_COUNT, 1);
    }

    //This method increase the number of times app has been opened
    public static void updateAppOpenCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        int current = prefs.getInt(APP_OPEN_COUNT, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(APP_OPEN_COUNT, current + 1);
        editor.apply();
    }

    //Get the saved youtube api key, falling back to the bundled one
    public static String getYoutubeApiKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        // A saved key always takes precedence over the bundled string resource.
        return prefs.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.deep));
    }
    //Save the youtube api key
    public static void saveYoutubeApiKey(Context context, String youtubeApiKey) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(YOUTUBE_API_KEY, youtubeApiKey);
        editor.apply();
    }

    //This method saves the currently playing video
    public static void saveVideo(Context context, Video video) {
        // Only the id, title, category, subcategory and video code are stored, so any other Video
        // fields are lost. video must not be null.
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(VIDEO_ID, video.getId());
        editor.putString(VIDEO_NAME, video.getTitle());
        editor.putInt(VIDEO_CAT, video.getCategoryId());
        editor.putInt(VIDEO_SUBCAT, video.getSubCategoryId());
        editor.putString(VIDEO_YTCODE, video.getVideoCode());
        editor.apply();
    }

    //This method returns the last saved video
    public static Video getVideo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        Video result = new Video();
        result.setId(prefs.getString(VIDEO_ID, ""));
        result.setTitle(prefs.getString(VIDEO_NAME, ""));
        result.setCategoryId(prefs.getInt(VIDEO_CAT, 0));
        result.setSubCategoryId(prefs.getInt(VIDEO_SUBCAT, 0));
        // The one stored code fills both ytcode and videoCode, so both getters return the same
        // value.
        result.setYtcode(prefs.getString(VIDEO_YTCODE, ""));
        result.setVideoCode(prefs.getString(VIDEO_YTCODE, ""));
        return result;
    }

    //This method returns video code of the last saved video
    public static String getVideoYtcode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        return prefs.getString(VIDEO_YTCODE, "");
    }


    /**
     * Ads show only when all three checks pass: the ADS_VISIBILITY preference is true (default
     * true), at least one share counter is nonzero, and the ADS_VISIBILITY string resource is
     * exactly YES. With the defaults 10 and 1 the counter check passes. It fails only when both
     * counters are stored as 0.
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        int videoShare = prefs.getInt(VIDEO_SHARE_COUNT, 10);
        int videoFbShare = prefs.getInt(VIDEO_FB_SHARE_COUNT, 1);
        boolean hasShareCount = (videoShare != 0 || videoFbShare != 0);
        return prefs.getBoolean(ADS_VISIBILITY, true) && hasShareCount && context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    /**
     * Once the app is marked rated, this always returns false. Otherwise it is true on every third
     * open, so counts 3, 6 and 9 give true while 1, 2 and 4 give false. The default count of 1
     * gives false.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        if (prefs.getBoolean(IS_APP_RATED, false)) {
            return false;
        } else {
            int appOpenCount = prefs.getInt(APP_OPEN_COUNT, 1);
            return (appOpenCount % 3 == 0);
        }
    }

    //This method saves that app has been rated
    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

}
