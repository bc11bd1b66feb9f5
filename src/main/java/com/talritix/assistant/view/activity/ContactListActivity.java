/*
 * Shows a paged, searchable list of contacts for the one party role passed to start, and opens add
 * or detail screens for that role. onCreate reads the role and can_add flag from the bundle,
 * builds the ContactListModel with this activity as its callback, and sets up the app bar and
 * search panel; role must be set before setupSearchPanel runs and before any row is created. Loads
 * run from refresh or paging into loadData, which queries the model with the current keyword;
 * results come back through onLoaded or onError. Each row holder keeps the role so a tap opens the
 * detail screen matching it.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.api.contact.ContactListCallbacks;
import com.talritix.assistant.contact.impl.ContactListModel;
import com.talritix.assistant.model.entity.contact.ContactForList;
import com.talritix.assistant.util.PartyRoleUtils;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import app.util.NumberParser;

import java.util.ArrayList;

public class ContactListActivity extends BaseRecyclerRefreshActivity implements ContactListCallbacks.Callback {

    private ContactListModel presenter;

    /**
     * Search text sent with every query; empty means no filter and is restored when the search
     * panel closes.
     */
    private String keyword = "";

    private SearchPanelView searchPanel;

    private String role;

    private boolean canAdd;
    /**
     * Tells the first onResume, which follows onCreate, apart from later returns to this screen.
     */
    private boolean firstResume = true;

    @Override
    public void loadData(ArrayList<?> list, int num) {
        // Derives the 1-based page to request from the rows already loaded, using integer
        // division: with 45 rows and num 20, 45 / 20 + 1 gives page 3, and an empty list gives
        // page 1. num must be nonzero.
        presenter.onQuery(role, keyword, list.size() / num+1, num);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        role = getBundle().getString("role");
        canAdd = getBundle().getBoolean("can_add");
        presenter = new ContactListModel(this);
        setupSearchPanel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without can_add no menu is inflated, so no add action appears.
        if (canAdd) {
            getMenuInflater().inflate(R.menu.ass_common_menu, menu);
            // Replaces the icon of the first item in the inflated menu with the contact-add
            // drawable.
            menu.getItem(0).setIcon(R.drawable.ass_ic_contact_add);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_btn) {
            // Consignor and consignee share the customer add screen, told apart by the boolean;
            // role -1 matches no case and starts nothing.
            int which = getRole();
            switch (which) {
                case 0:
                    ContactAddCustomerActivity.start(this, true);
                    break;
                case 1:
                    ContactAddCustomerActivity.start(this, false);
                    break;
                case 2:
                    ContactAddCarrierActivity.start(this);
                    break;
                case 3:
                    ContactAddOrgActivity.start(this);
                    break;
                case 4:
                    ContactAddDriverActivity.start(this);
                    break;
            }
        }
        // Reached for every item, including action_btn, so the base class still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads immediately; later resumes, such as returning from an add or
        // detail screen started here, go through refreshDelayed instead.
        if (firstResume) {
            refresh();
        } else {
            refreshDelayed(1, 2000);
        }
        firstResume = false;
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(ContactListActivity.this).inflate(R.layout.ass_list_item_contact, parent, false);
                // Each holder receives the activity's role, so row taps open the detail screen for
                // that role.
                return new ContactViewHolder(role, v);
            }
        };
    }

    @Override
    public void onError(String message) {
        // Unlike the detail screen, an error here only shows a tip and leaves the activity open.
        showTips(message);
    }

    /**
     * Packs role and can_add into a bundle under default_bundle_key, where onCreate reads them
     * back through getBundle.
     */
    public static void start(Activity activity, String role, boolean canAdd) {
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        bundle.putBoolean("can_add", canAdd);
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void setupSearchPanel() {
        String title = PartyRoleUtils.getPartyRoleName(role);
        initAppBar(title, true);
        searchPanel = new SearchPanelView(this, 2);

        // Closing search clears the keyword and reloads the unfiltered list.
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                keyword = "";
                refresh();
                return false;
            }
        });
        // Both submit and every text change replace the keyword and refresh, so the list follows
        // typing character by character.
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                refresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText;
                refresh();
                return false;
            }
        });
        addView(searchPanel, 1, 4);
        // The hint is the role title followed by text naming name and phone.
        searchPanel.setHint(title + "姓名、电话");
    }

    // 0 consignor, 1 consignee, 2 company, 3 employee, 4 driver, -1 otherwise
    private int getRole() {
        // A switch on a String throws NullPointerException when role is null, so a start without a
        // role makes this throw.
        switch (role) {
            case "consignor":
                return 0;
            case "consignee":
                return 1;
            case "company":
                return 2;
            case "employee":
                return 3;
            case "driver":
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Row holder for the contact list; it keeps its own role and repeats the role-to-number
     * mapping because, being static, it cannot reach the activity's fields or getRole.
     */
    static class ContactViewHolder extends RefreshViewHolder {

        @BindView(5307) TextView mTvHead;
        @BindView(5426) TextView mTvName;
        @BindView(5525) TextView mTvPhone;
        @BindView(5908) View mVDivider;
        private String role;

        ContactViewHolder(String role, View itemView) {
            super(itemView);
            this.role = role;
            // Binding here fills the four view fields through
            // ContactListActivity$ContactViewHolder_ViewBinding before bind is ever called.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object item, int position, int itemCount) {
            // Items must be ContactForList; any other type fails this cast.
            final ContactForList contact = (ContactForList) item;
            mTvHead.setText(NumberParser.shortName(contact.name, 1));
            mTvName.setText(contact.name);
            mTvPhone.setText(contact.getPhone());
            // Hides the divider on the last row, e.g. position 19 when the adapter counts 20 rows
            // (the count includes a footer, if any).
            mVDivider.setVisibility(position == itemCount - 1 ? View.GONE : View.VISIBLE);
            // Cycles the head background through three drawables by position, e.g. position 4
            // gives 4 % 3 = 1 and the second background, so neighbouring rows differ.
            switch (position % 3) {
                case 0:
                    mTvHead.setBackgroundResource(R.drawable.ass_bg_contact_head_fa8919);
                    break;
                case 1:
                    mTvHead.setBackgroundResource(R.drawable.ass_bg_contact_head_15c3bc);
                    break;
                case 2:
                    mTvHead.setBackgroundResource(R.drawable.ass_bg_contact_head_6199f3);
                    break;
            }

            // The listener is replaced on every bind, because a recycled holder shows a different
            // contact and the contact captured here must be the current one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int which = getRole();
                    switch (which) {
                        case 0:
                        case 1:
                            // Both customer roles open the customer detail screen, which also
                            // receives the role; other roles pass only the id, and -1 opens
                            // nothing.
                            ContactCustomerDetailActivity.start(ContactViewHolder.this.itemView.getContext(),
                                    contact.id, ContactViewHolder.this.role);
                            break;
                        case 2:
                            ContactCarrierDetailActivity.start(ContactViewHolder.this.itemView.getContext(), contact.id);
                            break;
                        case 3:
                            ContactOrgDetailActivity.start(ContactViewHolder.this.itemView.getContext(), contact.id);
                            break;
                        case 4:
                            ContactDriverDetailActivity.start(ContactViewHolder.this.itemView.getContext(), contact.id);
                            break;
                    }

                }
            });
        }

        private int getRole() {
            switch (role) {
                case "consignor":
                    return 0;
                case "consignee":
                    return 1;
                case "company":
                    return 2;
                case "employee":
                    return 3;
                case "driver":
                    return 4;
                default:
                    return -1;
            }
        }
    }

    @Override
    public void onLoaded(ArrayList<ContactForList> contacts, boolean hasMore) {
        // Hands the page and the hasMore flag to the base class along with an empty int array.
        setListData(contacts, hasMore, new int[0]);
    }
}
