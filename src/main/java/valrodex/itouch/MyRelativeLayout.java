/*
 * RelativeLayout that inspects touches before its children see them. On ACTION_DOWN it records the
 * position and time. On ACTION_MOVE, a vertical drag past 100 raw pixels slides
 * MainActivity.mainlay out downward or upward and then sends the local "finish" broadcast that
 * closes MainActivity. Returning true takes the gesture away from the children; every other case
 * returns false, so children keep handling taps and small moves.
 */
package valrodex.itouch;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Calendar;

public class MyRelativeLayout extends RelativeLayout {
    int w, h;
    Context context;

    public MyRelativeLayout(Context context) {
        super(context);
        this.context = context;

        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Touch state saved on ACTION_DOWN and read by the later UP and MOVE events of the same
     * gesture.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    private long startClickTime;

    private float x1, x2, y1, y2, dx, dy;
    /**
     * A tap must last under 300 ms and move under 5 px in each axis.
     */
    private final int MAX_CLICK_DURATION = 300;
    private final int MAX_CLICK_DISTANCE = 5;

    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = (int) event.getX();
                initialY = (int) event.getY();
                // Raw coordinates are screen-based, so the drag distance stays correct even as
                // views move during the gesture.
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                startClickTime = Calendar.getInstance().getTimeInMillis();
                x1 = event.getX();
                y1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                x2 = event.getX();
                y2 = event.getY();
                dx = x2 - x1;
                dy = y2 - y1;

                // Example: a 200 ms touch with dx = 3 and dy = 2 counts as a tap and is not
                // intercepted.
                if (clickDuration < MAX_CLICK_DURATION && dx < MAX_CLICK_DISTANCE && dy < MAX_CLICK_DISTANCE) {

                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The condition reduces to scrollingVal > 100. For example, a press at raw y 500
                // dragged to 620 gives 120, so the panel slides down.
                int scrollingVal = (int) (event.getRawY() - initialTouchY);
                // a vertical drag of more than 100px either way dismisses the panel
                if (scrollingVal + initialY > (initialY + 100)) {
                    YoYo.with(Techniques.SlideOutDown).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            finisher();
                        }
                    }).duration(300).playOn(MainActivity.mainlay);
                    // Intercepting here means the children stop receiving this gesture.
                    return true;
                } else if (scrollingVal + initialY < (initialY - 100)) {
                    YoYo.with(Techniques.SlideOutUp).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            finisher();

                        }
                    }).duration(300).playOn(MainActivity.mainlay);
                    return true;
                }

            // A move within 100 px falls through to here and is left to the children.
            default:
                break;
        }
        return false;
    }

    /**
     * Sends the "finish" action that MainActivity's receiver listens for, which makes the activity
     * call finish().
     */
    void finisher() {
        Intent intent = new Intent("finish");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
