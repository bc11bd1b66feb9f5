/*
 * Fills a two-level expandable list of waybill detail sections: groups hold a name and an icon,
 * and each group's children are rows of type 0 to 4, chosen by the item's type. groups and
 * childItems are parallel, so childItems.get(g) holds the children of groups.get(g), and every
 * lookup here indexes both by the same group position. Group and child rows reuse convertView
 * through holders stored as the view's tag; child types 0 to 3 build their holder via ButterKnife,
 * while type 4 is a bare divider row. Text and image rows decide their own divider by looking at
 * the next child in the same group.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListGroup;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListItem;

import java.util.ArrayList;

public class WayBillDetailExListAdapter extends BaseExpandableListAdapter {

    /**
     * 组列表
     */
    private ArrayList<WaybillDetailExListGroup> groups;

    /**
     * 子项列表
     */
    private ArrayList<ArrayList<WaybillDetailExListItem>> childItems;

    /**
     * Used to inflate rows, read dimensions and set up image grids.
     */
    private Activity activity;

    public WayBillDetailExListAdapter(ArrayList<WaybillDetailExListGroup> groups, ArrayList<ArrayList<WaybillDetailExListItem>> childItems, Activity activity) {
        this.groups = groups;
        this.childItems = childItems;
        this.activity = activity;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The list recycles child views per type, so a convertView handed to getChildView came
        // from a row of the same type; that is what makes the tag casts below match. Types must
        // stay within 0 to getChildTypeCount()-1.
        return childItems.get(groupPosition).get(childPosition).getType();
    }

    @Override
    public int getChildTypeCount() {
        // Sets how many recycle pools the list keeps; raising the type range above five also needs
        // this raised.
        return 6;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public WaybillDetailExListGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public WaybillDetailExListItem getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, which is allowed because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 组视图
        ViewHolderGroup viewHolderGroup;
        // A fresh row gets a new holder stored as its tag; a recycled row reuses that holder and
        // skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ass_exlist_item_group, parent, false);
            viewHolderGroup = new ViewHolderGroup(convertView);

            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        WaybillDetailExListGroup group = groups.get(groupPosition);

        viewHolderGroup.groupName.setText(group.getGroupName());
        // The group's mResId is drawn to the left of the name; passing 0 for the other sides
        // leaves them empty.
        viewHolderGroup.groupName.setCompoundDrawablesWithIntrinsicBounds(group.mResId, 0, 0, 0);

        // 修改展开图标状态
        if (isExpanded) {
            viewHolderGroup.ivGroupExIcon.setImageResource(R.drawable.ass_top);
        } else {
            viewHolderGroup.ivGroupExIcon.setImageResource(R.drawable.ass_bottom);
        }

        return convertView;
    }

    static class ViewHolderGroup {

        @BindView(R.id.group_name)
        TextView groupName;

        @BindView(R.id.iv_group_ex_icon)
        ImageView ivGroupExIcon;

        ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem0 viewHolderItem0 = null;
        ViewHolderItem1 viewHolderItem1 = null;
        ViewHolderItem2 viewHolderItem2 = null;
        ViewHolderItem3 viewHolderItem3 = null;

        // The type is read once and drives both the layout choice and the binding below.
        int type = childItems.get(groupPosition).get(childPosition).getType();

        // 0:飞机；1：标题头； 2：文案； 3：图片
        if (convertView == null) {
            // Each type inflates its own layout; type 3 also gets the activity so its holder can
            // set up the photo grid.
            if (type == 0) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ass_exlist_item_item0, parent, false);
                viewHolderItem0 = new ViewHolderItem0(convertView);
                convertView.setTag(viewHolderItem0);
            } else if (type == 1) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ass_exlist_item_item1, parent, false);
                viewHolderItem1 = new ViewHolderItem1(convertView);
                convertView.setTag(viewHolderItem1);
            } else if (type == 2) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ass_exlist_item_item2, parent, false);
                viewHolderItem2 = new ViewHolderItem2(convertView);
                convertView.setTag(viewHolderItem2);
            } else if (type == 3) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ass_exlist_item_item3, parent, false);
                viewHolderItem3 = new ViewHolderItem3(convertView, activity);
                convertView.setTag(viewHolderItem3);
            } else if (type == 4) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ass_split_line_margin_left, parent, false);
                // The divider row has no holder; its left inset comes from the offset_level3
                // dimension, truncated to whole pixels by the int cast.
                convertView.setPadding((int)activity.getResources().getDimension(R.dimen.offset_level3), 0, 0, 0);
            }
        } else {
            if (type == 0) {
                viewHolderItem0 = (ViewHolderItem0) convertView.getTag();
            } else if (type == 1) {
                viewHolderItem1 = (ViewHolderItem1) convertView.getTag();
            } else if (type == 2) {
                viewHolderItem2 = (ViewHolderItem2) convertView.getTag();
            } else if (type == 3) {
                viewHolderItem3 = (ViewHolderItem3) convertView.getTag();
            } else if (type == 4) {
                // Type 4 rows are inflated again even when a recycled view is offered, so the
                // recycled one is dropped.
                convertView = LayoutInflater.from(activity).inflate(R.layout.ass_split_line_margin_left, parent, false);
                convertView.setPadding((int)activity.getResources().getDimension(R.dimen.offset_level3), 0, 0, 0);
            }
        }

        // Type 0 rows bind no data; their holder's view is left as inflated.
        if (type == 0){

        } else if (type == 1) {
            viewHolderItem1.tvTitle.setText(childItems.get(groupPosition).get(childPosition).getTitle());
        } else if (type == 2) {
            viewHolderItem2.tvName.setText(childItems.get(groupPosition).get(childPosition).getName());
            viewHolderItem2.tvContent.setText(childItems.get(groupPosition).get(childPosition).getContent());

            ArrayList<WaybillDetailExListItem> e = childItems.get(groupPosition);
            // The divider shows only when a next child exists in this group and is a text (2) or
            // image (3) row. Example: children of types [1, 2, 2, 3, 4] give dividers at positions
            // 1 and 2 and none at 3, because type 4 follows; a text or image row in last position
            // never has one.
            if (childPosition >= 0 && childPosition < e.size() -1) {
                if (e.get(childPosition + 1).type == 2 || e.get(childPosition + 1).type == 3){
                    viewHolderItem2.vDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolderItem2.vDivider.setVisibility(View.GONE);
                }
            } else {
                viewHolderItem2.vDivider.setVisibility(View.GONE);
            }

        } else if (type == 3) {
            viewHolderItem3.tvName.setText(childItems.get(groupPosition).get(childPosition).getName());

            ArrayList<WaybillDetailExListItem> e = childItems.get(groupPosition);
            // Same next-child rule as the text rows above, applied to this row's divider.
            if (childPosition >= 0 && childPosition < e.size() -1) {
                if (e.get(childPosition + 1).type == 2 || e.get(childPosition + 1).type == 3){
                    viewHolderItem3.vDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolderItem3.vDivider.setVisibility(View.GONE);
                }
            } else {
                viewHolderItem3.vDivider.setVisibility(View.GONE);
            }

            // Setting images on every bind replaces the photos a recycled holder showed for an
            // earlier row, except when the list is null.
            viewHolderItem3.setImages(childItems.get(groupPosition).get(childPosition).getImageBeanList());
        }

        return convertView;
    }

    /**
     * Holder for image rows; each one owns its ImagePreviewAdapter, shown in a four-column grid
     * with the add button hidden, so rows can recycle without sharing photo state.
     */
    static class ViewHolderItem3 {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.v_divider)
        View vDivider;

        @BindView(R.id.rv_photo)
        RecyclerView rvPhoto;

        private final ImagePreviewAdapter photoAdapter;

        Activity activity;

        ViewHolderItem3(View view, Activity activity) {
            ButterKnife.bind(this, view);
            this.activity = activity;
            rvPhoto.setLayoutManager(new GridLayoutManager(activity, 4));
            photoAdapter = new ImagePreviewAdapter(activity);
            photoAdapter.setShowAddButton(false);
            rvPhoto.setAdapter(photoAdapter);
        }

        /**
         * A null list leaves the grid unchanged; otherwise the ImageBean list goes straight to the
         * photo adapter.
         */
        public void setImages(ArrayList<ImageBean> imageBeanList) {
            if (imageBeanList != null) {
                ArrayList<String> imageList = new ArrayList<>();

                for (ImageBean imageBean : imageBeanList) {
                    imageList.add(imageBean.getImageUrl());
                }

                photoAdapter.setImages(imageBeanList);
            }
        }
    }

    static class ViewHolderItem2 {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.v_divider)
        View vDivider;

        ViewHolderItem2(View view) {
            // ButterKnife.bind fills the three annotated fields through the generated binding
            // class for this holder.
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderItem1 {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        ViewHolderItem1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderItem0 {

        @BindView(R.id.view_plane)
        View viewPlane;

        ViewHolderItem0(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable, so child clicks reach the list's listeners.
        return true;
    }
}
