/*
 * Supplies the main screen's ViewPager2 with calculator pages: the page count comes from a stored
 * setting, read again on every call, and each position gets a new page fragment that carries its
 * index in its arguments.
 */
package pages;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.pager.PageFragment;

import com.jalvitia.caculator.MainActivity;

/**
 * The calculator pages of the main screen: as many as the "pageNumber" setting holds, each a
 * PageFragment that knows its position.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * Used only to reach the settings store, which getItemCount reads through on every call.
     */
    public final MainActivity activity;

    public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, MainActivity activity) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count is stored as text, with "1" when unset, and parsed on each call, so a changed
        // setting takes effect the next time the pager asks; text that is not a whole number
        // throws NumberFormatException.
        return Integer.valueOf(activity.getSharedPreferences("pageNumber", Context.MODE_PRIVATE).getString("TextPageNumber", "1"));
    }

    @Override
    public Fragment createFragment(int position) {
        PageFragment fragment = new PageFragment();
        Bundle arguments = new Bundle();
        // Positions start at 0, so the first page gets 0 under PAGE_COUNT.
        arguments.putInt(PageFragment.PAGE_COUNT, position);
        fragment.setArguments(arguments);
        return fragment;
    }
}
