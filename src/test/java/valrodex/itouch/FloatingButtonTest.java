/*
 * Drives MyService, the floating button, through Robolectric and checks it from outside: the
 * window manager's overlay list, the button's layout params, alpha and visibility, the saved
 * coordinates, and the activities or services the app starts. Each test reads the current button
 * from the static MyService.chatHeadImage, so a reference kept across a restart still points at
 * the old view. Robolectric only records a stop, so a test destroys the controller itself before
 * checking that the overlay is gone.
 */
package valrodex.itouch;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

    /**
     * Runs before each test so that drawing over other apps counts as permitted.
     */
    @Before
    public void overlayAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Runs MyService as Android would for the intent that the app sent. */
    static ServiceController<MyService> start(Intent intent) {
        // Fails early if the app started any service other than MyService; startCommand then
        // delivers the intent with flags 0 and start id 1.
        assertEquals(MyService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
    }

    static List<View> overlays() {
        WindowManager windowManager = (WindowManager) Phone.app().getSystemService(Context.WINDOW_SERVICE);
        // Lists the views currently added through the shadow window manager, so a test can see
        // whether the button is attached.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends one single-pointer event straight to the view, with down time and event time both
        // set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void settingsSwitchStartsTheButtonAndANewSizeRestartsItAtThatSize() {
        // The expected width is a share of the screen width in whole pixels: on a 1080-pixel
        // screen the default is 1080 * 16 / 100 = 172, and after picking the ninth size it is 1080
        // * 24 / 100 = 259.
        int width = Phone.app().getResources().getDisplayMetrics().widthPixels;
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        ServiceController<MyService> service = start(shadowOf(Phone.app()).getNextStartedService());

        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        View button = MyService.chatHeadImage;
        assertTrue(overlays().contains(button));
        assertEquals(View.VISIBLE, MyService.chatHeadImage.getVisibility());
        assertEquals(R.drawable.as_0, shadowOf(MyService.chatHeadImage.getDrawable()).getCreatedFromResId());
        assertEquals(width * 16 / 100, MyService.chatHeadImage.getLayoutParams().width);
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) MyService.chatHeadImage.getLayoutParams();
        assertEquals(0, place.x);
        assertEquals(100, place.y);

        // Picking a size is expected to stop the running service and start a new one, which is
        // then run as at the start of this test.
        settings.itouch_size_hori_lay.getChildAt(8).performClick();
        assertNotNull(shadowOf(Phone.app()).getNextStoppedService());
        service.destroy();
        assertFalse(overlays().contains(button));
        service = start(shadowOf(Phone.app()).getNextStartedService());
        button = MyService.chatHeadImage;
        assertEquals(width * 24 / 100, MyService.chatHeadImage.getLayoutParams().width);

        // Turning the switch off sends the stop action; after destroy the overlay is removed, the
        // static reference is null and foreground has ended.
        settings.aSwitch.performClick();
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", shadowOf(Phone.app()).getNextStoppedService().getAction());
        service.destroy();
        assertFalse(overlays().contains(button));
        assertNull(MyService.chatHeadImage);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void tapOpensThePanelAndClosingItShowsTheButtonAgain() {
        start(new Intent(Phone.app(), MyService.class).setAction("ACTION_START_FOREGROUND_SERVICE"));
        View button = MyService.chatHeadImage;

        // A move of only 2 and 1 pixels between down and up counts as a tap: the button hides and
        // the panel opens in a new task, as a start from a service context requires.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 12, 11);

        assertEquals(View.INVISIBLE, button.getVisibility());
        Intent panel = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), panel.getComponent().getClassName());
        assertTrue((panel.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Taking the panel through its whole lifecycle to destroy is what brings the button back.
        Robolectric.buildActivity(MainActivity.class, panel).setup().pause().stop().destroy();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void dragMovesTheButtonAndKeepsItsPlace() {
        start(new Intent(Phone.app(), MyService.class));
        View button = MyService.chatHeadImage;

        // The button starts at (0, 100), as the first test checks; moving the finger by (50, 100)
        // puts it at (50, 200), and Constants saves the same values.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 60, 110);
        touch(button, MotionEvent.ACTION_UP, 60, 110);

        WindowManager.LayoutParams place = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(50, place.x);
        assertEquals(200, place.y);
        assertEquals(50, Constants.getX(Phone.app()));
        assertEquals(200, Constants.getY(Phone.app()));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
    }

    @Test
    public void buttonFadesAfterTheChosenTimeOnlyWhileFadeOutIsOn() {
        Constants.setfadeTime(Phone.app(), 3000);
        ServiceController<MyService> service = start(new Intent(Phone.app(), MyService.class));
        // Phone.idle advances the clock in 10 ms steps: at 2900 ms the 3000 ms delay has not yet
        // run, by 3100 ms the button is at half alpha, and a touch restores it.
        Phone.idle(2900);
        assertEquals(1f, MyService.chatHeadImage.getAlpha(), 0f);
        Phone.idle(200);
        assertEquals(0.5f, MyService.chatHeadImage.getAlpha(), 0f);
        touch(MyService.chatHeadImage, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1f, MyService.chatHeadImage.getAlpha(), 0f);
        service.destroy();

        Constants.setFadeOut(Phone.app(), false);
        start(new Intent(Phone.app(), MyService.class));
        Phone.idle(10000);
        assertEquals(1f, MyService.chatHeadImage.getAlpha(), 0f);
    }

    @Test
    public void stopActionRemovesTheButton() {
        ServiceController<MyService> service = start(new Intent(Phone.app(), MyService.class));
        View button = MyService.chatHeadImage;
        // The stop action arrives as a second start command, start id 2, to the running service,
        // which is expected to stop itself.
        service.withIntent(new Intent(Phone.app(), MyService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(overlays().contains(button));
    }
}
