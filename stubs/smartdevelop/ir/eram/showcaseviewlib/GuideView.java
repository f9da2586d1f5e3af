// Small working replacement for the ShowcaseView guide library, which no registry here serves: a
// hint bubble by the target view, over a dimmed activity; a tap anywhere removes it and calls the
// listener's onDismiss with the target.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View target;
    private final GuideListener listener;
    private final TextView bubble;

    private GuideView(Context context, View target, String contentText, float contentTextSize, GuideListener listener) {
        super(context);
        this.target = target;
        this.listener = listener;
        // This stub dims the whole activity, the target included, and cuts no highlight around the
        // target, unlike the library's guide, which leaves the target showing through the overlay.
        setBackgroundColor(Color.parseColor("#99000000"));
        bubble = new TextView(context);
        bubble.setText(contentText);
        bubble.setTextColor(Color.parseColor("#333333"));
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        int pad = context.getResources().getDisplayMetrics().widthPixels * 3 / 100;
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad);
        bubble.setBackground(background);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        LayoutParams params = (LayoutParams) bubble.getLayoutParams();
        params.leftMargin = Math.max(0, at[0] - target.getWidth());
        if (at[1] + target.getHeight() / 2 < screenHeight / 2) {
            params.topMargin = at[1] + target.getHeight();
        } else {
            params.gravity = android.view.Gravity.BOTTOM;
            params.bottomMargin = screenHeight - at[1];
        }
        bubble.setLayoutParams(params);
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String contentText;
        private float contentTextSize = 14;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /** Only Gravity.auto exists: see its note. */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /** Only DismissType.anywhere exists: a tap anywhere dismisses. */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        /** The guide has no title unless one is set, and no caller sets one. */
        public Builder setTitleTextSize(int size) {
            // The size is ignored in this stub, unlike the library's builder, which applies it to
            // the guide's title text.
            return this;
        }

        public GuideView build() {
            return new GuideView(context, target, contentText, contentTextSize, listener);
        }
    }
}
