/*
 * Shows a list of PhotoInfo images in a swipeable pager with one indicator dot per image, and can
 * let the user delete images and send the remaining list back. onCreate reads the list, start
 * position, delete flag and request code from the bundle and binds the views. init then builds the
 * dots and pager and attaches the page listener. In delete mode, back press and a tap on an image
 * both go through returnResult, which delivers the list as the activity result and as a
 * PhotoResult event on RxBus. directDelete and onDeleteConfirmed let subclasses skip the
 * confirmation dialog.
 */
package assistant.common.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.util.NumberParser;

import com.talritix.assistant.R;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talritix.library.widget.PhotoView;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 图片浏览
 *
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Start page read from the launch bundle.
     */
    protected int position;
    private Unbinder unbinder;

    @BindView(R.id.vp_image)
    protected ViewPager vpImage;

    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    /**
     * The list that is shown and, in delete mode, edited in place and returned.
     */
    protected ArrayList<PhotoInfo> photos;

    //点点点集合
    private ArrayList<View> dots = new ArrayList<View>();
    /**
     * Enables the delete menu and makes back press and image taps return the list.
     */
    protected boolean needDelete;
    /**
     * Stays -1 when the screen is started through launch, which passes no request code; the value
     * is copied into the posted PhotoResult.
     */
    private int requestCode = -1;

    /**
     * Highlights the dot at index and dims all the others; an index outside the list dims every
     * dot.
     */
    private void updateDots(int index) {
        for (int i = 0; i < dots.size(); i++) {
            // 改变点的图片状态
            if (i == index) {
                // 白色
                dots.get(i).setBackgroundResource(R.drawable.com_circle_dege_white);
            } else {
                // 浅色
                dots.get(i).setBackgroundResource(R.drawable.com_circle_half_white);
            }
        }
    }

    /**
     * 设置图片切换监听
     */
    private void setupPageListener() {
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Because getCount equals photos.size(), position is already below it and the
                // modulo leaves it unchanged.
                int index = position % photos.size();
                updateDots(index);
                Log.i("TAG", "POSITION=" + index);
            }
        });
    }

    protected void init() {
        initAppBar("图片预览", true);

        showPhotos(position);
        setupPageListener();
    }

    /**
     * Rebuilds the dots from scratch on each call so their count matches photos after a deletion.
     * Each dot is 15 by 15 pixels, and every dot after the first has a 50-pixel left margin.
     */
    protected void showPhotos(int position) {

        if (needDelete) {
            showMenu(R.menu.ass_menu_del);
        }
        dots.clear();
        // 标签化点点点
        llPoint.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            View v = new View(getApplicationContext());
            v.setBackgroundResource(R.drawable.com_circle_half_white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                params.leftMargin = 50;
            }

            v.setLayoutParams(params);
            llPoint.addView(v);
            dots.add(v);
        }

        // The adapter is created once; later calls only notify it, and because getItemPosition
        // returns POSITION_NONE, every page is rebuilt.
        if (vpImage.getAdapter() == null) {
            vpImage.setAdapter(new PreviewPagerAdapter());
        } else {
            vpImage.getAdapter().notifyDataSetChanged();
        }
        vpImage.setCurrentItem(position);
        updateDots(position);
    }


    /**
     * The list goes out twice: as the "imgs" extra of an OK result for startActivityForResult
     * callers, and as an RxBus event tagged with requestCode for subscribers.
     */
    protected void returnResult() {
        Intent it = new Intent();
        it.putExtra("imgs", photos);
        setResult(Activity.RESULT_OK, it);
        RxBus.getDefault().post(new PhotoResult(requestCode,photos));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Outside delete mode no result is set, so a caller waiting for one receives a cancelled
        // result.
        if (needDelete) {
            returnResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getBundle();
        photos = (ArrayList<PhotoInfo>) b.getSerializable("imgs");
        position = b.getInt("position");
        needDelete = b.getBoolean("isNeedDel");
        requestCode = b.getInt("requestCode", -1);
        setContentView(R.layout.com_activity_image_preview);
        unbinder = ButterKnife.bind(this);

        init();

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.del) {
            // With directDelete set, no dialog appears and onDeleteConfirmed does the work; its
            // empty default here removes nothing.
            if (directDelete) {
                onDeleteConfirmed();
                return super.onOptionsItemSelected(item);
            }
            DialogHelper.createDialog(this,
                    "您要删除这张图片么？",
                    (dialog, whichButton) -> {
                        // Removes the image on the current page. Deleting the last image returns
                        // an empty list at once; otherwise the pager and dots are rebuilt at the
                        // current page.
                        photos.remove(vpImage.getCurrentItem());
                        if (vpImage.getAdapter() != null) {
                            vpImage.getAdapter().notifyDataSetChanged();
                        }
                        if (photos.isEmpty()) {
                            returnResult();
                        } else {
                            showPhotos(vpImage.getCurrentItem());
                        }
                    },
                    (dialog, whichButton) -> {
                    }
            ).show();
        }

        return super.onOptionsItemSelected(item);
    }

    public static void launch(Context context, ArrayList<PhotoInfo> photos, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgs", photos);
        bundle.putInt("position", position);

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("default_bundle_key", bundle);

        context.startActivity(intent);
    }

    /**
     * Unlike launch, this passes the delete flag and request code, and starts the activity for a
     * result under that same request code.
     */
    public static void launchForResult(Activity activity, ArrayList<PhotoInfo> photos, int position, boolean isNeedDel, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgs", photos);
        bundle.putInt("position", position);
        bundle.putBoolean("isNeedDel", isNeedDel);
        bundle.putInt("requestCode", requestCode);

        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("default_bundle_key", bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hook for subclasses, called when directDelete is true; it does nothing here.
     */
    protected void onDeleteConfirmed() {

    }

    protected boolean directDelete = false;


    public class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @NotNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Tapping an image closes the screen, returning the list first when delete mode is on.
            photoView.setOnClickListener(view -> {
                if (needDelete) {
                    returnResult();
                } else {
                    finish();
                }
            });
            photoView.enable();

            // The image is loaded from the path as given by NumberParser.formatPath, scaled to
            // fit, with no placeholder.
            ImageLoader.getInstance(ImagePreviewActivity.this)
                    .load(NumberParser.formatPath(photos.get(position).path))
                    .fitCenter()
                    .setFullScale(true)
                    .setPlaceholder(null)
                    .into(photoView);
            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged,
         * which is what lets a deletion show the shifted images.
         */
        @Override
        public int getItemPosition(@NotNull Object object) {
            return POSITION_NONE;
        }
    }
}
