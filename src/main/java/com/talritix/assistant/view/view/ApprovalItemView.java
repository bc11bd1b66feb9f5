/*
 * Shows one step of an approval record as a row: every constructor inflates the approval item
 * layout into this LinearLayout and caches its child views, and callers then fill the row through
 * the setters. Most setters hide their section when given null or empty text, so one view can be
 * rebound for records that lack a name, time or suggestion. The status setter picks a text colour
 * from a fixed set of status strings, and the image grid is handed out for the caller to fill.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightGridView;

public class ApprovalItemView extends LinearLayout {

    private TextView personView;
    private TextView timeView;
    private TextView statusView;

    private LinearLayout suggestionLayout;
    private LinearLayout approvalLayout;
    private TextView suggestionView;
    /**
     * Grid for suggestion images; this class never fills it, and callers reach it through
     * getImgList to attach their own adapter.
     */
    private AutoHeightGridView imgGrid;

    public ApprovalItemView(Context context) {
        super(context);
        initView();
    }

    public AutoHeightGridView getImgList() {
        return imgGrid;
    }


    /**
     * For a non-empty state only the text colour changes and the shown text stays as it was. The
     * two pending statuses share fa8919, rejected uses ff5953, cancelled uses 999999, and approved
     * and any unlisted string get 31c27c.
     */
    public void setIvStatus(String state){

        if (TextUtils.isEmpty(state)) {

            // Clearing the text keeps whatever colour an earlier call set.
            statusView.setText("");

        } else {

            switch (state) {

                case "审批中":
                {

                    statusView.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
                }
                    break;

                case "待审核":
                {

                    statusView.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
                }
                    break;

                case "已拒绝":
                {

                    statusView.setTextColor(getResources().getColor(R.color.ass_color_ff5953));
                }
                    break;

                case "已通过":
                {

                    statusView.setTextColor(getResources().getColor(R.color.ass_color_31c27c));
                }
                    break;

                case "已取消":
                {

                    statusView.setTextColor(getResources().getColor(R.color.ass_color_999999));
                }
                    break;

                default: {
                    statusView.setTextColor(getResources().getColor(R.color.ass_color_31c27c));
                }
            }

        }

    }

    /**
     * An empty name hides the whole approval block, and a later name shows it again.
     */
    public void setPersonName(String name){

        if (TextUtils.isEmpty(name)) {

            approvalLayout.setVisibility(GONE);

        } else {

            personView.setText(name);
            approvalLayout.setVisibility(VISIBLE);
        }
    }

    public void setSuggestionText(String suggestion){

        if (TextUtils.isEmpty(suggestion)) {

            // Only the block is hidden; the old text stays in suggestionView until a non-empty
            // suggestion replaces it.
            suggestionLayout.setVisibility(GONE);
        } else {

            suggestionView.setText(suggestion);
            suggestionLayout.setVisibility(VISIBLE);
        }
    }

    public void setTime(String time){

        if (TextUtils.isEmpty(time)) {
            // Hiding keeps the previous text, which is overwritten when a non-empty time shows the
            // view again.
            timeView.setVisibility(GONE);

        } else {
            timeView.setVisibility(VISIBLE);
            timeView.setText(time);
        }
    }

    private void initView() {

        // Inflating with this as root attaches the layout's views directly, so the findViewById
        // calls below search this view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.ass_list_item_approval_item, this);
        personView = (TextView) findViewById(R.id.tv_person);
        timeView = (TextView) findViewById(R.id.tv_time);
        statusView = (TextView) findViewById(R.id.tv_status);

        suggestionLayout = (LinearLayout) findViewById(R.id.ll_suggestion);
        approvalLayout = (LinearLayout) findViewById(R.id.ll_approval);

        suggestionView = (TextView) findViewById(R.id.tv_suggestion);
        imgGrid = (AutoHeightGridView) findViewById(R.id.grid_suggestion);
    }

    public ApprovalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ApprovalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
