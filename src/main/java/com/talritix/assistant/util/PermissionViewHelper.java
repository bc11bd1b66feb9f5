/*
 * Locks form controls that a permission object marks as not editable. The methods read the boolean
 * fields can_op and, where a dialog may follow, switch_set from any object by reflection; a
 * missing or unreadable field counts as true. A null object leaves the views untouched and counts
 * as allowed. When can_op is false, the bind methods grey the title and answer any attempt to
 * change the control with showPermissionDialog. When can_op is true, they restore the primary
 * colour and remove the blocking listeners so a reused view is released.
 */
package com.talritix.assistant.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.WaybillCheckboxView;
import com.talritix.library.widget.alert.DialogHelper;

import app.util.PreferenceStore;

import java.lang.reflect.Field;

/**
 * 权限View实用工具，用于控制权限View样式。
 * <p>
 * 无权限修改时标题置灰，操作时弹出提示。
 */
public class PermissionViewHelper {

    public PermissionViewHelper() {}

    /**
     * 给WaybillCheckboxView设置管理权限配置
     */
    public void bindCheckbox(@NonNull final Activity activity, Object subData, WaybillCheckboxView cgInsurance) {
        // A null permission object changes nothing, so whatever state an earlier bind left on the
        // view stays.
        if (subData != null) {
            // 读取权限配置
            final boolean switch_set = readBooleanField(subData, "switch_set");
            final boolean can_op = readBooleanField(subData, "can_op");
            // can_op and a click handler that opens the dialog are handed to
            // WaybillCheckboxView.setEditable.
            cgInsurance.setEditable(can_op, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPermissionDialog(activity, switch_set);
                }
            });
        }
    }


    /**
     * 绑定 管理权限配置
     *      包含TextView区域，可以点击
     */
    public void bindCheckboxes(@NonNull final Activity activity, Object subData, TextView titleView, final CheckBox checkBox, final CheckBox checkBox2) {
        if (subData != null) {
            // 读取权限配置
            final boolean switch_set = readBooleanField(subData, "switch_set");
            final boolean can_op = readBooleanField(subData, "can_op");
            if (!can_op) {
                titleView.setTextColor(activity.getResources().getColor(R.color.ass_text_hint));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The toggle is undone from inside the listener. CompoundButton does not
                        // call its listener again while it is already notifying, so the dialog
                        // shows once per tap.
                        checkBox.setChecked(!isChecked);
                        showPermissionDialog(activity, switch_set);
                    }
                });
                checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkBox2.setChecked(!isChecked);
                        showPermissionDialog(activity, switch_set);
                    }
                });
            } else {
                titleView.setTextColor(activity.getResources().getColor(R.color.ass_text_primary));
                // Passing null removes any checked-change listener on the box, including one the
                // caller set.
                checkBox.setOnCheckedChangeListener(null);
                checkBox2.setOnCheckedChangeListener(null);
            }
        }
    }


    /**
     * 绑定 管理权限配置
     */
    public void bindViewPermission(@NonNull final Activity activity, Object subData, TextView titleView, final View view) {
        if (subData != null) {
            // 读取权限配置
            final boolean switch_set = readBooleanField(subData, "switch_set");
            final boolean can_op = readBooleanField(subData, "can_op");
            if (!can_op) {
                titleView.setTextColor(activity.getResources().getColor(R.color.ass_text_hint));
                // CheckBox and EditText are both subclasses of TextView, so they must be tested
                // before the TextView branch or they would get the touch handling instead.
                if (view instanceof CheckBox) {
                    // Checkbox
                    CheckBox myView = (CheckBox) view;
                    myView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ((CheckBox) view).setChecked(!isChecked);
                            showPermissionDialog(activity, switch_set);
                        }
                    });
                } else if (view instanceof EditText) {
                    // The EditText loses focus so the keyboard cannot open, and a click shows the
                    // dialog instead.
                    button(view, activity, switch_set);
                } else if (view instanceof TextView) {
                    view.setClickable(false);
                    // onTouch returns false, so the touch is not consumed. The dialog opens on
                    // ACTION_DOWN, and setClickable(false) stops the click itself.
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                showPermissionDialog(activity, switch_set);
                            }
                            return false;
                        }
                    });
                }
            } else {
                titleView.setTextColor(activity.getResources().getColor(R.color.ass_text_primary));
                if (view instanceof CheckBox) {
                    // Checkbox
                    CheckBox myView = (CheckBox) view;
                    myView.setOnCheckedChangeListener(null);
                } else if (view instanceof EditText) {
                    // Focus is given back, because the locked branch turned it off.
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.setOnClickListener(null);
                } else if (view instanceof TextView) {
                    view.setClickable(true);
                    view.setOnTouchListener(null);
                }
            }
        }
    }


    /**
     * 提供查询，view可操作的方法
     *
     * @param subData 权限设置对象
     * @return 是否可操作，true可以
     */
    public boolean canOperate(Object subData) {
        // Unlike checkPermission, this check never shows a dialog. A null object counts as
        // allowed.
        return subData == null || readBooleanField(subData, "can_op");
    }


    /**
     * 检查权限，true可以编辑，false无法编辑
     * 当无法编辑时，弹出提示窗口
     *
     * @param subData 包含 boolean 类型参数：switch_set,can_op
     *                    switch_set 决定提示窗口的内容
     *                    can_op 可否操作。true可以，false无法
     * @return true可以编辑，false无法编辑
     */
    public boolean checkPermission(@NonNull final Activity activity, Object subData) {
        if (subData != null) {
            final boolean switch_set = readBooleanField(subData, "switch_set");
            final boolean can_op = readBooleanField(subData, "can_op");
            if (!can_op) {
                showPermissionDialog(activity, switch_set);
            }
            // The result is can_op itself. The dialog only tells the user why the change was
            // refused.
            return can_op;
        }
        return true;
    }


    private void button(final View view, final Activity activity, final boolean switch_set) {
        view.setFocusable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionDialog(activity, switch_set);
            }
        });
    }


    private void showPermissionDialog(@NonNull Activity activity, final boolean switch_set) {
        // The company type is the entry saveLoginInfo fills from company_info type. A type other
        // than "1" with switch_set true gets the first message; every other combination gets the
        // second.
        String companyType = PreferenceStore.getString("152e071200d0435c", "29aa2322438cc1d0", "", new int[0]);
        if (!TextUtils.equals(companyType, "1") && switch_set) {
            new DialogHelper(activity)
                    .setMessage("\u6b64\u8bbe\u7f6e\u53ea\u80fd\u96c6\u56e2\u7ba1\u7406\u5458\u4fee\u6539")
                    .setPositiveButton(activity.getString(R.string.ass_i_known), null)
                    .show();
        } else {
            new DialogHelper(activity)
                    .setMessage("\u60a8\u6ca1\u6709\u6743\u9650\u4fee\u6539\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458")
                    .setPositiveButton(activity.getString(R.string.ass_i_known), null)
                    .show();
        }
    }


    /**
     * getDeclaredField only finds fields declared on the object's own class. Any exception, such
     * as a missing field, one inherited from a superclass or an inaccessible one, leaves the
     * default true.
     */
    private boolean readBooleanField(Object subData, String switch_set) {
        boolean state = true;
        try {
            Class<?> clz = subData.getClass();
            Field field = clz.getDeclaredField(switch_set);
            state = field.getBoolean(subData);
        } catch (Exception e) {
        }
        return state;
    }

    private boolean readBooleanFieldAsString(Object subData, String field_name) {
        String state = "";
        try {
            Class<?> clz = subData.getClass();
            Field field = clz.getDeclaredField(field_name);
            state = String.valueOf(field.get(subData));
        } catch (Exception e) {
        }
        return TextUtils.equals(state, "true");
    }
}
