/*
 * Robolectric tests for the apps page of the panel, driving MainActivity and AllAppsActivity
 * through their lifecycles. Each test installs two apps through Phone.installApp, stores entries
 * in the apps list through Constants, opens the third pager page and checks what the slots show,
 * what a tap starts and what ends up in the stored list. The grid tests chain the two activities
 * by hand: the intent that a slot tap starts is replayed into a new AllAppsActivity while the
 * panel is paused, and the static flags on AppsFragment carry the outcome back when the panel
 * resumes.
 */
package valrodex.itouch;

import android.content.ComponentName;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsPageTest {
    ComponentName camera, notes;

    @Before
    public void installApps() {
        // These flags are static and survive from one test to the next in the same JVM, so they
        // are reset before each test.
        AppsFragment.wentToAllApps = false;
        AppsFragment.kill = false;
        notes = Phone.installApp("Notes", "com.example.notes");
        camera = Phone.installApp("Camera", "com.example.camera");
    }

    static AppsFragment openPage(MainActivity panel) {
        // Position 2 is the apps page; passing false jumps straight to it without a scroll
        // animation.
        panel.viewpager.setCurrentItem(2, false);
        Phone.idle(100);
        // The fragment list index matches the pager position.
        return (AppsFragment) panel.fragmentsList.get(2);
    }

    /** Taps the app of that name in the all-apps grid. */
    static void tapInGrid(AllAppsActivity grid, String name) {
        // A name's position in allAppsList is used as its adapter position, so the grid must show
        // that list in the same order.
        for (int i = 0; i < MainActivity.allAppsList.size(); i++) {
            if (MainActivity.allAppsList.get(i).getAppname().equals(name)) {
                RecyclerView.ViewHolder holder = grid.recyclerView.findViewHolderForAdapterPosition(i);
                ((AllAppsActivity.AllAppsAdapter.MyViewHolder) holder).main_lay.performClick();
                return;
            }
        }
        // Failing here reports a missing app by name instead of a null view holder.
        throw new AssertionError(name + " is not in the grid");
    }

    @Test
    public void storedAppIsShownAndLaunchedOnATap() throws Exception {
        Constants.getAppslist(Phone.app());
        // Stored as package//class, the form AppsFragment splits on "//".
        Constants.addappToHomeApps(Phone.app(), 0, camera.getPackageName() + "//" + camera.getClassName());
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();

        View slot = openPage(panel).flowLay.getChildAt(0);
        assertEquals("Camera", QuickSettingsPageTest.label(slot));
        slot.performClick();

        // The launch must target exactly the camera component that was stored.
        assertEquals(camera, shadowOf(Phone.app()).getNextStartedActivity().getComponent());
        // AppsFragment finishes the panel right after launching.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void appRemovedAfterThePageWasBuiltDoesNotCrashTheTap() {
        Constants.getAppslist(Phone.app());
        Constants.addappToHomeApps(Phone.app(), 0, camera.getPackageName() + "//" + camera.getClassName());
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        View slot = openPage(panel).flowLay.getChildAt(0);

        // The slot keeps the listener made when the page was built; with checkActivities(true),
        // starting the unresolved component throws ActivityNotFoundException, which LaunchApp
        // catches, so the panel still finishes.
        shadowOf(Phone.app().getPackageManager()).removeActivity(camera);
        shadowOf(Phone.app()).checkActivities(true);
        slot.performClick();
        assertTrue(panel.isFinishing());
    }

    /** Taps that slot of the apps page, which opens the all-apps grid over the paused panel. */
    static AllAppsActivity openGrid(ActivityController<MainActivity> panel, int slot, String whichOne) throws Exception {
        Phone.settle();
        openPage(panel.get()).flowLay.getChildAt(slot).performClick();
        // The fragment's startActivity is recorded on the panel's shadow.
        Intent intent = shadowOf(panel.get()).getNextStartedActivity();
        // An app slot sends its index as a string and the centre sends "all_app_click".
        assertEquals(whichOne, intent.getStringExtra("whichOne"));
        // Pausing the panel first lets the later resume run AppsFragment.onResume, as it would
        // when the grid closes.
        panel.pause();
        AllAppsActivity grid = Robolectric.buildActivity(AllAppsActivity.class, intent).setup().get();
        Phone.idle(100);
        return grid;
    }

    @Test
    public void appPickedForASlotInTheGridShowsThereWhenThePanelResumes() throws Exception {
        ActivityController<MainActivity> panel = Robolectric.buildActivity(MainActivity.class).setup();
        // Slot 2 holds no installed app, so its tap asks the grid to fill slot 2.
        AllAppsActivity grid = openGrid(panel, 2, "2");
        tapInGrid(grid, "Notes");
        assertTrue(grid.isFinishing());

        // onResume sees wentToAllApps, clears it and rebuilds the slots, which is why Notes now
        // shows in slot 2.
        panel.resume();
        Phone.idle(100);
        assertEquals("Notes", QuickSettingsPageTest.label(openPage(panel.get()).flowLay.getChildAt(2)));
        assertFalse(panel.get().isFinishing());
        assertFalse(AppsFragment.wentToAllApps);
    }

    @Test
    public void appLaunchedFromTheAllAppsGridClosesThePanelWhenItResumes() throws Exception {
        ActivityController<MainActivity> panel = Robolectric.buildActivity(MainActivity.class).setup();
        // The centre slot opens the full grid rather than a pick for one slot.
        AllAppsActivity grid = openGrid(panel, 4, "all_app_click");
        assertEquals(4, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        // Camera sorts ahead of Notes, so position 0 is Camera and its section is "C".
        assertEquals("C", grid.allAppsAdapter.getSectionName(0));
        tapInGrid(grid, "Notes");
        assertEquals(notes, shadowOf(Phone.app()).getNextStartedActivity().getComponent());

        panel.resume();
        // The launch from the grid set kill, so resuming finishes the panel and clears the flag.
        assertTrue(panel.get().isFinishing());
        assertFalse(AppsFragment.kill);
    }

    @Test
    public void dragSwapsTwoSlotsAndTheRemoverEmptiesOne() {
        Constants.getAppslist(Phone.app());
        Constants.addappToHomeApps(Phone.app(), 0, camera.getPackageName() + "//" + camera.getClassName());
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppsFragment page = openPage(panel);

        View slot = page.flowLay.getChildAt(0);
        slot.performLongClick();
        // onDrag is called directly with a drop event whose local state is the dragged slot, here
        // dropped on the empty slot 7.
        page.onDrag(page.flowLay.getChildAt(7), DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, slot, null, null, null, null, false));
        // Moving onto an empty slot leaves KEY_NONE at the source.
        assertEquals(Constants.KEY_NONE, Constants.getAppslist(Phone.app()).get(0));
        assertEquals("Camera", QuickSettingsPageTest.label(page.flowLay.getChildAt(7)));

        Phone.idle(100);
        // Child 7 is fetched again because the drop rebuilt the slots.
        slot = page.flowLay.getChildAt(7);
        slot.performLongClick();
        // A drop on the remover empties the dragged slot.
        page.onDrag(page.removeImage, DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, slot, null, null, null, null, false));
        assertEquals(Constants.KEY_NONE, Constants.getAppslist(Phone.app()).get(7));
    }

    @Test
    public void storedAppThatIsNoLongerInstalledShowsAsAnEmptySlot() {
        Constants.getAppslist(Phone.app());
        // The package is not installed, so no icon is found and slot 3 falls back to the
        // empty-slot display.
        Constants.addappToHomeApps(Phone.app(), 3, "com.example.gone//com.example.gone.Main");
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();

        View slot = openPage(panel).flowLay.getChildAt(3);
        assertEquals("", QuickSettingsPageTest.label(slot));
        slot.performClick();
        // The tap on the fallback slot asks the grid to fill slot 3.
        assertEquals("3", shadowOf(panel).getNextStartedActivity().getStringExtra("whichOne"));
    }
}
