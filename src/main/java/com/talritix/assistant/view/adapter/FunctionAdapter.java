/*
 * Drives a RecyclerView of home function tiles. Each FunctionItem is turned by HomeFunctionManager
 * into an icon and a label, and its position picks a circle background. A shaking mode puts a
 * looping wobble on every tile. Moves and swipes from SwipeActionCallback reorder or remove
 * entries in the list passed to the constructor, so the caller's list changes too. The view
 * context is captured in onCreateViewHolder and then used by the holder constructor to size each
 * tile.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.view.UnReadView;

import com.talritix.assistant.R;
import com.talritix.assistant.swipe.SwipeActionCallback;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.util.HomeFunctionManager;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FunctionAdapter
        extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder>
        implements SwipeActionCallback.ItemActionListener {
    private List<FunctionItem> items;
    private int layoutResId;
    /**
     * When true, every bound tile gets a wobble animation; when false, bound tiles have theirs
     * cleared.
     */
    private boolean shaking = false;
    private Context context;

    public FunctionAdapter(int layoutResId, List<FunctionItem> items) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebinds all tiles so each one starts or stops its animation at once.
     */
    public void setShaking(boolean b) {
        shaking = b;
        notifyDataSetChanged();
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the holder is built, because the FunctionViewHolder constructor reads
        // context to find the screen width.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        FunctionViewHolder holder = new FunctionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, final int position) {
        HomeFunctionManager.NavTarget navTarget = HomeFunctionManager.getInstance().buildNavTarget(items.get(position));

        holder.icon.setImageResource(navTarget.mainIconRes);
        holder.icon.setSelected(true);
        holder.title.setText(navTarget.desc);

        // The unread badge is hidden on every bind, so recycled holders never keep a badge shown.
        holder.unreadBadge.setVisibility(View.GONE);
        // Backgrounds follow the position, not the item. Positions 0 to 7 pick from a fixed set,
        // with 6 and 7 repeating blue and orange, and any later position falls back to blue. A
        // tile moved by dragging takes the colour of its new slot when rebound.
        switch (position) {
            case 0:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_blue);
                break;
            case 1:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_orange);
                break;
            case 2:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_cyan);
                break;
            case 3:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_green);
                break;
            case 4:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_cyan_2);
                break;
            case 5:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_pink);
                break;
            case 6:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_blue);
                break;
            case 7:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_orange);
                break;
            default:
                holder.icon.setBackgroundResource(R.drawable.ass_bg_circle_blue);
                break;
        }

        if (shaking) {
            float rotate = 5f;
            // Swings between +5 and -5 degrees about the view centre, since both pivots are half
            // of the view's own size.
            RotateAnimation rotate1 =
                    new RotateAnimation(
                            rotate,
                            -rotate,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
            // The duration is 13 + 3 × (0..4), giving one of 13, 16, 19, 22 or 25 ms. The offset
            // below is 0 to 90 ms in steps of 10, so neighbouring tiles are unlikely to swing in
            // step.
            rotate1.setDuration(13 + new Random().nextInt(5) * 3);
            rotate1.setRepeatCount(Integer.MAX_VALUE);
            rotate1.setRepeatMode(Animation.REVERSE);// 反方向执行
            rotate1.setStartOffset(new Random().nextInt(10) * 10);
            holder.iconLayout.startAnimation(rotate1);
        } else {
            // Needed because a recycled holder may still carry the animation from an earlier
            // shaking bind.
            holder.iconLayout.clearAnimation();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps slide the item one slot at a time and keep the others in order. For
        // example, moving from 1 to 3 in [a,b,c,d] swaps (1,2) then (2,3), giving [a,c,d,b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // Removes from the shared list before notifying, so the count RecyclerView reads
        // afterwards is already one smaller.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onViewDetachedFromWindow(FunctionViewHolder holder) {
        // Stops the endless wobble on tiles that scroll off, so it cannot continue on a detached
        // view.
        holder.iconLayout.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        UnReadView unreadBadge;
        ImageView icon;
        RelativeLayout iconLayout;

        public FunctionViewHolder(View view) {
            super(view);

            // Each tile is made as tall as a quarter of the screen width; for example, a 1080 px
            // wide display gives 270 px tiles. The inflated view needs layout params from its
            // parent, which inflate with parent and false provides.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = width / 4;
            view.setLayoutParams(layoutParams);

            title = (TextView) view.findViewById(R.id.tv_title);
            unreadBadge = (UnReadView) view.findViewById(R.id.unread_message);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            iconLayout = (RelativeLayout) view.findViewById(R.id.rl_icon);
        }
    }
}
