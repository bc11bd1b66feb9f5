/*
 * Pages a ViewPager with platform Fragments that are detached rather than removed when they leave,
 * so they stay in the FragmentManager and are reattached by tag. instantiateItem and destroyItem
 * queue add, attach and detach on one shared transaction, started on demand, which finishUpdate
 * commits and executes. setPrimaryItem keeps only the current page's fragment marked visible.
 * Subclasses supply fragments and the page count.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class TabFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager   fragmentManager;
    private FragmentTransaction     transaction         = null;
    private Fragment                currentFragment     = null;

    public TabFragmentPagerAdapter(FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;
    }

    /**
     * Called only when no fragment with this page's tag is already in the manager.
     */
    public abstract Fragment createFragment(int position);

    public CharSequence getTabTitle(int position) {
        return null;
    }

    public int getTabCount() {
        // The page count comes from here, so a subclass that does not override it shows no pages.
        return 0;
    }

    @Override
    public int getCount() {
        return getTabCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {

        if (transaction != null) {
            // Executing right after the commit attaches the fragment views before the pager
            // matches them in isViewFromObject.
            transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @SuppressLint("CommitTransaction")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        if (transaction == null) {
            transaction = this.fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);

        Fragment fragment = this.fragmentManager.findFragmentByTag(name);

        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = this.createFragment(position);
            // Tagged with the name it was looked up by, so the next instantiateItem for this page
            // reattaches it instead of creating another.
            transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }

        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    public long getItemId(int position) {
        // The position serves as the id, so container 7, page 2 gets the tag
        // "android:switcher:7:2"; overriding this changes which fragment a page reuses.
        return position;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }


    @SuppressLint("CommitTransaction")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        if (transaction == null) {
            transaction = this.fragmentManager.beginTransaction();
        }

        // Detaching keeps the fragment in the manager, where the tag lookup finds it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {

        // do nothing
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // do nothing
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {}
}
