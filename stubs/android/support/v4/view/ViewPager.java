// Stand-in for the Android support library's ViewPager: shows the current page filling the pager,
// keeps the pages beside it built through the adapter, and moves one page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * This stub has no settling state: after a release it reports idle at once, where the library
     * reports settling before idle.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private final Map<Integer, Object> items = new HashMap<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the page at item; the move is not animated. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(item * pageWidth(), 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            if (entry.getKey() < first || entry.getKey() > last) {
                it.remove();
                adapter.destroyItem(this, entry.getKey(), entry.getValue());
            }
        }
        for (int position = first; position <= last; position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> entry : items.entrySet()) {
            if (adapter.isViewFromObject(child, entry.getValue())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                child.layout(0, 0, 0, 0);
            } else {
                int left = position * pageWidth();
                child.layout(left, 0, left + r - l, b - t);
            }
        }
        if (!dragging) {
            scrollTo(currentItem * pageWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            startDrag();
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || pageWidth() <= 0) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageWidth();
                    int x = Math.max(0, Math.min(max, currentItem * pageWidth() - (int) dx));
                    scrollTo(x, 0);
                    if (listener != null) {
                        listener.onPageScrolled(x / pageWidth(), (x % pageWidth()) / (float) pageWidth(), x % pageWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = currentItem;
                    // Only the drag distance, more than a quarter of the width, decides the move
                    // here; the library also weighs fling velocity.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        target += dx < 0 ? 1 : -1;
                    }
                    setCurrentItem(target, true);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
