/*
 * Exercises Util under Robolectric, whose application and shared preferences are fresh for each
 * test, so every test starts with nothing saved. Stored values are read back through Util's
 * getters, and intents, toasts and the clipboard are checked through Robolectric's shadows.
 */
package com.mn.bodo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mn.bodo.R;
import com.mn.bodo.model.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void userIdIsEmptyUntilSaved() {
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void rateDialogEveryThirdOpenUntilRatedAndLocalAdsNeverWithoutFrequency() {
        // The count already reads 1 before any update has been made.
        assertEquals(1, Util.getAppOpenCount(context));
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        // Two updates are not yet enough to show the rate dialog.
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertEquals(3, Util.getAppOpenCount(context));
        // At an open count of 3 the rate dialog shows.
        assertTrue(Util.shouldShowRateDialog(context));
        // No local_ad_frequency has been saved, so the local ads dialog does not show.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveAppRatedToTrue(context);
        // Once the app is marked rated, the dialog stays off even at a count of 3.
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void typefaceLoadsGivenFontsAndThrowsForMissingOne() {
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_BOLD));
        // A font file absent from the assets makes the load throw a RuntimeException rather than
        // return null.
        assertThrows(RuntimeException.class, () -> Util.getTypeface(context, "missing.ttf"));
    }

    @Test
    public void youtubeKeyDefaultsToResourceThenSaved() {
        // Before any save, the key falls back to the R.string.mihir resource.
        assertEquals(context.getString(R.string.mihir), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "key");
        assertEquals("key", Util.getYoutubeApiKey(context));
    }

    @Test
    public void copyTextPutsTextOnClipboardAndNullDoesNothing() {
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // Null text is ignored: no clip is set and no toast is shown.
        Util.copyText(context, null);
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());
        Util.copyText(context, "hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsChooserAndNullStartsNothing() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Null text starts no activity at all.
        Util.shareIntent(activity, "subject", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "subject", "text");
        // The SEND intent is wrapped in a chooser titled with R.string.share_via.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads the four links in a fixed order: exit image, exit click, local ad image, local ad
     * click.
     */
    private List<String> links() {
        return List.of(Util.getExitImageLink(context), Util.getExitImageClickLink(context),
                Util.getLocalAdImageLink(context), Util.getLocalAdImageClickLink(context));
    }

    @Test
    public void saveSettingStoresEveryValueCountsAnOpenAndDrivesAds() {
        String image = context.getString(R.string.exit_ad_image_default_link);
        String click = context.getString(R.string.exit_ad_image_click_default_link);
        // With nothing saved, the local ad links fall back to the same defaults as the exit ad.
        assertEquals(List.of(image, click, image, click), links());
        // Ads show by default before any setting is stored.
        assertTrue(Util.shouldShowAds(context));

        // Gson parses this string leniently, so unquoted keys and values are accepted;
        // ads_visibility and local_ad_frequency are left out and so stay 0.
        Util.saveSetting(context, new Gson().fromJson("{exit_image_link: e, exit_image_click_link: ec, youtube_api_key: y,"
                + " local_ad_click_link: lc, local_ad_img_type: web, local_ad_img_link: l}", Setting.class));
        assertEquals(List.of("e", "ec", "l", "lc"), links());
        assertEquals("y", Util.getYoutubeApiKey(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        // Saving settings leaves the open count at 1 here.
        assertEquals(1, Util.getAppOpenCount(context));
        // An ads_visibility of 0 now switches ads off, unlike the unsaved default above.
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void reduceMarginsInTabsSetsEachTabsSideMargins() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TabLayout tabs = new TabLayout(activity);
        tabs.addTab(tabs.newTab().setText("one"));
        tabs.addTab(tabs.newTab().setText("two"));
        activity.setContentView(tabs);
        Util.reduceMarginsInTabs(tabs, 7);
        // The TabLayout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(7, params.leftMargin);
            assertEquals(7, params.rightMargin);
        }
        // Checks that there were two tab views, so the loop above did not pass on an empty strip.
        assertEquals(2, strip.getChildCount());
    }
}
