/*
 * Adapts an Animatable to the Transition start and stop calls. kind picks the dispatch path: 0
 * calls the Animatable interface directly, and any other value casts to f first, so an object that
 * is not an f given such a kind throws ClassCastException.
 */
package app.drawable;

import C0.f;

import android.graphics.drawable.Animatable;

import app.animation.Transition;

public final class AnimatableStarter extends Transition {

    public final Animatable animatable;
    public final int kind;

    public AnimatableStarter(Animatable animatable_, int kind_) {
        super(0);
        this.kind = kind_;
        this.animatable = animatable_;
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0:
                this.animatable.start();
                break;
            default:
                ((f) this.animatable).start();
                break;
        }
    }

    @Override
    public final void stop() {
        switch (kind) {
            case 0:
                this.animatable.stop();
                break;
            default:
                ((f) this.animatable).stop();
                break;
        }
    }
}
