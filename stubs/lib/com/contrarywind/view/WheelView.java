// Stand-in for the wheel view library's WheelView, written for this project from the app's calls;
// not the original library.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel that lists the adapter's items with the selected one centred between two divider
 * lines. Dragging scrolls it, a fling keeps it turning, a tap on an outer row brings that row to the
 * centre; when it comes to rest it snaps to the nearest item and tells the listener. setCurrentItem
 * moves it without telling the listener.
 */
public class WheelView extends View {
    /**
     * Fixed at five here, whereas the real WheelView lets setItemsVisibleCount change how many
     * rows show.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    /**
     * No setter changes this in this stub, unlike the real WheelView, which has
     * setLineSpacingMultiplier.
     */
    private float lineSpacingMultiplier = 2.0f;

    /** Scroll position in pixels: item i is centred when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    private int lastReportedIndex = -1;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * This stub passes attrs only to the superclass, and the text size and colours below are
     * fixed. The real WheelView reads its pickerview XML attributes and offers setters such as
     * setTextSize, setTextColorCenter, setTextColorOut and setDividerColor.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextSize(textSize);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        lastReportedIndex = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        int count = itemCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(count - 1, currentItem));
        }
        scrollOffset = Math.round(currentItem * itemHeight());
        lastReportedIndex = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(scrollOffset / itemHeight());
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = Math.round(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        float widest = 0;
        for (int i = 0; i < itemCount(); i++) {
            widest = Math.max(widest, paintCenter.measureText(itemText(i)));
        }
        int wantedWidth = Math.round(widest + textSize * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(scrollOffset / itemHeight);
        float shift = scrollOffset - first * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = first + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - shift;
            float distance = Math.abs(rowCenter - centerY);
            if (distance > itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)) {
                continue;
            }
            Paint paint = distance < itemHeight / 2 ? paintCenter : paintOuter;
            int baseAlpha = paint.getAlpha();
            // Rows fade out towards the edges of the wheel.
            float fade = 1f - Math.min(1f, distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            paint.setAlpha(Math.round(baseAlpha * (0.3f + 0.7f * fade)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(itemText(index), centerX, baseline, paint);
            paint.setAlpha(baseAlpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = lastTouchY;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = clampOffset(scrollOffset + Math.round(lastTouchY - event.getY()));
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = Math.round(velocityTracker.getYVelocity());
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : maxOffset();
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, min, max);
                        postInvalidateOnAnimation();
                    } else {
                        snapToNearest();
                    }
                } else {
                    // A tap on an outer row brings that row to the centre.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    scrollTo(clampOffset(Math.round((Math.round(scrollOffset / itemHeight()) + rows) * itemHeight())));
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                snapToNearest();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private int maxOffset() {
        return Math.round((itemCount() - 1) * itemHeight());
    }

    private int clampOffset(int offset) {
        if (cyclic) {
            return offset;
        }
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private void snapToNearest() {
        scrollTo(Math.round(Math.round(scrollOffset / itemHeight()) * itemHeight()));
    }

    private void scrollTo(int targetOffset) {
        scroller.forceFinished(true);
        if (targetOffset == scrollOffset) {
            settle();
            return;
        }
        scroller.startScroll(0, scrollOffset, 0, targetOffset - scrollOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            invalidate();
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        snapToNearest();
    }

    /**
     * At rest on an item: keeps the offset small for a cyclic wheel and reports a changed selection.
     */
    private void settle() {
        int index = getCurrentItem();
        scrollOffset = Math.round(index * itemHeight());
        invalidate();
        if (index != lastReportedIndex) {
            lastReportedIndex = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
