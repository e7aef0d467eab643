/*
 * RecyclerView that records each gesture and, when the finger lifts after a tap, replays the
 * recorded events to the child under the finger. dispatchTouchEvent fills touchHistory.
 * isTapGesture measures from its first event, isTouchInside picks the child, and dispatchToChild
 * moves each event into that child's coordinates. If the child accepts the whole replay, the list
 * itself receives a cancel instead of the up.
 */
package id.kompas.app.refactor.presentation.helper.general.external.customview.customrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Copies of the current gesture's events, oldest first. The list is reset on each down, so
     * index 0 is the down that isTapGesture measures from.
     */
    public final List<MotionEvent> touchHistory = new ArrayList<>();
    /**
     * Device-scaled distance in pixels that a finger may drift and still count as a tap.
     */
    public final int touchSlop;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    public final boolean dispatchToChild(MotionEvent event, View child) {
        // These offsets move parent coordinates into the child's frame. With no scroll and a child
        // at left 40, top 120, a touch at (50, 130) becomes (10, 10).
        final float x = getScrollX() - child.getLeft();
        final float y = getScrollY() - child.getTop();
        event.offsetLocation(x, y);
        boolean handled = child.dispatchTouchEvent(event);
        // Only a refused event is shifted back; an accepted event keeps the child's coordinates.
        if (!handled) {
            event.offsetLocation(-x, -y);
        }
        return handled;
    }

    public final boolean isTapGesture(MotionEvent event) {
        // Assumes a down was recorded first. With a slop of 24, a down at (100, 200) and an up at
        // (110, 215) differ by 10 and 15, which is a tap; an up at (130, 200) differs by 30 and is
        // not.
        MotionEvent downEvent = touchHistory.get(0);
        float deltaX = Math.abs(downEvent.getX() - event.getX());
        float deltaY = Math.abs(downEvent.getY() - event.getY());
        return deltaX < touchSlop && deltaY < touchSlop;
    }

    public final boolean isTouchInside(MotionEvent event, View child) {
        // Rect.contains includes the left and top edges but not the right and bottom, so a child
        // spanning y 100 to 300 misses a touch at y = 300.
        final Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        return childRect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new down starts a fresh history.
                touchHistory.clear();
                touchHistory.add(MotionEvent.obtain(event));
                break;
            case MotionEvent.ACTION_UP:
                touchHistory.add(MotionEvent.obtain(event));

                // On a tap, replay the recorded gesture to the touched child; if it consumes it, cancel the list's own handling
                if (isTapGesture(event)) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View childView = getChildAt(i);

                        if (isTouchInside(event, childView)) {
                            boolean childHandled = false;
                            // Replay stops at the first event the child refuses, so a child that
                            // ignores the down never sees the up.
                            for (MotionEvent touchEvent : touchHistory) {
                                childHandled = dispatchToChild(touchEvent, childView);
                                if (!childHandled) break;
                            }
                            if (childHandled) {
                                // The cancel tells the list's own handling to drop the touch, and
                                // its result is returned; later children are not tried.
                                MotionEvent cancelEvent = MotionEvent.obtain(event);
                                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return onTouchEvent(cancelEvent);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchHistory.add(MotionEvent.obtain(event));
                break;
        }

        // Events go straight to onTouchEvent rather than through the superclass dispatch, so
        // children get touches only through the tap replay above.
        return  onTouchEvent(event); // Pass event to RecyclerView
    }
}
