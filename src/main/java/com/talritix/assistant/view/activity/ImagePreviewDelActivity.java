/*
 * Shows one picture of a list full screen and, when the caller allows it, deletes pictures one at
 * a time. onCreate reads the list, index and delete flag from the extras that intent() wrote.
 * show() clamps the index, sets the "n/total" title and loads the picture through ImageLoader.
 * Each delete removes the current entry, stores the shorter list as the result and calls show()
 * again, and the screen closes once the list is empty.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.model.entity.common.ImageBean;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows one picture of a list full screen; where deleting is allowed, the menu removes it and the
 * caller gets the remaining list back ("images").
 */
public class ImagePreviewDelActivity extends BaseActivity {

    /**
     * Id of the one menu entry; onOptionsItemSelected checks for it.
     */
    private static final int MENU_DELETE = 1;

    private ArrayList<ImageBean> images;
    private int position;
    private boolean canDelete;
    private ImageView imageView;

    public static void start(Context context, ArrayList<ImageBean> images, int position, boolean canDelete, int type) {
        context.startActivity(intent(context, images, position, canDelete, type));
    }

    public static void startForResult(Activity activity, ArrayList<ImageBean> images, int position, boolean canDelete, int type, int requestCode) {
        activity.startActivityForResult(intent(activity, images, position, canDelete, type), requestCode);
    }

    /**
     * Both starters build their intent here, so the extras always carry the keys that onCreate
     * reads back.
     */
    private static Intent intent(Context context, ArrayList<ImageBean> images, int position, boolean canDelete, int type) {
        Intent intent = new Intent(context, ImagePreviewDelActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        intent.putExtra("canDelete", canDelete);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageBean>) getIntent().getSerializableExtra("images");
        // A missing "images" extra becomes an empty list, and show() then finishes at once.
        images = images == null ? new ArrayList<>() : images;
        position = getIntent().getIntExtra("position", 0);
        canDelete = getIntent().getBooleanExtra("canDelete", false);
        imageView = new ImageView(this);
        setContentView(imageView);
        show();
    }

    private void show() {
        // After a delete the index can point one past the end; example: three pictures at position
        // 2, delete, size 2, so position becomes 1 and the title reads "2/2".
        if (position >= images.size()) {
            position = images.size() - 1;
        }
        // Only an empty list leaves position at -1 here, so the screen closes instead of indexing
        // into nothing.
        if (position < 0) {
            finish();
            return;
        }
        initAppBar((position + 1) + "/" + images.size(), true);
        ImageLoader.getInstance(this).load(images.get(position).getImageUrl()).into(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without canDelete the menu stays empty, so the delete branch below cannot be reached.
        if (canDelete) {
            menu.add(0, MENU_DELETE, 0, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            images.remove(position);
            // The result is replaced on every delete, so the caller gets the list as it stood
            // after the last one, even an empty list just before the screen closes.
            setResult(RESULT_OK, new Intent().putExtra("images", images));
            show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
