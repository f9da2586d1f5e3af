/*
 * Runs the settings screen for the floating overlay that MyService draws. onCreate looks up views
 * and sizes them as percentages of the screen width. It fills four horizontal pickers (accent
 * color, touch icon, icon size, fade-out time), wires the on/off switch, then showSplash covers
 * the screen briefly. onResume checks the draw-over-other-apps permission, starts MyService if it
 * is not running, and calls setBottomView to style the settings section and attach its listeners.
 * Choices are written through Constants; most pickers then restart MyService, and redoDummy
 * redraws the in-screen preview. Non-prime users get only the first icon and dark mode, plus prime
 * prompts and ads.
 */
package valrodex.itouch;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import guy4444.smartrate.SmartRate;

import java.util.ArrayList;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Keeps its state in fields set up in onCreate. Most sizes are integer percentages of screenWidth:
 * at 1080 px wide, a 10% size is 108 px, and a 2% margin is 2160 / 100 = 21 px after truncation.
 */
public class MainSettingsActivity extends AppCompatActivity {
    Context context ;
    int screenWidth, screenHeight ;

    Typeface typeface ;

    ImageView aSwitch;
    /**
     * Mirrors whether the switch shows MyService as running. checkStart reads it to decide whether
     * the next tap starts or stops the service, and onResume resets it from the permission and
     * service state.
     */
    boolean isSwitchOn = false;

    LinearLayout bottom_view ;
    RelativeLayout view_container ;
    RelativeLayout touch_block ;
    TextView theme_text, preview_text, search_text, accent_text, itouch_text, feedback, more_from_use, rate_app, itouch_size_text ;
    RadioGroup radio_grp ;
    RadioButton light_mode, dark_mode ;

    /**
     * Fourteen accent colors, each turned into a round swatch in hori_lay.
     */
    ArrayList<Integer> colorsAccent;

    /**
     * Drawable ids for the eighteen touch icons. The list index matters, because non-prime users
     * may only pick index 0.
     */
    ArrayList<Integer> touchViewsList ;
    LinearLayout itouch_hori_lay ;
    HorizontalScrollView itouch_horizontal_scroll ;

    /**
     * Icon sizes offered in itouch_size_hori_lay, stored as given through Constants.setiTouchSize.
     */
    ArrayList<Integer> sizesList ;
    LinearLayout itouch_size_hori_lay ;
    HorizontalScrollView itouch_size_horizontal_scroll ;

    RelativeLayout topViewLay ;
    LinearLayout topLay ;
    TextView controlText ;
    TextView searchText ;
    ImageView searchIcon ;

    LinearLayout hori_lay ;
    HorizontalScrollView horizontal_scroll ;

    ImageView video_view ;

    RelativeLayout search_view_lay ;
    Switch search_view_switch ;

    LinearLayout preview_container ;

    RelativeLayout fade_out_lay ;
    TextView fade_out_text ;
    Switch fade_out_switch ;
    /**
     * Fade-out delays in milliseconds. They are shown as seconds but stored as given through
     * Constants.setfadeTime.
     */
    ArrayList<Integer> fadeOutTimeList ;
    LinearLayout fade_time_lay ;
    HorizontalScrollView fade_scroll ;

    // ad
    NativeAd nativeAd;
    /**
     * Container and inflated template for the native ad, both filled in by inflateAd.
     */
    NativeAdLayout nativeAdLayout;
    LinearLayout adView;

    // SHARED PREF
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor ;
    /**
     * Preference key whose value becomes "done" once the user submits a rating in the rate dialog.
     */
    public static final String rateDialogClick = "rateDialogClick";
    /**
     * Despite its name, true means the rate dialog is no longer to be offered. It starts true if
     * the key holds any non-empty value, and it is set true after the first back press shows the
     * dialog.
     */
    boolean showRateDialog = false ;

    /**
     * Cover screen shown by showSplash and hidden when its image fade ends.
     */
    RelativeLayout loading_screen ;
    ImageView centre_image ;
    TextView centre_text ;

    /**
     * Log tag for the native ad callbacks.
     */
    private final String TAG = MainSettingsActivity.class.getSimpleName() ;

    /**
     * Red prime badges; pro_text_2 bounces when a locked icon is tapped and pro_text_1 when light
     * mode is tapped.
     */
    TextView pro_text_1, pro_text_2 ;
    ImageView prime_icon ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this ;

        // SHARED PREF
        sharedPreferences = getSharedPreferences(Constants.MyPrefrences, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The empty-string default makes a missing key read as not rated, so the first back press
        // will show the rate dialog.
        if (sharedPreferences.getString(rateDialogClick, "").equalsIgnoreCase("")) {
            showRateDialog = false ;
        } else {
            showRateDialog = true ;
        }

        // Read once, in pixels. Every size computed in onCreate, redoDummy, setBottomView and
        // inflateAd is a percentage of these two values.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.parseColor("#1E1E1E"));

        // Heading font, read once from the app assets and reused by showSplash and setBottomView.
        typeface = Typeface.createFromAsset(getAssets(), "font2.ttf");

        setContentView(R.layout.main_settings_activity);

        prime_icon = findViewById(R.id.prime_icon);
        pro_text_1 = findViewById(R.id.pro_text_1);
        pro_text_2 = findViewById(R.id.pro_text_2);

        topLay = findViewById(R.id.toplay);
        aSwitch = findViewById(R.id.switch1);
        controlText = findViewById(R.id.control_centre_text);

        preview_container = findViewById(R.id.preview_container);
        video_view = findViewById(R.id.video_view);

        topViewLay = findViewById(R.id.topViewLay);
        searchText = findViewById(R.id.searchText);
        searchIcon = findViewById(R.id.searchIcon);
        // The search bar preview is BOX_SIZE percent of the screen width wide, the same width
        // redoDummy gives the preview box. Its top and bottom margins are each 1% of the screen
        // height.
        LinearLayout.LayoutParams layD = new LinearLayout.LayoutParams((screenWidth * Constants.BOX_SIZE) / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        layD.setMargins(0, screenHeight / 100, 0, screenHeight / 100);
        topViewLay.setLayoutParams(layD);

        topLay.setPadding((screenWidth * 2) / 100, 0, (screenWidth * 2) / 100, 0);
        topLay.setGravity(Gravity.CENTER);
        controlText.setPadding(screenWidth / 100, (screenWidth * 2) / 100, screenWidth / 100, (screenWidth * 2) / 100);
        controlText.setTypeface(typeface);

        loading_screen = findViewById(R.id.loading_screen);
        centre_image = findViewById(R.id.centre_image);
        centre_text = findViewById(R.id.centre_text);

        theme_text = findViewById(R.id.theme_text);
        preview_text = findViewById(R.id.preview_text);
        accent_text = findViewById(R.id.accent_text);
        itouch_text = findViewById(R.id.itouch_text);

        itouch_hori_lay = findViewById(R.id.itouch_hori_lay);
        itouch_horizontal_scroll = findViewById(R.id.itouch_horizontal_scroll);

        radio_grp = findViewById(R.id.radio_grp);
        dark_mode = findViewById(R.id.dark_mode);
        light_mode = findViewById(R.id.light_mode);

        more_from_use = findViewById(R.id.more_from_use);
        rate_app = findViewById(R.id.rate_app);
        feedback = findViewById(R.id.feedback);

        itouch_size_text = findViewById(R.id.itouch_size);
        itouch_size_hori_lay = findViewById(R.id.itouch_size_hori_lay);
        itouch_size_horizontal_scroll = findViewById(R.id.itouch_size_horizontal_scroll);

        horizontal_scroll = findViewById(R.id.horizontal_scroll);
        hori_lay = findViewById(R.id.hori_lay);

        search_view_lay = findViewById(R.id.search_view_lay);
        search_view_switch = findViewById(R.id.search_view_switch);
        search_text = findViewById(R.id.search_text);

        fade_out_lay = findViewById(R.id.fade_out_lay);
        fade_out_text = findViewById(R.id.fade_out_text);
        fade_out_switch = findViewById(R.id.fade_out_switch);
        fade_time_lay = findViewById(R.id.fade_time_lay);
        fade_scroll = findViewById(R.id.fade_scroll);

        // Before the first layout pass the view's top is still 0, so this shifts the preview up by
        // 3% of the screen height, e.g. 60 px on a 2000 px tall screen.
        preview_container.setY(preview_container.getY() - ((screenHeight * 3) / 100));
        RelativeLayout.LayoutParams layL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layL.setMargins(0, (screenWidth * 3) / 100, 0, 0);
        // Places the picker row below the fade-out switch. These RelativeLayout rules only apply
        // if fade_scroll's parent is a RelativeLayout.
        layL.addRule(RelativeLayout.BELOW, fade_out_switch.getId());
        fade_scroll.setLayoutParams(layL);

        // The switch image is 25% by 15% of the width, e.g. 270 by 162 px at 1080 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth * 25) / 100, (screenWidth * 15) / 100);
        params.setMargins(0, (screenWidth * 6) / 100, 0, screenWidth / 100);
        aSwitch.setLayoutParams(params);

        bottom_view = findViewById(R.id.bottom_view);
        bottom_view.setPadding(0, 0, 0, (screenWidth * 10) / 100);

        view_container = findViewById(R.id.view_container);
        touch_block = findViewById(R.id.touch_block);

        colorsAccent = new ArrayList<>();
        colorsAccent.add(Color.parseColor("#d40e00"));
        colorsAccent.add(Color.parseColor("#d46a00"));
        colorsAccent.add(Color.parseColor("#e3d400"));
        colorsAccent.add(Color.parseColor("#b9d408"));
        colorsAccent.add(Color.parseColor("#82d408"));
        colorsAccent.add(Color.parseColor("#06c20f"));
        colorsAccent.add(Color.parseColor("#06c274"));
        colorsAccent.add(Color.parseColor("#06bfc2"));
        colorsAccent.add(Color.parseColor("#078ddb"));
        colorsAccent.add(Color.parseColor("#1650f0"));
        colorsAccent.add(Color.parseColor("#7116f0"));
        colorsAccent.add(Color.parseColor("#900ddb"));
        colorsAccent.add(Color.parseColor("#cd0ddb"));
        colorsAccent.add(Color.parseColor("#db0d9d"));

        // Each color becomes an oval GradientDrawable on an ImageView that is 10% of the width on
        // each side. The click handler captures that color, so a tap stores exactly this swatch's
        // value.
        for (int i = 0; i < colorsAccent.size(); i++) {
            int color = colorsAccent.get(i);
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.OVAL);
            shapeDrawable.setColor(color);
            ImageView imageView = new ImageView(this);
            imageView.setBackground(shapeDrawable);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100);
            lp.setMargins((screenWidth * 2) / 100,(screenWidth * 2) / 100,(screenWidth * 2) / 100,(screenWidth * 2) / 100);
            imageView.setLayoutParams(lp);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the preview is redrawn here. Unlike the icon, size and fade pickers, an
                    // accent change does not restart MyService.
                    Constants.setACCENT_COLOR(MainSettingsActivity.this, color);
                    redoDummy();
                }
            });

            hori_lay.addView(imageView);
        }
        // Faint gray strip behind the swatches (black at alpha 0x10, about 6%). The 10% start
        // padding lines the first swatch up with the headings.
        hori_lay.setBackgroundColor(Color.parseColor("#10000000"));
        hori_lay.setPadding((screenWidth * 10) / 100, 0, 0, 0);

        touchViewsList = new ArrayList<>();
        touchViewsList.add(R.drawable.as_0);
        touchViewsList.add(R.drawable.as_touch_assistive_touch);
        touchViewsList.add(R.drawable.as_skull);
        touchViewsList.add(R.drawable.as_1);
        touchViewsList.add(R.drawable.as_2);
        touchViewsList.add(R.drawable.as_3);
        touchViewsList.add(R.drawable.as_panda);
        touchViewsList.add(R.drawable.as_panda_female);
        touchViewsList.add(R.drawable.as_4);
        touchViewsList.add(R.drawable.as_5);
        touchViewsList.add(R.drawable.as_saturn);
        touchViewsList.add(R.drawable.as_ghost);
        touchViewsList.add(R.drawable.as_cat);
        touchViewsList.add(R.drawable.as_6);
        touchViewsList.add(R.drawable.as_7);
        touchViewsList.add(R.drawable.as_pig);
        touchViewsList.add(R.drawable.as_heart);
        touchViewsList.add(R.drawable.as_8);


        // Each icon is shown at 20% of the width on each side. finalI keeps the loop index for the
        // prime check inside the click handler.
        for (int i = 0; i < touchViewsList.size(); i++) {
            final int colors = touchViewsList.get(i);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(colors);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth * 20) / 100, (screenWidth * 20) / 100);
            lp.setMargins((screenWidth * 2) / 100,(screenWidth * 2) / 100,(screenWidth * 2) / 100,(screenWidth * 2) / 100);
            imageView.setLayoutParams(lp);

            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prime check runs at tap time, not when the list is built, so a change in
                    // status takes effect without rebuilding the row.
                    if (!Constants.isUserPrime(context)) {
                        // if not prime
                        if (finalI == 0) {
                            // Stores the icon, then stops and starts MyService so the service
                            // starts afresh after the setting is saved. stopService matches the
                            // service by component, so the action on that intent plays no part.
                            Constants.setiTouch(MainSettingsActivity.this, colors);
                            Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                            intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                            stopService(intent);
                            Intent inte = new Intent(MainSettingsActivity.this, MyService.class);
                            inte.setAction("ACTION_START_FOREGROUND_SERVICE");
                            startService(inte);
                        } else {
                            // show box
                            YoYo.with(Techniques.Bounce)
                                    .duration(1000)
                                    .playOn(pro_text_2);
                            // For a locked icon, nothing is stored. The handler bounces the prime
                            // badge, shows a toast, and after 500 ms shows the guide that points
                            // at prime_icon.
                            Toast.makeText(context, "Available in Prime Version Only", Toast.LENGTH_LONG).show();
                            showPrimeBox();
                        }

                    } else {
                        // if prime
                        Constants.setiTouch(MainSettingsActivity.this, colors);
                        // Prime users may choose any icon; the same store-then-restart sequence as
                        // for index 0 follows.
                        Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                        stopService(intent);
                        Intent inte = new Intent(MainSettingsActivity.this, MyService.class);
                        inte.setAction("ACTION_START_FOREGROUND_SERVICE");
                        startService(inte);
                    }
                }
            });

            itouch_hori_lay.addView(imageView);
        }
        itouch_hori_lay.setBackgroundColor(Color.parseColor("#10000000"));
        itouch_hori_lay.setPadding((screenWidth * 10) / 100, 0, 0, 0);

        sizesList = new ArrayList<>();
        sizesList.add(8);
        sizesList.add(10);
        sizesList.add(12);
        sizesList.add(14);
        sizesList.add(16);
        sizesList.add(18);
        sizesList.add(20);
        sizesList.add(22);
        sizesList.add(24);

        // Sizes are shown as bare numbers, e.g. 14 shows "14". A tap stores the size and restarts
        // MyService the same way the icon picker does.
        for (int i = 0; i < sizesList.size(); i++) {
            final int size = sizesList.get(i);
            TextView textView = new TextView(this);
            textView.setText(""+size);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100);
            lp.setMargins((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);
            textView.setLayoutParams(lp);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.setiTouchSize(MainSettingsActivity.this, size);
                    Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                    intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                    stopService(intent);
                    Intent inte = new Intent(MainSettingsActivity.this, MyService.class);
                    inte.setAction("ACTION_START_FOREGROUND_SERVICE");
                    startService(inte);                }
            });

            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            itouch_size_hori_lay.addView(textView);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        itouch_size_hori_lay.setBackgroundColor(Color.parseColor("#10000000"));
        itouch_size_hori_lay.setPadding((screenWidth * 10) / 100, 0, 0, 0);

        fadeOutTimeList = new ArrayList<>() ;
        fadeOutTimeList.add(500);
        fadeOutTimeList.add(1000);
        fadeOutTimeList.add(1500);
        fadeOutTimeList.add(2000);
        fadeOutTimeList.add(2500);
        fadeOutTimeList.add(3000);
        fadeOutTimeList.add(3500);
        fadeOutTimeList.add(4000);
        fadeOutTimeList.add(4500);
        fadeOutTimeList.add(5000);

        for (int i = 0 ; i < fadeOutTimeList.size(); i ++) {
            final Integer timerVal = fadeOutTimeList.get(i);
            // Converts to seconds for the label only: 1500 gives 1.5 and the text "1.5 Sec", and
            // 1000 gives "1.0 Sec". The stored value stays in milliseconds.
            double s = timerVal / 1000.0 ;
            TextView textView = new TextView(this);
            textView.setText(s + " Sec");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth * 20) / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins((screenWidth * 2) / 100, (screenWidth * 5) / 100, (screenWidth * 2) / 100, (screenWidth * 5) / 100);
            textView.setLayoutParams(lp);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.setfadeTime(MainSettingsActivity.this, timerVal);
                    Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                    intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                    stopService(intent);
                    Intent inte = new Intent(MainSettingsActivity.this, MyService.class);
                    inte.setAction("ACTION_START_FOREGROUND_SERVICE");
                    startService(inte);                }
            });

            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            fade_time_lay.addView(textView);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Here the background and padding go on the scroll view, while the other three pickers set
        // them on their inner row.
        fade_scroll.setBackgroundColor(Color.parseColor("#10000000"));
        fade_scroll.setPadding((screenWidth * 10) / 100, 0, 0, 0);

        // video
        RelativeLayout.LayoutParams layV = new RelativeLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100);
        // Info button pinned to the end of its parent, 10% of the width on each side with 3%
        // margins. Its click handler is attached in setBottomView.
        layV.addRule(RelativeLayout.ALIGN_PARENT_END);
        layV.setMargins((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        video_view.setImageResource(R.drawable.info);
        video_view.setLayoutParams(layV);
        video_view.setPadding((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);

        // checkStart only attaches the switch listener. The service itself is started from
        // onResume, which runs after onCreate.
        checkStart();

        // Runs last so the cover screen is brought in front of everything built above.
        showSplash();

    }

    /**
     * Shows a cover screen for about 1.5 seconds while two fade-ins play, and sets up the prime
     * badges for non-prime users. The cover is hidden when the image animation ends. 1500 ms after
     * the call, non-prime users start loading the interstitial and native ads. prime_icon is
     * hidden here and made visible again by onResume for non-prime users.
     */
    void showSplash() {
        prime_icon.setVisibility(View.GONE);
        loading_screen.bringToFront();
        // The empty click listener makes the cover consume taps, so nothing underneath can be
        // pressed while it shows.
        loading_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Prime status is read at splash time. The badge styling and the three dialog listeners
        // below are only set up for non-prime users.
        if (Constants.isUserPrime(this)) {
            centre_image.setImageResource(R.drawable.ic_pro_small);
            centre_text.setText("iTouch Prime");

            pro_text_1.setVisibility(View.GONE);
            pro_text_2.setVisibility(View.GONE);

        } else {
            centre_image.setImageResource(R.drawable.ic_icon);
            centre_text.setText("iTouch Lite");

            pro_text_1.setVisibility(View.VISIBLE);
            pro_text_2.setVisibility(View.VISIBLE);

            GradientDrawable shapeDrawable = new GradientDrawable();
            // Rounded red badge with a corner radius of 3% of the width, e.g. 32 px at 1080 px
            // wide.
            shapeDrawable.setCornerRadius(((screenWidth * 3)/ 100));
            shapeDrawable.setColor(Color.RED);
            pro_text_1.setBackground(shapeDrawable);
            pro_text_1.setPadding((screenWidth * 2) / 100, screenWidth / 100, (screenWidth * 2) / 100, screenWidth / 100);

            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.ALIGN_PARENT_END);
            r.addRule(RelativeLayout.CENTER_VERTICAL);
            r.setMargins(0, 0, (screenWidth * 5) / 100, 0);
            pro_text_1.setLayoutParams(r);

            GradientDrawable shapeDrawable2 = new GradientDrawable();
            shapeDrawable2.setCornerRadius(((screenWidth * 3)/ 100));
            shapeDrawable2.setColor(Color.RED);
            pro_text_2.setBackground(shapeDrawable2);
            pro_text_2.setPadding((screenWidth * 2) / 100, screenWidth / 100, (screenWidth * 2) / 100, screenWidth / 100);

            RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            r2.addRule(RelativeLayout.ALIGN_PARENT_END);
            r2.addRule(RelativeLayout.CENTER_VERTICAL);
            r2.setMargins(0, 0, (screenWidth * 5) / 100, 0);
            pro_text_2.setLayoutParams(r2);

            // prime icon
            RelativeLayout.LayoutParams layV = new RelativeLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100);
            // prime_icon is pinned to the end of its parent, 10% of the width on each side with 5%
            // margins.
            layV.addRule(RelativeLayout.ALIGN_PARENT_END);
            layV.setMargins((screenWidth * 5) / 100, (screenWidth * 5) / 100, (screenWidth * 5) / 100, (screenWidth * 5) / 100);
            prime_icon.setLayoutParams(layV);
            prime_icon.setImageResource(R.drawable.prime);
            prime_icon.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
            prime_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three badge listeners build the same dialog. OK opens the prime
                    // package's store page through goToMyApp.
                    AlertDialog alertDialog = new AlertDialog.Builder(MainSettingsActivity.this).create();
                    alertDialog.setTitle("Get it on Play Store");
                    alertDialog.setMessage("Assistive iTouch Prime (No Ads)");
                    alertDialog.setIcon(R.drawable.prime);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    goToMyApp(true, "valrodex.itouch.prime");
                                    alertDialog.dismiss();
                                }
                            });
                    // Avoids showing a dialog for an activity that is already finishing.
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                }
            });

            pro_text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MainSettingsActivity.this).create();
                    alertDialog.setTitle("Get it on Play Store");
                    alertDialog.setMessage("Assistive iTouch Prime (No Ads)");
                    alertDialog.setIcon(R.drawable.prime);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    goToMyApp(true, "valrodex.itouch.prime");
                                    alertDialog.dismiss();
                                }
                            });
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                }
            });

            pro_text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MainSettingsActivity.this).create();
                    alertDialog.setTitle("Get it on Play Store");
                    alertDialog.setMessage("Assistive iTouch Prime (No Ads)");
                    alertDialog.setIcon(R.drawable.prime);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    goToMyApp(true, "valrodex.itouch.prime");
                                    alertDialog.dismiss();
                                }
                            });
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                }
            });
        }

        centre_text.setPadding((screenWidth * 5) / 100, (screenWidth * 5) / 100, (screenWidth * 5) / 100, (screenWidth * 5) / 100);
        centre_text.setTextColor(Color.parseColor("#333333"));
        centre_text.setTypeface(typeface);
        centre_text.setGravity(Gravity.CENTER);
        centre_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        YoYo.with(Techniques.FadeIn)
                .duration(1500)
                .playOn(centre_text);

        // The end callback of the image fade, not the text fade, hides the cover. Both fades run
        // for 1500 ms, so they finish together.
        YoYo.with(Techniques.FadeIn)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        loading_screen.setVisibility(View.GONE);
                    }
                })
                .duration(1500)
                .playOn(centre_image);

        // Timed to the end of the splash, so ad loading starts once the cover has faded. Prime
        // status is read again at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!Constants.isUserPrime(context)) {
                    Constants.loadAllAppInterstial(context);
                    loadNativeAd() ;
                }

            }
        }, 1500);
    }

    /**
     * On the first back press, offers the rate dialog once per activity instance if the user has
     * not yet rated; later presses close the activity. A submitted rating stores "done", so later
     * launches go straight to finish.
     */
    @Override
    public void onBackPressed() {
        if (!showRateDialog) {
            // Set before the dialog opens, so the next back press finishes even if the user
            // cancels without rating.
            showRateDialog = true ;
            SmartRate.Rate(MainSettingsActivity.this, "Rate Us", "Tell others what you think about this app",
                    "Continue", "Please take a moment and rate us on Google Play",
                    "click here", "Cancel", "Thanks for the feedback",
                    Color.parseColor("#2196F3"), 5, new SmartRate.CallBack_UserRating() {
                        @Override
                        public void userRating(int stars) {
                            editor.putString(rateDialogClick, "done").apply();
                        }
                    });

        } else {
            finish();
        }
    }

    /**
     * Attaches the on/off behavior to the switch image. Each tap toggles according to isSwitchOn,
     * which onResume also sets.
     */
    void checkStart() {
        aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without overlay permission, the tap only opens the system overlay settings with
                // request code 1. onResume checks the permission again when the user comes back.
                if (!isSystemAlertPermissionGranted(MainSettingsActivity.this)) {
                    requestSystemAlertPermission(MainSettingsActivity.this, 1);
                } else {
                    if (!isSwitchOn) {
                        Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                        // From API 26, a service started this way must use startForegroundService,
                        // which expects the service to call startForeground shortly after.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        isSwitchOn = true ;
                        aSwitch.setImageResource(R.drawable.switch_on);
                        bottom_view.setVisibility(View.VISIBLE);
                    } else {
                        // Stopping also hides the settings section, so settings cannot be changed
                        // while the service is off.
                        Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                        stopService(intent);
                        bottom_view.setVisibility(View.GONE);
                        isSwitchOn = false ;
                        aSwitch.setImageResource(R.drawable.switch_off);
                    }
                }
            }
        });
    }

    /**
     * Redraws the in-screen preview of the overlay from the current Constants values. A fresh
     * SettingsFragment replaces whatever sits in view_container, then the box, touch_block and
     * search bar get new sizes, colors and typeface. Called after every accent or theme change and
     * from setBottomView.
     */
    void redoDummy() {
        // Each call replaces the previous fragment with a new instance tagged "SET", so the
        // preview is rebuilt rather than updated in place.
        replaceDock(new SettingsFragment(), "SET");

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(Constants.getAssistiveBackground(this));
        shapeDrawable.setCornerRadius((screenWidth * 3) / 100);
        view_container.setBackground(shapeDrawable);

        // The box is a square BOX_SIZE percent of the width on each side, centered horizontally.
        // The scale calls then reset the box to its natural size.
        RelativeLayout.LayoutParams layD = new RelativeLayout.LayoutParams((screenWidth * Constants.BOX_SIZE) / 100, (screenWidth * Constants.BOX_SIZE) / 100);
        layD.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view_container.setLayoutParams(layD);
        view_container.setScaleX(1f);
        view_container.setScaleY(1f);

        // touch_block reuses the same params, so it covers exactly the preview box. Taps that
        // reach it show a hint instead of acting on the preview.
        touch_block.setLayoutParams(layD);
        touch_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "tap on itouch to open ", Toast.LENGTH_SHORT).show();
            }
        });

        // The search icon is 6% of the width on each side. searchText's 11% start margin leaves
        // room for the icon plus its two 2% margins (6 + 2 + 2 = 10%).
        RelativeLayout.LayoutParams layS = new RelativeLayout.LayoutParams((screenWidth * 6) / 100, (screenWidth * 6) / 100);
        layS.setMargins((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);
        layS.addRule(RelativeLayout.CENTER_VERTICAL);
        searchIcon.setLayoutParams(layS);

        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lay.setMargins((screenWidth * 11) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);
        lay.addRule(RelativeLayout.CENTER_VERTICAL);
        searchText.setLayoutParams(lay);
        searchText.setTypeface(Constants.getTypeface(this));
        searchText.setTextColor(Constants.getTextColor(this));
        searchIcon.setImageResource(R.drawable.search_icon);

        topViewLay.setScaleX(1f);
        topViewLay.setScaleY(1f);

        GradientDrawable shapeDrawable2 = new GradientDrawable();
        shapeDrawable2.setColor(Constants.getAssistiveBackground(this));
        shapeDrawable2.setCornerRadius((screenWidth * 3) / 100);
        topViewLay.setBackground(shapeDrawable2);
    }

    /**
     * Styles the settings section and attaches its listeners. onResume calls it on every resume
     * while the permission is granted, so everything here runs again each time.
     */
    void setBottomView() {
        redoDummy();

        // Every heading gets a 10% start padding, lining it up with the 10% start padding of the
        // picker rows.
        theme_text.setTextColor(Color.parseColor("#333333"));
        theme_text.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        theme_text.setTypeface(typeface);

        preview_text.setTextColor(Color.parseColor("#333333"));
        preview_text.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, 0);
        preview_text.setTypeface(typeface);

        search_text.setTextColor(Color.parseColor("#333333"));
        search_text.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        search_text.setTypeface(typeface);

        accent_text.setTextColor(Color.parseColor("#333333"));
        accent_text.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        accent_text.setTypeface(typeface);

        itouch_size_text.setTextColor(Color.parseColor("#333333"));
        itouch_size_text.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        itouch_size_text.setTypeface(typeface);

        rate_app.setTextColor(Color.parseColor("#fbfbfb"));
        rate_app.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        rate_app.setTypeface(typeface);

        more_from_use.setTextColor(Color.parseColor("#fbfbfb"));
        more_from_use.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        more_from_use.setTypeface(typeface);

        feedback.setTextColor(Color.parseColor("#333333"));
        feedback.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        feedback.setTypeface(typeface);

        itouch_text.setTextColor(Color.parseColor("#333333"));
        itouch_text.setPadding((screenWidth * 10) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        itouch_text.setTypeface(typeface);

        fade_out_text.setTextColor(Color.parseColor("#333333"));
        fade_out_text.setPadding((screenWidth * 10) / 100, (screenWidth * 5) / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);
        fade_out_text.setTypeface(typeface);

        radio_grp.setPadding((screenWidth * 10) / 100, screenWidth / 100, (screenWidth * 3) / 100, (screenWidth * 2) / 100);

        RelativeLayout.LayoutParams layT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layT.addRule(RelativeLayout.CENTER_VERTICAL);
        layT.addRule(RelativeLayout.ALIGN_PARENT_END);
        layT.setMargins(0, (screenWidth * 5) / 100, (screenWidth * 5) / 100, 0);
        search_view_switch.setLayoutParams(layT);

        RelativeLayout.LayoutParams layF = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layF.addRule(RelativeLayout.ALIGN_PARENT_END);
        layF.setMargins(0, (screenWidth * 5) / 100, (screenWidth * 5) / 100, 0);
        fade_out_switch.setLayoutParams(layF);

        // The radio and switch states are set before their listeners are attached. On the first
        // call, restoring the saved state therefore neither writes it back nor restarts the
        // service.
        if (Constants.isDarkModeOn(this)) {
            dark_mode.setChecked(true);
        } else {
            light_mode.setChecked(true);
        }
        radio_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id rather than the callback argument; both name the
                // newly checked button.
                int selectedID = radio_grp.getCheckedRadioButtonId();
                if (selectedID == R.id.dark_mode) {
                    Constants.setDarkOrLightMode(MainSettingsActivity.this, true);
                    redoDummy();
                } else if (selectedID == R.id.light_mode) {
                    // Prime users keep light mode. The redoDummy call below refreshes the preview
                    // in both branches.
                    if (Constants.isUserPrime(context)) {
                        // prime
                        Constants.setDarkOrLightMode(MainSettingsActivity.this, false);
                    } else {
                        // not prime: preview light mode, then switch back to dark
                        Constants.setDarkOrLightMode(MainSettingsActivity.this, false);
                        // Non-prime users see light mode for 3 seconds: it is stored, the
                        // redoDummy below redraws the preview, then the delayed task stores dark
                        // mode again. Checking dark_mode fires this listener once more with dark
                        // selected, which stores dark and redraws again.
                        YoYo.with(Techniques.Bounce)
                                .duration(1000)
                                .playOn(pro_text_1);
                        Toast.makeText(context, "Available in Prime version only", Toast.LENGTH_LONG).show();
                        showPrimeBox();

                        // The 3000 ms delay counts from this tap, so a second tap on light mode
                        // within that window queues another revert.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Constants.setDarkOrLightMode(MainSettingsActivity.this, true);
                                redoDummy();
                                dark_mode.setChecked(true);
                            }
                        }, 3000);
                    }
                    redoDummy();
                }
            }
        });

        if (Constants.getSearchVisibility(this)) {
            search_view_switch.setChecked(true);
        } else {
            search_view_switch.setChecked(false);
        }
        // Only the search bar in the preview is shown or hidden. MyService is not restarted for
        // this setting.
        search_view_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Constants.setShowSearchView(MainSettingsActivity.this, true);
                    topViewLay.setVisibility(View.VISIBLE);
                } else {
                    Constants.setShowSearchView(MainSettingsActivity.this, false);
                    // INVISIBLE rather than GONE keeps the bar's space, so the other views in its
                    // LinearLayout keep their positions.
                    topViewLay.setVisibility(View.INVISIBLE);
                }
            }
        });

        if (Constants.getFadeOut(this)) {
            fade_out_switch.setChecked(true);
            fade_time_lay.setVisibility(View.VISIBLE);
        } else {
            fade_out_switch.setChecked(false);
            fade_time_lay.setVisibility(View.GONE);
        }
        // The fade-time row is only shown while fade-out is on. Either way, the new flag is stored
        // before MyService is restarted.
        fade_out_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Constants.setFadeOut(MainSettingsActivity.this, true);
                    fade_time_lay.setVisibility(View.VISIBLE);
                } else {
                    Constants.setFadeOut(MainSettingsActivity.this, false);
                    fade_time_lay.setVisibility(View.GONE);
                }

                Intent intent = new Intent(MainSettingsActivity.this, MyService.class);
                intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                stopService(intent);
                Intent inte = new Intent(MainSettingsActivity.this, MyService.class);
                inte.setAction("ACTION_START_FOREGROUND_SERVICE");
                startService(inte);
            }
        });

        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own store page through the store-app path of goToMyApp.
                goToMyApp(true, getPackageName());
            }
        });

        LinearLayout.LayoutParams layL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layL.setMargins(0, (screenWidth * 5) / 100, 0, 0);
        more_from_use.setLayoutParams(layL);
        more_from_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainSettingsActivity.this, MoreCreation.class));
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a mail chooser addressed to the feedback address with a fixed subject and
                // empty body. Any failure to start it is ignored.
                try {
                    String to = "feedback@example.com";
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "iTouch Feedback");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (Exception e) {

                }
            }
        });

        video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a video link in whatever app handles it; if none can, the exception is
                // swallowed.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=_GSGPk8P3CM"));
                    startActivity(browserIntent);
                } catch (Exception e) {

                }
            }
        });
    }

    public void goToMyApp(boolean gotToPlayStore, String packName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((gotToPlayStore ? "market://details?id=" : "amzn://allAppsList/android?p=") + packName)));
        } catch (ActivityNotFoundException e1) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse((gotToPlayStore ? "http://play.google.com/store/apps/details?id="
                                : "http://www.amazon.com/gp/mas/dl/android?p=")
                                + packName)));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opens the system screen where the user grants this package overlay permission. The result
     * returns to the activity with the given requestCode.
     */
    public static void requestSystemAlertPermission(Activity context, int requestCode) {
        // overlay permission only needs a request from API 23 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final String packageName = context.getPackageName();
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        context.startActivityForResult(intent, requestCode);
    }


    public static boolean isSystemAlertPermissionGranted(Context context) {
        // below API 23 the overlay permission is granted at install time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Syncs the switch with the permission on every resume. With the permission, the service is
     * started if it is not already running, so opening the screen always turns the overlay on;
     * setBottomView and prime_icon visibility follow. Without it, the settings are hidden and the
     * switch shows off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isSystemAlertPermissionGranted(this)) {
            // check service...
            if (Constants.isMyServiceRunning(this, MyService.class)) {
                aSwitch.setImageResource(R.drawable.switch_on);
                isSwitchOn = true;

                setBottomView();
            } else {
                // Same start path as the switch: startForegroundService from API 26, startService
                // before that.
                Intent intent = new Intent(this, MyService.class);
                intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                isSwitchOn = true;
                aSwitch.setImageResource(R.drawable.switch_on);
                setBottomView();
            }

            if (!Constants.isUserPrime(context)) {
                prime_icon.setVisibility(View.VISIBLE);
            } else {
                prime_icon.setVisibility(View.GONE);
            }

            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
            aSwitch.setImageResource(R.drawable.switch_off);
            isSwitchOn = false;
        }

    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. Returns the first
     * row's path, or null when the query gives no cursor or no rows. The cursor is closed on both
     * paths.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        if (cursor != null) {
            cursor.close();
        }
        return  null;
    }

    /**
     * Replaces the fragment inside view_container. commitAllowingStateLoss lets this run even
     * after the activity's state is saved, as the 3-second light-mode revert may do. The cost is
     * that this change is not restored with saved state.
     */
    void replaceDock(Fragment fragment, String TAG) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.view_container, fragment, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // AD
    private void loadNativeAd() {
        // Each call creates a new NativeAd and points the field at it, so onAdLoaded can tell the
        // current ad from an older one.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores a load callback for a different ad than the one the field now holds.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        nativeAd.loadAd();
    }

    /**
     * Fills the native ad template and registers it with the ad library. It is called from
     * onAdLoaded for the current ad.
     */
    private void inflateAd(NativeAd nativeAd) {
        // Clears any earlier registration of this ad before its views are registered again below.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        // The inflated template is attached before the ad-choices container is looked up through
        // the activity. That way findViewById can reach the container even if it sits inside the
        // template.
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When the ad has no call to action, the button stays in the layout but is hidden, so the
        // template keeps its shape.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // The media area is full width and 30% of the screen width tall, e.g. 324 px at 1080 px.
        nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth * 30) / 100));

        // Only these four views respond to clicks on the ad; the body text and social context are
        // not registered.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);

        nativeAdCallToAction.setBackgroundColor(Color.parseColor("#04870d"));

        // Registration comes last, so every view is filled before the ad library starts handling
        // clicks and impressions on it.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Waits 500 ms, then shows a guide bubble reading "Get Prime" that points at prime_icon and
     * closes on a tap anywhere. Called when a locked icon or light mode is tapped.
     */
    void showPrimeBox() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideView myGuideView = new GuideView.Builder(context)
                        .setContentText("Get Prime")
                        .setGravity(smartdevelop.ir.eram.showcaseviewlib.config.Gravity.auto)
                        .setDismissType(DismissType.anywhere)
                        .setTargetView(prime_icon)
                        .setGuideListener(new GuideListener() {
                            @Override
                            public void onDismiss(View view) {

                            }
                        })
                        .setContentTextSize(14)
                        .setTitleTextSize(14)
                        .build();
                myGuideView.show();

            }
        }, 500);
    }

}
