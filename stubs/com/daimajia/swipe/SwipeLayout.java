// Working replacement for SwipeLayout (com.daimajia.swipe, 1.2.x API): the last child is the
// surface; a horizontal drag slides it aside and reveals the bottom view added for that edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers no SwipeListener, no public open or close and no public surface getter, while the
 * library's SwipeLayout has all three.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {LayDown, PullOut}

    public enum DragEdge {Left, Right, Top, Bottom}

    private final Map<DragEdge, View> dragEdges = new HashMap<>();
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        layoutBottom();
    }

    /** Only the left and right edges slide; the bottom view is hidden until it is revealed. */
    public void addDrag(DragEdge edge, View bottom) {
        dragEdges.put(edge, bottom);
        if (currentEdge == null) {
            currentEdge = edge;
        }
        bottom.setVisibility(INVISIBLE);
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getCurrentBottomView() {
        return currentEdge == null ? null : dragEdges.get(currentEdge);
    }

    private void open() {
        setOffset(currentEdge == DragEdge.Right ? -revealWidth() : revealWidth());
    }

    private void close() {
        setOffset(0);
    }

    private int revealWidth() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    /** Moves the surface; a positive offset opens the left edge, a negative one the right. */
    private void setOffset(float offset) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        float limit = revealWidth();
        if (currentEdge == DragEdge.Right) {
            offset = Math.max(-limit, Math.min(0, offset));
        } else {
            offset = Math.min(limit, Math.max(0, offset));
        }
        surface.setTranslationX(offset);
        View bottom = getCurrentBottomView();
        if (bottom != null) {
            bottom.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
            if (showMode == ShowMode.PullOut) {
                float home = currentEdge == DragEdge.Right ? limit : -limit;
                bottom.setTranslationX(home + offset);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutBottom();
    }

    /** Pins each bottom view to its own edge, under the surface (the last child draws on top). */
    private void layoutBottom() {
        for (Map.Entry<DragEdge, View> e : dragEdges.entrySet()) {
            View v = e.getValue();
            int w = v.getMeasuredWidth();
            int h = getHeight();
            if (e.getKey() == DragEdge.Right) {
                v.layout(getWidth() - w, 0, getWidth(), h);
            } else {
                v.layout(0, 0, w, h);
            }
            if (showMode == ShowMode.LayDown) {
                v.setTranslationX(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragEdges.isEmpty()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                View surface = getSurfaceView();
                startOffset = surface == null ? 0 : surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    chooseEdge(dx);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /** From a closed surface, the drag direction picks the edge: rightwards opens Left. */
    private void chooseEdge(float dx) {
        if (startOffset != 0) {
            return;
        }
        DragEdge wanted = dx > 0 ? DragEdge.Left : DragEdge.Right;
        if (dragEdges.containsKey(wanted)) {
            currentEdge = wanted;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragEdges.isEmpty()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                View surface = getSurfaceView();
                startOffset = surface == null ? 0 : surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    chooseEdge(dx);
                }
                if (dragging) {
                    setOffset(startOffset + dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half of the bottom view's width the surface snaps open, else closed.
                    View s = getSurfaceView();
                    float offset = s == null ? 0 : Math.abs(s.getTranslationX());
                    if (offset > revealWidth() / 2f) {
                        // The surface jumps straight to the open or closed offset and fling speed
                        // is ignored, unlike the library, which slides it there with an animation
                        // and weighs the fling's velocity.
                        open();
                    } else {
                        close();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
