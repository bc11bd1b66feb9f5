/*
 * Stacks a ViewPager with a centred dot row at the bottom of a FrameLayout. The page views live in
 * this class's own list, which the inner PagerAdapter serves directly. The setup methods replace
 * that list and notify the adapter. show attaches the adapter once and moves to page 0. The dot
 * row is rebuilt from scratch on every page change, style change or setup call.
 */
package com.talritix.library.widget.viewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages (views or drawables) with a row of dots marking the current page.
 */
public class ImageIndicatorView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Dots at the bottom centre; any other style shows no indicator.
     */
    public static final int INDICATE_STYLE_DOTS = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The only source of pages for the adapter; replaced wholesale by setupLayoutByViews.
     */
    private final List<View> pages = new ArrayList<>();
    private final int dotSize;
    private int indicateStyle = INDICATE_STYLE_DOTS;
    private OnItemClickListener onItemClickListener;

    /**
     * Hands out the stored views themselves rather than creating new ones, so a page view is
     * reused each time it scrolls back in.
     */
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View page = pages.get(position);
            // A view can have only one parent, so a page still attached from an earlier pass is
            // detached before it is added again.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            // Set on every instantiation, replacing any click listener the caller put on the page
            // view; the position is captured per page.
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a replaced page list shows up.
            return POSITION_NONE;
        }
    };

    public ImageIndicatorView(Context context) {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dots are 6dp; the half-size margins on each side put a full dot's width between
        // neighbours.
        dotSize = Math.round(6 * density);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = Math.round(8 * density);
        addView(indicator, lp);
        // Keeps the dots in step with swipes as well as with setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setIndicateStyle(int style) {
        indicateStyle = style;
        updateIndicator();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setupLayoutByDrawable(Integer[] drawableIds) {
        List<View> views = new ArrayList<>();
        for (Integer id : drawableIds) {
            ImageView image = new ImageView(getContext());
            // FIT_XY stretches each picture to fill the page without keeping its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(id);
            views.add(image);
        }
        setupLayoutByViews(views);
    }

    public void setupLayoutByViews(List<View> views) {
        // Replaces the pages and notifies the adapter; the pager does not show them until show has
        // attached it.
        pages.clear();
        pages.addAll(views);
        adapter.notifyDataSetChanged();
        updateIndicator();
    }

    /**
     * Attaches the pages and starts at the first one.
     */
    public void show() {
        // The adapter is set only once, so calling show again just returns to page 0 without
        // animation.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
        }
        viewPager.setCurrentItem(0, false);
        updateIndicator();
    }

    public int getTotalCount() {
        return pages.size();
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        // Animates moves except to page 0, so wrapping from the last page to the first jumps
        // instead of scrolling back across every page.
        viewPager.setCurrentItem(index, index != 0);
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        // No dots unless the dot style is set and there are at least two pages.
        if (indicateStyle != INDICATE_STYLE_DOTS || pages.size() < 2) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white; the others are white at about half opacity (alpha
            // 0x80).
            shape.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            indicator.addView(dot, lp);
        }
    }
}
