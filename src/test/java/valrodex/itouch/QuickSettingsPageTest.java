/*
 * Tests the quick-settings page, the SettingsFragment at pager index 1, by clicking, long-clicking
 * and dropping onto its tiles. The tile order is the list kept in Constants, with nine keys and
 * KEY_NONE for an empty slot; tests call firsTimeSettings before editing a slot, and reopening the
 * panel shows whether a change was saved. An alpha of 1 or 0.5 on a tile shows its setting as on
 * or off.
 */
package valrodex.itouch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsPageTest {

    static SettingsFragment openPage(MainActivity panel) {
        // Turns to index 1 without animation and idles so the fragment at that index is in place
        // before it is taken from fragmentsList.
        panel.viewpager.setCurrentItem(1, false);
        Phone.idle(100);
        return (SettingsFragment) panel.fragmentsList.get(1);
    }

    static String label(View tile) {
        // Reads the tile's text from the second child of its first child, so any change to the
        // tile layout breaks every label check.
        return ((TextView) ((ViewGroup) ((ViewGroup) tile).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    static DragEvent drop(View dragged) {
        // A drop at (0, 0) that carries the dragged view as local state and no clip data.
        return DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, dragged, null, null, null, null, false);
    }

    @Test
    public void panelShowsTheDefaultsAndWifiTileTogglesWifi() {
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment page = openPage(panel);

        assertEquals(1, panel.viewpager.getCurrentItem());
        String[] labels = new String[9];
        for (int i = 0; i < 9; i++) {
            labels[i] = label(page.flowLay.getChildAt(i));
        }
        // Slot 4 is empty by default, so its label is blank; Wi-Fi sits at index 6.
        assertEquals(Arrays.asList("Airplane", "Volume", "Mobile data", "Flashlight", "", "Home", "Wi-Fi", "Bluetooth", "Screenshot"),
                Arrays.asList(labels));
        assertEquals(9, Constants.getSettingsList(Phone.app()).size());

        WifiManager wifi = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off first so that the first click turns it on; each click flips it and
        // sets the alpha.
        wifi.setWifiEnabled(false);
        View wifiTile = page.flowLay.getChildAt(6);
        wifiTile.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(1f, wifiTile.getAlpha(), 0f);
        wifiTile.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(0.5f, wifiTile.getAlpha(), 0f);
    }

    @Test
    public void homeTileSendsHomeThroughTheAccessibilityServiceAndClosesThePanel() {
        // With the accessibility service enabled and connected, the home tile at index 5 closes
        // the panel, and the service starts a home-category activity.
        Phone.enableAccessibilityService();
        MyAccService service = Robolectric.setupService(MyAccService.class);
        service.onServiceConnected();
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();

        openPage(panel).flowLay.getChildAt(5).performClick();
        Phone.idle(100);

        assertTrue(panel.isFinishing());
        Intent home = shadowOf(service).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void systemActionWithoutTheServiceOpensAccessibilitySettings() {
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Index 8 is the screenshot tile; with no accessibility service connected, it opens
        // accessibility settings and the panel stays open.
        openPage(panel).flowLay.getChildAt(8).performClick();

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(Phone.app()).getNextStartedActivity().getAction());
        assertFalse(panel.isFinishing());
    }

    @Test
    public void brightnessWithoutWriteSettingsOpensThatScreenAndWithItTogglesAutomatic() {
        Constants.firsTimeSettings(Phone.app());
        Constants.addItemToSettingsList(Phone.app(), 0, Constants.KEY_BRIGHTNESS);
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tile = openPage(panel).flowLay.getChildAt(0);
        assertEquals("Brightness", label(tile));

        // Without the write-settings app op, the tile opens the screen that grants it; with the
        // op, manual brightness becomes automatic and the tile is fully opaque.
        Phone.allowWriteSettings(false);
        tile.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(panel).getNextStartedActivity().getAction());

        Phone.allowWriteSettings(true);
        Settings.System.putInt(Phone.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        tile.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(Phone.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(1f, tile.getAlpha(), 0f);
    }

    @Test
    public void keyPickedIntoAnEmptyTileIsThereWhenThePanelOpensAnew() {
        Constants.firsTimeSettings(Phone.app());
        Constants.addItemToSettingsList(Phone.app(), 2, Constants.KEY_NONE);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicking the emptied slot at index 2 shows a chooser that leaves out KEY_CLEAN; its
        // items are picked by their index in SettingsFragment.LABELS.
        openPage(first.get()).flowLay.getChildAt(2).performClick();

        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(Arrays.asList(SettingsFragment.KEYS).contains(Constants.KEY_CLEAN));
        shadowOf(chooser).clickOnItem(Arrays.asList(SettingsFragment.LABELS).indexOf("Lock"));
        // The first panel is destroyed before a new one is built, so the label shown comes from
        // what was saved.
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Lock", label(openPage(again).flowLay.getChildAt(2)));
    }

    @Test
    public void dragSwapsTwoTilesAndTheRemoverEmptiesOne() {
        MainActivity panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment page = openPage(panel);

        View airplane = page.flowLay.getChildAt(0);
        // A long click starts a drag and returns true; dropping Airplane on tile 8 swaps the two
        // keys in the saved list.
        assertTrue(airplane.performLongClick());
        page.onDrag(page.flowLay.getChildAt(8), drop(airplane));
        assertEquals(Constants.KEY_SCREEN_SHOT, Constants.getSettingsList(Phone.app()).get(0));
        assertEquals(Constants.KEY_AIRPLANE, Constants.getSettingsList(Phone.app()).get(8));

        Phone.idle(100);
        View volume = page.flowLay.getChildAt(1);
        volume.performLongClick();
        // Dropping a tile on the remover sets its slot to KEY_NONE and blanks the label; a long
        // click on the empty slot 4 returns false, so no drag starts.
        page.onDrag(page.removeImage, drop(volume));
        assertEquals(Constants.KEY_NONE, Constants.getSettingsList(Phone.app()).get(1));
        assertEquals("", label(page.flowLay.getChildAt(1)));

        assertFalse(page.flowLay.getChildAt(4).performLongClick());
    }

    @Test
    public void settingsScreenPreviewShowsTheSameTiles() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // The settings screen shows the same default tiles in a fragment tagged SET, which
        // redoDummy rebuilds.
        settings.redoDummy();
        Phone.idle(100);

        SettingsFragment preview = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SET");
        assertEquals("Airplane", label(preview.flowLay.getChildAt(0)));
        assertEquals("Screenshot", label(preview.flowLay.getChildAt(8)));
    }
}
