/*
 * Detects long presses and single taps on RecyclerView items and reports the view holder under the
 * touch. Every intercepted event is fed to a GestureDetectorCompat. Its callback looks up the
 * child at the touch coordinates and calls one of two empty hooks, which a subclass overrides to
 * react.
 */
package com.talritix.assistant.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewTouchHandler implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;




    public RecyclerViewTouchHandler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Passing the event on but returning false leaves scrolling and child clicks to the
        // RecyclerView, while the detector still sees each gesture.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //DO nothing
    }

    public void onItemLongPress(RecyclerView.ViewHolder vh) {

    }

    public void onItemSingleTap(RecyclerView.ViewHolder vh){

    }

    private class GestureCallback extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // findChildViewUnder returns null when the touch falls outside any item, so no hook
            // runs for it.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemLongPress(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemSingleTap(vh);
            }
            return true;
        }

    }


}
