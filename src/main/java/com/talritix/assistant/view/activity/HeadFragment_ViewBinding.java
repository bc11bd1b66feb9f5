/*
 * Connects HeadFragment's home-tab views. Required lookups fill the fields for the grid, banner
 * indicator, finance section and switch-account row. Then click() attaches debounced listeners
 * that call fragment methods. Two views, ll_finance_more and tv_finance_more, lead to the same
 * handler. The scan and search rows get click handlers only, with no fields. unbind clears just
 * the stored fragment reference.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.GridLayoutRecyclerView;
import com.talritix.library.widget.viewpager.ImageIndicatorView;

/**
 * Binds the home tab's grid, banner, finance block and switch row, and wires their clicks.
 */
public class HeadFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set in the constructor and cleared by unbind.
   */
  private HeadFragment target;

  @UiThread
  public HeadFragment_ViewBinding(final HeadFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has another type; the quoted
    // field name appears in the error message.
    target.mGlrvMain = Utils.findRequiredViewAsType(source, R.id.glrv_main, "field 'mGlrvMain'", GridLayoutRecyclerView.class);
    target.ivFinanceLoan1 = Utils.findRequiredViewAsType(source, R.id.iv_finance_loan_icon1, "field 'ivFinanceLoan1'", ImageView.class);
    target.ivFinanceLoan2 = Utils.findRequiredViewAsType(source, R.id.iv_finance_loan_icon2, "field 'ivFinanceLoan2'", ImageView.class);
    target.ivFinanceLoan3 = Utils.findRequiredViewAsType(source, R.id.iv_finance_loan_icon3, "field 'ivFinanceLoan3'", ImageView.class);
    target.ivFinanceOne = Utils.findRequiredViewAsType(source, R.id.iv_finance_one, "field 'ivFinanceOne'", ImageView.class);
    target.mImageIndicatorView = Utils.findRequiredViewAsType(source, R.id.iiv_main, "field 'mImageIndicatorView'", ImageIndicatorView.class);
    target.llFinance = Utils.findRequiredViewAsType(source, R.id.ll_finance, "field 'llFinance'", LinearLayout.class);
    target.llFinanceAll = Utils.findRequiredViewAsType(source, R.id.ll_finance_all, "field 'llFinanceAll'", LinearLayout.class);
    target.llFinanceLoan1 = Utils.findRequiredViewAsType(source, R.id.ll_finance_loan_one, "field 'llFinanceLoan1'", LinearLayout.class);
    target.llFinanceLoan2 = Utils.findRequiredViewAsType(source, R.id.ll_finance_loan_two, "field 'llFinanceLoan2'", LinearLayout.class);
    target.llFinanceLoan3 = Utils.findRequiredViewAsType(source, R.id.ll_finance_loan_three, "field 'llFinanceLoan3'", LinearLayout.class);
    target.llFinanceMore = Utils.findRequiredViewAsType(source, R.id.ll_finance_more, "field 'llFinanceMore'", LinearLayout.class);
    target.llFinanceOne = Utils.findRequiredViewAsType(source, R.id.ll_finance_one, "field 'llFinanceOne'", LinearLayout.class);
    // The switch-account row is both stored as a field and given a click handler below.
    target.mLlSwitchAccount = Utils.findRequiredViewAsType(source, R.id.ll_switch_account, "field 'mLlSwitchAccount'", LinearLayout.class);
    target.tvFinanceLoanDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_title1, "field 'tvFinanceLoanDesc1'", TextView.class);
    target.tvFinanceLoanDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_title2, "field 'tvFinanceLoanDesc2'", TextView.class);
    target.tvFinanceLoanDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_title3, "field 'tvFinanceLoanDesc3'", TextView.class);
    target.tvFinanceLoanMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_tip1, "field 'tvFinanceLoanMessage1'", TextView.class);
    target.tvFinanceLoanMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_tip2, "field 'tvFinanceLoanMessage2'", TextView.class);
    target.tvFinanceLoanMessage3 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_tip3, "field 'tvFinanceLoanMessage3'", TextView.class);
    target.tvFinanceMore = Utils.findRequiredViewAsType(source, R.id.tv_finance_more, "field 'tvFinanceMore'", TextView.class);
    target.tvFinanceOneMessage = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_tip, "field 'tvFinanceOneMessage'", TextView.class);
    target.tvFinanceOneMoney = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_money, "field 'tvFinanceOneMoney'", TextView.class);
    target.tvFinanceOneMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_money_tip, "field 'tvFinanceOneMoneyTip'", TextView.class);
    target.tvFinanceOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_title, "field 'tvFinanceOneTitle'", TextView.class);
    target.tvFinanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_finance_title, "field 'tvFinanceTitle'", TextView.class);
    // Each method reference is tied to this target instance at construction time, so a tap calls
    // the fragment that was bound here.
    click(source, R.id.ll_finance_loan_one, target::clickFinanceLoan);
    click(source, R.id.ll_finance_loan_two, target::clickFinanceTaxLoan);
    click(source, R.id.ll_finance_loan_three, target::clickFinanceInvoiceLoan);
    click(source, R.id.ll_finance_more, target::clickFinanceMore);
    // The "more" row and its text both open the same handler.
    click(source, R.id.tv_finance_more, target::clickFinanceMore);
    click(source, R.id.ll_finance_one, target::clickFinanceOne);
    // Scan and search are looked up only to attach their clicks; the fragment holds no field for
    // them.
    click(source, R.id.ll_scan, target::clickScan);
    click(source, R.id.ll_search, target::clickSearch);
    click(source, R.id.ll_switch_account, target::clickSwitchAccount);
  }

  /**
   * Looks up a required view (reported as "method" if missing) and runs the given no-arg action on
   * click. DebouncingOnClickListener ignores rapid repeat taps.
   */
  private static void click(View source, int id, Runnable action) {
    Utils.findRequiredView(source, id, "method").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        action.run();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
