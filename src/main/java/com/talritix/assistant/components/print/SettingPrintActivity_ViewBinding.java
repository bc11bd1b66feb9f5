/*
 * Binds a settings screen's views to fields of SettingPrintActivity and routes eleven clickable
 * views to one click handler on that activity. A constructor looks up every view by resource id in
 * a root view, casts it to the field's declared type and assigns it to the activity. For the
 * clickable views it also installs a debouncing listener that forwards to
 * clickPage$assistant_release. unbind must be called once, after construction, to clear every
 * assigned field and detach the listeners; a second call throws.
 */
package com.talritix.assistant.components.print;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the screen's views
 * are going away, releasing the activity's references to them.
 */
public final class SettingPrintActivity_ViewBinding implements Unbinder {
    /**
     * Set by the two-argument constructor and cleared at the start of unbind; a null value here is
     * how unbind detects that the bindings were already cleared.
     */
    private SettingPrintActivity activity;

    /**
     * These eleven fields keep the views that received click listeners. They are kept separately
     * from the activity's fields because unbind nulls the activity's fields first and still needs
     * these references afterwards to remove the listeners.
     */
    private View waybillTplClickView;
    private View labelTplClickView;
    private View deliveryTplClickView;
    private View loadListTplClickView;
    private View waybillTypeListClickView;
    private View pickTypeListClickView;
    private View companyNameClickView;
    private View termsheetClickView;
    private View barcodeClickView;
    private View printSplitTimeClickView;
    private View saveClickView;

    /**
     * Uses the window's decor view as the root, so every id below is searched in the activity's
     * whole view tree. The window's content must already be set before this runs, or the required
     * lookups fail.
     */
    @UiThread
    public SettingPrintActivity_ViewBinding(SettingPrintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Clears the sixty view fields on the activity and then detaches the eleven listeners, so
     * neither the activity nor the listeners keep the views alive after teardown.
     */
    @Override
    public void unbind() {
        SettingPrintActivity target = this.activity;
        // Guards against a double unbind: the first call nulls activity, so a second call stops
        // here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the per-field work, so the guard above holds even if a later step throws.
        this.activity = null;

        // Each view field assigned in the constructor is set back to null here, including the
        // eleven clickable ones, whose views stay reachable only through the click-view fields
        // below.
        target.llSettingWaybillTplFragment = null;
        target.llSettingLabelTplFragment = null;
        target.llSettingDeliveryTplFragment = null;
        target.llSettingLoadListTplFragment = null;
        target.llSettingWaybillTypeListFragment = null;
        target.llSettingPickTypeListFragment = null;
        target.llSettingCompanyNameFragment = null;
        target.llSettingTermsheetFragment = null;
        target.llSettingBarcodeFragment = null;
        target.llSettingPrintSplitTimeFragment = null;
        target.btnSave = null;
        target.llPageMain = null;
        target.tvSettingWaybillTpl = null;
        target.tvSettingLabelTpl = null;
        target.tvSettingDeliveryTpl = null;
        target.tvSettingLoadListTpl = null;
        target.tvSettingWaybillTypeList = null;
        target.tvSettingPickTypeList = null;
        target.llPageWaybillTpl = null;
        target.lvWaybillTpl = null;
        target.tvWaybillTplInfo = null;
        target.llPageWaybillTypeList = null;
        target.lvWaybillTypeList = null;
        target.llPageField = null;
        target.lvWaybillField = null;
        target.tvOrderPrintListEffectText = null;
        target.llPageLabelTpl = null;
        target.lvLabelTpl = null;
        target.tvLabelTplInfo = null;
        target.llPageDeliveryTpl = null;
        target.lvDeliveryTpl = null;
        target.tvDeliveryTplInfo = null;
        target.llPagePickTypeList = null;
        target.lvPickTypeList = null;
        target.llPageDeliveryField = null;
        target.lvDeliveryField = null;
        target.llPageLoadListTpl = null;
        target.lvLoadListTpl = null;
        target.tvLoadListTplInfo = null;
        target.llPageLoadListField = null;
        target.lvLoadListField = null;
        target.llPageTermSheet = null;
        target.etTermSheet = null;
        target.lvTermSheet = null;
        target.btnTermSheet = null;
        target.llPageCompanyName = null;
        target.tvCompanyName = null;
        target.llPageBarcode = null;
        target.lvBarcode = null;
        target.llPageSplitTime = null;
        target.mSwSplitTime = null;
        target.mLLSplitTimeFrame = null;
        target.mEtSplitTime = null;
        target.mBtnSplitTimeSave = null;
        target.mLlPageLabelTplCommon = null;
        target.mRGArr = null;
        target.mLlPageLabelTplExpress = null;
        target.mEtLabelTplExpressBottomRemark = null;
        target.mBtnLabelTplExpressSave = null;
        target.mSwPointAddressSwitch = null;

        // Removing the listener drops the anonymous DebouncingOnClickListener, which captures
        // target. Without this step the view would keep a path to the activity for as long as the
        // view itself lives.
        waybillTplClickView.setOnClickListener(null);
        waybillTplClickView = null;
        labelTplClickView.setOnClickListener(null);
        labelTplClickView = null;
        deliveryTplClickView.setOnClickListener(null);
        deliveryTplClickView = null;
        loadListTplClickView.setOnClickListener(null);
        loadListTplClickView = null;
        waybillTypeListClickView.setOnClickListener(null);
        waybillTypeListClickView = null;
        pickTypeListClickView.setOnClickListener(null);
        pickTypeListClickView = null;
        companyNameClickView.setOnClickListener(null);
        companyNameClickView = null;
        termsheetClickView.setOnClickListener(null);
        termsheetClickView = null;
        barcodeClickView.setOnClickListener(null);
        barcodeClickView = null;
        printSplitTimeClickView.setOnClickListener(null);
        printSplitTimeClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }

    /**
     * Does all the lookups against the given root. Each required lookup throws if the id is
     * missing from that root or the view has another type, so a layout change that drops or
     * retypes one of these ids fails here, at construction, rather than later on a null field.
     */
    @UiThread
    public SettingPrintActivity_ViewBinding(final SettingPrintActivity target, View source) {
        // Stored first so unbind can find the target. If a later lookup throws, the fields and
        // listeners set before it stay assigned.
        this.activity = target;

        // Reused for each of the eleven clickable views: it is found once, then cast for the
        // field, then kept in a click-view field and given a listener.
        View view;
        // The description string only ends up in the exception message when the id is not found;
        // it names both the field and the handler method that depend on this view.
        view = Utils.findRequiredView(source, R.id.setting_waybill_tpl_fragment, "field 'llSettingWaybillTplFragment' and method 'clickPage$assistant_release'");
        // Casts the view just found to LinearLayout, failing with the same kind of descriptive
        // message if the layout declares a different view type for this id.
        target.llSettingWaybillTplFragment = Utils.castView(view, R.id.setting_waybill_tpl_fragment, "field 'llSettingWaybillTplFragment'", LinearLayout.class);
        // The uncast View is kept so unbind can detach the listener without depending on the
        // activity's field.
        waybillTplClickView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click through any
        // such listener has not yet been reset on the main thread. Two quick taps on different
        // rows therefore reach the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same handler with the clicked view, so that
                // handler can tell the sources apart only from this argument.
                target.clickPage$assistant_release(v);
            }
        });
        // Same find, cast, keep and listen sequence as above, for the next settings row; every
        // clickable row below follows this pattern.
        view = Utils.findRequiredView(source, R.id.setting_label_tpl_fragment, "field 'llSettingLabelTplFragment' and method 'clickPage$assistant_release'");
        target.llSettingLabelTplFragment = Utils.castView(view, R.id.setting_label_tpl_fragment, "field 'llSettingLabelTplFragment'", LinearLayout.class);
        labelTplClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_delivery_tpl_fragment, "field 'llSettingDeliveryTplFragment' and method 'clickPage$assistant_release'");
        target.llSettingDeliveryTplFragment = Utils.castView(view, R.id.setting_delivery_tpl_fragment, "field 'llSettingDeliveryTplFragment'", LinearLayout.class);
        deliveryTplClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_load_list_tpl_fragment, "field 'llSettingLoadListTplFragment' and method 'clickPage$assistant_release'");
        target.llSettingLoadListTplFragment = Utils.castView(view, R.id.setting_load_list_tpl_fragment, "field 'llSettingLoadListTplFragment'", LinearLayout.class);
        loadListTplClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_waybill_type_list_fragment, "field 'llSettingWaybillTypeListFragment' and method 'clickPage$assistant_release'");
        target.llSettingWaybillTypeListFragment = Utils.castView(view, R.id.setting_waybill_type_list_fragment, "field 'llSettingWaybillTypeListFragment'", LinearLayout.class);
        waybillTypeListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_pick_type_list_fragment, "field 'llSettingPickTypeListFragment' and method 'clickPage$assistant_release'");
        target.llSettingPickTypeListFragment = Utils.castView(view, R.id.setting_pick_type_list_fragment, "field 'llSettingPickTypeListFragment'", LinearLayout.class);
        pickTypeListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_company_name_fragment, "field 'llSettingCompanyNameFragment' and method 'clickPage$assistant_release'");
        target.llSettingCompanyNameFragment = Utils.castView(view, R.id.setting_company_name_fragment, "field 'llSettingCompanyNameFragment'", LinearLayout.class);
        companyNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_termsheet_fragment, "field 'llSettingTermsheetFragment' and method 'clickPage$assistant_release'");
        target.llSettingTermsheetFragment = Utils.castView(view, R.id.setting_termsheet_fragment, "field 'llSettingTermsheetFragment'", LinearLayout.class);
        termsheetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_barcode_fragment, "field 'llSettingBarcodeFragment' and method 'clickPage$assistant_release'");
        target.llSettingBarcodeFragment = Utils.castView(view, R.id.setting_barcode_fragment, "field 'llSettingBarcodeFragment'", LinearLayout.class);
        barcodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        // Last settings row with a listener; its view is kept in printSplitTimeClickView, whose
        // listener unbind removes.
        view = Utils.findRequiredView(source, R.id.setting_print_split_time_fragment, "field 'llSettingPrintSplitTimeFragment' and method 'clickPage$assistant_release'");
        target.llSettingPrintSplitTimeFragment = Utils.castView(view, R.id.setting_print_split_time_fragment, "field 'llSettingPrintSplitTimeFragment'", LinearLayout.class);
        printSplitTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        // The save button shares clickPage$assistant_release with the settings rows, so the
        // handler must also recognise this view among the clicked sources.
        view = Utils.findRequiredView(source, R.id.save, "field 'btnSave' and method 'clickPage$assistant_release'");
        // Cast to Button rather than LinearLayout; a layout that declares another type for this id
        // fails here.
        target.btnSave = Utils.castView(view, R.id.save, "field 'btnSave'", Button.class);
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        // From here on, views only need a field and no listener: each call finds the id in source
        // and casts it to the given class in one step, throwing with the field's description if
        // either step fails.
        target.llPageMain = Utils.findRequiredViewAsType(source, R.id.page_main, "field 'llPageMain'", LinearLayout.class);
        target.tvSettingWaybillTpl = Utils.findRequiredViewAsType(source, R.id.setting_waybill_tpl_text, "field 'tvSettingWaybillTpl'", TextView.class);
        target.tvSettingLabelTpl = Utils.findRequiredViewAsType(source, R.id.setting_label_tpl_text, "field 'tvSettingLabelTpl'", TextView.class);
        target.tvSettingDeliveryTpl = Utils.findRequiredViewAsType(source, R.id.setting_delivery_tpl_text, "field 'tvSettingDeliveryTpl'", TextView.class);
        target.tvSettingLoadListTpl = Utils.findRequiredViewAsType(source, R.id.setting_load_list_tpl_text, "field 'tvSettingLoadListTpl'", TextView.class);
        target.tvSettingWaybillTypeList = Utils.findRequiredViewAsType(source, R.id.setting_waybill_type_list_text, "field 'tvSettingWaybillTypeList'", TextView.class);
        target.tvSettingPickTypeList = Utils.findRequiredViewAsType(source, R.id.setting_pick_type_list_text, "field 'tvSettingPickTypeList'", TextView.class);
        // The page containers and their list views are bound together, so the activity can show
        // one page and fill its list from these fields.
        target.llPageWaybillTpl = Utils.findRequiredViewAsType(source, R.id.page_waybill_tpl, "field 'llPageWaybillTpl'", LinearLayout.class);
        target.lvWaybillTpl = Utils.findRequiredViewAsType(source, R.id.waybill_tpl_list_view, "field 'lvWaybillTpl'", ListView.class);
        target.tvWaybillTplInfo = Utils.findRequiredViewAsType(source, R.id.waybill_tpl_text, "field 'tvWaybillTplInfo'", TextView.class);
        target.llPageWaybillTypeList = Utils.findRequiredViewAsType(source, R.id.page_waybill_type_list, "field 'llPageWaybillTypeList'", LinearLayout.class);
        target.lvWaybillTypeList = Utils.findRequiredViewAsType(source, R.id.waybill_type_list_view, "field 'lvWaybillTypeList'", ListView.class);
        target.llPageField = Utils.findRequiredViewAsType(source, R.id.page_waybill_field, "field 'llPageField'", LinearLayout.class);
        target.lvWaybillField = Utils.findRequiredViewAsType(source, R.id.waybill_field_list_view, "field 'lvWaybillField'", ListView.class);
        target.tvOrderPrintListEffectText = Utils.findRequiredViewAsType(source, R.id.order_print_list_effect_text, "field 'tvOrderPrintListEffectText'", TextView.class);
        target.llPageLabelTpl = Utils.findRequiredViewAsType(source, R.id.page_label_tpl, "field 'llPageLabelTpl'", LinearLayout.class);
        target.lvLabelTpl = Utils.findRequiredViewAsType(source, R.id.label_tpl_list_view, "field 'lvLabelTpl'", ListView.class);
        target.tvLabelTplInfo = Utils.findRequiredViewAsType(source, R.id.label_tpl_text, "field 'tvLabelTplInfo'", TextView.class);
        target.llPageDeliveryTpl = Utils.findRequiredViewAsType(source, R.id.page_delivery_tpl, "field 'llPageDeliveryTpl'", LinearLayout.class);
        target.lvDeliveryTpl = Utils.findRequiredViewAsType(source, R.id.delivery_tpl_list_view, "field 'lvDeliveryTpl'", ListView.class);
        target.tvDeliveryTplInfo = Utils.findRequiredViewAsType(source, R.id.delivery_tpl_text, "field 'tvDeliveryTplInfo'", TextView.class);
        target.llPagePickTypeList = Utils.findRequiredViewAsType(source, R.id.page_pick_type_list, "field 'llPagePickTypeList'", LinearLayout.class);
        target.lvPickTypeList = Utils.findRequiredViewAsType(source, R.id.pick_type_list_view, "field 'lvPickTypeList'", ListView.class);
        target.llPageDeliveryField = Utils.findRequiredViewAsType(source, R.id.page_delivery_field, "field 'llPageDeliveryField'", LinearLayout.class);
        target.lvDeliveryField = Utils.findRequiredViewAsType(source, R.id.delivery_field_list_view, "field 'lvDeliveryField'", ListView.class);
        target.llPageLoadListTpl = Utils.findRequiredViewAsType(source, R.id.page_load_list_tpl, "field 'llPageLoadListTpl'", LinearLayout.class);
        target.lvLoadListTpl = Utils.findRequiredViewAsType(source, R.id.load_list_tpl_list_view, "field 'lvLoadListTpl'", ListView.class);
        target.tvLoadListTplInfo = Utils.findRequiredViewAsType(source, R.id.load_list_tpl_text, "field 'tvLoadListTplInfo'", TextView.class);
        target.llPageLoadListField = Utils.findRequiredViewAsType(source, R.id.page_load_list_field, "field 'llPageLoadListField'", LinearLayout.class);
        target.lvLoadListField = Utils.findRequiredViewAsType(source, R.id.load_list_field_list_view, "field 'lvLoadListField'", ListView.class);
        target.llPageTermSheet = Utils.findRequiredViewAsType(source, R.id.page_termsheet, "field 'llPageTermSheet'", LinearLayout.class);
        // Term sheet, company name and split-time views are plain EditText, EditCancelText, Switch
        // and Button fields; their behaviour is wired by the activity, not here.
        target.etTermSheet = Utils.findRequiredViewAsType(source, R.id.term_sheet, "field 'etTermSheet'", EditText.class);
        target.lvTermSheet = Utils.findRequiredViewAsType(source, R.id.term_sheet_list_view, "field 'lvTermSheet'", ListView.class);
        target.btnTermSheet = Utils.findRequiredViewAsType(source, R.id.save_term_sheet, "field 'btnTermSheet'", Button.class);
        target.llPageCompanyName = Utils.findRequiredViewAsType(source, R.id.page_company_name, "field 'llPageCompanyName'", LinearLayout.class);
        // The cast target is EditCancelText, so the view under this id must be that widget or a
        // subclass of it, even though the field name suggests a plain text view.
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'tvCompanyName'", EditCancelText.class);
        target.llPageBarcode = Utils.findRequiredViewAsType(source, R.id.page_barcode, "field 'llPageBarcode'", LinearLayout.class);
        target.lvBarcode = Utils.findRequiredViewAsType(source, R.id.barcode_list_view, "field 'lvBarcode'", ListView.class);
        target.llPageSplitTime = Utils.findRequiredViewAsType(source, R.id.page_split_time, "field 'llPageSplitTime'", LinearLayout.class);
        // Switch is the framework widget; a layout that declares a compat switch type for this id
        // only passes the cast if that type extends this class.
        target.mSwSplitTime = Utils.findRequiredViewAsType(source, R.id.split_time_switch, "field 'mSwSplitTime'", Switch.class);
        target.mLLSplitTimeFrame = Utils.findRequiredViewAsType(source, R.id.split_time_setting_frame, "field 'mLLSplitTimeFrame'", LinearLayout.class);
        target.mEtSplitTime = Utils.findRequiredViewAsType(source, R.id.split_time_setting, "field 'mEtSplitTime'", EditText.class);
        target.mBtnSplitTimeSave = Utils.findRequiredViewAsType(source, R.id.split_time_save, "field 'mBtnSplitTimeSave'", Button.class);
        target.mLlPageLabelTplCommon = Utils.findRequiredViewAsType(source, R.id.page_label_tpl_common, "field 'mLlPageLabelTplCommon'", LinearLayout.class);
        // Bound as RadioGroup, so the activity reads the selected option from this group.
        target.mRGArr = Utils.findRequiredViewAsType(source, R.id.arr, "field 'mRGArr'", RadioGroup.class);
        target.mLlPageLabelTplExpress = Utils.findRequiredViewAsType(source, R.id.page_label_tpl_express, "field 'mLlPageLabelTplExpress'", LinearLayout.class);
        target.mEtLabelTplExpressBottomRemark = Utils.findRequiredViewAsType(source, R.id.ass_setting_bottom_remark_input, "field 'mEtLabelTplExpressBottomRemark'", EditText.class);
        target.mBtnLabelTplExpressSave = Utils.findRequiredViewAsType(source, R.id.label_tpl_express_save, "field 'mBtnLabelTplExpressSave'", Button.class);
        // Last binding; when this returns without throwing, all sixty activity fields are non-null
        // and all eleven listeners are in place, which is the state unbind expects.
        target.mSwPointAddressSwitch = Utils.findRequiredViewAsType(source, R.id.point_address_switch, "field 'mSwPointAddressSwitch'", Switch.class);
    }
}
