/*
 * Tests MainActivity, the panel: its start page and the page it remembers, the sorted app list,
 * contacts that load only with permission, and the ways it closes. Much of its state is static
 * (app and contact lists, root layout, page indicator, wentToSearch), so tests read those fields
 * directly, and a later panel replaces what an earlier one set. Loading runs off the main thread,
 * so Phone.settle is called before any list is checked.
 */
package valrodex.itouch;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * wentToSearch is static and would otherwise carry over from one test to the next.
     */
    @Before
    public void clearFlags() {
        MainActivity.wentToSearch = false;
    }

    /**
     * Sends a down and then, 50 ms later, a move dy pixels lower, with no up event; a negative dy
     * moves up.
     */
    static void drag(View view, float x, float y, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
    }

    @Test
    public void panelOpensAtTheMiddlePageWithSortedAppsAndRemembersThePageTurnedTo() throws Exception {
        Phone.installApp("zeta", "com.example.zeta");
        Phone.installApp("Alpha", "com.example.alpha");
        Phone.installApp("beta", "com.example.beta");
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle();

        assertEquals(1, panel.viewpager.getCurrentItem());
        assertEquals(3, ((android.view.ViewGroup) MainActivity.indicator.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.topViewLay).getVisibility());
        List<String> names = new ArrayList<>();
        for (PInfo app : MainActivity.allAppsList) {
            names.add(app.getAppname());
        }
        // The app's own launcher entry, iTouch, is listed together with the three installed apps,
        // in name order.
        assertEquals(Arrays.asList("Alpha", "beta", "iTouch", "zeta"), names);
        assertTrue(MainActivity.allContactsList.isEmpty());

        // Turning the page stores its index, and a panel built afterwards opens on that page
        // instead of the middle one.
        panel.viewpager.setCurrentItem(2);
        assertEquals(2, Constants.getViewPagerId(Phone.app()));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, again.viewpager.getCurrentItem());
    }

    @Test
    public void searchBarIsHiddenByTheSetting() {
        Constants.setShowSearchView(Phone.app(), false);
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, panel.findViewById(R.id.topViewLay).getVisibility());
    }

    @Test
    public void contactsLoadOnlyWithReadContacts() throws Exception {
        // The third contact has no name. Without READ_CONTACTS the list stays empty; with it,
        // names are ordered without regard to case (Amy, bob, then the nameless contact as
        // Unknown), where a case-sensitive order would put Unknown before bob.
        FakeContacts.install(new Object[]{1L, "bob", "555", 0, 0}, new Object[]{2L, "Amy", "556", 0, 0}, new Object[]{3L, null, "557", 0, 0});
        Robolectric.buildActivity(MainActivity.class).setup();
        Phone.settle();
        assertTrue(MainActivity.allContactsList.isEmpty());

        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildActivity(MainActivity.class).setup();
        Phone.settle();
        List<String> names = new ArrayList<>();
        for (ContactsSingle contact : MainActivity.allContactsList) {
            names.add(contact.getCONTACT_NAME());
        }
        assertEquals(Arrays.asList("Amy", "bob", "Unknown"), names);
    }

    @Test
    public void settingsButtonOpensTheSettingsScreenAndATapOutsideCloses() {
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        panel.settings_icon.performClick();
        assertEquals(MainSettingsActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(panel.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // mainlay is static and now belongs to the second panel, so clicking it closes that panel.
        MainActivity.mainlay.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void verticalDragOverAHundredPixelsSlidesThePanelAway() {
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The short idle lets the root layout get its size before its centre is used as the touch
        // point. A 90-pixel drag down leaves the panel open, while a 120-pixel drag up, more than
        // 100, closes it.
        Phone.idle(100);
        View root = MainActivity.mainlay;
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;

        drag(root, x, y, 90);
        Phone.idle(500);
        assertFalse(panel.isFinishing());

        drag(root, x, y, -120);
        Phone.idle(500);
        assertTrue(panel.isFinishing());
    }

    @Test
    public void finishBroadcastCloses() {
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBroadcastManager.getInstance(Phone.app()).sendBroadcast(new Intent("finish"));
        // Local broadcasts are delivered through the main looper, so a short idle is needed before
        // the panel receives this one.
        Phone.idle(10);
        assertTrue(panel.isFinishing());
    }

    @Test
    public void searchBarOpensTheSearchAndComingBackClosesThePanel() {
        ActivityController<MainActivity> panel = Robolectric.buildActivity(MainActivity.class).setup();
        panel.get().findViewById(R.id.topViewLay).performClick();
        Phone.idle(300);
        Intent search = shadowOf(panel.get()).getNextStartedActivity();
        assertEquals(HomeSearch.class.getName(), search.getComponent().getClassName());
        assertEquals(View.GONE, MainActivity.mainlay.getVisibility());
        panel.pause();

        Robolectric.buildActivity(HomeSearch.class, search).setup();
        // Resuming after the search was opened closes the panel and resets the flag that marked
        // the trip.
        panel.resume();
        assertTrue(panel.get().isFinishing());
        assertFalse(MainActivity.wentToSearch);
    }
}
