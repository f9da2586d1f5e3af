package valrodex.itouch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Apps page: nine app slots from the stored "apps_list" ("package//launch name" or "empty"), on
 * the same grid, drag and remover as the contacts page. Slot 4 is the fixed centre that opens the
 * all-apps grid; an empty slot opens it to pick the app for that slot.
 */
public class AppsFragment extends ContactFragment {
    /**
     * Set by AllAppsActivity: it was opened (the slots may have changed), and an app was launched
     * from its grid (the panel should close).
     */
    public static boolean wentToAllApps;
    public static boolean kill;

    @Override
    ArrayList<String> getList() {
        return Constants.getAppslist(context);
    }

    @Override
    String listName() {
        return "apps_list";
    }

    @Override
    boolean fillSlot(final int i, LinearLayout slot, ImageView imageView, TextView textView, String entry) {
        final String[] app = entry.split("//");
        Drawable icon = i == 4 || app.length < 2 ? null : Constants.getAppIcon(context, app[0], app[1], "");
        if (icon != null) {
            imageView.setImageDrawable(icon);
            try {
                PackageManager pm = context.getPackageManager();
                textView.setText(pm.getApplicationLabel(pm.getApplicationInfo(app[0], 0)));
            } catch (PackageManager.NameNotFoundException e) {
                textView.setText("");
            }
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LaunchApp.launcheActivity(context, app[0], app[1]);
                    getActivity().finish();
                }
            });
            return true;
        }

        // The centre, an empty slot, or an app that is no longer installed
        if (i == 4) {
            imageView.setImageResource(R.drawable.all_apps);
        } else {
            imageView.setImageResource(Constants.isDarkModeOn(context) ? R.drawable.add_button : R.drawable.add_button_black);
        }
        imageView.getDrawable().setColorFilter(Constants.getTextColor(context), PorterDuff.Mode.MULTIPLY);
        slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AllAppsActivity.class);
                intent.putExtra("whichOne", i == 4 ? "all_app_click" : String.valueOf(i));
                startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wentToAllApps) {
            wentToAllApps = false;
            doContactsHome();
        }
        if (kill) {
            kill = false;
            getActivity().finish();
        }
    }
}
