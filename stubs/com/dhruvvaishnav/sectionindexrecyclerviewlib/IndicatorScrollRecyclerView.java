// Small working replacement for the section-index RecyclerView library, which no registry here
// serves: a thumb at the right edge shows where the list is; dragging it scrolls the list and,
// while it is dragged, a popup shows the section name of the row reached.
package com.dhruvvaishnav.sectionindexrecyclerviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class IndicatorScrollRecyclerView extends RecyclerView {

    public interface SectionedAdapter {
        String getSectionName(int position);
    }

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint popupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbWidth, thumbHeight, popupSize;
    private boolean dragging;
    private float thumbY;
    private String section;

    public IndicatorScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndicatorScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int w = getResources().getDisplayMetrics().widthPixels;
        thumbWidth = w * 2 / 100;
        thumbHeight = w * 12 / 100;
        popupSize = w * 18 / 100;
        thumbPaint.setColor(Color.GRAY);
        popupPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(popupSize / 2f);
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setPopupBgColor(int color) {
        popupPaint.setColor(color);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range <= 0) {
            return;
        }
        float top = dragging ? thumbY : (getHeight() - thumbHeight) * computeVerticalScrollOffset() / (float) range;
        canvas.drawRect(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight, thumbPaint);
        if (dragging && section != null) {
            float cx = getWidth() - thumbWidth * 2 - popupSize / 2f;
            float cy = Math.max(popupSize / 2f, top + thumbHeight / 2f);
            canvas.drawCircle(cx, cy, popupSize / 2f, popupPaint);
            canvas.drawText(section, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && e.getX() >= getWidth() - thumbWidth * 3
                && computeVerticalScrollRange() > computeVerticalScrollExtent()) {
            dragging = true;
        }
        return dragging || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                thumbY = Math.max(0, Math.min(getHeight() - thumbHeight, e.getY() - thumbHeight / 2f));
                Adapter adapter = getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    int position = Math.min(adapter.getItemCount() - 1,
                            (int) (adapter.getItemCount() * thumbY / Math.max(1, getHeight() - thumbHeight)));
                    scrollToPosition(position);
                    section = adapter instanceof SectionedAdapter ? ((SectionedAdapter) adapter).getSectionName(position) : null;
                }
                invalidate();
                return true;
            default:
                dragging = false;
                section = null;
                invalidate();
                return true;
        }
    }
}
