/*
 * Reacts to the pager settling on a page: it records the page index on the activity, then
 * recomputes the shown result from the activity's page entries.
 */
package paging;

import androidx.viewpager2.widget.ViewPager2;

import app.ads.ResultHandler;

import com.jalvitia.caculator.MainActivity;

/**
 * Follows the page shown on the main screen (kind 2): it becomes the current page, and the page
 * totals are shown for it.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public PageChangeListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // This runs before the handler is built, so anything the handler reads from the activity
        // already sees the new page.
        activity.currentPage = position;
        new ResultHandler(activity, 1).onChanged(activity.pageEntries);
    }
}
