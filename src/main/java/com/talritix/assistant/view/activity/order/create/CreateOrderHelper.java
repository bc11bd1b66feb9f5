/*
 * Static helpers for an order-entry form built from CreateOrderTextEdit, CreateOrderTextText and
 * CreateOrderTextCheckBox views. bindFocusSync registers source edits in the shared static
 * editList and copies a source into its target whenever the source gains focus. findMatchingEdit,
 * findByUnique and findFocusedEdit search that list. resetEdit uses it to carry a given edit's
 * text or suggestion over to its registered counterpart, then empties and hides the given edit.
 * The other helpers walk a LinearLayout's children to add or remove Enter-key handlers, find the
 * first empty required field, apply Operate visibility rules and fill views from KeyValue pairs.
 */
package com.talritix.assistant.view.activity.order.create;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.KeyTip;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.activity.order.data.Operate;
import com.talritix.assistant.view.activity.order.data.RxBusManual;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderHelper {
    /**
     * Shared by every caller; in this code only bindFocusSync adds to it. Each lookup scans it in
     * insertion order, so the earliest registered match wins.
     */
    public static ArrayList<CreateOrderTextEdit> editList = new ArrayList<>();

    /**
     * Copies other's suggestion onto me, looking me up by title when it is null, and then routes
     * it. For the listed field ids, the KeyValue is tagged with a type and posted on RxBus for
     * subscribers to handle. Any other field simply takes the display value as its text. A null
     * suggestion clears both the suggestion and the text of me.
     */
    private static void applySugValue(CreateOrderTextEdit me, CreateOrderTextEdit other) {
        if (me == null) {
            me = findMatchingEdit(other);
        }
        KeyValue value = other.getSugKeyValue();
        if (me != null) {
            if (value != null) {
                me.setSugKeyValue(value);

                if (TextUtils.equals("cardHolder", other.getUnique())
                        || TextUtils.equals("contactPhone", other.getUnique())) {
                    value.type = "member";
                    RxBus.getDefault().post(value);
                } else if (TextUtils.equals("corName", other.getUnique())
                            || TextUtils.equals("corMobile", other.getUnique())
                            || TextUtils.equals("corCom", other.getUnique())
                            || TextUtils.equals("card_holder", other.getUnique())
                            || TextUtils.equals("cor_phone", other.getUnique())
                            || TextUtils.equals("cor_id_num", other.getUnique())
                            || TextUtils.equals("cor_industry", other.getUnique())
                            || TextUtils.equals("contact_phone", other.getUnique())
                            || TextUtils.equals("bank_card_num", other.getUnique())) {
                    value.type = "consignor";
                    RxBus.getDefault().post(value);
                } else if (TextUtils.equals("ceeName", other.getUnique())
                        || TextUtils.equals("ceeMobile", other.getUnique())
                        || TextUtils.equals("cee_customer_no", other.getUnique())
                        || TextUtils.equals("cee_industry", other.getUnique())
                        || TextUtils.equals("cee_com", other.getUnique())
                        || TextUtils.equals("cee_phone", other.getUnique())
                        || TextUtils.equals("cee_id_num", other.getUnique())) {
                    value.type = "consignee";
                    RxBus.getDefault().post(value);
                } else if (TextUtils.equals("startAddress", other.getUnique())) {
                    value.type = "startAddress";
                    RxBus.getDefault().post(value);
                } else if (TextUtils.equals("goodsName1", other.getUnique())) {
                    value.type = "goodsName1";
                    RxBus.getDefault().post(value);
                } else if (TextUtils.equals("goodsName2", other.getUnique())) {
                    value.type = "goodsName2";
                    RxBus.getDefault().post(value);
                } else if (TextUtils.equals("goodsName3", other.getUnique())) {
                    value.type = "goodsName3";
                    RxBus.getDefault().post(value);
                } else {
                    // Fields outside the lists above show the suggestion's display value directly,
                    // and no event is posted for them.
                    me.setContent(value.value);
                }
            } else {
                me.setSugKeyValue(null);
                me.setContent("");
            }
        }
    }

    /**
     * Moves what was entered in other into its registered counterpart. The raw text is copied when
     * other has no suggestion, or one without mSelectSug, and the counterpart does not require a
     * suggestion. In that case an RxBusManual naming other's unique id is also posted and the
     * counterpart's suggestion is dropped. Otherwise applySugValue transfers the suggestion. Other
     * is always emptied and hidden at the end, even when no counterpart is found.
     */
    public static void resetEdit(CreateOrderTextEdit other) {
        CreateOrderTextEdit me = findMatchingEdit(other);
        if (me != null) {
            KeyValue keyValue = other.getSugKeyValue();
            boolean mustSelect;
            if (keyValue != null) {
                mustSelect = !keyValue.mSelectSug;
            } else {
                mustSelect = true;
            }
            // For example, typed text with no suggestion and a counterpart that allows free text
            // gives true. A counterpart whose getMustSelectSug is true always takes the
            // applySugValue path.
            mustSelect = mustSelect && !me.getMustSelectSug();
            if (mustSelect) {
                RxBusManual manual = new RxBusManual();
                manual.unique = other.getUnique();
                RxBus.getDefault().post(manual);
                me.setSugKeyValue(null);
                me.setContent(other.getContent());
            } else {
                applySugValue(me, other);
            }
            // Focus moves to the counterpart in both branches.
            me.requestContentFocus();
        }
        other.setSugKeyValue(null);
        other.setContent("");
        other.setVisibility(View.GONE);
    }

    /**
     * Recurses into nested LinearLayouts and gives each edit without a unique id an Enter handler.
     * The handler captures the layout level where that edit sits, so clearFirstEmptyEdit later
     * searches only that level.
     */
    public static void setEnterKeyListeners(final LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof LinearLayout) {
                setEnterKeyListeners((LinearLayout) v);
            }
            if (v instanceof CreateOrderTextEdit) {
                CreateOrderTextEdit edit = (CreateOrderTextEdit) v;
                if (TextUtils.isEmpty(edit.getUnique())){
                    edit.setKeyListner(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Only ACTION_DOWN is handled, so one press does not trigger this
                            // twice. Returning true consumes the Enter key.
                            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                                clearFirstEmptyEdit(layout);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks only at direct children, unlike setEnterKeyListeners. Stops at the first shown edit
     * that has no unique id and empty content, and passes an empty string to its setContent.
     */
    private static void clearFirstEmptyEdit(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof CreateOrderTextEdit) {
                CreateOrderTextEdit edit = (CreateOrderTextEdit) v;
                if (edit.isShown() && TextUtils.isEmpty(edit.getUnique()) && TextUtils.isEmpty(edit.getContent())) {
                    edit.setContent("");
                    return;
                }
            }
        }
    }

    public static void setVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null Operate hides the view; otherwise its required and show flags are applied. The
     * check-box overload below applies visibility only.
     */
    public static void applyOperate(CreateOrderTextEdit edit, Operate operate) {
        if (operate != null) {
            edit.setRequire(operate.getRequired());
            setVisible(edit, operate.show);
        } else {
            setVisible(edit, false);
        }
    }

    public static void applyOperate(CreateOrderTextText edit, Operate operate) {
        if (operate != null) {
            edit.setRequire(operate.getRequired());
            setVisible(edit, operate.show);
        } else {
            setVisible(edit, false);
        }
    }

    public static void applyOperate(CreateOrderTextCheckBox edit, Operate operate) {
        if (operate != null) {
            setVisible(edit, operate.show);
        } else {
            setVisible(edit, false);
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it lists each display value in list order
     * with a cancel button, so the listener's item index maps straight back to keyValueList.
     */
    public static void showSelectDialog(Activity activity, ArrayList<KeyValue> keyValueList, ActionSheet.ActionSheetListener listener) {
        if (keyValueList != null && keyValueList.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < keyValueList.size(); i++) {
                arrayList.add(keyValueList.get(i).value);
            }
            ActionSheet.create(activity, activity.getFragmentManager())
                    .setCancelText("取消")
                    .setItems(arrayList.toArray(new String[]{}))
                    .setCancelable(true)
                    .setListener(listener)
                    .show();
        }
    }

    /**
     * Removes the handlers set by setEnterKeyListeners, but only on direct children; edits inside
     * nested layouts keep theirs.
     */
    public static void clearKeyListeners(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof CreateOrderTextEdit) {
                CreateOrderTextEdit edit = (CreateOrderTextEdit) v;
                if (TextUtils.isEmpty(edit.getUnique())) {
                    edit.setKeyListner(null);
                }
            }
        }
    }

    /**
     * Registers source in editList. Each time source gains focus, its data is copied into target
     * if a registered edit shares source's unique id, and source itself meets that check once it
     * has been added here.
     */
    public static void bindFocusSync(final CreateOrderTextEdit source, final CreateOrderTextEdit target) {
        editList.add(source);
        source.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (findByUnique(source) != null) {
                        target.setDataFromCreateOrderTextEdit(source);
                    }
                }
            }
        });
    }

    /**
     * Matches on title first. When other has no unique id, the title alone decides; otherwise the
     * unique ids must also match. Example: two registered edits share a title with ids a and b,
     * and other has that title with id b, so the b edit is returned.
     */
    public static CreateOrderTextEdit findMatchingEdit(CreateOrderTextEdit other) {
        for (CreateOrderTextEdit edit : editList) {
            if (TextUtils.equals(edit.getTitle(), other.getTitle())) {
                if (TextUtils.isEmpty(other.getUnique())) {
                    return edit;
                } else if (TextUtils.equals(edit.getUnique(), other.getUnique())){
                    return edit;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first registered edit whose content has focus, or null when none does.
     */
    public static CreateOrderTextEdit findFocusedEdit() {
        for (CreateOrderTextEdit edit : editList) {
            if (edit.getContentFocus()) {
                return edit;
            }
        }
        return null;
    }

    /**
     * True when any of these five settings is shown; createOrderSet and each of these settings
     * must be non-null.
     */
    public static boolean hasCoDeliveryShown(CreateOrderSet createOrderSet) {
        return createOrderSet.coDelivery.show
                || createOrderSet.coDeliveryReleaseDays.show
                || createOrderSet.coDeliveryFee.show
                || createOrderSet.coDeliveryFreight.show
                || createOrderSet.memberCode.show;
    }

    public static void setTextFromValue(CreateOrderTextText text, KeyValue keyValue) {
        if (keyValue != null) {
            text.setContent(keyValue.value);
        }
    }

    public static void setCheckedFromValue(CreateOrderTextCheckBox box, KeyValue keyValue) {
        if (keyValue != null) {
            // Only the exact string "true" checks the box, and any other value unchecks it. A null
            // KeyValue leaves the box unchanged.
            box.setChecked(TextUtils.equals(keyValue.value, "true"));
        }
    }

    public static void setContentFromValue(CreateOrderTextEdit edit, KeyValue keyValue) {
        if (keyValue != null) {
            edit.setContent(keyValue.value);
        }
    }

    /**
     * Returns the first entry whose key equals selectKey. Returns null for an empty key, a null or
     * empty list, or no match.
     */
    public static KeyValue findKeyValue(String selectKey, ArrayList<KeyValue> datas) {
        KeyValue mSelectElement = null;
        if (!TextUtils.isEmpty(selectKey) && datas != null && datas.size() != 0) {
            for (KeyValue mElement : datas) {
                if (TextUtils.equals(selectKey, mElement.key)) {
                    mSelectElement = mElement;
                    break;
                }
            }
        }
        return mSelectElement;
    }

    public static String firstOrEmpty(List<String> list) {
        return list == null || list.size() == 0 ? "" : list.get(0);
    }

    /**
     * Returns the tip of the first KeyTip with a matching key, or an empty string when none
     * matches or promp is null.
     */
    public static String findPrompt(CreateOrderSet cos, String key) {
        if (cos.promp != null){
            for (KeyTip keyTip : cos.promp){
                if (TextUtils.equals(key, keyTip.key)){
                    return keyTip.tip;
                }
            }
        }
        return "";
    }

    /**
     * Matches by unique id alone; two edits whose ids are both null also match, because
     * TextUtils.equals treats two nulls as equal.
     */
    public static CreateOrderTextEdit findByUnique(CreateOrderTextEdit other) {
        for (CreateOrderTextEdit edit : editList) {
            if (TextUtils.equals(edit.getUnique(), other.getUnique())) {
                return edit;
            }
        }
        return null;
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() != 0;
    }

    /**
     * Checks direct children in layout order. The first shown required CreateOrderTextEdit or
     * CreateOrderTextText with empty content stops the scan and its title is returned; an edit
     * also gets focus. An empty result means no shown required field at this level is empty.
     */
    public static String findEmptyRequiredTitle(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof CreateOrderTextEdit) {
                CreateOrderTextEdit edit = (CreateOrderTextEdit) v;
                if (edit.isShown()) {
                    if (edit.getRequire() && TextUtils.isEmpty(edit.getContent())) {
                        edit.requestContentFocus();
                        return edit.getTitle();
                    }
                }
            }
            if (v instanceof CreateOrderTextText) {
                CreateOrderTextText edit = (CreateOrderTextText) v;
                if (edit.isShown()) {
                    if (edit.getRequire() && TextUtils.isEmpty(edit.getContent())) {
                        return edit.getTitle();
                    }
                }
            }
        }
        return "";
    }
}
