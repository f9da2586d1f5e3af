package valrodex.itouch;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts one launcher activity of an installed app in a new task.
 */
public class LaunchApp {

    public static void launcheActivity(Context context, String pname, String lname) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(pname, lname));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // The app was removed or its activity is not exported: nothing to start
            Log.e("LaunchApp", "cannot start " + pname + "/" + lname, e);
        }
    }
}
