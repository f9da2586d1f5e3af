/*
 * Runs as a foreground service that adds one draggable ImageView to the window manager as an
 * overlay and removes it again on destroy. onStartCommand posts the notification and then builds
 * the overlay once, with params doubling as the already-shown flag; a start carrying the stop
 * action ends the service instead. Touches move the window by the raw finger offset from the
 * press, and on release either open MainActivity for a short, still tap (hiding the button) or
 * store the new position. The first add and every release re-arm the fade timer, while a press
 * cancels it and restores full alpha.
 */
package valrodex.itouch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * The floating button: a foreground service that shows the chosen iTouch icon over other apps.
 * It can be dragged (its place is kept), fades to half alpha after the chosen time without a touch
 * and opens the panel on a tap. MainActivity shows chatHeadImage again when the panel goes away.
 */
public class MyService extends Service {
    /**
     * Static so other classes can reach the live view; it is null until showHead runs and is
     * cleared again in onDestroy.
     */
    public static ImageView chatHeadImage;
    /**
     * The same id names the channel created on Android O and later and the builder's channel, so
     * the two must stay equal.
     */
    private static final String CHANNEL_ID = "itouch";
    /**
     * A tap is under 300 ms with under 5 px of movement, as in MyRelativeLayout.
     */
    private static final int MAX_CLICK_DURATION = 300;
    /**
     * Checked separately on each axis with a strict less-than: a release 4 px right and 4 px down
     * still counts as a tap, while 5 px on either axis makes it a drag.
     */
    private static final int MAX_CLICK_DISTANCE = 5;

    WindowManager windowManager;
    WindowManager.LayoutParams params;
    /**
     * Created with the service on the main thread, so fadeOut runs there and may change the view.
     */
    Handler handler = new Handler();
    /**
     * Only dims the button; the next ACTION_DOWN removes any pending run and sets alpha back to 1.
     */
    Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            chatHeadImage.setAlpha(0.5f);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable, so the service can only be started and stopped.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops without showing anything, and START_NOT_STICKY keeps the system from recreating
        // it; onDestroy then takes the overlay down.
        if (intent != null && "ACTION_STOP_FOREGROUND_SERVICE".equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Runs on every other start, including repeats; reposting the same id 1 replaces the
        // existing notification.
        startForeground(1, getNotification());
        // params is set only inside showHead, so a repeated start never adds a second overlay
        // view.
        if (params == null) {
            showHead();
        }
        // If the process is killed, the system restarts the service with a null intent, which
        // passes the stop check above and shows the button again.
        return START_STICKY;
    }

    Notification getNotification() {
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "iTouch", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Ongoing, so the user cannot swipe the notification away while the service runs.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_icon)
                .setContentTitle("iTouch")
                .setContentText("iTouch is running")
                .setOngoing(true)
                .build();
    }

    void showHead() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The button is a square of getiTouchSize percent of the screen width
        int size = getResources().getDisplayMetrics().widthPixels * Constants.getiTouchSize(this) / 100;
        // TYPE_APPLICATION_OVERLAY is the overlay type required from O on, and TYPE_PHONE is used
        // before that. FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath, and
        // TRANSLUCENT keeps the icon's transparent pixels see-through.
        params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP | START makes x and y offsets from the top-left corner, which both the saved
        // position and the drag arithmetic assume.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = Constants.getX(this);
        params.y = Constants.getY(this);

        chatHeadImage = new ImageView(this);
        chatHeadImage.setImageResource(Constants.getiTouch(this));
        chatHeadImage.setOnTouchListener(new View.OnTouchListener() {
            // Fields of the listener carry the press state from ACTION_DOWN through the later
            // events of the same gesture.
            private int initialX, initialY;
            private float initialTouchX, initialTouchY;
            private long startClickTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cancelling the pending fade keeps the button from dimming while it is
                        // held.
                        handler.removeCallbacks(fadeOut);
                        chatHeadImage.setAlpha(1f);
                        // Raw coordinates are screen-based, so they do not shift as the window
                        // moves under the finger during the drag.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a press with the window at x 100 and the finger at raw x 300,
                        // then a move to raw x 340, gives params.x = 100 + 40 = 140.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        // Moves the window live; the position is only written to preferences on
                        // release.
                        windowManager.updateViewLayout(chatHeadImage, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        // Distance is measured only between press and release, so a quick drag
                        // that returns within 5 px of its start also counts as a tap.
                        if (clickDuration < MAX_CLICK_DURATION && Math.abs(event.getRawX() - initialTouchX) < MAX_CLICK_DISTANCE
                                && Math.abs(event.getRawY() - initialTouchY) < MAX_CLICK_DISTANCE) {
                            // The button is hidden rather than removed, so it can be shown again
                            // without re-adding it to the window manager.
                            chatHeadImage.setVisibility(View.INVISIBLE);
                            Intent panel = new Intent(MyService.this, MainActivity.class);
                            // NEW_TASK is needed because the activity is started from a service
                            // context.
                            panel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(panel);
                        } else {
                            // A drag ends here; the saved position is what showHead reads the next
                            // time the overlay is built.
                            Constants.saveX(MyService.this, params.x);
                            Constants.saveY(MyService.this, params.y);
                        }
                        // Re-armed after both a tap and a drag.
                        scheduleFade();
                        return true;
                    default:
                        // ACTION_CANCEL and any other action land here, so they neither save the
                        // position nor re-arm the fade.
                        return false;
                }
            }
        });
        windowManager.addView(chatHeadImage, params);
        // Starts the first fade countdown as soon as the button appears.
        scheduleFade();
    }

    void scheduleFade() {
        // With fading switched off, no timer is posted and the button stays at full alpha;
        // postDelayed takes the delay in milliseconds.
        if (Constants.getFadeOut(this)) {
            handler.postDelayed(fadeOut, Constants.getFadeTime(this));
        }
    }

    @Override
    public void onDestroy() {
        // Removed first so a pending fade cannot run after the view is taken away.
        handler.removeCallbacks(fadeOut);
        // Skipped when showHead never ran or the view was already removed.
        if (chatHeadImage != null) {
            windowManager.removeView(chatHeadImage);
            chatHeadImage = null;
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }
}
