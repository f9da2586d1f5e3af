/*
 * Tests that MyAccService turns local broadcasts into system actions. Each broadcast has action
 * "do_stuff" and a "key" extra. "home" starts the home screen as a new task, each other known key
 * performs one global action in the order sent, and a missing or unknown key does nothing.
 */
package valrodex.itouch;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemActionsTest {
    MyAccService service;

    @Before
    public void connect() {
        service = Robolectric.setupService(MyAccService.class);
        service.onServiceConnected();
    }

    /**
     * A null key leaves the extra out, to test a broadcast without one.
     * LocalBroadcastManager.sendBroadcast delivers through the main looper rather than at once, so
     * the short idle lets the receiver run before anything is checked.
     */
    void send(String key) {
        Intent intent = new Intent("do_stuff");
        if (key != null) {
            intent.putExtra("key", key);
        }
        LocalBroadcastManager.getInstance(Phone.app()).sendBroadcast(intent);
        Phone.idle(10);
    }

    @Test
    public void eachKeyPerformsItsGlobalActionAndHomeStartsTheHomeScreen() {
        send("home");
        Intent home = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // "BACK" is sent in upper case. The expected list follows the send order because the
        // shadow records global actions in the order they are performed.
        for (String key : new String[]{"recent", "BACK", "notification", "screenshot", "power", "lock"}) {
            send(key);
        }
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void missingOrUnknownKeyDoesNothing() {
        send(null);
        // "reboot" stands for a key the service does not know.
        send("reboot");
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
        assertNull(shadowOf(service).getNextStartedActivity());
    }
}
