/*
 * Shows a list of ImageBean pictures as swipeable full-screen pages, lets the user delete them,
 * and returns the remaining list to the caller. start() packs the list, the first page and a menu
 * flag into a Bundle. onCreate reads them back in readArguments, then initViews fills the nested
 * pager adapter and titles the screen "current/total". The adapter keeps its own copy of the list
 * and counts only items whose isEmpty() is false. The delete menu item removes the current page
 * through the adapter, and finish() hands the adapter's list back with RESULT_OK.
 */
package com.talritix.assistant.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 多图预览
 */
public class PictureListPreviewActivity extends BaseActivity {

    /**
     * Pager page to open first; ViewPager clamps it into 0..count-1.
     */
    private int                    initPos;
    /**
     * List as passed in; the adapter copies it, so deletions leave this list unchanged and
     * finish() checks it only to decide whether a result is sent.
     */
    private ArrayList<ImageBean>   pictureUrls;
    private PreviewPagerAdapter    adapter;
    /**
     * Stays false when no bundle is present, so no menu is shown; with a bundle but no flag the
     * default is true.
     */
    private boolean                showMenu = false;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private void readArguments() {
        if (getBundle() != null) {
            pictureUrls = getBundle().getParcelableArrayList("pic_urls");
            initPos = getBundle().getInt("init_pos", 0);
            showMenu = getBundle().getBoolean("isShowMenu", true);
        }
        showMenu(showMenu ? R.menu.ass_picture_preview_menu : null);
    }

    private void initViews() {
        initAppBar("", true);

        adapter = new PreviewPagerAdapter(this);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based, so page 0 of 3 reads "1/3".
                resetTitle(position + 1 + "/" + adapter.getCount());
            }
        });
        // With nothing to show the activity closes at once, and finish() then sets no result
        // because the list is null or empty.
        if (pictureUrls == null || pictureUrls.isEmpty()) {
            finish();
        } else {
            // Items must be set before setCurrentItem, since ViewPager ignores moves while its
            // adapter has no pages.
            adapter.setItems(pictureUrls);
            resetTitle("1" + "/" + adapter.getCount());
            mViewPager.setCurrentItem(initPos);
        }
    }

    @Override
    public void finish() {
        // Sends the adapter's current list, which reflects deletions, whenever the original list
        // had entries; this also covers removeItem closing the screen after the last valid image
        // is deleted.
        if (pictureUrls != null && !pictureUrls.isEmpty()) {
            Intent intent=new Intent();
            intent.putExtra("urls", adapter.getItems());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_picture_list_preview);
        ButterKnife.bind(this);
        readArguments();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After removal the adapter rebuilds its pages and the pager clamps its current item, so
        // the title uses the new position: deleting page 3 of 3 leaves index 1 and shows "2/2",
        // while deleting page 1 of 3 shows "1/2".
        if(item.getItemId() == R.id.action_co){
            adapter.removeItem(mViewPager.getCurrentItem());
            resetTitle(mViewPager.getCurrentItem() + 1 + "/" + adapter.getCount());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 多图预览
     *
     * @param targetPage  当前位置
     */
    public static void start(Activity activity, ArrayList<ImageBean> pictureUrls, int targetPage, int requestCode) {
        // Defaults to showing the delete menu.
        start(activity, pictureUrls, targetPage, true, requestCode);
    }

    public static void start(Activity activity, ArrayList<ImageBean> pictureUrls, int targetPage, boolean isShowMenu, int requestCode) {
        Bundle bundle = new Bundle();

        // Keys must match those read in readArguments.
        bundle.putParcelableArrayList("pic_urls", pictureUrls);
        bundle.putInt("init_pos", targetPage);
        bundle.putBoolean("isShowMenu", isShowMenu);
        Intent intent = new Intent(activity, PictureListPreviewActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        // The result reaches the caller's onActivityResult under this requestCode, with the list
        // under "urls".
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Shows one full-size image per page. The count only includes items whose isEmpty() is false,
     * and pager positions are mapped onto those items only.
     */
    public class PreviewPagerAdapter extends PagerAdapter {

        /**
         * Adapter's own list; setItems replaces its contents, and getItems exposes this same list
         * to finish().
         */
        private ArrayList<ImageBean>       items = new ArrayList<>();
        private final Context       context;
        public PreviewPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Counts items whose isEmpty() is false; getCount uses it, so the pager length excludes
         * the rest.
         */
        private int countValidItems() {
            int count = 0;

            for (int i = 0; i < items.size(); ++i) {
                if (!items.get(i).isEmpty()) {
                    ++count;
                }
            }
            return count;
        }

        @SuppressWarnings("unchecked")
        public void setItems(Collection<ImageBean> col) {
            items.clear();
            items.addAll(col);
            notifyDataSetChanged();
        }

        /**
         * position is a pager position; it is mapped to a list index first, and an unmapped
         * position removes nothing. Once no valid item remains, the activity finishes.
         */
        public void removeItem(int position){
            int index = toItemIndex(position);
            if(index>=0&&index<items.size()){
                items.remove(index);
            }
            if (countValidItems() <= 0) {
                PictureListPreviewActivity.this.finish();
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for any out-of-range index, including the -1 that toItemIndex yields for an
         * unmatched position.
         */
        public ImageBean getItem(int pos) {
            if (pos >= 0 && pos < items.size()) {
                return items.get(pos);
            } else {
                return null;
            }
        }

        public ArrayList<ImageBean> getItems() {
            return items;
        }

        /**
         * Walks the list, counting down position on each valid item, and returns the index where
         * it reaches zero. With items [A, E, B] where only E is empty, position 1 skips E without
         * a decrement and returns 2.
         */
        private int toItemIndex(int position) {
            for (int i = 0; i < items.size(); ++i) {
                if (!items.get(i).isEmpty() && position-- == 0) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return countValidItems();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // One full-screen, center-cropped ImageView per page, loaded from the bean's image
            // URL.
            ImageView imageView = new ImageView(context);

            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 获取ImageBean
            ImageBean entity = getItem(toItemIndex(position));
            ImageLoader.getInstance(context).load(entity.getImageUrl())
                    .centerCrop()
                    .setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail))
                    .setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default))
                    .into(imageView);

            // The view must be in the container before it is returned as the page key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, using the key it returned.
            container.removeView((View) object);
        }

        // 数据变化时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
