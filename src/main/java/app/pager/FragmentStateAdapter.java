/*
 * Supplies one PageFragment per ViewPager2 page and places each fragment's view into the
 * FrameLayout of the holder that shows it. The page count comes from preferences, and each
 * position is also used as its item id. Binding creates a fragment for the position if none is
 * stored, giving it any state saved when that position was last removed. Three maps are shared by
 * the methods: fragments and savedStates, both keyed by item id, and itemIdToViewId, which links
 * each bound item to its container's view id. Rebinding or releasing a container removes the old
 * item's fragment, and gcFragments drops fragments that are out of range or unbound.
 */
package app.pager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment$SavedState;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import callback.FragmentViewCallback;

import collection.ArraySet;
import collection.ContainerHelpers;
import collection.LongSparseArray;

import com.jalvitia.caculator.MainActivity;

import fragment.BackStackRecord;
import fragment.Fragment;
import fragment.FragmentLifecycleCallbacksHolder;
import fragment.FragmentManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import observer.EventObserver;

import recycler.Adapter;
import recycler.ViewHolder;

import viewpager.DataObserver;
import viewpager.DeferredPlacementObserver;
import viewpager.FragmentMaxLifecycleEnforcer;
import viewpager.FragmentViewHolder;
import viewpager.LayoutChangeListener;
import viewpager.PageChangeCallback;

/**
 * Adapter that keeps one {@link PageFragment} per page of a {@link ViewPager2}, saves the state of
 * pages that are removed and places the fragment views into the page containers.
 */
public final class FragmentStateAdapter extends Adapter {
    /**
     * Created in e and cleared in h; e throws while one exists, so each e needs an h before it
     * runs again.
     */
    public FragmentMaxLifecycleEnforcer maxLifecycleEnforcer;

    /**
     * Keyed by item id, which equals the page position because c returns the position itself.
     */
    public final LongSparseArray<Fragment> fragments = new LongSparseArray<>();

    /**
     * Filled by removeFragment for items still in range, and read by f when it creates a fragment
     * for the same position again.
     */
    public final LongSparseArray<Fragment$SavedState> savedStates = new LongSparseArray<>();

    /**
     * Only one item may map to a given view id; getItemIdForViewId throws if it finds two.
     */
    public final LongSparseArray<Integer> itemIdToViewId = new LongSparseArray<>();

    /**
     * While true, gcFragments removes only fragments whose items are outside the page range, and
     * keeps unbound ones.
     */
    public boolean inGracePeriod = false;
    /**
     * Set when removeFragment has to defer a removal; gcFragments returns at once while it is
     * false.
     */
    public boolean hasStaleFragments = false;
    public final FragmentManagerImpl fragmentManager;
    public final t_2 lifecycle;
    public final MainActivity activity;

    public FragmentStateAdapter(FragmentManagerImpl fragmentManager, t_2 lifecycle, MainActivity activity) {
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        // Stable ids can only be switched on while no observer is registered
        if (a.a()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        b = true;
        // Kept so b can read the page count from this activity's preferences.
        this.activity = activity;
    }

    /** 将 View 挂载到容器 */
    public static void addViewToContainer(View v, FrameLayout container) {
        // A page container holds at most one view, so more than one child means that rule was
        // broken elsewhere.
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (v.getParent() == container) {
            return;
        }
        // Any other child, such as a previous page's view, is cleared so v ends up as the only
        // child; v is detached from its old parent first, because addView fails for a view that
        // already has a parent.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
    }

    // The number of pages is stored as text in the "pageNumber" preferences
    @Override
    public final int b() {
        // With nothing stored the count is 1; stored text "3" gives three pages. Integer.valueOf
        // throws NumberFormatException if the text is not a decimal integer.
        return Integer.valueOf(activity.getSharedPreferences("pageNumber", 0).getString("TextPageNumber", "1"));
    }

    @Override
    public final long c(int position) {
        // Page 2 therefore always has item id 2, which lets containsItem test ids directly against
        // the page count.
        return position;
    }

    @Override
    public final void e(RecyclerView recyclerView) {
        if (maxLifecycleEnforcer != null) {
            throw new IllegalArgumentException();
        }
        // The enforcer keeps the page change callback, the data observer and the lifecycle
        // observer it registers, so h can unregister exactly these three.
        FragmentMaxLifecycleEnforcer enforcer = new FragmentMaxLifecycleEnforcer(this);
        maxLifecycleEnforcer = enforcer;
        ViewPager2 viewPager = FragmentMaxLifecycleEnforcer.a(recyclerView);
        enforcer.e = viewPager;

        // callback
        PageChangeCallback pageChangeCallback = new PageChangeCallback(0, enforcer);
        enforcer.b = pageChangeCallback;
        ((ArrayList) viewPager.l.b).add(pageChangeCallback);

        // observer
        DataObserver dataObserver = new DataObserver(0, enforcer);
        enforcer.c = dataObserver;
        a.registerObserver(dataObserver);

        // lifecycleObserver
        EventObserver lifecycleObserver = new EventObserver(1, enforcer);
        enforcer.d = lifecycleObserver;
        lifecycle.a(lifecycleObserver);
    }

    @Override
    public final void f(ViewHolder viewHolder, int position) {
        final FragmentViewHolder holder = (FragmentViewHolder) viewHolder;
        final long itemId = holder.e;
        final FrameLayout container = (FrameLayout) holder.a;
        final int viewId = container.getId();

        final Long boundItemId = getItemIdForViewId(viewId); // item currently bound to the container

        // The container is still bound to a different item, so that item's fragment is removed,
        // with its state saved if the item is still in range, and its mapping dropped. This keeps
        // the one-item-per-container rule before the new mapping is written.
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId);
            itemIdToViewId.i(boundItemId);
        }

        itemIdToViewId.h(itemId, viewId); // this might overwrite an existing entry

        // Create the page fragment when none is stored for this position yet
        final long pageNumber = position;
        if (fragments.j) {
            fragments.d();
        }
        if (ContainerHelpers.b(fragments.k, fragments.m, pageNumber) < 0) {
            //create Fragment
            Fragment fragment = new PageFragment();
            // put Data to Fragment
            Bundle args = new Bundle();

            // PageFragment.onCreate reads this value as its page number, so the fragment at
            // position 0 shows the entries whose page is 0.
            args.putInt(PageFragment.PAGE_COUNT, position);

            fragment.J(args);
            // Restore the state saved when the page was removed
            Bundle savedFragmentState = null;
            // The state removeFragment saved for this position is given to the new fragment, so a
            // page that was removed and later rebound keeps its state. With nothing saved, null is
            // passed.
            Fragment$SavedState state = savedStates.e(pageNumber, null);
            if (fragment.A != null) {
                throw new IllegalStateException("Fragment already added");
            }
            if (state != null) {
                Bundle stateBundle = state.j;
                if (stateBundle != null) {
                    savedFragmentState = stateBundle;
                }
            }
            fragment.k = savedFragmentState;

            fragments.h(pageNumber, fragment);
        }

        // Design assumption: we can map an itemId to only 1 viewId at a time. This assumption allows
        // us to efficiently maintain a two-way mapping between itemId and viewId. This means that
        // 1. Each ViewHolder is associated with a unique itemId (i.e. it is either a new ViewHolder
        // or we are rebinding an existing, unique itemId to it).
        // 2. Fragment (itemId-dependent) data is saved into the view hierarchy (view-id-dependent).
        // If these assumptions are violated, the mapping below will not work correctly.

        if (container.isAttachedToWindow()) {
            if (container.getParent() != null) {
                throw new IllegalStateException("Design assumption violated.");
            }
            container.addOnLayoutChangeListener(new LayoutChangeListener(this, container, holder));
        }

        // Runs after every bind so that removals deferred earlier can be completed once the
        // manager allows them.
        gcFragments();
    }

    @Override
    public final ViewHolder g(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // -1 is MATCH_PARENT for both sides, so each page fills the pager.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A fresh view id per container is what itemIdToViewId uses to tell containers apart.
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @Override
    public final void h(RecyclerView recyclerView) {
        // Undoes e: removes the callback and both observers held by the enforcer, then drops the
        // enforcer so that e can run again.
        FragmentMaxLifecycleEnforcer enforcer = maxLifecycleEnforcer;
        final ViewPager2 viewPager = FragmentMaxLifecycleEnforcer.a(recyclerView);
        ((ArrayList) viewPager.l.b).remove((PageChangeCallback) enforcer.b);
        FragmentStateAdapter adapter = (FragmentStateAdapter) enforcer.f;
        adapter.a.unregisterObserver((DataObserver) enforcer.c);
        adapter.lifecycle.f((EventObserver) enforcer.d);
        enforcer.e = null;
        maxLifecycleEnforcer = null;
    }

    @Override
    public final boolean i(ViewHolder holder) {
        return true;
    }

    @Override
    public final void j(ViewHolder holder) {
        // Puts the fragment's view into this holder's container, then tries to collect stale
        // fragments.
        placeFragmentInViewHolder((FragmentViewHolder) holder);
        gcFragments();
    }

    @Override
    public final void k(ViewHolder holder) {
        // If an item is bound to this container, its fragment is removed and the mapping dropped,
        // so the container is free for another item.
        final Long boundItemId = getItemIdForViewId(((FrameLayout) ((FragmentViewHolder) holder).a).getId());

        if (boundItemId != null) {
            removeFragment(boundItemId);
            itemIdToViewId.i(boundItemId);
        }
    }

    public final boolean containsItem(long itemId) {
        // Valid ids run from 0 to the page count minus one: with 3 pages, ids 0, 1 and 2 are in
        // range and 3 is not. Each call reads the count from preferences again.
        return itemId >= 0L && itemId < b();
    }

    /**
     * 检查是否需要对 Fragments 进行垃圾回收（GC）的流程
     */
    public final void gcFragments() {
        // Nothing was deferred, or the manager's J() check still holds, in which case
        // removeFragment would only defer the removals again.
        if (!hasStaleFragments || fragmentManager.J()) {
            return;
        }

        // Collect the fragments whose items are no longer in the data set
        ArraySet<Long> toRemove = new ArraySet<>(0);
        // First pass, for example: after the count drops from 5 to 3, the fragments for ids 3 and
        // 4 are marked and their container mappings are dropped.
        for (int ix = 0; ix < fragments.j(); ix++) {
            final long itemId = fragments.g(ix);
            if (!containsItem(itemId)) {
                toRemove.add(itemId);
                itemIdToViewId.i(itemId);
            }
        }

        // 当前未进入“宽限期”，则清理所有不可见/未绑定的 Fragment。
        if (!inGracePeriod) {
            hasStaleFragments = false; // we've executed all possible actions for first gc()
            for (int ix = 0; ix < fragments.j(); ix++) {
                final long itemId = fragments.g(ix);
                if (itemIdToViewId.j) {
                    itemIdToViewId.d();
                }
                // An id with no container mapping is a removal candidate.
                if (ContainerHelpers.b(itemIdToViewId.k, itemIdToViewId.m, itemId) < 0) {
                    // Keep fragments whose view is still attached to a container
                    Fragment fragment = fragments.e(itemId, null);
                    if (fragment != null) {
                        View view = fragment.N;
                        if (view != null && view.getParent() != null) {
                            continue;
                        }
                    }
                    toRemove.add(itemId);
                }
            }
        }

        for (Long itemId : toRemove) {
            // Removal waits until both loops are done, because removeFragment changes the
            // fragments map that the loops walk.
            removeFragment(itemId);
        }
    }

    /**
     * Walks all mappings and returns the item bound to viewId, or null when the container is free.
     */
    public final Long getItemIdForViewId(int viewId) {
        Long itemId = null;
        for (int i = 0; i < itemIdToViewId.j(); i++) {
            if (itemIdToViewId.k(i) == viewId) {
                if (itemId != null) {
                    throw new IllegalStateException("Design assumption violated: "
                            + "a ViewHolder can only be bound to one item at a time.");
                }
                itemId = itemIdToViewId.g(i);
            }
        }
        return itemId;
    }

    public final void placeFragmentInViewHolder(final FragmentViewHolder holder) {
        final long itemId = holder.e;
        final Fragment fragment = fragments.e(itemId, null);

        // f must have stored a fragment for this item id before the holder is placed.
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        final FrameLayout container = (FrameLayout) holder.a;

        final View view = fragment.N;
        if (!fragment.n() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        final boolean added = fragment.n();
        final FragmentManager manager = fragmentManager;
        // Added but its view is not created yet: attach the view once it exists
        if (added && view == null) {
            // The callback gets the fragment and the container, so placement can happen once the
            // view exists; the method returns without touching the container.
            FragmentViewCallback callback = new FragmentViewCallback(this, fragment, container, 2);
            ((CopyOnWriteArrayList) manager.l.k).add(new FragmentLifecycleCallbacksHolder(callback));
            return;
        }

        // 1. Fragment 已添加且已绑定 -> 确保 View 挂载到正确容器
        if (fragment.n() && view.getParent() != null) {
            // A view under a different parent is moved; a view already in this container stays
            // where it is.
            if (view.getParent() != container) {
                addViewToContainer(view, container);
            }
            return;
        }

        if (fragment.n()) {
            // The view exists but has no parent, so it only needs to be put into the container.
            addViewToContainer(view, container);
            return;
        }

        // Not added yet: add it now, unless the state of the FragmentManager is already saved
        if (!manager.J()) {
            // The callback is registered before the transaction is committed, so it is in place
            // when the fragment's view is created.
            FragmentViewCallback callback = new FragmentViewCallback(this, fragment, container, 2);
            ((CopyOnWriteArrayList) manager.l.k).add(new FragmentLifecycleCallbacksHolder(callback));

            final BackStackRecord fragmentTransaction = new BackStackRecord(manager);
            // The tag is "f" plus the item id, for example "f2" for page 2.
            fragmentTransaction.e(0, fragment, "f" + holder.e, 1);
            fragmentTransaction.h(fragment, m_2.STARTED);
            if (fragmentTransaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            fragmentTransaction.p.y(fragmentTransaction, false);

            maxLifecycleEnforcer.b(false);
        } else {
            // With the manager's G flag set nothing is placed; otherwise an observer on the
            // lifecycle retries placement for this holder later.
            if (manager.G) {
                return;
            }
            // Place the fragment later, when the lifecycle allows it
            lifecycle.a(new DeferredPlacementObserver(this, holder));
        }
    }

    public final void removeFragment(long itemId) {
        Fragment$SavedState state = null;
        final Fragment fragment = fragments.e(itemId, null);

        if (fragment == null) {
            return;
        }

        // The container is emptied first, so it is free even when the removal below is deferred.
        if (fragment.N != null) {
            final ViewParent viewParent = fragment.N.getParent();
            if (viewParent != null) {
                ((FrameLayout) viewParent).removeAllViews();
            }
        }

        // Saved state is kept only for items still in range; an id at or past the page count loses
        // it.
        if (!containsItem(itemId)) {
            savedStates.i(itemId);
        }

        // When the n() check fails, no transaction is needed and the fragment is only dropped from
        // the map.
        if (!fragment.n()) {
            fragments.i(itemId);
            return;
        }

        final FragmentManager manager = fragmentManager;
        // The removal is deferred: the fragment stays in the map and gcFragments retries it later.
        if (manager.J()) {
            hasStaleFragments = true;
            return;
        }

        // Save the state of a page that is still in the data set
        if (fragment.n() && containsItem(itemId)) {
            String who = fragment.n;
            FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) manager.c.l).get(who);
            Fragment stateFragment;
            if (stateManager == null || !(stateFragment = stateManager.c).equals(fragment)) {
                manager.a0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
                throw null;
            }
            // A bundle is taken only when the fragment's j field is above -1; otherwise null is
            // stored, which f treats as no saved state.
            if (stateFragment.j > -1) {
                Bundle bundle = stateManager.o();
                if (bundle != null) {
                    state = new Fragment$SavedState(bundle);
                }
            }
            savedStates.h(itemId, state);
        }

        // After the removal transaction the fragment is dropped from the map, so f creates a fresh
        // one if this position is bound again.
        final BackStackRecord fragmentTransaction = new BackStackRecord(manager);
        fragmentTransaction.g(fragment);
        if (fragmentTransaction.g) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        fragmentTransaction.p.y(fragmentTransaction, false);
        fragments.i(itemId);
    }
}
