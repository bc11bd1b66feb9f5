/*
 * Drives the order screens end to end under Robolectric against a local backend that setUp starts
 * and logs in to, and that tearDown stops after each test. Each test opens a screen by its label
 * from the all-functions screen or from home, fills widgets, taps, and then waits. It uses
 * AppTestSupport.waitFor for asynchronous answers and settle for fixed pauses, and follows each
 * started screen with AppTestSupport.next. Results are checked in two places: the texts shown in a
 * window's views, and the rows the backend keeps in its store. The private helpers applyFor and
 * askChange chain the change-request screens for the review tests, freight reads a waybill's
 * stored freight, and row finds a list child by its text.
 */
package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.PriceApi;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.presenter.waybill.CostPresenter;
import com.talritix.assistant.view.activity.ChangeOrderDetailCommitActivity;
import com.talritix.assistant.view.activity.ChangeOrderManagerActivity;
import com.talritix.assistant.view.activity.QueryPriceActivity;
import com.talritix.assistant.view.activity.QueryPriceResultV2Activity;
import com.talritix.assistant.view.activity.ScanSubOrderActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.view.CreateWaybillItemView;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10, J12, J15, J16 from the all-functions screen, and the price line through the presenter the price screen uses. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Assigned in setUp; the tests read its store to check what the screens saved, and tearDown
     * stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The backend is started before the login, and the returned server is kept for the store
        // checks and for stopping.
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failing test too, so a failed assertion does not leave the
        // backend running.
        server.stop();
    }

    /** J16: freight by weight from the price line, at least its minimum; an unpriced route is refused. */
    @Test
    public void priceQueryUsesThePriceLine() {
        // Single-slot holder that the anonymous listener writes and the waitFor lambda reads.
        // Captured locals must be effectively final, so the array reference stays fixed while its
        // slot changes. It holds either the failure message or the success data, and null means no
        // answer yet.
        final Object[] out = new Object[1];
        // Whichever callback fires is stored in the same slot. The test tells them apart
        // afterwards by casting to MMCostInfo for success or comparing the string for a refusal.
        PriceApi.PriceFailureListener view = new PriceApi.PriceFailureListener() {
            @Override
            public void onPriceFailed(String message) {
                out[0] = message;
            }

            @Override
            public void onPriceSuccess(Object data) {
                out[0] = data;
            }
        };
        // The query JSON carries the start city, the arrival city and one goods row of 100 weight.
        // The answer arrives asynchronously, hence the wait that follows.
        new CostPresenter(view).onResult("{\"start_info\":{\"city\":\"杭州市\"},\"arr_info\":{\"city\":\"上海市\"},"
                + "\"goods\":[{\"weight\":\"100\"}]}");
        AppTestSupport.waitFor(() -> out[0] != null);
        MMCostInfo cost = (MMCostInfo) out[0];
        // The first cost bean's count is the freight, kept as a two-decimal string.
        assertEquals("80.00", cost.mInnerPriceCostBeans.get(0).count);

        // Cleared so that the next wait sees the second answer rather than the cost object left
        // from the first query.
        out[0] = null;
        // No goods and an arrival city with no price line, so the answer comes through
        // onPriceFailed as a message.
        new CostPresenter(view).onResult("{\"start_info\":{\"city\":\"杭州市\"},\"arr_info\":{\"city\":\"拉萨市\"}}");
        AppTestSupport.waitFor(() -> out[0] != null);
        assertEquals("未找到价格", out[0]);
    }

    /** J16 from the all-functions screen: a query without an arrival station is refused; Hangzhou to Shanghai, 100 kg or 2 m³, is priced from the price line. */
    @Test
    public void priceQueryFromTheAllScreen() {
        // openFromAll takes the tile's shown label; the instanceof check prints the screen
        // actually opened when it fails.
        Activity screen = OrderJobsSupport.openFromAll("询价");
        assertTrue(String.valueOf(screen), screen instanceof QueryPriceActivity);
        // Until the start city is filled, the form's texts would be checked against an empty
        // screen.
        AppTestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.start_city)).length() > 0); // its settings have answered
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("杭州市", "选择到站", "重量", "请输入重量", "体积", "查询")));
        // Querying before any arrival station is chosen is what produces the refusal tip checked
        // next.
        Visible.shown(screen.findViewById(R.id.query)).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("请选择到站！"));
        // The station picker opens as its own activity, which next fetches from the price screen.
        Visible.shown(screen.findViewById(R.id.end_station)).performClick();
        AppTestSupport.settle(300);
        Activity stations = AppTestSupport.next(screen);
        ((SearchPanelView) stations.findViewById(R.id.search_view)).setText("上海");
        ListView list = stations.findViewById(R.id.list_view);
        // row returns null until a laid-out child shows the name, which keeps the wait going.
        AppTestSupport.waitFor(() -> row(list, "顺达上海") != null);
        // The click goes to the row's sug_fragment child, not to the row view itself.
        row(list, "顺达上海").findViewById(R.id.sug_fragment).performClick();
        AppTestSupport.settle(300);
        // Only weight is entered; the volume field stays empty for this first query.
        Visible.shown((EditText) screen.findViewById(R.id.et_weight)).setText("100");
        Visible.shown(screen.findViewById(R.id.query)).performClick();
        // Waiting for a started activity ensures the query has answered before next fetches the
        // result screen.
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity result = AppTestSupport.next(screen);
        assertTrue(String.valueOf(result), result instanceof QueryPriceResultV2Activity);
        // The result screen shows the freight with a 元 suffix, the same 80.00 that the presenter
        // test gets for this route and weight.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(result.getWindow().getDecorView()).contains("80.00元"));
        // By volume alone, 2 m³ at the line's 200 a m³.
        ((EditText) screen.findViewById(R.id.et_weight)).setText("");
        ((EditText) screen.findViewById(R.id.et_size)).setText("2");
        // The price screen is still alive behind the first result, so its query can be clicked
        // again directly.
        screen.findViewById(R.id.query).performClick();
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity byVolume = AppTestSupport.next(screen);
        // A new result screen is started for the second query, so it is fetched with next again
        // rather than reusing the first.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(byVolume.getWindow().getDecorView()).contains("400.00元"));
    }

    /**
     * J10 from the all-functions screen: a pre-entry asks for the consignor first; two are kept under their own
     * numbers, each with the success tip; the history sums their freight; the first opens with its track, and its
     * consignee changed, it keeps its station and goods.
     */
    @Test
    public void preEntryFromTheAllScreen() {
        // Opens the pre-entry form from its tile; the instanceof check reports any other screen
        // opened instead.
        Activity form = OrderJobsSupport.openFromAll("预录入运单");
        assertTrue(String.valueOf(form), form instanceof PreCreateWaybillActivity);
        AppTestSupport.waitFor(() -> ((EditText) form.findViewById(R.id.waybill_no)).length() > 0); // its settings have answered
        assertFalse(form.findViewById(R.id.btn_waybill_change).isShown()); // the change's 保存 is for a kept one
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("发站", "杭州市", "发货人", "收货人", "打印标签")));
        // Saving the untouched form produces the consignor tip, which is checked before any field
        // is filled.
        Visible.shown(form.findViewById(R.id.waybill_save)).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("请填写发货人姓名"));
        // Two pre-entries are saved from the same form, and only the first gets freight, 252. The
        // history total of 252.00 is therefore 252 plus an empty freight for the second.
        for (String consignee : new String[]{"王五", "赵六"}) {
            Visible.shown((EditText) form.findViewById(R.id.consignor_name)).setText("张三");
            Visible.shown((EditText) form.findViewById(R.id.consignee_name)).setText(consignee);
            // CreateWaybillItemView rows take their value through setContent, not through an
            // EditText.
            Visible.shown((CreateWaybillItemView) form.findViewById(R.id.goods_name)).setContent("日用品");
            Visible.shown((CreateWaybillItemView) form.findViewById(R.id.goods_num)).setContent("2");
            // A filled row still says what it holds.
            assertTrue(AppTestSupport.texts(form.findViewById(R.id.goods_num)).containsAll(Arrays.asList("件数", "2")));
            Visible.shown((CreateWaybillItemView) form.findViewById(R.id.total_freight)).setContent("王五".equals(consignee) ? "252" : "");
            Visible.shown(form.findViewById(R.id.waybill_save)).performClick();
            // The test treats the save button being enabled again as the save having answered, and
            // only then checks the tip.
            AppTestSupport.waitFor(() -> form.findViewById(R.id.waybill_save).isEnabled());
            assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("操作成功"));
        }
        // Store rows are found by consignee name. The assertion below requires the two saves to
        // have got different order numbers.
        String num = server.store().find("pre_orders", "cee_name", "王五").get("order_num").getAsString();
        assertNotEquals(num, server.store().find("pre_orders", "cee_name", "赵六").get("order_num").getAsString());

        OrderJobsSupport.routeFromThisApplication();
        // The menu's action button opens the pre-entry history as a new activity.
        shadowOf(form).clickMenuItem(R.id.action_btn);
        Activity history = AppTestSupport.next(form);
        ListView rows = OrderJobsSupport.find(history.getWindow().getDecorView(), ListView.class);
        // The first entry's number appearing in the history shows that its list has loaded.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(history.getWindow().getDecorView()).toString().contains(num));
        // 2 tickets in all, with freight summed to 252.00 because only the first carried freight.
        assertTrue(AppTestSupport.texts(history.getWindow().getDecorView()).containsAll(Arrays.asList("总计2票", "运费252.00元")));
        // The test expects position 1 to hold the first-saved entry, which the detail's wait for
        // its consignee then confirms.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity detail = AppTestSupport.next(history);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its tabs load 20 ms after they open
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("王五"));
        // The track shows a 预开单 entry with the start city.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).toString().contains("预开单 杭州市"));
        // Looked up by both id and text, so the match is the view that also reads 修改.
        OrderJobsSupport.find(detail.getWindow().getDecorView(), R.id.modify, "修改").performClick();
        Activity change = AppTestSupport.next(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EditText consignee = change.findViewById(R.id.consignee_name);
        AppTestSupport.waitFor(() -> "王五".contentEquals(consignee.getText()));
        // On the change form the plain save is hidden and btn_waybill_change saves instead, the
        // reverse of the new form.
        assertFalse(change.findViewById(R.id.waybill_save).isShown());
        // The start station is carried over from the kept pre-entry.
        assertEquals("杭州市", Visible.shown((EditText) change.findViewById(R.id.start_station)).getText().toString());
        Visible.shown(consignee).setText("王五商贸");
        Visible.shown(change.findViewById(R.id.btn_waybill_change)).performClick();
        // Success is judged from the stored row, found by its number, rather than from a tip.
        AppTestSupport.waitFor(() -> "王五商贸".equals(server.store().find("pre_orders", "order_num", num).get("cee_name").getAsString()));
        // The stored start station's show_val is unchanged by the consignee edit.
        assertEquals("杭州市", server.store().find("pre_orders", "order_num", num).getAsJsonObject("start_info").get("show_val").getAsString());
        // Opened again from the history, the changed pre-entry keeps its goods.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity again = AppTestSupport.next(history);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(again.getWindow().getDecorView()).contains("王五商贸"));
        // openGroup returns the view of the named section, and the goods name is checked inside
        // that section only.
        android.view.View goods = OrderJobsSupport.openGroup(again, "货物信息");
        assertTrue(AppTestSupport.texts(goods).toString(), AppTestSupport.texts(goods).containsAll(Arrays.asList("货物名称", "日用品")));
    }

    /** J10: a pre-entry's 送货方式 (自提, the first offered) shows on its change form from 历史 → 修改, and the changed pre-entry keeps it. */
    @Test
    public void preEntryChangeKeepsItsDeliveryMode() {
        // Same form as above, but saved without freight and without any change to the delivery
        // mode.
        Activity form = OrderJobsSupport.openFromAll("预录入运单");
        AppTestSupport.waitFor(() -> ((EditText) form.findViewById(R.id.waybill_no)).length() > 0);
        Visible.shown((EditText) form.findViewById(R.id.consignor_name)).setText("张三");
        Visible.shown((EditText) form.findViewById(R.id.consignee_name)).setText("王五");
        Visible.shown((CreateWaybillItemView) form.findViewById(R.id.goods_name)).setContent("日用品");
        Visible.shown((CreateWaybillItemView) form.findViewById(R.id.goods_num)).setContent("2");
        Visible.shown(form.findViewById(R.id.waybill_save)).performClick();
        // The test waits for the stored row here, because this test does not check the tip.
        AppTestSupport.waitFor(() -> server.store().find("pre_orders", "cee_name", "王五") != null);
        OrderJobsSupport.routeFromThisApplication();
        shadowOf(form).clickMenuItem(R.id.action_btn);
        Activity history = AppTestSupport.next(form);
        ListView rows = OrderJobsSupport.find(history.getWindow().getDecorView(), ListView.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).toString().contains("王五"));
        // Only one pre-entry exists in this test, so position 0 is the one just saved.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppTestSupport.next(history);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("王五"));
        Visible.tap(OrderJobsSupport.find(detail.getWindow().getDecorView(), R.id.modify, "修改"));
        Activity change = AppTestSupport.next(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EditText consignee = change.findViewById(R.id.consignee_name);
        AppTestSupport.waitFor(() -> "王五".contentEquals(consignee.getText()));
        // The form was saved without touching the delivery mode, so it shows the first option
        // offered.
        assertEquals("自提", Visible.shown((CreateWaybillItemView) change.findViewById(R.id.delivery_mode)).getContent());
        Visible.shown(consignee).setText("王五商贸");
        Visible.shown(change.findViewById(R.id.btn_waybill_change)).performClick();
        AppTestSupport.waitFor(() -> server.store().find("pre_orders", "cee_name", "王五商贸") != null);
        // The stored value is the code self_pick, while the form shows the label 自提.
        assertEquals("self_pick", backend.Store.str(server.store().find("pre_orders", "cee_name", "王五商贸"), "delivery_mode"));
    }

    /**
     * J12 from the all-functions screen: sub-waybill labels typed in are taken for the saved waybill; an unknown one
     * is named; a submit with a label already taken names it and 继续提交 stores the others.
     */
    @Test
    public void subWaybillScanFromTheAllScreen() {
        // Saves a waybill whose number the sub-waybill labels below are based on.
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        Activity scan = OrderJobsSupport.openFromAll("子单扫描");
        assertTrue(String.valueOf(scan), scan instanceof ScanSubOrderActivity);
        AppTestSupport.settle(300);
        EditText code = scan.findViewById(R.id.actv_order);
        // Each label is typed and confirmed with the keyboard's done action, which adds it to the
        // pending list before the next one.
        for (String label : new String[]{"7366600001-1", "7366600001-2"}) {
            code.setText(label);
            code.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppTestSupport.settle(100);
        }
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        // Both labels stored as sub-order rows and the success tip shown are awaited together.
        AppTestSupport.waitFor(() -> server.store().rows("sub_orders").size() == 2 && OrderJobsSupport.shownTips().contains("操作成功"));
        code.setText("99999-1");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.settle(100);
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        // An unknown label is refused with a tip naming it before 运单不存在.
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("99999-1：运单不存在"));
        // The first scan screen is closed so that the second run starts from a newly opened
        // screen.
        scan.finish();

        Activity again = OrderJobsSupport.openFromAll("子单扫描");
        AppTestSupport.settle(300);
        EditText labels = again.findViewById(R.id.actv_order);
        // The label ending -2 is already stored and -3 is new, so the submit below names only -2.
        for (String label : new String[]{"7366600001-2", "7366600001-3"}) {
            labels.setText(label);
            labels.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppTestSupport.settle(100);
        }
        again.findViewById(R.id.tv_confirm_btn).performClick();
        // The tip lists the taken labels after a CRLF line break.
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("以下货物流水号已被占用，继续提交将去重后存入系统：\r\n7366600001-2"));
        // Nothing is stored while the dialog waits for the user's choice.
        assertEquals(2, server.store().rows("sub_orders").size());
        // The dialog's positive button continues the submit. Only -3 is added, so the count goes
        // from 2 to 3 rather than 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive).performClick();
        AppTestSupport.waitFor(() -> server.store().find("sub_orders", "sub_num", "7366600001-3") != null);
        assertEquals(3, server.store().rows("sub_orders").size());
    }

    /**
     * J15 from the all-functions screen: the form of a waybill made on the create screen shows its 现付已收 tick, and
     * saving it untouched changes nothing; its freight changed, the commit screen shows who asks; the change waits
     * for review (the waybill keeps its freight), the change log lists it and 查看改单 shows it 待审核.
     */
    @Test
    public void changeOrderFromTheAllScreen() {
        // Creates a waybill through the create screen and returns its number.
        String num = OrderJobsSupport.create(server, "李四商贸");
        Activity manager = OrderJobsSupport.openFromAll("改单管理");
        assertTrue(String.valueOf(manager), manager instanceof ChangeOrderManagerActivity);
        // 申请改单 lists the waybills that can be changed; the wait below checks the new one is
        // listed.
        manager.findViewById(R.id.tv_change_order_apply).performClick();
        AppTestSupport.settle(300);
        Activity apply = AppTestSupport.next(manager);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(apply.getWindow().getDecorView()).contains(num));
        // findViewById returns the first tv_option in the tree, which here opens the change form.
        apply.findViewById(R.id.tv_option).performClick();
        AppTestSupport.settle(300);
        Activity edit = AppTestSupport.next(apply);
        assertTrue(String.valueOf(edit), edit instanceof EditOrderActivity);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(edit.getWindow().getDecorView()).contains("李四商贸"));
        // The pay rows are filled once the consignor's pay modes have answered: 现付已收 is ticked as the waybill was saved.
        AppTestSupport.waitFor(() -> ((CreateOrderViewPayInfo) edit.findViewById(R.id.order_pay_info)).getCotePayBilling().getChecked());
        // Saving with nothing changed is refused with a tip, and no commit screen opens.
        edit.findViewById(R.id.tv_edit_save).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("您没有修改运单任何信息"));
        ((CreateOrderViewFreightInfo) edit.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("150");
        // The freight is now changed, so saving starts the commit screen.
        edit.findViewById(R.id.tv_edit_save).performClick();
        AppTestSupport.settle(300);
        Activity commit = AppTestSupport.next(edit);
        assertTrue(String.valueOf(commit), commit instanceof ChangeOrderDetailCommitActivity);
        // The first and second text views show who asks for the change, taken from the logged-in
        // account.
        assertEquals("顺达物流有限公司杭州分公司", ((TextView) commit.findViewById(R.id.tv_first)).getText().toString());
        assertEquals("王建国", ((TextView) commit.findViewById(R.id.tv_second)).getText().toString());
        EditText reason = Visible.shown((EditText) commit.findViewById(R.id.et_reason));
        // Only the start of the hint is compared.
        assertTrue(String.valueOf(reason.getHint()), reason.getHint().toString().startsWith("请填写修改原因"));
        reason.setText("运费调整");
        Visible.shown(commit.findViewById(R.id.btn_bottom)).performClick();
        // The commit screen finishing marks a successful submit.
        AppTestSupport.waitFor(commit::isFinishing);
        // The stored freight is not 150, so the change is only pending and not applied.
        assertNotEquals("150", freight(num));
        // The manager screen is still alive under the finished screens, so its log entry can be
        // clicked.
        manager.findViewById(R.id.tv_change_order_log).performClick();
        AppTestSupport.settle(300);
        Activity log = AppTestSupport.next(manager);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(log.getWindow().getDecorView()).contains(num));
        assertTrue(AppTestSupport.texts(log.getWindow().getDecorView()).contains("修改原因：运费调整"));
        log.findViewById(R.id.tv_option).performClick();
        Activity view = AppTestSupport.next(log);
        // The change shows as 待审核 until someone reviews it.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(view.getWindow().getDecorView()).contains("待审核"));
        assertTrue(AppTestSupport.texts(view.getWindow().getDecorView()).toString(), AppTestSupport.texts(view.getWindow().getDecorView())
                .containsAll(Arrays.asList(num, "运费调整", "王建国", "顺达物流有限公司杭州分公司", "运费", "150")));
    }

    /**
     * J15's review from 改单管理 → 审核改单: two changes asked through 申请改单 wait there; the newer, refused with an
     * opinion, leaves the waybill as it was; the other, passed, puts its freight on it; 改单日志 names both outcomes and
     * 查看改单 the refused one's opinion, reviewer and point.
     */
    @Test
    public void changeReviewRefusesAndPasses() {
        String num = OrderJobsSupport.create(server, "李四商贸");
        // The freight before any change, which a refused review must leave as it is.
        String before = freight(num);
        Activity manager = OrderJobsSupport.openFromAll("改单管理");
        // Two changes are asked in turn; 180 with its reason is the newer one.
        askChange(manager, num, "150", "运费调整");
        askChange(manager, num, "180", "运费再调");
        Visible.tap(manager.findViewById(R.id.tv_change_order_examine));
        AppTestSupport.settle(300);
        Activity list = AppTestSupport.next(manager);
        // Counting 待审核 texts counts the pending rows, and both asks must be listed.
        AppTestSupport.waitFor(() -> Collections.frequency(AppTestSupport.texts(list.getWindow().getDecorView()), "待审核") == 2);
        // The first tv_option in the tree opens the newer change, as the wait for 180 confirms.
        Visible.tap(list.findViewById(R.id.tv_option));
        Activity refuse = AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(refuse.getWindow().getDecorView()).containsAll(Arrays.asList("运费再调", "180")));
        Visible.field((EditText) refuse.findViewById(R.id.et_reason)).setText("运费不变");
        Visible.tap(refuse.findViewById(R.id.fl_two).findViewById(R.id.tv_right)); // 拒绝 (the change rows hold ids of that name too)
        // After the success tip, a dialog still has to be confirmed.
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("操作成功"));
        Visible.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive));
        // A refusal leaves the waybill's stored freight at its original value.
        assertEquals(before, freight(num));
        // The review list refreshes to one pending change before the older one is opened.
        AppTestSupport.waitFor(() -> Collections.frequency(AppTestSupport.texts(list.getWindow().getDecorView()), "待审核") == 1);
        Visible.tap(list.findViewById(R.id.tv_option));
        Activity pass = AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(pass.getWindow().getDecorView()).contains("运费调整"));
        Visible.field((EditText) pass.findViewById(R.id.et_reason)).setText("同意");
        Visible.tap(pass.findViewById(R.id.fl_two).findViewById(R.id.tv_left)); // 通过
        AppTestSupport.waitFor(pass::isFinishing);
        // Passing the older change puts its 150 on the waybill.
        assertEquals("150", freight(num));
        Visible.tap(manager.findViewById(R.id.tv_change_order_log));
        AppTestSupport.settle(300);
        Activity log = AppTestSupport.next(manager);
        // The log shows one passed and one refused change.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(log.getWindow().getDecorView()).containsAll(Arrays.asList("已通过", "已拒绝")));
        // The test expects the first 查看改单 matched to be the refused change, which the wait for 已拒绝
        // checks.
        Visible.tap(OrderJobsSupport.find(log.getWindow().getDecorView(), R.id.tv_option, "查看改单"));
        Activity view = AppTestSupport.next(log);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(view.getWindow().getDecorView()).contains("已拒绝"));
        // The detail lists the refused change's reason, the opinion, the reviewer and the
        // reviewer's point.
        assertTrue(AppTestSupport.texts(view.getWindow().getDecorView()).toString(), AppTestSupport.texts(view.getWindow().getDecorView())
                .containsAll(Arrays.asList("运费再调", "审核意见", "运费不变", "王建国", "顺达杭州")));
    }

    /** J15: on the change form of a waybill with two goods lines, line 2's count changed and the 货物信息 section folded, the commit screen lists 件数2. */
    @Test
    public void foldedGoodsSectionChangeListsLine2() {
        String num = OrderJobsSupport.create(server, "李四商贸", form -> {
            com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
            Visible.tap(goods.getCovgiiItem1().findViewById(R.id.coitti_title));
            goods.getCovgiiItem2().getCoteName().setContent("建材");
            goods.getCovgiiItem2().getCoteNum().setContent("2");
        });
        // applyFor returns the 申请改单 list, which has started the change form that next fetches.
        Activity edit = AppTestSupport.next(applyFor(OrderJobsSupport.openFromAll("改单管理"), num));
        // The form is not fully filled until the pay rows answer, so edits made before this could
        // be overwritten.
        AppTestSupport.waitFor(() -> ((CreateOrderViewPayInfo) edit.findViewById(R.id.order_pay_info)).getCotePayBilling().getChecked());
        com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo goods = edit.findViewById(R.id.order_goods_info);
        goods.getCovgiiItem2().getCoteNum().setContent("5");
        // The section's first title is tapped to fold it, so the change is saved with the goods
        // rows folded.
        Visible.tap(goods.findViewById(R.id.coitti_title));
        Visible.tap(edit.findViewById(R.id.tv_edit_save));
        AppTestSupport.settle(300);
        Activity commit = AppTestSupport.next(edit);
        AppTestSupport.settle(300);
        java.util.List<String> shown = AppTestSupport.texts(commit.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("件数2") && shown.contains("5"));
    }

    /** 改单管理's 申请改单, then the waybill's own 申请改单 there; returns the list, which has started the change form. */
    private static Activity applyFor(Activity manager, String num) {
        // The 申请改单 list opens from the manager screen, which stays alive for later steps.
        Visible.tap(manager.findViewById(R.id.tv_change_order_apply));
        AppTestSupport.settle(300);
        Activity apply = AppTestSupport.next(manager);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(apply.getWindow().getDecorView()).contains(num));
        Visible.tap(apply.findViewById(R.id.tv_option));
        AppTestSupport.settle(300);
        // The caller gets the list rather than the form and uses next on it to reach the change
        // form.
        return apply;
    }

    /** 申请改单 as a user asks it: the waybill's 申请改单, its freight changed on the form, 提交改单, the reason and 确定. */
    private static void askChange(Activity manager, String num, String freight, String reason) {
        Activity apply = applyFor(manager, num);
        Activity edit = AppTestSupport.next(apply);
        // Waits for the pay rows, as changing the freight before the form has loaded could be
        // overwritten.
        AppTestSupport.waitFor(() -> ((CreateOrderViewPayInfo) edit.findViewById(R.id.order_pay_info)).getCotePayBilling().getChecked());
        ((CreateOrderViewFreightInfo) edit.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent(freight);
        Visible.tap(edit.findViewById(R.id.tv_edit_save));
        AppTestSupport.settle(300);
        Activity commit = AppTestSupport.next(edit);
        Visible.field((EditText) commit.findViewById(R.id.et_reason)).setText(reason);
        Visible.tap(commit.findViewById(R.id.btn_bottom));
        AppTestSupport.waitFor(commit::isFinishing);
        // Closing the list lets the next call open a new one from the manager screen.
        apply.finish();
    }

    private String freight(String num) {
        // Looks up the waybill row by its number and reads its co_freight_f field as a string.
        return backend.Store.str(server.store().find("orders", "order_num", num), "co_freight_f");
    }

    private static android.view.View row(ListView list, String text) {
        // getChildCount covers only the children the list has laid out, so rows scrolled off are
        // not searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null means no laid-out row shows the text yet, and the waitFor callers poll until one
        // does.
        return null;
    }

    /** J8, J19: a count typed on 开单 in the field titled 回单份数 is the waybill's 回单 N份 in the shipper's detail. */
    @Test
    public void receiptCountTypedOnCreateShowsToTheShipper() {
        // Finds the 回单份数 label, goes up to its parent row, and types 2 into that row's tv_right
        // field.
        String num = OrderJobsSupport.create(server, "李四商贸", form -> Visible.field((EditText) ((android.view.View) OrderJobsSupport
                .word(form, "回单份数").getParent()).findViewById(R.id.tv_right)).setText("2"));
        Activity screen = OrderJobsSupport.openFromAll("客户查单");
        // The first EditText in the window is taken to be the search box.
        EditText search = OrderJobsSupport.find(screen.getWindow().getDecorView(), EditText.class);
        search.setText(num);
        // The editor action with id 0 starts the search for the typed number.
        search.onEditorAction(0);
        // tapRow returns the activity that the tap started the detail from, which next follows.
        Activity detail = AppTestSupport.next(OrderJobsSupport.tapRow(screen, num));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains(num));
        // The receipt row must show exactly these two texts in this order.
        assertEquals(Arrays.asList("回单", "2份"), AppTestSupport.texts(Visible.shown(detail.findViewById(R.id.ll_receipt))));
    }

    /** J8 on a pad: the seeded customer 张三 picked from 发货人's suggestions fills the consignor's phone and address. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-w600dp")
    public void padPickedCustomerFillsPhoneAndAddress() {
        // The sw600dp qualifiers give the tablet layout of the create screen.
        Activity form = AppTestSupport.openFromHome("开单");
        // A filled order number shows the form's settings have answered.
        AppTestSupport.waitFor(() -> ((EditText) form.findViewById(R.id.order_num)).length() > 0);
        android.widget.AutoCompleteTextView name = Visible.field(form.findViewById(R.id.consignor_name));
        // A down and an up at the same time and at the field's centre act as a tap, focusing the
        // field before typing.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            name.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, name.getWidth() / 2f, name.getHeight() / 2f, 0));
        }
        name.setText("张三");
        // The form looks the text up once typing pauses (50 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The suggestion popup must show and hold exactly one match for the typed name.
        AppTestSupport.waitFor(() -> name.isPopupShowing() && name.getAdapter().getCount() == 1);
        // The latest popup window's content view is the suggestion list, and the row is clicked
        // there.
        ListView rows = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.performItemClick(Visible.shown(rows.getChildAt(0)), 0, 0);
        AppTestSupport.settle(100);
        // Picking the seeded customer fills the consignor's phone and address from that customer's
        // record.
        assertEquals("13900000001", ((TextView) form.findViewById(R.id.consignor_phone)).getText().toString());
        assertEquals("杭州市西湖区文三路1号", ((TextView) form.findViewById(R.id.consignor_address)).getText().toString());
    }
}
