/*
 * Static helpers that keep app state in one private SharedPreferences file: the user id, the app
 * open count, links, the ad settings, the API key and the rated flag. The getters fall back either
 * to fixed defaults or to string resources when a key was never saved. saveSetting copies a server
 * Setting into those keys and also bumps the open count, which then drives shouldShowRateDialog
 * and shouldShowLocalAdsDialog. The remaining helpers copy text to the clipboard, open a share
 * chooser, load asset fonts and shrink tab margins.
 */
package com.mn.bodo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mn.bodo.R;
import com.mn.bodo.model.Setting;

public class Util {

    /**
     * Every preference helper below opens this same file name, so the key constants that follow
     * all live in one shared store.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";

    /**
     * These four keys are filled by saveSetting from the server Setting and read back by the
     * getLocalAdImage helpers and shouldShowLocalAdsDialog.
     */
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";

    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";

    /**
     * These are file names only. getTypeface prefixes them with the fonts folder of the assets.
     */
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";

    /**
     * apply writes to disk asynchronously, but the in-memory store is updated at once, so a
     * following getUserId already sees the new value.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID, "");
    }

    /**
     * The default here is 1, while updateAppOpenCount and saveSetting start from 0. So before any
     * increment this reads 1, and after the first increment the stored value is also 1.
     */
    public static int getAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(APP_OPEN_COUNT, 1);
    }

    /**
     * For example, MUKTAVANI_BOLD resolves to fonts/MuktaVaani-Bold.ttf. createFromAsset throws if
     * that asset does not exist.
     */
    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
    }

    /**
     * If no key has been saved, this falls back to the string resource named mihir.
     */
    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.mihir));
    }

    /**
     * Reads the count with a default of 0 and stores it plus one. For example, the first call ever
     * stores 1, and a stored 5 becomes 6.
     */
    public static void updateAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int appOpen = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        ++appOpen;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT, appOpen);
        editor.apply();
    }

    public static void saveYoutubeApiKey(Context context, String apiKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY, apiKey);
        editor.apply();
    }

    /**
     * A null text is ignored entirely, so nothing is copied and no toast is shown.
     */
    public static void copyText(Context context, String text) {
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null text opens nothing. The subject is passed through as given, and the chooser title
     * comes from the share_via resource.
     */
    public static void shareIntent(Context context, String subject, String text) {
        if (text != null) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    public static String getExitImageLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    /**
     * Both local-ad link getters reuse the exit-image default resources when nothing has been
     * stored.
     */
    public static String getLocalAdImageLink(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LOCAL_AD_IMG_TYPE, "app");
    }

    // If both share counts are 0 then do not show any kind of ads.
    public static boolean shouldShowAds(Context context) {
        // Ads need three things at once: the stored visibility flag true, at least one nonzero
        // share count, and the ADS_VISIBILITY resource equal to exactly YES. For example, a video
        // share count of 0 with a Facebook count of 3 still counts as shared.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int videoShareCount = sharedPreferences.getInt(VIDEO_SHARE_COUNT, 10);
        int fbVideoShareCount = sharedPreferences.getInt(VIDEO_FB_SHARE_COUNT, 1);
        boolean appShared = (videoShareCount != 0 || fbVideoShareCount != 0);
        boolean adsVisibility = sharedPreferences.getBoolean(ADS_VISIBILITY, true);
        return adsVisibility && appShared && context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    /**
     * Once the rated flag is set, this always returns false. Otherwise it is true on every third
     * open: counts 3, 6 and 9 give true, and the default 1 gives false.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = sharedPreferences.getBoolean(IS_APP_RATED, false);
        if (isAppRated) {
            return false;
        }
        int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
        return appOpenCount % 3 == 0;
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // A frequency of 0, which is also the default, disables the dialog and avoids a modulo by
        // zero below. With a frequency of 4 and an open count of 8, 8 % 4 is 0, so it returns
        // true.
        int freq = sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        if (freq == 0)
            return false;
        int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
        return appOpenCount % freq == 0;
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    /**
     * setting must not be null. On Android, putString with a null value removes that key, so a
     * Setting with a null link or key makes the matching getter fall back to its resource default.
     */
    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // onExit Dialog Link
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());

        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());

        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());

        // Any positive value turns ads on, while 0 or a negative value turns them off.
        if (setting.getAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }
        // The count is read from the stored preferences, not from this editor, and is raised by
        // one. So each saveSetting call adds to the open count exactly like updateAppOpenCount
        // does.
        int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        editor.putInt(APP_OPEN_COUNT, ++appOpenCount);
        editor.apply();
    }

    /**
     * Assumes the TabLayout's first child is the strip holding the tab views. If that child is not
     * a ViewGroup, the method returns without changing anything. marginOffset is applied in pixels
     * to both side margins of each tab whose layout params support margins.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        View tabStrip = tabLayout.getChildAt(0);
        if (!(tabStrip instanceof ViewGroup)) return;
        ViewGroup tabStripGroup = (ViewGroup) tabStrip;
        for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
            View tabView = tabStripGroup.getChildAt(i);
            if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
            }
        }
        // Assigning margin fields directly does not trigger a new layout, so this request is what
        // makes the new margins appear.
        tabLayout.requestLayout();
    }
}
