/*
 * Holds the shareable state of a StateListDrawable: its child drawables, a state set per child,
 * and cached padding, sizes, tint and filter settings. The copy constructor rebuilds this from
 * another instance, keeping children that expose a ConstantState only as that state, so each copy
 * creates its own drawable lazily in getChild or createDrawablesFromStates. addDrawable appends
 * children and clears every cached size and padding value. stateSets and the two caches are shared
 * by reference between copies.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.StateSet;

import t.j_2;

public final class StateListState extends Drawable.ConstantState {
    public int changingConfigs;
    public boolean mutated;
    public SparseArray childStates;
    public boolean hasTintList;
    public int density;
    public boolean sizesValid;
    public boolean autoMirror;
    public boolean tintValid;
    public int tint;
    public boolean dither;
    public final StateListDrawable owner;
    public ColorFilter colorFilter;
    public boolean hasColorFilter;
    public Rect padding;
    public int paddingLeft;
    public int paddingTop;
    public Resources resources;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean hasPadding;
    public boolean constantSize;
    public int intrinsicWidth;
    public int intrinsicHeight;
    public int minimumWidth;
    public int minimumHeight;
    public boolean computed;
    public int tintAlpha;
    public boolean hasTintAlpha;
    public Drawable[] drawables;
    public int[][] stateSets;
    public boolean themed;
    public int drawableCount;
    public int opacity;
    public t.e_2 stateCache;
    public ColorStateList tintList;
    public j_2 lruCache;

    public StateListState(StateListState rv, StateListDrawable holder, Resources resource) {
        this.mutated = false;
        this.constantSize = false;
        this.autoMirror = true;
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.owner = holder;
        // Resources come from the argument when given, else from the source state, else stay null.
        this.resources = resource != null ? resource : rv != null ? rv.resources : null;
        int i = rv != null ? rv.density : 0;
        int resourceKey = StateListDrawable.resourceKey;
        i = resource != null ? resource.getDisplayMetrics().densityDpi : i;
        // Density comes from the given Resources, else from the source state, and 0 falls back to
        // 160; with no resources and no source the result is 160.
        this.density = i == 0 ? 160 : i;
        if (rv != null) {
            this.opacity = rv.opacity;
            this.changingConfigs = rv.changingConfigs;
            this.sizesValid = true;
            this.tintValid = true;
            this.mutated = rv.mutated;
            this.constantSize = rv.constantSize;
            this.autoMirror = rv.autoMirror;
            this.tint = rv.tint;
            this.paddingLeft = rv.paddingLeft;
            this.paddingTop = rv.paddingTop;
            this.dither = rv.dither;
            this.colorFilter = rv.colorFilter;
            this.hasColorFilter = rv.hasColorFilter;
            this.tintList = rv.tintList;
            this.tintMode = rv.tintMode;
            this.hasTintList = rv.hasTintList;
            this.hasTintMode = rv.hasTintMode;
            // Padding and sizes are pixel values, so they are reused only when both states have
            // the same density; otherwise they stay unset and must be computed again.
            if (rv.density == this.density) {
                if (rv.hasPadding) {
                    this.padding = rv.padding != null ? new Rect(rv.padding) : null;
                    this.hasPadding = true;
                }
                if (rv.computed) {
                    this.intrinsicWidth = rv.intrinsicWidth;
                    this.intrinsicHeight = rv.intrinsicHeight;
                    this.minimumWidth = rv.minimumWidth;
                    this.minimumHeight = rv.minimumHeight;
                    this.computed = true;
                }
            }
            if (rv.hasTintAlpha) {
                this.tintAlpha = rv.tintAlpha;
                this.hasTintAlpha = true;
            }
            if (rv.themed) {
                this.themed = true;
            }
            Drawable[] drawablesSrc = rv.drawables;
            // The new array starts empty at the source's capacity; the loop below fills it with
            // shared drawables or records states to create later.
            this.drawables = new Drawable[drawablesSrc.length];
            this.drawableCount = rv.drawableCount;
            SparseArray cstates = rv.childStates;
            if (cstates != null) {
                // Cloned so that getChild removing entries here leaves the source's pending states
                // intact.
                this.childStates = cstates.clone();
            } else {
                this.childStates = new SparseArray(this.drawableCount);
            }
            int N = this.drawableCount;
            // A child with a ConstantState is stored only as that state, leaving its slot null
            // until a fresh drawable is created from it; a child without one is shared as the same
            // instance.
            for (i = 0; i < N; i++) {
                if (drawablesSrc[i] != null) {
                    Drawable.ConstantState draconstate = drawablesSrc[i].getConstantState();
                    if (draconstate != null) {
                        this.childStates.put(i, draconstate);
                    } else {
                        this.drawables[i] = drawablesSrc[i];
                    }
                }
            }
        } else {
            this.drawables = new Drawable[10];
            this.drawableCount = 0;
        }
        if (rv != null) {
            // stateSets is the same array as the source's, not a copy.
            this.stateSets = rv.stateSets;
        } else {
            this.stateSets = new int[this.drawables.length][];
        }
        if (rv != null) {
            this.stateCache = rv.stateCache;
            this.lruCache = rv.lruCache;
        } else {
            this.stateCache = new t.e_2();
            this.lruCache = new j_2();
        }
    }

    /**
     * Appends a child and returns its index, which is also the slot in stateSets where its state
     * set belongs; this method does not fill that slot. With 10 children in arrays of length 10,
     * both arrays grow to 20 before the child goes in at index 10.
     */
    public final int addDrawable(Drawable drawable) {
        int pos = this.drawableCount;
        if (pos >= this.drawables.length) {
            int N = pos + 10;
            Drawable[] nd = new Drawable[N];
            int[][] nsets = new int[N][];
            System.arraycopy(this.drawables, 0, nd, 0, pos);
            this.drawables = nd;
            System.arraycopy(this.stateSets, 0, nsets, 0, pos);
            this.stateSets = nsets;
        }
        // mutate gives the child its own state, so changes to it do not reach other drawables
        // loaded from the same resource.
        drawable.mutate();
        // Children start hidden, with restart set to true for when the child is shown again.
        drawable.setVisible(false, true);
        // Invalidation and scheduling requests from the child go to the owner drawable.
        drawable.setCallback(this.owner);
        this.drawables[pos] = drawable;
        this.drawableCount++;
        this.changingConfigs |= drawable.getChangingConfigurations();
        // Adding a child changes the combined sizes, padding and theme support, so every cached
        // value is marked stale.
        this.hasTintAlpha = false;
        this.themed = false;
        this.padding = null;
        this.hasPadding = false;
        this.computed = false;
        this.sizesValid = false;
        return pos;
    }

    /**
     * Returns true at the first child that can take a theme: a created child is tested with
     * I.a_2.b, and an empty slot through its pending ConstantState, if it has one.
     */
    @Override
    public final boolean canApplyTheme() {
        int N = this.drawableCount;
        Drawable[] drawables = this.drawables;
        for (int i = 0; i < N; i++) {
            if (drawables[i] != null) {
                if (I.a_2.b(drawables[i])) {
                    return true;
                }
            } else {
                Drawable.ConstantState entry = (Drawable.ConstantState) this.childStates.get(i);
                if (entry != null && entry.canApplyTheme()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates every pending child first, since the loop reads each drawable directly, then keeps
     * the largest of each measure across children. Intrinsic sizes start at -1, so they stay -1
     * only if every child reports -1; with child widths 24 and 48 the result is 48. Minimum sizes
     * start at 0.
     */
    public final void computeIntrinsicBounds() {
        this.computed = true;
        createDrawablesFromStates();
        int N = this.drawableCount;
        Drawable[] drawables = this.drawables;
        this.intrinsicHeight = -1;
        this.intrinsicWidth = -1;
        this.minimumHeight = 0;
        this.minimumWidth = 0;
        for (int i = 0; i < N; i++) {
            Drawable d = drawables[i];
            int s = d.getIntrinsicWidth();
            if (s > this.intrinsicWidth) {
                this.intrinsicWidth = s;
            }
            s = d.getIntrinsicHeight();
            if (s > this.intrinsicHeight) {
                this.intrinsicHeight = s;
            }
            s = d.getMinimumWidth();
            if (s > this.minimumWidth) {
                this.minimumWidth = s;
            }
            s = d.getMinimumHeight();
            if (s > this.minimumHeight) {
                this.minimumHeight = s;
            }
        }
    }


    /**
     * Returns the child at index, creating it on first access from its pending ConstantState with
     * this state's resources, tint, a mutate call and the owner as callback. The new drawable is
     * cached in its slot and its state entry removed, so later calls return that same instance.
     * Returns null when the slot has neither a drawable nor a pending state.
     */
    public final Drawable getChild(int index) {
        Drawable result = this.drawables[index];
        if (result != null) {
            return result;
        }
        SparseArray cstates = this.childStates;
        if (cstates != null) {
            int keyIndex = cstates.indexOfKey(index);
            if (keyIndex >= 0) {
                result = ((Drawable.ConstantState) this.childStates.valueAt(keyIndex)).newDrawable(this.resources);
                I.b_2.b(result, this.tint);
                result = result.mutate();
                result.setCallback(this.owner);
                this.drawables[index] = result;
                this.childStates.removeAt(keyIndex);
                // The map is dropped once empty, so later lookups skip it at the null check.
                if (this.childStates.size() == 0) {
                    this.childStates = null;
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Creates every pending child at once, in the same way as getChild, then drops the whole map;
     * afterwards every slot that had a pending state holds a drawable.
     */
    public final void createDrawablesFromStates() {
        SparseArray cstates = this.childStates;
        if (cstates != null) {
            int i;
            int N = cstates.size();
            for (i = 0; i < N; i++) {
                int keyIndex = this.childStates.keyAt(i);
                Drawable.ConstantState entry = (Drawable.ConstantState) this.childStates.valueAt(i);
                Drawable[] drawables = this.drawables;
                Drawable child = entry.newDrawable(this.resources);
                I.b_2.b(child, this.tint);
                child = child.mutate();
                child.setCallback(this.owner);
                drawables[keyIndex] = child;
            }
            this.childStates = null;
        }
    }

    /**
     * Scans children in the order they were added and returns the first whose state set matches,
     * or -1. An empty state set matches any state, so a child added with one hides every child
     * added after it.
     */
    public final int indexOfStateSet(int[] stateSet) {
        int[][] stateSets = this.stateSets;
        int N = this.drawableCount;
        for (int i = 0; i < N; i++) {
            if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getChangingConfigurations() {
        return this.changingConfigs | this.opacity;
    }

    @Override
    public final Drawable newDrawable() {
        return new StateListDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new StateListDrawable(this, res);
    }
}
