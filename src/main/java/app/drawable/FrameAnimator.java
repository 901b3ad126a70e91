/*
 * Plays an AnimationDrawable's frames by animating its currentIndex property with an
 * ObjectAnimator, forward or backward, over the sum of all frame durations. A FrameInterpolator is
 * given each frame's duration in playback order, along with their total. The reversed constructor
 * flag is only stored and reported by isReversed; it does not set the direction, which comes from
 * the reverse argument.
 */
package app.drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import app.animation.Transition;

public final class FrameAnimator extends Transition {
    public final ObjectAnimator animator;
    public final boolean reversed;

    public FrameAnimator(AnimationDrawable drawable, boolean reverse, boolean reversed1) {
        super(0);
        int frameCount_ = drawable.getNumberOfFrames();
        int fromFrame_ = reverse ? frameCount_ - 1 : 0;
        int toFrame_ = reverse ? 0 : frameCount_ - 1;
        FrameInterpolator interpolator_ = new FrameInterpolator();
        int total = drawable.getNumberOfFrames();
        interpolator_.frameCount = total;
        int duration_;
        if (interpolator_.durations == null || interpolator_.durations.length < total) {
            interpolator_.durations = new int[total];
        }
        int[] durations = interpolator_.durations;
        int totalDuration = 0;
        for (int i = 0; i < total; i++) {
            // When playing backward, slot i holds the duration of frame total-1-i: with frame
            // durations 100, 200 and 300, durations becomes 300, 200, 100, totalDuration is 600,
            // and the index animates from 2 to 0.
            duration_ = reverse ? (total - i) - 1 : i;
            durations[i] = drawable.getDuration(duration_);
            totalDuration += durations[i];
        }
        interpolator_.totalDuration = totalDuration;
        ObjectAnimator animator_ = ObjectAnimator.ofInt(drawable, "currentIndex", fromFrame_, toFrame_);
        // Auto-cancel stops any other running ObjectAnimator on the same drawable and property
        // when this one starts.
        animator_.setAutoCancel(true);
        animator_.setDuration(interpolator_.totalDuration);
        animator_.setInterpolator(interpolator_);
        this.reversed = reversed1;
        this.animator = animator_;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final boolean isReversed() {
        return this.reversed;
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        // cancel leaves the drawable on whichever frame was current.
        this.animator.cancel();
    }
}
