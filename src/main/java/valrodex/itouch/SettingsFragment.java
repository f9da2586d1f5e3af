/*
 * Fills each of the nine grid slots inherited from ContactFragment with a quick-settings tile and
 * wires its tap. A stored entry is looked up by its position in KEYS, and that one index picks the
 * icon, label and action from the parallel arrays; an entry not in KEYS becomes an add button
 * whose chooser writes a key into the stored list and rebuilds the page. A tap either broadcasts a
 * system action to the accessibility service, toggles a radio, the torch or a system setting, or
 * opens a settings screen, and each tap on a real tile ends by re-reading its state into the
 * tile's alpha.
 */
package valrodex.itouch;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Quick-settings page: nine tiles from the stored "settings_list", on the same grid, drag and
 * remover as the contacts page. Slot 4 is the fixed centre that opens the phone's settings. A
 * toggle shows its state as alpha 1 (on) or 0.5 (off), as Constants.changeToAutoBrightness does.
 */
public class SettingsFragment extends ContactFragment {
    /**
     * The keys a user can put on an empty tile, with their labels, icons and, for the system
     * actions, the "key" that MyAccService performs.
     */
    static final String[] KEYS = {Constants.KEY_WIFI, Constants.KEY_BLUETOOTH, Constants.KEY_FLASHLIGHT,
            Constants.KEY_VOLUME, Constants.KEY_ROTATESCREEN, Constants.KEY_BRIGHTNESS, Constants.KEY_DATA,
            Constants.KEY_AIRPLANE, Constants.KEY_LOCATION, Constants.KEY_HOME, Constants.KEY_BACK,
            Constants.KEY_RECENT, Constants.KEY_NOTIFICATION, Constants.KEY_SCREEN_SHOT, Constants.KEY_POWER,
            Constants.KEY_LOCK};
    /**
     * LABELS, ICONS and ACTIONS run parallel to KEYS: element n of each belongs to KEYS[n], so a
     * new key needs an entry at the same position in all four arrays, and chooseKey depends on
     * LABELS having the same order as KEYS.
     */
    static final String[] LABELS = {"Wi-Fi", "Bluetooth", "Flashlight", "Volume", "Rotate", "Brightness",
            "Mobile data", "Airplane", "Location", "Home", "Back", "Recent", "Notifications", "Screenshot",
            "Power", "Lock"};
    static final int[] ICONS = {R.drawable.key_wifi, R.drawable.key_bluetooth, R.drawable.key_flashlight,
            R.drawable.key_volume, R.drawable.key_rotate, R.drawable.key_brightness, R.drawable.key_data,
            R.drawable.key_airplane, R.drawable.key_location, R.drawable.key_home, R.drawable.key_back,
            R.drawable.key_recent, R.drawable.key_notification, R.drawable.key_screenshot, R.drawable.key_power,
            R.drawable.key_lock};
    /**
     * A null entry means perform handles the key itself. A non-null one is sent as the "key"
     * extra; for example KEYS[10], KEY_BACK, sends "back".
     */
    static final String[] ACTIONS = {null, null, null, null, null, null, null, null, null, "home", "back",
            "recent", "notification", "screenshot", "power", "lock"};

    /**
     * The torch has no state to read back without a camera callback, so the page remembers it.
     */
    static boolean flashOn;

    @Override
    ArrayList<String> getList() {
        Constants.firsTimeSettings(context);
        return Constants.getSettingsList(context);
    }

    @Override
    String listName() {
        return "settings_list";
    }

    @Override
    boolean fillSlot(final int i, final LinearLayout slot, ImageView imageView, TextView textView, String entry) {
        // indexOf gives -1 for any entry not in KEYS, such as an emptied slot, and that -1 selects
        // the add-button branch both here and in the click listener.
        final int index = Arrays.asList(KEYS).indexOf(entry);
        // Tested first, so the centre always shows settings whatever is stored at position 4.
        if (i == 4) {
            imageView.setImageResource(R.drawable.settings);
        } else if (index < 0) {
            imageView.setImageResource(Constants.isDarkModeOn(context) ? R.drawable.add_button : R.drawable.add_button_black);
        } else {
            imageView.setImageResource(ICONS[index]);
            textView.setText(LABELS[index]);
            // The alpha is set on the whole slot, so the icon and the label dim together.
            slot.setAlpha(isOn(entry) ? 1f : 0.5f);
        }
        // MULTIPLY tints whichever resource was set above with the theme's text colour.
        imageView.getDrawable().setColorFilter(Constants.getTextColor(context), PorterDuff.Mode.MULTIPLY);

        slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the three-way split made above from the same captured i and index, so
                // the tile a user sees and the action it runs always match.
                if (i == 4) {
                    // The panel is closed before the system settings screen is started.
                    closePanel();
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else if (index < 0) {
                    chooseKey(i);
                } else {
                    perform(index, slot);
                }
            }
        });
        return true;
    }

    /**
     * The state of a toggle; keys that only open a screen or perform an action count as on.
     */
    boolean isOn(String key) {
        // Only Wi-Fi, Bluetooth, the torch, rotation and brightness have a real state; each is
        // read fresh on every call.
        if (key.equals(Constants.KEY_WIFI)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi != null && wifi.isWifiEnabled();
        } else if (key.equals(Constants.KEY_BLUETOOTH)) {
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            return bluetooth != null && bluetooth.isEnabled();
        } else if (key.equals(Constants.KEY_FLASHLIGHT)) {
            return flashOn;
        } else if (key.equals(Constants.KEY_ROTATESCREEN)) {
            // Auto-rotate counts as on only when the value is 1; a missing setting defaults to 0,
            // which shows the tile dimmed.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } else if (key.equals(Constants.KEY_BRIGHTNESS)) {
            // A missing brightness mode defaults to manual, so the tile reads as off.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
        // Volume, mobile data, airplane, location and the action keys reach this line, so their
        // tiles always stay at alpha 1.
        return true;
    }

    void perform(int index, View slot) {
        String key = KEYS[index];
        // If the accessibility service is not enabled, nothing is broadcast and the user is taken
        // to enable it instead.
        if (ACTIONS[index] != null) {
            if (Constants.isAccessibilityServiceEnabled(context, MyAccService.class)) {
                closePanel();
                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("do_stuff").putExtra("key", ACTIONS[index]));
            } else {
                Constants.goToAccess(context);
            }
        } else if (key.equals(Constants.KEY_WIFI)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(!wifi.isWifiEnabled());
        } else if (key.equals(Constants.KEY_BLUETOOTH)) {
            // On a device without an adapter, the tap does nothing apart from the alpha refresh
            // below.
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            if (bluetooth != null) {
                if (bluetooth.isEnabled()) {
                    bluetooth.disable();
                } else {
                    bluetooth.enable();
                }
            }
        } else if (key.equals(Constants.KEY_FLASHLIGHT)) {
            CameraManager camera = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                // Uses the first camera id. An empty id list throws
                // ArrayIndexOutOfBoundsException, which is caught as a RuntimeException; flashOn
                // is flipped only after setTorchMode returns, so a failure leaves it unchanged.
                camera.setTorchMode(camera.getCameraIdList()[0], !flashOn);
                flashOn = !flashOn;
            } catch (CameraAccessException | RuntimeException e) {
                Log.e("flashlight", "no torch", e);
            }
        } else if (key.equals(Constants.KEY_VOLUME)) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // ADJUST_SAME together with FLAG_SHOW_UI only brings up the system volume panel and
            // leaves the level as it is.
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        } else if (key.equals(Constants.KEY_ROTATESCREEN) || key.equals(Constants.KEY_BRIGHTNESS)) {
            // Both keys write Settings.System, so without the write-settings permission the tap
            // only asks for it.
            if (!Constants.hasWriteSettingsPermission(context)) {
                Constants.changeWriteSettingsPermission(context);
            } else if (key.equals(Constants.KEY_BRIGHTNESS)) {
                Constants.changeToAutoBrightness(context, slot);
            } else {
                // Writes the opposite of the current value: rotation read as 1 is written as 0,
                // and 0 is written as 1.
                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isOn(key) ? 0 : 1);
            }
        } else if (key.equals(Constants.KEY_DATA)) {
            // Data, airplane and location only open their settings screens and do not close the
            // panel.
            startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        } else if (key.equals(Constants.KEY_AIRPLANE)) {
            startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        } else if (key.equals(Constants.KEY_LOCATION)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // Refreshes the tile from the state read after the action.
        slot.setAlpha(isOn(key) ? 1f : 0.5f);
    }

    /**
     * Lets the user put one of the keys on the empty tile i.
     */
    void chooseKey(final int i) {
        // which is the index into LABELS and, because the arrays share an order, into KEYS.
        new AlertDialog.Builder(context).setItems(LABELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Constants.addItemToSettingsList(context, i, KEYS[which]);
                // Rebuilds the page from the stored list so that the new tile appears in slot i.
                doContactsHome();
            }
        }).show();
    }

    /**
     * MainActivity closes on this broadcast; inside the settings screen's preview nothing listens.
     */
    void closePanel() {
        // The "finish" action is sent only within this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish"));
    }
}
