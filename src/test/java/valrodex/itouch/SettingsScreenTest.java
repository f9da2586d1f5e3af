/*
 * Robolectric tests that drive MainSettingsActivity through its own views and check what each
 * action leaves behind: values read back through Constants or shared preferences, MyService stops
 * and starts on the application shadow, started activities, dialogs and toasts. Most tests build
 * the screen through open(), which fixes the overlay permission first and then clears the record
 * of started services, so only services started by the test's own clicks are seen. The first two
 * tests build the activity themselves because they check what setup does on its own. The
 * ShadowApplication service and activity queues are consumed in order, so the assertions must
 * follow the order of the clicks.
 */
package valrodex.itouch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * ShadowSettings.setCanDrawOverlays must be called before the build, because setup already
     * reacts to it: with permission it starts the foreground service, as the second test shows.
     * After Phone.idle(2000), clearing the started services makes later isEmpty and
     * getNextStartedService checks see only what the test itself triggers.
     */
    static MainSettingsActivity open(boolean overlayAllowed) {
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        MainSettingsActivity screen = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        Phone.idle(2000);
        shadowOf(Phone.app()).clearStartedServices();
        return screen;
    }

    /**
     * Depth-first, pre-order search that checks the view itself before its children and returns
     * the first match of the type, or null when the tree has none. The tests use it for the
     * RatingBar inside the rating dialog and for the GuideView attached to the decor view.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen stopped MyService and started it again, so it reads the new setting. */
    static void assertServiceRestarted() {
        // Each call takes one entry from the stopped queue and one from the started queue. So it
        // has to be called once for each change that restarts the button; a skipped call leaves
        // that pair to be matched by the next one.
        assertEquals(MyService.class.getName(), shadowOf(Phone.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(MyService.class.getName(), shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void splashShowsTheLiteEditionThenTheBadgesAndWithoutOverlayTheSwitchAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        // With the choreographer paused, animation frames advance only with the test's clock. This
        // lets the splash be checked as still shown after 1000 ms and gone after 2000 ms.
        ShadowChoreographer.setPaused(true);
        MainSettingsActivity screen = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.loading_screen.getVisibility());
        assertEquals("iTouch Lite", screen.centre_text.getText().toString());
        assertEquals(View.VISIBLE, screen.pro_text_1.getVisibility());
        Phone.idle(1000);
        assertEquals(View.VISIBLE, screen.loading_screen.getVisibility());
        Phone.idle(1000);
        assertEquals(View.GONE, screen.loading_screen.getVisibility());
        // Without overlay permission the bottom view stays hidden; the next test shows it visible
        // once permission is granted.
        assertEquals(View.GONE, screen.bottom_view.getVisibility());

        screen.aSwitch.performClick();
        // The switch asks for the permission with a result request for this lite package instead
        // of starting the button.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals(Uri.parse("package:valrodex.itouch.lite"), ask.getData());
        // Nothing was cleared in this test, so this also shows that setup itself started no
        // service.
        assertTrue(shadowOf(Phone.app()).getAllStartedServices().isEmpty());
    }

    @Test
    public void withOverlayTheSwitchStartsAndStopsTheButton() {
        ShadowSettings.setCanDrawOverlays(true);
        MainSettingsActivity screen = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // open() is not used here, because it would clear the start made by setup, which is the
        // first thing checked.
        assertEquals("ACTION_START_FOREGROUND_SERVICE", shadowOf(Phone.app()).getNextStartedService().getAction());
        assertEquals(View.VISIBLE, screen.bottom_view.getVisibility());

        // Each click flips the state: a stop with the stop action that hides the bottom view, then
        // a new start.
        screen.aSwitch.performClick();
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", shadowOf(Phone.app()).getNextStoppedService().getAction());
        assertEquals(View.GONE, screen.bottom_view.getVisibility());
        screen.aSwitch.performClick();
        assertEquals("ACTION_START_FOREGROUND_SERVICE", shadowOf(Phone.app()).getNextStartedService().getAction());
    }

    @Test
    public void accentSizeAndFadeAreStoredAndTheButtonRestarted() {
        MainSettingsActivity screen = open(true);

        // The first accent swatch stores #d40e00. No restart is checked for the accent, unlike
        // size, fade time and fade-out.
        screen.hori_lay.getChildAt(0).performClick();
        assertEquals(Color.parseColor("#d40e00"), Constants.getAccentColor(Phone.app()));

        screen.itouch_size_hori_lay.getChildAt(0).performClick();
        assertEquals(8, Constants.getiTouchSize(Phone.app()));
        assertServiceRestarted();

        // The sixth fade-time option stores 3000 ms.
        screen.fade_time_lay.getChildAt(5).performClick();
        assertEquals(3000, Constants.getFadeTime(Phone.app()));
        assertServiceRestarted();

        // setChecked fires the switch's change listener as a click would, which stores false,
        // hides the fade-time row and restarts the button.
        screen.fade_out_switch.setChecked(false);
        assertFalse(Constants.getFadeOut(Phone.app()));
        assertEquals(View.GONE, screen.fade_time_lay.getVisibility());
        assertServiceRestarted();

        screen.search_view_switch.setChecked(false);
        assertFalse(Constants.getSearchVisibility(Phone.app()));
    }

    @Test
    public void liteEditionTakesOnlyTheFirstIconAndRefusesTheLightTheme() {
        MainSettingsActivity screen = open(true);

        // The third icon is refused with a toast, the stored icon stays as_0, and no service
        // starts; the first icon is accepted and restarts the button.
        screen.itouch_hori_lay.getChildAt(2).performClick();
        assertEquals("Available in Prime Version Only", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.as_0, Constants.getiTouch(Phone.app()));
        assertTrue(shadowOf(Phone.app()).getAllStartedServices().isEmpty());
        screen.itouch_hori_lay.getChildAt(0).performClick();
        assertServiceRestarted();

        screen.light_mode.setChecked(true);
        // This toast reads "version" in lower case, unlike the icon toast, and the match is exact.
        assertEquals("Available in Prime version only", ShadowToast.getTextOfLatestToast());
        // After 600 ms a GuideView is attached somewhere in the decor tree. After 3000 ms more,
        // dark mode is still stored and its switch is still checked.
        Phone.idle(600);
        assertNotNull(find(screen.getWindow().getDecorView(), GuideView.class));
        Phone.idle(3000);
        assertTrue(Constants.isDarkModeOn(Phone.app()));
        assertTrue(screen.dark_mode.isChecked());
    }

    @Test
    public void rowsSendTheirIntents() {
        MainSettingsActivity screen = open(true);

        screen.rate_app.performClick();
        assertEquals("market://details?id=valrodex.itouch.lite", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.more_from_use.performClick();
        assertEquals(MoreCreation.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.feedback.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback is wrapped in a chooser, so the mailto address is read from the inner intent
        // carried in EXTRA_INTENT.
        Uri mail = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("mailto", mail.getScheme());
        assertEquals("feedback@example.com", mail.getSchemeSpecificPart());
        screen.video_view.performClick();
        assertEquals("https://www.youtube.com/watch?v=_GSGPk8P3CM", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.prime_icon.performClick();
        AlertDialog prime = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The prime store page is read only after a short idle following the dialog's positive
        // click.
        Phone.idle(10);
        assertEquals("market://details?id=valrodex.itouch.prime", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstBackAsksForARatingWhichIsStoredAndTheNextBackFinishes() {
        MainSettingsActivity screen = open(false);

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Four stars are set on the dialog's RatingBar before the positive button is pressed, and
        // the test then expects "done" under rateDialogClick in "mypref".
        find(rate.getWindow().getDecorView(), RatingBar.class).setRating(4);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(10);
        assertEquals("done", Phone.app().getSharedPreferences("mypref", 0).getString(MainSettingsActivity.rateDialogClick, ""));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // A fresh screen finishes on its first back, because the stored "done" lives in the same
        // application's preferences.
        MainSettingsActivity again = open(false);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void adsAreTriedAndTheirFailureChangesNothingOnScreen() {
        MainSettingsActivity screen = open(true);
        // The extra idle lets posted ad callbacks run; the native ad container must stay empty and
        // the screen must stay open with the bottom view shown.
        Phone.idle(2000);
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.bottom_view.getVisibility());
    }
}
