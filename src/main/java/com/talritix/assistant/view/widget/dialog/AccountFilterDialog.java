/*
 * Bottom-anchored filter dialog with three inputs: a single-choice status grid, a free-text branch
 * field, and an auto-complete field whose suggestions come from OrderSearchPresenter. Typing in or
 * touching the auto-complete field requests suggestions, and each successful reply replaces both
 * the adapter contents and orgList. Tapping a status records its label in selectedStatus. On
 * confirm, the typed auto-complete text is matched by name against orgList to get an id. The
 * branch text, that id and selectedStatus then go to the FilterListener before the dialog closes.
 * showStatusOptions fills the grid and then shows the dialog.
 */
package com.talritix.assistant.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.model.entity.account.AccountSelectItem;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.view.adapter.NetPointSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;

import java.util.ArrayList;
import java.util.Collection;

public class AccountFilterDialog extends Dialog {

    @BindView(3538)
    GridView gvReimburseStatus;
    @BindView(3313)
    EditText etBranch;
    @BindView(3377)
    InstantAutoComplete etWaybill;
    @BindView(5716)
    Button tvSure;
    @BindView(5086)
    Button tvCancel;
    @BindView(5972)
    View viewTop;
    @BindView(5953)
    View viewLeft;
    @BindView(3987)
    LinearLayout llGrid;

    private Context context;
    private FilterItemAdapter statusAdapter;
    private NetPointSugAdapter netPointAdapter;
    /**
     * Holds the last successful suggestion list. The confirm handler searches it to turn the typed
     * name into an id, and it stays null until a reply arrives.
     */
    private ArrayList<NetPointBean.OrgInfoBean> orgList;
    private OrderSearchPresenter netPointPresenter;

    /**
     * Label of the chosen status, set by showStatusOptions and by taps in the grid. It is passed
     * as the third listener argument and is null if neither has run.
     */
    private String selectedStatus;
    private FilterListener filterListener;

    private ArrayList<AccountSelectItem> accountItems;

    public interface FilterListener {
        void onFilterConfirmed(String selectedTripOwner, String selectedBeginNode, String selectedPaymentType);
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Grid adapter for the status options; a tap on a cell leaves only the tapped item selected.
     */
    class FilterItemAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<FilterItem> items = new ArrayList<FilterItem>();

        public FilterItemAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView view;
            // Cells are plain TextViews built in code. A reused cell keeps its gravity, size and
            // padding, and only its text, colours, background and listener are set again below.
            // Padding is in pixels, while text size is in dip.
            if (convertView == null) {
                view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(context.getResources().getColor(R.color.ass_text_primary));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                view.setPadding(30, 15, 30, 15);
            } else {
                view = (TextView) convertView;
            }

            view.setText(items.get(position).label);
            if (items.get(position).selected) {
                view.setBackgroundResource(R.drawable.ass_bg_rounded_corner_btn_red);
                view.setTextColor(context.getResources().getColor(R.color.ass_color_fa8919));
            } else {
                view.setBackgroundResource(R.drawable.ass_bg_rounded_corner_btn_gray);
                view.setTextColor(context.getResources().getColor(R.color.ass_text_primary));
            }

            // The click listener is set on every bind because a recycled view may now stand for a
            // different position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already selected does nothing, so a selection can
                    // be moved but not cleared.
                    if (!items.get(position).selected) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).selected = false;
                        }

                        items.get(position).selected = true;
                        selectedStatus = items.get(position).label;
                        notifyDataSetChanged();
                    }
                }
            });

            return view;
        }

        public ArrayList<FilterItem> getItems() {
            return items;
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's
         * collection do not reach the grid.
         */
        public void setItems(Collection<FilterItem> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    class FilterItem {
        public String label;
        public boolean selected;

        public FilterItem(final String label, final boolean selected) {
            super();
            this.label = label;
            this.selected = selected;
        }
    }

    public AccountFilterDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.context = context;
        this.setContentView(R.layout.ass_dialog_account_filter);
        // Binding must follow setContentView because the views are looked up in the window's
        // inflated layout.
        ButterKnife.bind(this);

        this.setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom edge at full width.
        WindowManager.LayoutParams wp = this.getWindow().getAttributes();
        wp.gravity = Gravity.BOTTOM;
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        setUpViews();
    }

    private void setUpViews() {
        netPointAdapter = new NetPointSugAdapter(context);

        // Taps on the surrounding area views close the dialog, just as Cancel does.
        viewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountFilterDialog.this.dismiss();
            }
        });
        viewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountFilterDialog.this.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountFilterDialog.this.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    // Stays empty when no suggestion list has arrived or no entry's name exactly
                    // equals the typed text. The first equal name wins, so text equal to the third
                    // entry's name yields that entry's id.
                    String tmpEndNode = "";
                    if (orgList != null) {
                        for (int i = 0; i < orgList.size(); i++) {
                            if (etWaybill.getText().toString().equals(orgList.get(i).name)) {
                                tmpEndNode = orgList.get(i).id;
                                break;
                            }
                        }
                    }
                    // Arguments are, in order, the branch text, the resolved id and the selected
                    // status label.
                    filterListener.onFilterConfirmed(etBranch.getText().toString(), tmpEndNode, selectedStatus);
                }
                // Closes whether or not a listener is set.
                AccountFilterDialog.this.dismiss();
            }
        });

        statusAdapter = new FilterItemAdapter(context);
        gvReimburseStatus.setAdapter(statusAdapter);

        etWaybill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text starts a new suggestion request. netPointPresenter is
                // assigned further down in this method and is only read here when the text
                // changes.
                netPointPresenter.requestOrgSuggestAlt("", etWaybill.getText().toString(), "1", "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etWaybill.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field also asks for suggestions. Returning false lets the normal
                // touch handling carry on.
                netPointPresenter.requestOrgSuggestAlt("", etWaybill.getText().toString(), "1", "");
                return false;
            }
        });

        netPointPresenter = new OrderSearchPresenter(new OrgSuggestApi.View2() {
            @Override
            public void showOrgSuggest(ApiResponse response) {
                NetPointBean d = NetPointBean.objectFromData(response.getData());
                // A reply without org data leaves the previous list and suggestions in place.
                if (d != null && d.orgInfo != null) {
                    orgList = d.orgInfo;
                    netPointAdapter.replaceItems(orgList);
                    etWaybill.performClick();
                }
            }

            @Override
            public void showOrgSuggestError(ApiResponse response) {

            }
        });

        etWaybill.setAdapter(netPointAdapter);
        etWaybill.setThreshold(0);
    }

    /**
     * Only stores the context. No layout is set, no views are bound and setUpViews is not run.
     */
    public AccountFilterDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected AccountFilterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Rebuilds the grid with each entry equal to currentStatus marked, then shows the dialog. With
     * a null or empty list the grid is hidden and selectedStatus keeps its earlier value.
     */
    public void showStatusOptions(ArrayList<String> statusOptions, String currentStatus) {
        if (statusOptions == null || statusOptions.size() == 0) {
            llGrid.setVisibility(View.GONE);
        } else {
            llGrid.setVisibility(View.VISIBLE);
            ArrayList<FilterItem> items = new ArrayList<FilterItem>();
            for (int i = 0; i < statusOptions.size(); i++) {
                if (statusOptions.get(i).equals(currentStatus)) {
                    items.add(new FilterItem(statusOptions.get(i), true));
                } else {
                    items.add(new FilterItem(statusOptions.get(i), false));
                }
            }

            statusAdapter.setItems(items);
            // Set even when currentStatus is not in the list; in that case nothing appears
            // selected, yet confirm still passes it.
            selectedStatus = currentStatus;
        }

        super.show();
    }

    public void setAccountItems(ArrayList<AccountSelectItem> accountItems) {
        this.accountItems = accountItems;
    }
}
