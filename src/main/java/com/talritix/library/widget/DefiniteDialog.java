/*
 * Builds and shows a centered result dialog with an icon, a title, optional detail text, optional
 * attribute rows, and either a negative/positive button pair or one bottom button. The setters
 * only store values. create inflates the layout, looks up the views and calls refresh once to copy
 * those values in, so the setters must run before create. show requires a prior create and a
 * context that is an Activity, because it casts the context to reach its FragmentManager. dismiss
 * empties the content's parent and then dismisses and drops the PositionedDialog, so create must
 * run again before another show.
 */
package com.talritix.library.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * description: 有确定结果的对话框
 */

public class DefiniteDialog {

    /**
     * Source-level marker for setType's parameter; the TYPE_ constants below are the values
     * setType maps to icons.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {}

    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARN_YELLOW = 2;
    public static final int TYPE_WARN_BLUE = 3;
    public static final int TYPE_FAILED = 4;

    private String title;
    private boolean cancelable = true;
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout buttonContainer;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView bottomButton;
    private TextView detailView;
    private LinearLayout listContainer;
    private PositionedDialog dialog;

    /**
     * refresh applies this drawable only when the id is positive; otherwise the layout's own image
     * stays.
     */
    private int iconRes = R.drawable.lib_definite_dialog_success;
    private String negativeText = null, positiveText = null, bottomText = null;

    private View.OnClickListener positiveListener, negativeListener, bottomListener;

    private ArrayList<DialogListItemView.AttribGroup> attributes;

    private View contentView;

    private Context context;
    /**
     * When true, refresh shows only the bottom button; when false, only the negative/positive
     * pair.
     */
    private boolean singleButton;
    private String detailText;

    public DefiniteDialog(Context context) {
        this.context = context;
    }

    public DefiniteDialog(Context context,@NonNull boolean singleButton){
        this.context = context;
        this.singleButton = singleButton;
    }

    public DefiniteDialog(Context context,@NonNull boolean singleButton,String title,int resId){
        this.title = title;
        this.iconRes = resId;
        this.context = context;
        this.singleButton = singleButton;
    }

    private void refresh() {

        // An id of 0 or below, possible through the four-argument constructor, skips
        // setImageResource.
        if (iconRes > 0) {

            iconView.setImageResource(iconRes);
        }

        // A null or empty title leaves the title view blank, as create left it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The detail view is shown with the text when detailText is non-empty, and is gone
        // otherwise.
        if (!TextUtils.isEmpty(detailText)) {

            if (detailView.getVisibility() != View.VISIBLE){
                detailView.setVisibility(View.VISIBLE);
            }
            detailView.setText(detailText);
        }else {
            if (detailView.getVisibility() != View.GONE){
                detailView.setVisibility(View.GONE);
            }
        }

        if (!singleButton){
            buttonContainer.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.GONE);
            // A null or empty label falls back to the built-in default text for this button.
            if (TextUtils.isEmpty(negativeText)) {
                negativeButton.setText("取消");
            } else {
                negativeButton.setText(negativeText);
            }

            // Each button runs the caller's listener first and then calls dialog.dismiss directly
            // rather than this class's dismiss, so the dialog field still holds its reference
            // afterwards.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }

                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });

            if (TextUtils.isEmpty(positiveText)) {
                positiveButton.setText("确定");
            } else {
                positiveButton.setText(positiveText);
            }

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }

                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }else {

            // Single-button mode hides the pair container and uses the bottom button's own text
            // and listener; the negative and positive settings are not used here.
            buttonContainer.setVisibility(View.GONE);
            bottomButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bottomText)) {
                bottomButton.setText("好的");
            } else {
                bottomButton.setText(bottomText);
            }

            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomListener != null){
                        bottomListener.onClick(v);
                    }
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }


        // Rows are appended to the listContainer that create has just inflated, so one refresh per
        // create adds each row once.
        if (attributes != null && attributes.size() > 0) {
            if (listContainer.getVisibility() != View.VISIBLE) {
                listContainer.setVisibility(View.VISIBLE);
            }

            // Each group becomes one row holding the group title and its first entry, plus one
            // extra row for each further entry, with the title hidden. For example, a group with
            // entries A, B and C yields three rows: title with A, then B, then C. A group with
            // null or no entries yields a single row showing only its title.
            for (int x = 0; x < attributes.size(); x++) {
                DialogListItemView.AttribGroup attribGroup = attributes.get(x);
                int entryIndex = 1;
                DialogListItemView listItemView = new DialogListItemView(context);
                listContainer.addView(listItemView);
                listItemView.setmAttribTitle(attribGroup.title);
                if (attribGroup.entries != null && attribGroup.entries.size() > 0) {

                    AbstractMap.SimpleEntry<String, String> entry1 = attribGroup.entries.get(0);
                    listItemView.setmAttribSubTitle(entry1.getKey());

                    // An empty value on the first entry hides that row's value container, leaving
                    // the title and key.
                    if (!TextUtils.isEmpty(entry1.getValue())) {
                        listItemView.setmAttribValue(entry1.getValue());
                    } else {
                        listItemView.setmSubAttribDetailVisible(View.GONE);
                    }

                    if (attribGroup.entries.size() > 1) {

                        // entryIndex starts at 1 because entry 0 already went on the group's first
                        // row above.
                        for (; entryIndex < attribGroup.entries.size(); entryIndex++) {

                            DialogListItemView item = new DialogListItemView(context);
                            item.setmSubTitleVisible(View.GONE);

                            listContainer.addView(item);
                            AbstractMap.SimpleEntry<String, String> entry = attribGroup.entries.get(entryIndex);

                            item.setmSubAttribVisible(View.VISIBLE);
                            item.setmAttribSubTitle(entry.getKey());

                            if (!TextUtils.isEmpty(entry.getValue())) {
                                item.setmSubAttribDetailVisible(View.VISIBLE);
                                item.setmAttribValue(entry.getValue());
                            } else {
                                item.setmSubAttribDetailVisible(View.GONE);
                            }
                        }
                    }
                }
            }
        } else {
            if (listContainer.getVisibility() != View.GONE) {
                listContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only while a dialog exists, which is after create and before dismiss.
     */
    public void dismissIfShowing(){
        if (dialog != null){
            dismiss();
        }
    }

    public DefiniteDialog create() {
        dialog = new PositionedDialog()
                // 居中显示，宽度取自 lib_compat_dialog_width
                .setGravity(Gravity.CENTER)
                .setCancelOnTouchOutside(false)
                .setSize((int) context.getResources().getDimension(R.dimen.lib_compat_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);

        // cancelable defaults to true and replaces the false set in the chain above.
        dialog.setCancelOnTouchOutside(cancelable);

        contentView = LayoutInflater.from(context).inflate(R.layout.lib_layout_definite_dialog_view, null);

        if (contentView != null) {
            dialog.setContentView(contentView);
            iconView = contentView.findViewById(R.id.definite_dialog_image);
            titleView = contentView.findViewById(R.id.definite_dialog_text);
            titleView.setText("");

            detailView = contentView.findViewById(R.id.definite_dialog_attr_ex);
            detailView.setVisibility(View.GONE);

            buttonContainer = contentView.findViewById(R.id.lib_bottom_btn_container);
            negativeButton = contentView.findViewById(R.id.tv_btn_negative);
            positiveButton = contentView.findViewById(R.id.tv_btn_positive);
            bottomButton = contentView.findViewById(R.id.tv_btn_bottom);
            bottomButton.setVisibility(View.GONE);
            listContainer = contentView.findViewById(R.id.lib_dialog_list_container);
            listContainer.setVisibility(View.GONE);

            // refresh runs only here, so values set after create do not appear until create runs
            // again.
            refresh();
        }

        return this;
    }

    public void dismiss(){

        // Empties the parent of contentView so the same views can be attached again; this is
        // skipped when contentView has no parent.
        if (contentView != null && contentView.getParent() != null){
            ((ViewGroup)contentView.getParent()).removeAllViews();
        }

        // After the reference is dropped, show needs a new create.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {

        // The cast means a context that is not an Activity fails here with a ClassCastException.
        Activity currentActivity = (Activity) context;
        if (currentActivity != null) {
            // isAdded prevents showing the same fragment twice. The tag is the current time in
            // milliseconds, so successive shows get different tags.
            if (!dialog.isAdded()) {
                dialog.show(currentActivity.getFragmentManager(), String.format("%d", System.currentTimeMillis()));
            }
        }
    }

    public DefiniteDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DefiniteDialog setType(@DialogType int type) {
        // Unknown types fall back to the success icon, the same as TYPE_SUCCESS.
        switch (type){
            case TYPE_SUCCESS:
                iconRes = R.drawable.lib_definite_dialog_success;
                break;
            case TYPE_FAILED:
                iconRes = R.drawable.lib_definite_dialog_failed;
                break;
            case TYPE_WARN_BLUE:
                iconRes = R.drawable.lib_definite_dialog_warn_blue;
                break;
            case TYPE_WARN_YELLOW:
                iconRes = R.drawable.lib_definite_dialog_warn_yellow;
                break;
            default:
                iconRes = R.drawable.lib_definite_dialog_success;
                break;
        }

        return this;
    }
    public DefiniteDialog setNegativeButton(String negative, View.OnClickListener listener) {

        negativeText = negative;
        negativeListener = listener;
        return this;
    }

    public DefiniteDialog setPositiveButton(String positive, View.OnClickListener listener) {

        positiveText = positive;
        positiveListener = listener;
        return this;
    }

    /**
     * The list is kept by reference and only read when refresh runs.
     */
    public DefiniteDialog setAttributes(ArrayList<DialogListItemView.AttribGroup> attributes) {
        this.attributes = attributes;
        return this;
    }

    public DefiniteDialog setBottomButton(String bottomText, View.OnClickListener listener){
        this.bottomText = bottomText;
        this.bottomListener = listener;
        return this;
    }

    public DefiniteDialog setDetailText(String detailText){
        this.detailText = detailText;
        return this;
    }
}
