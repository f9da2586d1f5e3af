/*
 * Static helpers for an app that shows a floating touch button with configurable shortcut slots.
 * Most methods read or write one key in the private "mypref" SharedPreferences file. Booleans are
 * stored as the strings "true"/"false", "show"/"hide" or "dark"/"light" and compared ignoring
 * case. Three nine-slot string lists (apps, settings, contacts) are kept through ArrayHelper,
 * where "empty" marks a free slot. Other helpers animate views between two positions, open system
 * settings screens, change screen brightness and load interstitial ads, falling back from the
 * Google ad to the com.facebook.ads one when it fails.
 */
package valrodex.itouch;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.TranslateAnimation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final int GRID_SIZE = 27;
    public static final int BOX_SIZE = 81;
    public static final int IMAGE_SIZE = 14;

    /**
     * Tag strings kept together with the other constants. Nothing in this class reads them.
     */
    public static final String RemoverTag = "REMOVER";
    public static final String DRAG_VIEW = "DRAG_VIEW";
    public static final String STILL_VIEW = "STILL_VIEW";
    /**
     * Name of the SharedPreferences file that every getter and setter below opens, always with
     * mode 0 (MODE_PRIVATE).
     */
    public static final String MyPrefrences = "mypref";

    /**
     * Identifiers for the quick-setting actions. These are the strings stored in "settings_list",
     * so changing a value orphans entries that users have already saved.
     */
    public static final String KEY_WIFI = "KEY_WIFI";
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_LOCK = "KEY_LOCK";
    public static final String KEY_HOME = "KEY_HOME ";
    public static final String KEY_BACK = "KEY_BACK";
    public static final String KEY_RECENT = "KEY_RECENT";
    public static final String KEY_CLEAN = "KEY_CLEAN";
    public static final String KEY_NOTIFICATION = "KEY_NOTIFICATION";
    /**
     * Its value is the same "empty" string that the list getters use as a free-slot placeholder,
     * so a settings slot set to KEY_NONE counts as free.
     */
    public static final String KEY_NONE = "empty";
    public static final String KEY_ROTATESCREEN = "KEY_ROTATESCREEN";
    public static final String KEY_FLASHLIGHT = "KEY_FLASHLIGHT";
    public static final String KEY_AIRPLANE = "KEY_AIRPLANE";
    public static final String KEY_BLUETOOTH = "KEY_BLUETOOTH";
    public static final String KEY_SCREEN_SHOT = "KEY_SCREEN_SHOT";
    public static final String KEY_VOLUME = "KEY_VOLUME";
    public static final String KEY_POWER = "KEY_POWER";
    /**
     * Mutable, not persisted and false at class load. In this class only changeToAutoBrightness
     * sets it, to mirror the mode it has just written.
     */
    public static boolean BRIGHTNESS_AUTO;
    public static final String KEY_BRIGHTNESS = "KEY_BRIGHTNESS";
    public static final String KEY_LOCATION = "KEY_LOCATION";
    public static final String KEY_SCREEN_RECORED = "KEY_SCREEN_RECORED";
    public static final String KEY_CONTROL_CONTRE = "KEY_CONTROL_CONTRE";

    /**
     * Compares the package name ignoring case. Only the "valrodex.itouch.lite" package gets false,
     * and every other package id gets true.
     */
    public static boolean isUserPrime(Context c) {
        if (c.getPackageName().equalsIgnoreCase("valrodex.itouch.lite")) {
            return false;
        } else {
            return true;
        }

    }

    public static Typeface getTypeface(Context c) {
        return Typeface.createFromAsset(c.getAssets(), "font2.ttf");
    }

    /**
     * Saved horizontal position, defaulting to 0 when saveX has never run.
     */
    public static int getX(Context c) {
        SharedPreferences preferences = c.getSharedPreferences(MyPrefrences, 0);

        return preferences.getInt("valX", 0);
    }

    public static void saveX(Context c, int val) {
        c.getSharedPreferences(MyPrefrences, 0).edit().putInt("valX", val).apply();

    }

    /**
     * Saved vertical position, defaulting to 100 rather than 0.
     */
    public static int getY(Context c) {
        SharedPreferences preferences = c.getSharedPreferences(MyPrefrences, 0);

        return preferences.getInt("valY", 100);
    }

    public static void saveY(Context c, int val) {
        c.getSharedPreferences(MyPrefrences, 0).edit().putInt("valY", val).apply();

    }


    /**
     * Looks the icon up by pname only. Returns null, after printing the stack trace, when no
     * installed package has that name, so callers must handle null.
     */
    public static Drawable getAppIcon(Context context, String pname, String lname, String iconPackStr) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(pname, 0);

            return context.getPackageManager().getApplicationIcon(applicationInfo);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Writes "dark" or "light" under DARK_LIGHT. isDarkModeOn reads that key back.
     */
    public static void setDarkOrLightMode(Context c, boolean isDarkMode) {
        SharedPreferences.Editor editor = c.getSharedPreferences(MyPrefrences, 0).edit();
        if (isDarkMode) {
            editor.putString("DARK_LIGHT", "dark").apply();
        } else {
            editor.putString("DARK_LIGHT", "light").apply();
        }

    }

    /**
     * Defaults to "dark", so the theme is dark until setDarkOrLightMode(false) has run. Any stored
     * value other than "dark" means light.
     */
    public static boolean isDarkModeOn(Context c) {
        SharedPreferences preferences = c.getSharedPreferences(MyPrefrences, 0);
        String value = preferences.getString("DARK_LIGHT", "dark");
        if (value.equalsIgnoreCase("dark")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the color saved by setACCENT_COLOR, or a fixed default parsed from a hex string if
     * none has been saved.
     */
    public static int getAccentColor(Context c) {
        int c1 = Color.parseColor("#078ddb");
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        return sharedPreferences.getInt("ACCENT_COLOR", c1);
    }

    /**
     * Stored as a string so that getSearchVisibility can default to "show" when the key is
     * missing.
     */
    public static void setShowSearchView(Context c, boolean showSearchView) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        if (showSearchView) {
            //show search view
            sharedPreferences.edit().putString("search_view", "show").apply();
        } else {
            //hide search view
            sharedPreferences.edit().putString("search_view", "hide").apply();
        }

    }

    /**
     * Despite the parameter name, the int is a drawable resource id for the button image.
     */
    public static void setiTouch(Context c, int name) {
        c.getSharedPreferences(MyPrefrences, 0).edit().putInt("itouch_key", name).apply();

    }

    public static int getiTouch(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        // Defaults to the R.drawable.as_0 resource id.
        return sharedPreferences.getInt("itouch_key", R.drawable.as_0);
    }


    public static void setFadeOut(Context c, boolean val) {
        SharedPreferences shared = c.getSharedPreferences(MyPrefrences, 0);
        if (val) {
            shared.edit().putString("fade_out", "true").apply();
        } else {
            shared.edit().putString("fade_out", "false").apply();
        }
    }

    /**
     * Missing key means true, so fading is on by default. Only a stored "true" (any case) returns
     * true.
     */
    public static boolean getFadeOut(Context c) {
        SharedPreferences shared = c.getSharedPreferences(MyPrefrences, 0);
        String out = shared.getString("fade_out", "true");
        if (out.equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Defaults to 1500 when setfadeTime has not run.
     */
    public static int getFadeTime(Context c) {
        SharedPreferences shared = c.getSharedPreferences(MyPrefrences, 0);
        return shared.getInt("fade_time", 1500);
    }

    public static void setfadeTime(Context c, int val) {
        SharedPreferences shared = c.getSharedPreferences(MyPrefrences, 0);
        shared.edit().putInt("fade_time", val).apply();
    }

    public static void setiTouchSize(Context c, int name) {
        c.getSharedPreferences(MyPrefrences, 0).edit().putInt("itouch_key_size", name).apply();

    }

    public static int getiTouchSize(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        // Defaults to 16 when setiTouchSize has not run.
        return sharedPreferences.getInt("itouch_key_size", 16);
    }

    public static boolean getSearchVisibility(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        String s = sharedPreferences.getString("search_view", "show");
        if (s.equalsIgnoreCase("show")) {
            return true;
        }
        return false;
    }

    public static void setACCENT_COLOR(Context c, int color) {
        c.getSharedPreferences(MyPrefrences, 0).edit().putInt("ACCENT_COLOR", color).apply();

    }

    /*    get text color by is dark or not */
    public static int getTextColor(Context c) {
        // One of two fixed colors, chosen by the same DARK_LIGHT flag as getAssistiveBackground,
        // so text and background swap together.
        if (isDarkModeOn(c)) {
            return Color.parseColor("#fbfbfb");
        } else {
            return Color.parseColor("#333333");

        }
    }

    public static int getAssistiveBackground(Context c) {
        if (Constants.isDarkModeOn(c)) {
            return Color.parseColor("#1f1f1f");
        } else {
            return Color.parseColor("#fbfbfb");

        }
    }

    /**
     * Returns true as soon as any running service's class name equals serviceClass.getName().
     * Integer.MAX_VALUE asks for every running service rather than a capped number.
     */
    public static boolean isMyServiceRunning(Context c, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seeds nine "empty" slots the first time, when the stored list has no entries. It saves
     * either way and returns a fresh read, so callers get the stored copy. Example: with nothing
     * saved, the caller gets nine "empty" strings.
     */
    public static ArrayList<String> getAppslist(Context c) {
        ArrayHelper arrayHelper = new ArrayHelper(c);
        ArrayList<String> homeAppList = arrayHelper.getArray("apps_list");
        if (homeAppList.size() == 0) {
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
        }
        arrayHelper.saveArray("apps_list", homeAppList);
        return arrayHelper.getArray("apps_list");
    }

    public static void setViewPagerId(Context c, int id) {
        c.getSharedPreferences(MyPrefrences, 0).edit().putInt("view_pager_id", id).apply();
        // Logs each id set at error level under the tag "idset".
        Log.e("idset", "" + id);
    }

    public static int getViewPagerId(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        // Defaults to 1 when no id has been stored.
        return sharedPreferences.getInt("view_pager_id", 1);
    }

    /**
     * Same seeding rule as getAppslist, applied to "settings_list". After firsTimeSettings has
     * run, the nine default keys are there instead.
     */
    public static ArrayList<String> getSettingsList(Context c) {
        ArrayHelper arrayHelper = new ArrayHelper(c);
        ArrayList<String> homeAppList = arrayHelper.getArray("settings_list");
        if (homeAppList.size() == 0) {
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
        }
        arrayHelper.saveArray("settings_list", homeAppList);
        return arrayHelper.getArray("settings_list");
    }

    /**
     * Same seeding rule as getAppslist, applied to "contacts_list".
     */
    public static ArrayList<String> getContactsList(Context c) {
        ArrayHelper arrayHelper = new ArrayHelper(c);
        ArrayList<String> homeAppList = arrayHelper.getArray("contacts_list");
        if (homeAppList.size() == 0) {
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");
            homeAppList.add("empty");

        }
        arrayHelper.saveArray("contacts_list", homeAppList);
        return arrayHelper.getArray("contacts_list");
    }

    /**
     * Replaces one slot in place. ArrayList.set throws IndexOutOfBoundsException unless 0 <=
     * position < size, so positions 0 to 8 are valid once getAppslist has seeded the list.
     */
    public static void addappToHomeApps(Context c, int position, String pNameAndLname) {
        ArrayHelper arrayHelper = new ArrayHelper(c);
        ArrayList<String> homeAppList = arrayHelper.getArray("apps_list");
        homeAppList.set(position, pNameAndLname);
        arrayHelper.saveArray("apps_list", homeAppList);
    }

    /**
     * Replaces one contact slot. The same index rule applies as in addappToHomeApps, against the
     * list seeded by getContactsList.
     */
    public static void addContactToList(Context c, int position, String contactUri) {
        ArrayHelper arrayHelper = new ArrayHelper(c);
        ArrayList<String> homeAppList = arrayHelper.getArray("contacts_list");
        homeAppList.set(position, contactUri);
        arrayHelper.saveArray("contacts_list", homeAppList);
    }

    /**
     * On later calls the flag read is "done", so the block is skipped and later edits to
     * settings_list are kept.
     */
    public static void firsTimeSettings(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPrefrences, 0);
        if (sharedPreferences.getString("first_time_settings", "").equalsIgnoreCase("")) {
            //on first run, fill the settings list with the default entries
            sharedPreferences.edit().putString("first_time_settings", "done").apply();
            // The nine default keys, one per slot. The flag is written before the list, and the
            // block runs only while the flag is absent or empty.
            ArrayList<String> homeAppList = new ArrayList<>();
            homeAppList.add(Constants.KEY_AIRPLANE);
            homeAppList.add(Constants.KEY_VOLUME);
            homeAppList.add(Constants.KEY_DATA);
            homeAppList.add(Constants.KEY_FLASHLIGHT);
            homeAppList.add(Constants.KEY_NONE);
            homeAppList.add(Constants.KEY_HOME);
            homeAppList.add(Constants.KEY_WIFI);
            homeAppList.add(Constants.KEY_BLUETOOTH);
            homeAppList.add(Constants.KEY_SCREEN_SHOT);
            // Overwrites any settings_list already stored with these nine keys. Slot 4 holds
            // KEY_NONE, so it counts as free.
            new ArrayHelper(c).saveArray("settings_list", homeAppList);

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. Catching it
     * gives false, and success gives true.
     */
    private static boolean isPackageExisted(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Writes a KEY_* identifier into one settings slot. Index rules are the same as
     * addappToHomeApps.
     */
    public static void addItemToSettingsList(Context c, int position, String SETTING_NAME) {
        ArrayHelper arrayHelper = new ArrayHelper(c);
        ArrayList<String> homeAppList = arrayHelper.getArray("settings_list");
        homeAppList.set(position, SETTING_NAME);
        arrayHelper.saveArray("settings_list", homeAppList);
    }

    /**
     * Slides viewTo to where viewFrom is on screen. Both positions are measured in window
     * coordinates minus the parent's, so they are relative to parent. Example: viewFrom at
     * (300,500) and viewTo at (100,200) in the parent give a translation of (200,300).
     */
    public static void gotoDraggedViewLocation(View parent, View viewFrom, View viewTo) {

        //First get the absolute location of the two views
        int[] xy1 = new int[2];
        viewFrom.getLocationInWindow(xy1);

        int[] xy1b = new int[2];
        parent.getLocationInWindow(xy1b);


        int xFrom = xy1[0] - xy1b[0];
        int yFrom = xy1[1] - xy1b[1];


        int[] xy2 = new int[2];
        viewTo.getLocationInWindow(xy2);
        int[] xy2b = new int[2];
        parent.getLocationInWindow(xy2b);

        int xTo = (xy2[0] - xy1b[0]);
        int yTo = (xy2[1] - xy2b[1]);


        // Translation is from minus to, because the animation moves viewTo by this offset from its
        // own spot.
        int xTrans = xFrom - xTo;
        int yTrans = yFrom - yTo;
        TranslateAnimation anim = new TranslateAnimation(0, xTrans, 0, yTrans);
        anim.setDuration(200);
        anim.setFillEnabled(true);
        // setFillAfter keeps viewTo drawn at the end position after 200 ms. Its layout position
        // does not change.
        anim.setFillAfter(true);
        viewTo.startAnimation(anim);

    }

    /**
     * Reverse of gotoDraggedViewLocation. The offset is computed the same way, but viewTo starts
     * drawn at viewFrom's spot and slides back to its own layout position.
     */
    public static void comeBackToStillView(View parent, View viewFrom, View viewTo) {

        //First get the absolute location of the two views
        int[] xy1 = new int[2];
        viewFrom.getLocationInWindow(xy1);

        int[] xy1b = new int[2];
        parent.getLocationInWindow(xy1b);


        int xFrom = xy1[0] - xy1b[0];
        int yFrom = xy1[1] - xy1b[1];


        int[] xy2 = new int[2];
        viewTo.getLocationInWindow(xy2);
        int[] xy2b = new int[2];
        parent.getLocationInWindow(xy2b);

        int xTo = (xy2[0] - xy1b[0]);
        int yTo = (xy2[1] - xy2b[1]);


        int xTrans = xFrom - xTo;
        int yTrans = yFrom - yTo;
        // Start is (xTrans,yTrans) and end is (0,0). With the example above, viewTo starts 200
        // right and 300 down, then returns.
        TranslateAnimation anim = new TranslateAnimation(xTrans, 0, yTrans, 0);
        anim.setDuration(200);
        anim.setFillAfter(true);
        viewTo.startAnimation(anim);

    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the call start from a non-Activity context. NO_HISTORY keeps the
     * settings screen off the back stack once the user leaves it.
     */
    public static void goToAccess(Context c) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * FEEDBACK_ALL_MASK asks for enabled services of every feedback type. A match needs both this
     * app's package name and the given service class name, so another app's service with the same
     * class name does not count.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> accessibilityService) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null) {
            List<AccessibilityServiceInfo> enabledServiceInfos = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            for (AccessibilityServiceInfo enabledServiceInfo : enabledServiceInfos) {
                ServiceInfo enabledServiceInfo1 = enabledServiceInfo.getResolveInfo().serviceInfo;
                if (enabledServiceInfo1.packageName.equals(context.getPackageName()) && enabledServiceInfo1.name.equals(accessibilityService.getName()))
                    return true;
            }
        }
        return false;
    }

    public static boolean hasWriteSettingsPermission(Context c) {
        // On API 23 (M) and above WRITE_SETTINGS needs a runtime grant checked by canWrite. Below
        // that it returns true without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(c);
        }
        return true;

    }

    public static void changeWriteSettingsPermission(Context c) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // setFlags replaces all intent flags with NO_ANIMATION only.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        c.startActivity(intent);
    }

    /**
     * Mode is forced to manual first so the written SCREEN_BRIGHTNESS level takes effect.
     * Settings.System brightness is 0 to 255. Both writes need the WRITE_SETTINGS permission that
     * hasWriteSettingsPermission checks.
     */
    public static void changeScreenBrightness(Context c, int brightnessVal) {
        android.provider.Settings.System.putInt(c.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        android.provider.Settings.System.putInt(c.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightnessVal);
    }

    /**
     * Toggles the system brightness mode. The view's alpha shows the result: 0.5 for manual and 1
     * for automatic. BRIGHTNESS_AUTO is updated to match.
     */
    public static void changeToAutoBrightness(Context c, View v) {
        try {
            // getInt without a default throws SettingNotFoundException when the mode is unset. The
            // catch below then leaves the mode, alpha and flag unchanged.
            if (Settings.System.getInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                //change to manual
                Constants.BRIGHTNESS_AUTO = false;
                v.setAlpha(0.5f);

            } else {
                //change to automatic
                Settings.System.putInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                v.setAlpha(1f);
                Constants.BRIGHTNESS_AUTO = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new ad on each call and shows it as soon as it loads. Only onAdLoaded acts; errors,
     * dismissals and clicks fall through to empty callbacks.
     */
    public static void loadFbInterstial(Context c) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(c, "YOUR_FB_PLACEMENT_ID");
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // show runs from the load callback, so the ad appears only after a successful
                // load.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * Tries the Google Mobile Ads interstitial first and shows it on load. On failure, the
     * com.facebook.ads interstitial is tried instead.
     */
    public static void loadAllAppInterstial(final Context c) {
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(c);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // loadAd runs before the listener is attached. The load is asynchronous, and its callbacks
        // go to the listener set on the next line.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Shows the ad the moment it loads, on the same instance created above.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                //fall back to the Facebook interstitial
                loadFbInterstial(c);
            }
        });

    }

}
