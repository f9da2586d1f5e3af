/*
 * Builds a floating panel: a square pager of three pages (contacts, settings, apps) inside a
 * rounded container, an optional search bar above it and a settings button in the bottom-end
 * corner. Every size is a percentage of the screen width or height. onCreate starts a background
 * load of launcher apps and, when contact permission is already granted, a background load of
 * contacts into the static lists. The panel closes on a background tap, on a local "finish"
 * broadcast (which MyRelativeLayout sends after a swipe), when settings opens, or on resume once
 * wentToSearch is set.
 */
package valrodex.itouch;

import android.Manifest;
import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Public static so that other classes can reach these views and lists without a reference to
     * the activity. MyRelativeLayout, for example, plays its slide animations on mainlay. Each
     * onCreate reassigns all of them.
     */
    public static ViewPager viewpager;
    public static DotsIndicator indicator;
    public static ArrayList<PInfo> allAppsList;
    public static ArrayList<ContactsSingle> allContactsList;
    public static MyRelativeLayout mainlay;
    /**
     * onResume finishes the activity and clears this flag when it is true. Nothing in this class
     * sets it to true.
     */
    public static boolean wentToSearch;
    TextView searchText;
    ImageView searchIcon;
    Context context;
    ArrayList<Fragment> fragmentsList;
    RelativeLayout topViewLay, pager_container;
    /**
     * Screen size in pixels, read once in onCreate. It is the base for every percentage-based size
     * below.
     */
    int w, h;
    ImageView settings_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        getWindow().setNavigationBarColor(Color.parseColor("#99000000"));
        setContentView(R.layout.main_activitiy);
        allAppsList = new ArrayList<>();
        allContactsList = new ArrayList<>();

        settings_icon = findViewById(R.id.settings_icon);
        pager_container = findViewById(R.id.pager_container);
        viewpager = findViewById(R.id.viewpager);
        mainlay = findViewById(R.id.mainlay);
        // The panel starts at 90% scale and is pushed down by 5% of the screen height. For
        // example, h = 2000 moves it 100 px.
        mainlay.setScaleX(0.9f);
        mainlay.setScaleY(0.9f);
        mainlay.setY(mainlay.getY() + h * 5 / 100);
        topViewLay = findViewById(R.id.topViewLay);
        searchText = findViewById(R.id.searchText);
        searchIcon = findViewById(R.id.searchIcon);

        //==LAYOUT PARAMS==
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w * Constants.BOX_SIZE / 100, w * Constants.BOX_SIZE / 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewpager.setLayoutParams(params);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(w * Constants.BOX_SIZE / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pager_container.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams topViewParams = new RelativeLayout.LayoutParams(w * Constants.BOX_SIZE / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the search bar directly above the pager container, with a gap of h/100. The ABOVE
        // rule depends on pager_container having an id in the layout.
        topViewParams.addRule(RelativeLayout.ABOVE, pager_container.getId());
        topViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topViewParams.setMargins(0, 0, 0, h / 100);
        topViewLay.setLayoutParams(topViewParams);
        // The container and the search bar each get their own GradientDrawable, built with the
        // same color and corner radius of 3% of the width.
        GradientDrawable containerBackground = new GradientDrawable();
        containerBackground.setColor(Constants.getAssistiveBackground(this));
        containerBackground.setCornerRadius(w * 3 / 100);
        pager_container.setBackground(containerBackground);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Constants.getAssistiveBackground(this));
        drawable.setCornerRadius(w * 3 / 100);
        topViewLay.setBackground(drawable);

        // The search bar's visibility comes from a stored setting. GONE also removes the space the
        // bar would take.
        if (Constants.getSearchVisibility(context)) {
            topViewLay.setVisibility(View.VISIBLE);
        } else {
            topViewLay.setVisibility(View.GONE);
        }

        // The icon is 6% of the width with 2% margins. The text's 11% start margin clears 2 + 6 +
        // 2 = 10%, so the text begins 1% to the right of the icon.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(w * 6 / 100, w * 6 / 100);
        params2.setMargins(w * 2 / 100, w * 2 / 100, w * 2 / 100, w * 2 / 100);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        searchIcon.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(w * 11 / 100, w * 2 / 100, w * 2 / 100, w * 2 / 100);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        searchText.setLayoutParams(params3);
        searchText.setTypeface(Constants.getTypeface(this));
        searchText.setTextColor(Constants.getTextColor(context));
        searchIcon.setImageResource(R.drawable.search_icon);
        // A MULTIPLY filter tints the icon light in dark mode and dark otherwise. The settings
        // icon below uses the same scheme.
        if (Constants.isDarkModeOn(context)) {
            searchIcon.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
        } else {
            searchIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
        }

        // Must exist before MyAdapter is built, because the adapter's constructor adds the pages
        // to this list.
        fragmentsList = new ArrayList<>();
        // A tap that reaches mainlay itself, outside any child that consumes it, closes the
        // activity.
        mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(myAdapter);
        // Restores the last viewed page from stored settings. onPageSelected saves each new page,
        // so the next launch opens on the same page.
        viewpager.setCurrentItem(Constants.getViewPagerId(context));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Constants.setViewPagerId(context, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Bound only after the adapter is set. Dots and the selected dot share the accent color,
        // and the indicator is drawn at half scale.
        indicator = findViewById(R.id.dots_indicator);
        indicator.setViewPager(viewpager);
        indicator.setDotsColor(Constants.getAccentColor(context));
        indicator.setSelectedDotColor(Constants.getAccentColor(context));
        indicator.setScaleX(0.5f);
        indicator.setScaleY(0.5f);


        // Reuses params for the indicator, which is centered under the pager.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, viewpager.getId());
        params.setMargins(w * 3 / 100, w * 7 / 100, w * 3 / 100, w * 5 / 100);
        indicator.setLayoutParams(params);

        // Apps load in the background. Contacts load only if READ_CONTACTS is already granted;
        // otherwise allContactsList stays empty.
        new LoadAppsTask(this).execute();

        checkPermissionsAndLoadContacts();

        topViewLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the panel out over 200 ms, then hides it and opens HomeSearch. The
                // activity itself stays alive until a finish broadcast arrives or onResume sees
                // wentToSearch.
                YoYo.with(Techniques.FadeOut).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        mainlay.setVisibility(View.GONE);
                        startActivity(new Intent(MainActivity.this, HomeSearch.class));
                    }
                }).duration(200).playOn(mainlay);
            }
        });

        // Paired with the unregister in onDestroy. MyRelativeLayout.finisher sends this "finish"
        // action.
        LocalBroadcastManager.getInstance(context).registerReceiver(finishReceiver,
                new IntentFilter("finish"));

        // The settings button is a square 12% of the width, inset 5% from the end edge and from
        // the bottom, with 1% padding around the image.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(w * 12 / 100, w * 12 / 100);
        params4.setMargins(0, 0, w * 5 / 100, h * 5 / 100);
        params4.addRule(RelativeLayout.ALIGN_PARENT_END);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        settings_icon.setLayoutParams(params4);
        settings_icon.setImageResource(R.drawable.settings);
        GradientDrawable settingsBackground = new GradientDrawable();
        settingsBackground.setCornerRadius(w * 3 / 100);
        settingsBackground.setColor(Constants.getAssistiveBackground(context));
        settings_icon.setPadding(w / 100, w / 100, w / 100, w / 100);
        settings_icon.setBackground(settingsBackground);
        if (Constants.isDarkModeOn(context)) {
            settings_icon.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
        } else {
            settings_icon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
        }
        settings_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening settings also finishes this activity, so the panel is not left behind
                // it.
                startActivity(new Intent(MainActivity.this, MainSettingsActivity.class));
                finish();
            }
        });

    }

    /**
     * Animates from 1.2x back to 1x around the view's center over 300 ms. fillAfter keeps the
     * final scale once the animation ends; scaleBig below is the reverse.
     */
    void scaleNormal(View view) {
        ScaleAnimation animation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, view.getWidth() / 2, view.getHeight() / 2);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    void scaleBig(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, view.getWidth() / 2, view.getHeight() / 2);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Closes the activity when the local "finish" broadcast arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // If MyService.chatHeadImage exists, it is made visible again as this activity is
        // destroyed.
        if (MyService.chatHeadImage != null) {
            MyService.chatHeadImage.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(finishReceiver);

        super.onDestroy();
    }

    /**
     * Only checks the permission; nothing here requests it.
     */
    void checkPermissionsAndLoadContacts() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            new LoadContactsTask().execute();
        }
    }

    /**
     * Runs getContactList off the main thread. Its other callbacks do nothing.
     */
    private class LoadContactsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            getContactList(context);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * onPreExecute clears the current list on the main thread. doInBackground then replaces
     * allAppsList with a newly built list, and onPostExecute sorts that list by name, ignoring
     * case. Anything still holding the old list reference sees it emptied rather than refilled.
     */
    public class LoadAppsTask extends AsyncTask<String, Void, String> {

        Context context;

        private LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            allAppsList = getInstalledApps(context);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (allAppsList != null) {
                Collections.sort(allAppsList, new Comparator<PInfo>() {
                    @Override
                    public int compare(PInfo appInfoModel, PInfo t1) {
                        return appInfoModel.getAppname().compareToIgnoreCase(t1.getAppname());
                    }
                });
            }

        }

        @Override
        protected void onPreExecute() {
            if (allAppsList != null) {
                allAppsList.clear();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Queries every activity that answers MAIN/LAUNCHER and builds one PInfo per activity, storing
     * its label, package and class name. A package with two launcher activities therefore appears
     * twice.
     */
    public ArrayList<PInfo> getInstalledApps(Context context) {
        ArrayList<PInfo> res = new ArrayList<PInfo>();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(i, 0);
        for (int j = 0; j < packages.size(); j++) {
            ResolveInfo p = packages.get(j);
            PInfo newInfo = new PInfo();
            newInfo.setAppname(p.activityInfo.loadLabel(context.getPackageManager()).toString());
            newInfo.setPname(p.activityInfo.packageName);
            newInfo.setLaunchName(p.activityInfo.name);
            res.add(newInfo);
        }
        return res;
    }

    /**
     * Pages are created once and in a fixed order: 0 contacts, 1 settings, 2 apps. That index is
     * what gets saved and restored through setViewPagerId and getViewPagerId. getItem returns the
     * stored instance rather than building a new one.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragmentsList.add(new ContactFragment());
            fragmentsList.add(new SettingsFragment());
            fragmentsList.add(new AppsFragment());
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentsList.get(i);
        }
    }

    /**
     * Rebuilds allContactsList from the contacts provider. Rows are queried with the user profile
     * first, then contacts with a phone number. The final name sort is stable, so that query order
     * only breaks ties between equal names.
     */
    public void getContactList(Context context) {
        allContactsList.clear();
        try {
            Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");
            // A null cursor returns early, leaving the list empty and skipping the sort.
            if (cursor == null) {
                return;
            }

            // getColumnIndex returns -1 for a missing column. The later getters then throw, and
            // the catch below handles it.
            int name_index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int photo_index = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
            int id_index = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int starred_index = cursor.getColumnIndex(ContactsContract.Contacts.STARRED);
            int times_contacted_index = cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED);

            while (cursor.moveToNext()) {
                ContactsSingle contactsSingle = new ContactsSingle();
                contactsSingle.setCONTACT_ID(cursor.getLong(id_index));
                // A null display name becomes "Unknown", so the name comparator never sees null.
                if (cursor.getString(name_index) == null) {
                    contactsSingle.setCONTACT_NAME("Unknown");
                } else {
                    contactsSingle.setCONTACT_NAME(cursor.getString(name_index));
                }
                contactsSingle.setCONTACT_IMAGE(cursor.getString(photo_index));
                contactsSingle.setSTARRED(cursor.getInt(starred_index));
                contactsSingle.setTIMES_CONTACTED(cursor.getInt(times_contacted_index));
                allContactsList.add(contactsSingle);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (allContactsList != null) {
            Collections.sort(allContactsList, new Comparator<ContactsSingle>() {
                @Override
                public int compare(ContactsSingle lhs, ContactsSingle rhs) {
                    return lhs.getCONTACT_NAME().compareToIgnoreCase(rhs.getCONTACT_NAME());
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes the activity when the user returns after the search flag was set, resetting the
        // flag first so it fires only once.
        if (wentToSearch) {
            wentToSearch = false;
            finish();
        }
    }
}
