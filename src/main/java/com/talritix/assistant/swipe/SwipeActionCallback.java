/*
 * An ItemTouchHelper callback that lets list items be dragged, reports drags and swipes to an
 * ItemActionListener, and fades items as they slide. When an item is picked up, its background is
 * cached once and made transparent. When the gesture ends, clearView restores full opacity and the
 * cached background, then tells an optional ClearViewListener. The background cache lives in this
 * callback rather than per item, so every item gets back whatever the first selected item had.
 */
package com.talritix.assistant.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeActionCallback extends ItemTouchHelper.Callback {

    private ItemActionListener itemActionListener;
    private ClearViewListener clearViewListener;

    /** 过度手势滑动时背景透明 复原 */
    private Drawable originalBackground = null;
    /** 过度手势滑动时背景颜色 默认值: 同originalBackground, 复原 */
    private int originalBackgroundColor = -1;

    public SwipeActionCallback(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * 滑动监听
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls with the share of the width covered: on a 400-pixel item, a dX of -100
            // gives 1 - 100/400 = 0.75.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * 拖动监听
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Either position can be RecyclerView.NO_POSITION (-1) while adapter updates are pending.
        // Returning true tells ItemTouchHelper the move took effect, so the listener's data should
        // follow it.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        itemActionListener.onItemMoved(fromPosition,toPosition);
        return true;
    }

    /**
     * 设置可以滑动和拖动的flag
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids may drag in four directions and other layouts only up and down. The swipe argument
        // is 0, which gives no swipe direction in either case.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,0);
        } else {
            return  ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,0);
        }
    }

    /**
     * 滑动删除
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        itemActionListener.onItemSwiped(position);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when startDrag is called on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Caching runs only while both fields still hold their unset values; once the first
            // item sets one of them, later selections keep that value. A view with no drawable is
            // recorded as Color.TRANSPARENT, which marks the cache as filled.
            if (originalBackground == null && originalBackgroundColor == -1) {
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    originalBackgroundColor = Color.TRANSPARENT;
                } else {
                    originalBackground = background;
                }
            }
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
    /**
     * 当用户拖拽或者滑动Item结束后，会回调此方法，
     * 我们可以在这里重新设置ItemView的一些内容
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the translation and other drag state. Alpha was set by onChildDraw, so it
        // is reset separately below.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1);
        // onSelectedChanged fills at most one of the two caches, so at most one of these branches
        // restores anything.
        if (originalBackground != null) {
            adjustViewBackground(viewHolder);
        }
        if (originalBackgroundColor != -1) {
            adjustViewBackgroundColor(viewHolder);
        }
        if (clearViewListener != null) {
            clearViewListener.onClearView();
        }
    }

    /**
     * Item被选中或拖拽释放时应该更改的背景
     *
     */
    private void adjustViewBackground(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundDrawable(originalBackground);
    }
    /**
     * Item被选中或拖拽释放时应该更改的背景颜色
     */
    private void adjustViewBackgroundColor(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(originalBackgroundColor);
    }

    /**
     * 滑动和移动的回调接口
     */
    public interface ItemActionListener {

        /**
         * 当在recycleView上滑动时调用
         */
        void onItemSwiped(int position);

        /**
         * 当在recycleView上拖动时调用
         */
        void onItemMoved(int fromPosition, int toPosition);
    }

    /**
     * 当对recycleView的操作停止
     */
    public interface ClearViewListener {

        /**
         * 当对recycleView的操作停止时调用
         */
        void onClearView();
    }

    /**
     * 设置对recycleView的操作停止时的监听
     */
    public SwipeActionCallback setClearViewListener(ClearViewListener clearViewListener) {
        // Optional: clearView checks for null, and returning this allows chaining after the
        // constructor.
        this.clearViewListener = clearViewListener;
        return this;
    }




}
