/*
 * Drives the abnormal-event screens end to end against a test backend that each test starts, logs
 * into and stops. `register` saves a waybill and fills the 登记 form through its pickers. It returns
 * the row the backend stored, which the filter test and the approval-audit helper both build on.
 * The audit helper then opens that event's detail from the list and passes or refuses it. Pickers
 * live in dialogs, so each one is reached by laying out the latest dialog's window and searching
 * its view tree with the click helpers, retried inside waitFor until the rows exist. A fake media
 * provider supplies the gallery for the photo test.
 */
package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J34 from the screens: the list's 登记 form refuses a missing waybill, then registers the event on a waybill
 * made on 开单; the list's row opens the detail, whose audit form refuses an empty opinion, then audits it.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalRegisterJobTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J33: an event registered from the form is kept with its type, and the list's type filter (少件) finds it alone. */
    @Test
    public void eventIsRegisteredFromTheForm() {
        // The returned object is the backend's stored row, so these checks read what was saved
        // rather than what the form shows.
        com.google.gson.JsonObject event = register();
        assertEquals("少件", Store.str(event, "type"));
        ExceptionListActivity list = (ExceptionListActivity) AppTestSupport.openFromHome("异常管理");
        // Waiting for the seeded event YC000001 confirms the list has loaded before its menu is
        // used.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains("YC000001"));
        // Menu item 1 starts the filter screen for a result; the intent it started is replayed
        // into a real filter activity built here.
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(list).peekNextStartedActivityForResult();
        ExceptionListFilterActivity filter = org.robolectric.Robolectric.buildActivity(ExceptionListFilterActivity.class, asked.intent).setup().get();
        filter.findViewById(R.id.cott_type).performClick();
        // The type sheet's rows exist only after layout, so the lookup is retried until a 少件 row
        // can be clicked.
        AppTestSupport.waitFor(() -> click(laidOut(ShadowDialog.getLatestDialog()), "少件"));
        AppTestSupport.settle(100);
        filter.findViewById(R.id.tv_confirm).performClick();
        // The filter's own result intent is handed back to the list as if the filter screen had
        // closed with RESULT_OK.
        org.robolectric.Shadows.shadowOf(list).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(filter).getResultIntent());
        AppTestSupport.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list refreshes after a short delay
            // The filtered list must show the new event followed by its type and must no longer
            // show YC000001, whose type is 破损.
            return AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains(Store.str(event, "number") + "  少件")
                    && !AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains("YC000001");
        });
    }

    /**
     * Registers an event from the list's 登记 on a waybill made on 开单, a 运单异常; with the admin's approval
     * permission loaded it is filed through Approval/apply.
     */
    private com.google.gson.JsonObject register() {
        // The waybill picker can only find a waybill that exists, so one with this number is saved
        // first.
        OrderJobsSupport.save(OrderJobsSupport.order("7366600100", "钱七", "13900000010"));
        ExceptionListActivity list = (ExceptionListActivity) AppTestSupport.openFromHome("异常管理");
        // Menu item 2 opens the registration form.
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(2);
        ExceptionRegisterActivity form = (ExceptionRegisterActivity) AppTestSupport.next(list);
        // The form loads what its pickers and buttons need under a loading dialog; as a user, the test waits for it to close.
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Only the description is filled, so the submit below is refused because no waybill is
        // chosen.
        Visible.field((EditText) form.findViewById(R.id.ev_content)).setText("少一件");
        Visible.tap(form.findViewById(R.id.btn_bottom));
        assertTrue(AppTestSupport.texts(ShadowToast.getLatestToast().getView()).toString(),
                AppTestSupport.texts(ShadowToast.getLatestToast().getView()).contains("请选择运单"));

        AppTestSupport.settle(100);
        // The number type is chosen first, as 运单异常, before the waybill picker is used.
        Visible.tap(form.findViewById(R.id.cot_num_type));
        AppTestSupport.waitFor(() -> click(laidOut(ShadowDialog.getLatestDialog()), "运单异常"));
        AppTestSupport.settle(100);
        Visible.tap(form.findViewById(R.id.cot_order));
        AppTestSupport.settle(100);
        // The number is typed into the picker's search field. Idling the main looper for 300 ms
        // then lets the posted work run before the first result row is looked for.
        OrderJobsSupport.find(laidOut(ShadowDialog.getLatestDialog()), EditText.class).setText("7366600100");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        AppTestSupport.waitFor(() -> clickFirstItem(laidOut(ShadowDialog.getLatestDialog())));
        AppTestSupport.settle(300);
        Visible.tap(form.findViewById(R.id.cot_type));
        AppTestSupport.waitFor(() -> click(laidOut(ShadowDialog.getLatestDialog()), "少件"));
        AppTestSupport.settle(100);
        // The handling-point picker is tapped only when the form shows it, so the helper works
        // whether or not the form asks for one.
        if (form.findViewById(R.id.cot_handle_point).isShown()) {
            Visible.tap(form.findViewById(R.id.cot_handle_point));
            AppTestSupport.waitFor(() -> clickFirstItem(laidOut(ShadowDialog.getLatestDialog())));
        }
        AppTestSupport.settle(100);
        Visible.tap(form.findViewById(R.id.btn_bottom));
        // The form finishing is taken as the sign that the submission went through.
        AppTestSupport.waitFor(form::isFinishing);
        // Takes the first stored event on that waybill number.
        return server.store().where("abnormals", "order_num", "7366600100").get(0);
    }

    /** The auditor's changed paying amount is saved (Approval/apply, op_type update) before the pass. */
    @Test
    public void filedEventIsPassedInItsApprovalAudit() {
        // "50" is the auditor's paying amount; the assertions check that it was saved and that the
        // change was logged as 修改异常.
        com.google.gson.JsonObject event = approvalAudit(true, "50");
        // A pass leaves the event in state "2".
        assertEquals("2", Store.str(event, "state"));
        assertTrue(event.get("abn_log").toString(), event.get("abn_log").toString().contains("审核通过"));
        assertTrue(event.get("abn_log").toString().contains("货已找回"));
        assertEquals("50", Store.str(event, "abnormal_price"));
        assertTrue(event.get("abn_log").toString().contains("修改异常"));
    }

    @Test
    public void filedEventIsRefusedInItsApprovalAudit() {
        com.google.gson.JsonObject event = approvalAudit(false);
        // A refusal leaves the event in state "4".
        assertEquals("4", Store.str(event, "state"));
        assertTrue(event.get("abn_log").toString().contains("审核拒绝"));
    }

    /**
     * With no amount the auditor's money field is left as the form loaded it.
     */
    private com.google.gson.JsonObject approvalAudit(boolean pass) {
        return approvalAudit(pass, null);
    }

    /** The filed event's detail offers the approval-mode audit; its form passes or refuses with an opinion (and an auditor's amount). */
    private com.google.gson.JsonObject approvalAudit(boolean pass, String amount) {
        AppTestSupport.openFromHome("异常管理"); // the home screen loads the admin's approval permission
        // Waiting for the permission makes `register` file the event through approval, so the
        // detail offers the approval-mode audit on tv_bottom_5.
        AppTestSupport.waitFor(com.talritix.assistant.util.AppSession.getInstance()::hasAbnormalApprovalPerm);
        com.google.gson.JsonObject event = register();
        ExceptionListActivity list = (ExceptionListActivity) AppTestSupport.openFromHome("异常管理");
        // Passing null text makes the click match by prefix, so the row whose text starts with the
        // event number is clicked.
        AppTestSupport.waitFor(() -> click(list.getWindow().getDecorView(), null, Store.str(event, "number")));
        ExceptionDetailActivity detail = (ExceptionDetailActivity) AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.tv_bottom_5).isShown());
        // The detail's rows say what their values are.
        java.util.List<String> shown = AppTestSupport.texts(detail.getWindow().getDecorView());
        // Each detail row's value is the text right after its label in the flattened list of the
        // screen's texts.
        assertEquals(shown.toString(), "少件", shown.get(shown.indexOf("异常类型") + 1));
        assertEquals("少一件", shown.get(shown.indexOf("异常描述") + 1));
        Visible.tap(detail.findViewById(R.id.tv_bottom_5));
        // Waits until the detail has started an activity with a component before that activity is
        // built and taken.
        AppTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null
                && org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity().getComponent() != null);
        ExceptionApprovalActivity audit = (ExceptionApprovalActivity) AppTestSupport.next(detail);
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Visible.field((EditText) audit.findViewById(R.id.ev_content)).setText("货已找回");
        if (amount != null) {
            ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit) audit.findViewById(R.id.cote_money)).setContent(amount);
        }
        // A pass taps tv_pass and a refusal taps tv_cancel; either one then asks for confirmation
        // in a dialog.
        Visible.tap(audit.findViewById(pass ? R.id.tv_pass : R.id.tv_cancel));
        AppTestSupport.waitFor(() -> click(laidOut(ShadowDialog.getLatestDialog()), "确认"));
        AppTestSupport.waitFor(audit::isFinishing);
        return event;
    }

    @Test
    public void eventIsAuditedFromTheListsDetail() {
        ExceptionListActivity list = (ExceptionListActivity) AppTestSupport.openFromHome("异常管理");
        // YC000001 is the seeded event, whose detail offers the audit without approval on
        // tv_bottom_4.
        AppTestSupport.waitFor(() -> click(list.getWindow().getDecorView(), null, "YC000001"));
        ExceptionDetailActivity detail = (ExceptionDetailActivity) AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.tv_bottom_4).getVisibility() == View.VISIBLE);
        // Its type by name, as the form sends it.
        assertEquals("破损", Visible.shown((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        Visible.tap(detail.findViewById(R.id.tv_bottom_4));
        ExceptionNoApprovalActivity audit = (ExceptionNoApprovalActivity) AppTestSupport.next(detail);
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A pass with an empty opinion is refused with a toast and sends nothing.
        Visible.tap(audit.findViewById(R.id.tv_pass));
        assertTrue(AppTestSupport.texts(ShadowToast.getLatestToast().getView()).contains("填写审核内容"));
        AppTestSupport.settle(100);
        Visible.field((EditText) audit.findViewById(R.id.ev_content)).setText("已核实");
        Visible.tap(audit.findViewById(R.id.tv_pass));
        // Success is judged from the backend, by the event's stored state turning "2".
        AppTestSupport.waitFor(() -> "2".equals(Store.str(server.store().where("abnormals", "number", "YC000001").get(0), "state")));
    }

    /** 登记's photos: two gallery photos ticked, then the first unticked: the other's badge then reads 1, its pick order. */
    @Test
    public void untickingAGalleryPhotoRenumbersTheOthers() {
        // Registering the provider under the "media" authority makes gallery queries return the
        // two fake photos; the storage permissions let the picker read them.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new GalleryPhotos());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExceptionListActivity list = (ExceptionListActivity) AppTestSupport.openFromHome("异常管理");
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(2);
        ExceptionRegisterActivity form = (ExceptionRegisterActivity) AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Tapping the form's first photo tile opens the gallery picker.
        Visible.tap(((ViewGroup) form.findViewById(R.id.recycler_view)).getChildAt(0));
        ViewGroup tiles = AppTestSupport.next(form).findViewById(R.id.recycler_view);
        // Three tiles for two photos; the taps below go to tiles 1 and 2.
        AppTestSupport.waitFor(() -> tiles.getChildCount() == 3);
        // The sequence ticks tile 1, ticks tile 2, then unticks tile 1.
        for (int tile : new int[]{1, 2, 1}) {
            Visible.tap(tiles.getChildAt(tile));
            AppTestSupport.settle(100);
        }
        // With tile 1 unticked, tile 2 is the only pick, so its order badge drops from 2 to 1.
        assertEquals("1", ((TextView) tiles.getChildAt(2).findViewById(R.id.tv_order)).getText().toString());
    }

    /** The device's gallery: two photos of 8 KB. */
    private static class GalleryPhotos extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets these same two rows whatever its uri, projection, selection or
            // order; the photos differ in path, name, date_added and id, and both are 8192 bytes.
            android.database.MatrixCursor photos = new android.database.MatrixCursor(new String[]{"_data", "_display_name", "date_added", "_id", "_size"});
            photos.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "a.jpg", 2L, 1, 8192});
            photos.addRow(new Object[]{"/sdcard/DCIM/b.jpg", "b.jpg", 1L, 2, 8192});
            return photos;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The sheet's list gets its rows once the dialog window is measured and laid out. */
    private static View laidOut(android.app.Dialog dialog) {
        // Measuring at exactly 1080 wide and at most 1920 high, then laying out at the measured
        // size, makes the dialog's lists bind their rows so the searches can find them.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }

    private static boolean click(View view, String text) {
        return click(view, text, null);
    }

    /** Clicks the view showing text, or the first whose text starts with prefix, else its parent. */
    private static boolean click(View view, String text, String prefix) {
        // Given text, the match is exact; with null text, the view matches when its text starts
        // with the prefix.
        if (view instanceof TextView && (text != null ? text.contentEquals(((TextView) view).getText())
                : ((TextView) view).getText().toString().startsWith(prefix))) {
            // When the TextView has no click listener, performClick returns false and the click
            // goes to its parent, which may own the row's listener.
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and stops at the first successful click; false means
            // nothing matched, so a waitFor caller tries again.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text, prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean clickFirstItem(View view) {
        // Clicks the first child of the first RecyclerView found depth-first; an empty list gives
        // false, so the caller retries once rows are bound.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            return list.getChildCount() > 0 && list.getChildAt(0).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirstItem(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
