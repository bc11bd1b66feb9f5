/*
 * Supplies a ViewPager with fragments from getItem. When a page is destroyed, its instance state
 * is saved, so a recreated fragment at that position starts from that state. Two lists indexed by
 * page position, padded with nulls, hold the live fragments and the saved states. instantiateItem
 * and destroyItem queue their adds and removes on one transaction that is opened on demand, and
 * finishUpdate commits it and executes it at once. saveState and restoreState carry both lists
 * across a state save, under the bundle key "states" and one key "f" plus the position for each
 * live fragment.
 */
package com.talritix.library.widget;

import android.app.Fragment;
import android.app.Fragment.SavedState;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 同FragmentPagerAdapter 差别在于destroyItem的时候在移除之外会同时保存该fragment的状态
 */
public abstract class StatePagerAdapter extends PagerAdapter {

    private static final String TAG = "StatePagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager fragmentManager;
    /**
     * Opened by the first add or remove in an update and set back to null in finishUpdate, so one
     * commit covers every change in that update.
     */
    private FragmentTransaction transaction = null;
    /**
     * Indexed by page position; a null entry means the page has no saved state and starts fresh.
     */
    private ArrayList<SavedState> savedStates = new ArrayList<SavedState>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The page currently marked visible; setPrimaryItem hides it again when another page becomes
     * primary.
     */
    private Fragment currentFragment = null;

    public StatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // The transaction is opened on demand, so updates that add or remove nothing commit
        // nothing.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        // Applies the state saved when this position was last destroyed; setInitialSavedState only
        // works before the fragment is added, which is why it comes before transaction.add.
        if (savedStates.size() > position) {
            SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads the list with nulls so set works; for example, position 3 with a size of 1 adds
        // three nulls and makes the size 4.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start with their menu and user-visible hint off; setPrimaryItem turns both on
        // only for the current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        transaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is reported again, so the hint calls run only on an
        // actual switch.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Pads the states list the same way instantiateItem pads the fragments list.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // State is saved only while the fragment is added; otherwise null is stored and the page
        // will be rebuilt without state.
        savedStates.set(position, fragment.isAdded()
                ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        // Clearing the slot makes the next instantiateItem for this position build a new fragment
        // rather than return this one.
        fragments.set(position, null);

        transaction.remove(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits even after the activity has saved its state, then runs the transaction right
            // away so the added fragments have their views before this method returns.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's root view, so a fragment
        // with no view matches only a null view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Saved states are stored as one parcelable array, nulls included, so their positions
        // survive the round trip.
        if (savedStates.size() > 0) {
            state = new Bundle();
            SavedState[] fss = new SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // The key is "f" plus the position, for example "f2" for position 2; restoreState
                // parses the number back out.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // Without the loader, the SavedState entries in the bundle could not be unparceled.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from scratch, so positions not in the bundle come back as
            // null.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((SavedState) fss[i]);
                }
            }
            for (String key : bundle.keySet()) {
                // Every key starting with "f" is parsed as a position; "states" does not start
                // with "f", so it is never parsed here.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Only the menu is hidden here; setPrimaryItem later turns it back on for
                        // the current page.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
