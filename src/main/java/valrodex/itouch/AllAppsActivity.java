/*
 * Shows a full-screen, four-column grid of the apps in MainActivity.allAppsList, with a scroll
 * indicator labelled by each app name's first character. Each row's icon loads on a background
 * AsyncTask, and the result is applied only if that task is still the one the row's image view
 * points to. Tapping a row either launches the app and closes the screen, when the "whichOne"
 * extra is "all_app_click" in any case, or stores the app in the home slot whose index that extra
 * carries and then closes. onCreate also sets AppsFragment.wentToAllApps, and AppsFragment.kill is
 * set just before a launch.
 */
package valrodex.itouch;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dhruvvaishnav.sectionindexrecyclerviewlib.IndicatorScrollRecyclerView;

import java.util.ArrayList;

public class AllAppsActivity extends AppCompatActivity {

    IndicatorScrollRecyclerView recyclerView;
    AllAppsAdapter allAppsAdapter;
    RelativeLayout mainlay;
    ArrayList<PInfo> apps;
    /**
     * Holds the "whichOne" extra: "all_app_click" means launch, any other value is read as an
     * integer home slot index, and null makes row taps do nothing.
     */
    String key;
    /**
     * Screen size in pixels, read in onCreate before the adapter is attached, so every view holder
     * can size its icon and padding from it.
     */
    int w, h;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        AppsFragment.wentToAllApps = true;
        setContentView(R.layout.all_apps_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        key = getIntent().getStringExtra("whichOne");
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;
        mainlay = findViewById(R.id.mainlay);
        mainlay.setBackgroundColor(Constants.getAssistiveBackground(this));

        recyclerView = findViewById(R.id.recyler);
        YoYo.with(Techniques.FadeIn)
                .duration(200)
                .playOn(mainlay);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        recyclerView.setThumbColor(Constants.getAccentColor(this));
        recyclerView.setPopupBgColor(Constants.getAccentColor(this));

        // The adapter is built only when the shared list exists; otherwise the grid stays empty.
        if (MainActivity.allAppsList != null) {
            allAppsAdapter = new AllAppsAdapter(this, MainActivity.allAppsList);
            recyclerView.setAdapter(allAppsAdapter);
        }

    }

    /**
     * Fetches one app icon off the main thread with an empty icon pack string, keeps it in icon,
     * and hands it to the image view in onPostExecute on the main thread.
     */
    private class setImage extends AsyncTask<String, Void, String> {
        String pname, lname, iconPackStr;
        Context context;
        ImageView imageView;
        Drawable icon;

        private setImage(Context c, String pname, String lname, String iconPackStr, ImageView imageView) {
            context = c;
            this.pname = pname;
            this.lname = lname;
            this.iconPackStr = iconPackStr;
            this.imageView = imageView;
            // The row's latest bind owns the image, so an older task for a reused row is ignored.
            imageView.setTag(this);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            icon = Constants.getAppIcon(context, pname, lname, iconPackStr);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // An identity check: only the exact task that last tagged this view may draw, so a
            // slower result for an earlier binding is dropped.
            if (imageView.getTag() == this) {
                imageView.setImageDrawable(icon);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyViewHolder> implements IndicatorScrollRecyclerView.SectionedAdapter {
        private ArrayList<PInfo> appsList;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            ImageView appImage;
            LinearLayout main_lay;

            public MyViewHolder(View view) {
                super(view);

                main_lay = view.findViewById(R.id.mainlay);
                appName = view.findViewById(R.id.app_name);
                appImage = view.findViewById(R.id.app_image);

                // Icons are square at 13% of screen width with integer division: for a width of
                // 1080, 1080*13/100 = 140 px, side and bottom margins of 1080/100 = 10 px, and a
                // top margin of 3% of the height.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(w * 13 / 100, w * 13 / 100);
                imageParams.setMargins(w / 100, h * 3 / 100, w / 100, w / 100);

                appImage.setLayoutParams(imageParams);

                appName.setMaxLines(1);
                appName.setTypeface(typeface);
                appName.setTextColor(Constants.getTextColor(context));
                appName.setPadding(w / 100, w / 100, w / 100, w / 100);

            }

        }

        public AllAppsAdapter(Context context, ArrayList<PInfo> appsList) {
            this.appsList = appsList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent is
            // passed only so the layout params resolve.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.all_apps_single, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final PInfo app = appsList.get(position);
            holder.appName.setText(app.getAppname());
            holder.appName.setTypeface(typeface);
            (new setImage(context, app.getPname(), app.getLaunchName(), "", holder.appImage)).execute();

            holder.main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (key != null) {
                        if (key.equalsIgnoreCase("all_app_click")) {
                            AppsFragment.kill = true;
                            finish();
                            LaunchApp.launcheActivity(context, app.getPname(), app.getLaunchName());
                        } else {
                            // key holds the home slot index to place the chosen app in
                            int slot = Integer.parseInt(key);
                            // Stored as package and launch name joined by "//"; for example, a key
                            // of "3" with package "pkg" and launcher "pkg.Main" stores
                            // "pkg//pkg.Main" in slot 3.
                            String addable = app.getPname() + "//" + app.getLaunchName();
                            Constants.addappToHomeApps(AllAppsActivity.this, slot, addable);
                            finish();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return appsList.size();
        }

        @Override
        public String getSectionName(int position) {

            // The section label is the first character as written, with no case change, so "apps"
            // and "Apps" get different labels.
            return String.valueOf(appsList.get(position).getAppname().charAt(0));
        }
    }
}
