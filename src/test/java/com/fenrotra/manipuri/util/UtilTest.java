/*
 * Exercises Util's SharedPreferences helpers: user id, app open count and rate dialog, YouTube key
 * fallback, last-video round trip, and the rule that decides whether ads show. It also checks that
 * each bundled font loads. Robolectric starts every test with empty preferences, so each assertion
 * on a default reads an untouched store.
 */
package com.fenrotra.manipuri.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrotra.manipuri.R;
import com.fenrotra.manipuri.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opening the same preferences file that Util uses lets the ads test write its keys directly.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(Util.SHARED_PREFS, 0);

    @Test
    public void userIdIsEmptyUntilSaved() {
        // An empty string is what a user id reads as before any save.
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void rateDialogShowsOnEveryThirdOpenUntilRated() {
        // The count already reads 1 before any update is made.
        assertEquals(1, Util.getAppOpenCount(context));
        boolean[] shown = new boolean[6];
        for (int open = 0; open < 6; open++) {
            Util.updateAppOpenCount(context);
            // After the loop, the dialog flag is true only after the third and sixth updates, for
            // example shown[2] and shown[5].
            shown[open] = Util.shouldShowRateDialog(context);
        }
        assertEquals(6, Util.getAppOpenCount(context));
        assertEquals("[false, false, true, false, false, true]", Arrays.toString(shown));

        // Once the app is marked rated, the dialog stays off even on a later third open.
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void youtubeKeyFallsBackToTheBundledOne() {
        // With nothing saved, the key falls back to the bundled string resource.
        assertEquals(context.getString(R.string.deep), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "saved-key");
        assertEquals("saved-key", Util.getYoutubeApiKey(context));
    }

    @Test
    public void lastVideoRoundTrips() {
        Video video = new Video();
        video.setId("7");
        video.setTitle("Song");
        video.setCategoryId(3);
        video.setSubCategoryId(5);
        video.setVideoCode("abc");
        Util.saveVideo(context, video);

        Video saved = Util.getVideo(context);
        assertEquals("7", saved.getId());
        assertEquals("Song", saved.getTitle());
        assertEquals(3, saved.getCategoryId());
        assertEquals(5, saved.getSubCategoryId());
        assertEquals("abc", saved.getVideoCode());
        // The saved video's code also comes back through getVideoYtcode, here "abc".
        assertEquals("abc", Util.getVideoYtcode(context));
    }

    @Test
    public void adsShowWhileAnyShareCountIsLeftAndTheFlagIsOn() {
        assertTrue(Util.shouldShowAds(context));
        // Ads still show while the other share count remains unset.
        prefs.edit().putInt(Util.VIDEO_SHARE_COUNT, 0).apply();
        assertTrue(Util.shouldShowAds(context));
        prefs.edit().putInt(Util.VIDEO_FB_SHARE_COUNT, 0).apply();
        // Ads stop only once both share counts reach 0.
        assertFalse(Util.shouldShowAds(context));
        // A share count of 2 left is not enough when the visibility flag is false.
        prefs.edit().putInt(Util.VIDEO_SHARE_COUNT, 2).putBoolean(Util.ADS_VISIBILITY, false).apply();
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void bundledFontsLoad() {
        for (String font : new String[]{Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_SEMIBOLD, Util.MUKTAVANI_BOLD}) {
            // Every font name must resolve to a non-null Typeface from the bundled assets.
            assertNotNull(Util.getTypeface(context, font));
        }
    }
}
