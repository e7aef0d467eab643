/*
 * MotionLayout for the audio player that handles a gesture only when it starts over the player
 * background view. Every event first goes to a gesture detector, whose confirmed single tap runs
 * the transition to its end state. The touchHandled flag then decides whether MotionLayout's own
 * handling sees the event. The flag is cleared on finger up or cancel and when any transition
 * completes, so each new gesture is tested again.
 */
package id.kompas.app.view.ui.tetospeech;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import id.kompas.app.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AudioPlayerMotionLayout extends MotionLayout {
    public final Rect hitRect;
    public final GestureDetector gestureDetector;
    public final Lazy viewToDetectTouchLazy;
    /**
     * True while the current gesture began inside the background view's bounds.
     */
    public boolean touchHandled;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The detector gets the event before the hit test, so a confirmed single tap triggers
        // transitionToEnd even when it lands outside the background view.
        this.gestureDetector.onTouchEvent(event);
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            this.touchHandled = false;
            return super.onTouchEvent(event);
        }
        // A gesture is only handled when it starts inside the player background view
        if (!this.touchHandled) {
            // getHitRect gives the view's bounds in its parent's coordinates, which are compared
            // with the event's x and y relative to this layout. For example, bounds
            // (0,400)-(1080,600) accept a touch at (500,450) but not one at (500,100).
            getViewToDetectTouch().getHitRect(this.hitRect);
            this.touchHandled = this.hitRect.contains((int) event.getX(), (int) event.getY());
        }
        if (this.touchHandled) {
            return super.onTouchEvent(event);
        }
        // Returning false on the down event of such a gesture keeps its later events from reaching
        // this view, so MotionLayout never drags from outside the area.
        return false;
    }

    private final View getViewToDetectTouch() {
        return (View) this.viewToDetectTouchLazy.getValue();
    }

    public static final void setTouchHandled(AudioPlayerMotionLayout audioPlayerMotionLayout, boolean touchHandled) {
        audioPlayerMotionLayout.touchHandled = touchHandled;
    }

    public AudioPlayerMotionLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final class ViewToDetectTouchProvider extends Lambda implements Function0 {
            public ViewToDetectTouchProvider() {
                super(0);
            }

            @Override
            public final View invoke() {
                // Looked up lazily on the first touch, after inflation has added the children; a
                // lookup in the constructor would run before they exist.
                return AudioPlayerMotionLayout.this.findViewById(R.id.bg_audio_player_scene);
            }
        }
        this.viewToDetectTouchLazy = LazyKt.lazy(new ViewToDetectTouchProvider());
        this.hitRect = new Rect();
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                AudioPlayerMotionLayout.this.transitionToEnd();
                // The false return has no effect, because onTouchEvent ignores the detector's
                // result.
                return false;
            }
        });
        setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                // Clearing the flag here makes the next event run the hit test again instead of
                // reusing the earlier gesture's result.
                AudioPlayerMotionLayout.setTouchHandled(AudioPlayerMotionLayout.this, false);
            }
        });
    }
}
