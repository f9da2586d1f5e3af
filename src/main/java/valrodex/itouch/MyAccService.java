/*
 * Accessibility service that turns local "do_stuff" broadcasts into system actions: home, recents,
 * back, notifications, screenshot, power dialog and lock screen. The receiver is registered once
 * the service connects and unregistered in onDestroy. Its accessibility event callbacks are empty,
 * so it reacts only to broadcasts.
 */
package valrodex.itouch;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyAccService extends AccessibilityService {
    @Override
    protected void onServiceConnected() {
        System.out.println("onServiceConnected");
        LocalBroadcastManager.getInstance(this).registerReceiver(doStuffReceiver,
                new IntentFilter("do_stuff"));

    }

    private BroadcastReceiver doStuffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The command is read from the "key" extra; a missing extra is ignored. Matching
            // ignores case. Each check is separate, but the command strings differ, so at most one
            // action runs, and an unknown string does nothing.
            String message = intent.getStringExtra("key");
            if (message == null) {
                return;
            }
            if (message.equalsIgnoreCase("home")) {
                // Home is done by starting the home intent rather than a global action.
                // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to
                // start an activity into.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
            if (message.equalsIgnoreCase("recent")) {
                performGlobalAction(GLOBAL_ACTION_RECENTS);
            }
            if (message.equalsIgnoreCase("back")) {
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
            if (message.equalsIgnoreCase("notification")) {
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
            }
            if (message.equalsIgnoreCase("screenshot")) {
                performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
            }
            if (message.equalsIgnoreCase("power")) {
                performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
            }
            if (message.equalsIgnoreCase("lock")) {
                performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            }
        }
    };


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(doStuffReceiver);
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {


    }

    @Override
    public void onInterrupt() {

    }
}
