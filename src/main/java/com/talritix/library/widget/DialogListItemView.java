package com.talritix.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * description: 通用对话框里面列表内容适配
 *
 */

public class DialogListItemView extends LinearLayout {

    /**
     * A titled group of key/value rows; entries defaults to an empty list, but the two-argument
     * constructor may store null.
     */
    public static class AttribGroup {

        public String title;
        public ArrayList<AbstractMap.SimpleEntry<String, String>> entries = new ArrayList<>();

        public AttribGroup() {}

        public AttribGroup(String title, ArrayList<AbstractMap.SimpleEntry<String, String>> entries) {
            this.title = title;
            this.entries = entries;
        }
    }

    private String attrTitle;
    private String attrSubTitle;
    private String attrValue;

    private TextView subTitleView;
    private TextView subAttrView;
    private TextView subAttrDetailView;
    private ImageView arrowView;
    private RelativeLayout attrContainer;

    private boolean singleLine = true;

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public DialogListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initViews();
    }

    /**
     * Constructor that is called when inflating a view from XML. This version
     * of the constructor allows subclasses to override the default style.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may either be
     *                 an attribute resource, whose value will be retrieved from the current
     *                 theme, or an explicit style resource.
     */
    public DialogListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        initViews();
    }

    /**
     * Code-built rows skip loadAttributes, so the text fields start null.
     */
    public DialogListItemView(Context context) {
        super(context);
        initViews();
    }

    public void setmAttribSubTitle(String subTitle) {
        this.attrSubTitle = subTitle;
        if (subAttrView != null) {
            subAttrView.setText(subTitle);
        }
    }

    public void setmAttribTitle(String title) {
        this.attrTitle = title;
        if (subTitleView != null) {
            subTitleView.setText(title);
        }
    }

    /**
     * Any value call shows the container, even null; initViews calls it too, so the container
     * starts visible.
     */
    public void setmAttribValue(String value) {
        this.attrValue = value;
        if (attrContainer != null && attrContainer.getVisibility() != View.VISIBLE) {
            attrContainer.setVisibility(VISIBLE);
        }
        if (subAttrDetailView != null) {
            subAttrDetailView.setText(value);
        }
    }

    public void setmSubAttribDetailVisible(int visibility) {

        if (attrContainer != null && attrContainer.getVisibility() != visibility) {
            attrContainer.setVisibility(visibility);
        }
    }

    public void setmSubAttribVisible(int visibility) {
        if (subAttrView != null && subAttrView.getVisibility() != visibility) {
            subAttrView.setVisibility(visibility);
        }
    }

    public void setmSubTitleVisible(int visibility) {
        if (subTitleView != null && subTitleView.getVisibility() != visibility) {
            subTitleView.setVisibility(visibility);
        }
    }

    /**
     * Reads the XML title, subtitle and value before initViews pushes them into the child views.
     */
    private void loadAttributes(AttributeSet attrs) {

        Context context = getContext();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DefiniteDialogListItemView);

        attrTitle = array.getString(R.styleable.DefiniteDialogListItemView_attrTitle);
        attrSubTitle = array.getString(R.styleable.DefiniteDialogListItemView_attrSubTitle);
        attrValue = array.getString(R.styleable.DefiniteDialogListItemView_attrValue);

        // The TypedArray must be recycled and must not be read after this.
        array.recycle();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating with this as root adds the layout's children straight into this LinearLayout.
        View contentView = inflater.inflate(R.layout.lib_layout_dialog_list_itemview, this);
        subTitleView = contentView.findViewById(R.id.item_subtitle);
        subAttrView = contentView.findViewById(R.id.item_sub_attr);
        subAttrDetailView = contentView.findViewById(R.id.item_sub_attr_detail);
        arrowView = contentView.findViewById(R.id.lib_dialog_item_arrow);
        attrContainer = contentView.findViewById(R.id.lib_dialog_item_attri_container);

        setmAttribTitle(attrTitle);
        setmAttribSubTitle(attrSubTitle);
        setmAttribValue(attrValue);

        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow tap toggles the value between one line and full wrapping.
                singleLine = !singleLine;
                subAttrDetailView.setSingleLine(singleLine);
            }
        });

    }

}
