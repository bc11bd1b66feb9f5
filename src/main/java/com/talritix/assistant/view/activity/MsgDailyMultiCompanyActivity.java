/*
 * Lists a company tree that is already flattened, showing each company's amount in 元 and indenting
 * each row by its level, with the top level in bold. The list does not travel in the intent:
 * open() stores it in a static field before starting the screen, initViews copies it into the
 * adapter, and onDestroy clears it once the screen finishes. Message time and id travel in a
 * nested bundle. Tapping a row opens MsgDailyOperationActivity for that company with the same
 * message time and id.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.msg.MsgDailyMultiCompany;

import app.base.BaseActivity;
import app.util.ColoredSpan;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgDailyMultiCompanyActivity extends BaseActivity {
    /**
     * Shared between open() and the new instance's onCreate. It holds the caller's own list
     * object, not a copy.
     */
    static private ArrayList<MsgDailyMultiCompany> pendingCompanies;

    @BindView(R.id.lv_company)
    ListView mLvCompany;
    private CompanyAdapter adapter;
    private String messageTime;
    private String messageId;

    private void initViews() {
        initAppBar("日报明细", true);
        // A divider height of 0 hides the dividers between rows.
        mLvCompany.setDividerHeight(0);
        adapter = new CompanyAdapter(this);
        mLvCompany.setAdapter(adapter);
        // If the static was never set or has already been cleared, the list stays empty. The
        // adapter copies the elements, so clearing the static later does not empty the screen.
        adapter.setCompanies(pendingCompanies == null ? new ArrayList<>() : pendingCompanies);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ass_activity_msg_daily_multi_company);
        ButterKnife.bind(this);
        // These keys match the ones open() writes into its bundle.
        messageTime = getBundle().getString("messageTime");
        messageId = getBundle().getString("messageID");
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Clears the static list once the screen finishes, so it does not outlive it; a screen made
        // again (as on rotation) reads it again.
        if (isFinishing()) pendingCompanies = null;
        super.onDestroy();
    }

    public static void open(Activity activity, ArrayList<MsgDailyMultiCompany> data, String messageTime, String messageId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("messageTime", messageTime);
        bundle.putString("messageID", messageId);

        intent.setClass(activity, MsgDailyMultiCompanyActivity.class);
        // Must be set before startActivity, so that the new screen finds it in initViews.
        MsgDailyMultiCompanyActivity.pendingCompanies = data;
        // The strings go in a bundle nested under this key, not as direct extras.
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    class CompanyAdapter extends BaseAdapter {
        private int indentPx;
        private LayoutInflater inflater;
        /**
         * The adapter keeps its own list, separate from the one passed in.
         */
        private ArrayList<MsgDailyMultiCompany> companies = new ArrayList<>();

        public CompanyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Indentation is in raw pixels per level, not dp. For example, level 2 gives a left
            // padding of 80 px.
            indentPx = 40;

        }

        public void appendCompanies(List<MsgDailyMultiCompany> companies) {
            this.companies.addAll(companies);
            notifyDataSetChanged();
        }

        public void setCompanies(List<MsgDailyMultiCompany> companies) {
            // Clears the list first, so the new contents replace the old ones rather than adding
            // to them.
            this.companies.clear();
            this.companies.addAll(companies);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int position) {
            return companies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView arrowView;
            TextView companyView;
            TextView moneyView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A view is inflated and its children looked up only when there is no view to reuse.
            // The lookups are cached in the view's tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.ass_list_item_msg_daily_multi_company, null);
                vh.arrowView = (ImageView) convertView.findViewById(R.id.iv_disclosure);
                vh.companyView = (TextView) convertView.findViewById(R.id.tv_company);
                vh.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            MsgDailyMultiCompany msgDailyMultiCompany = companies.get(position);
            int level = msgDailyMultiCompany.level;
            // Indent each row by its depth in the company tree.
            vh.arrowView.setPadding(indentPx * level, vh.arrowView.getPaddingTop(),
                    vh.arrowView.getPaddingRight(),
                    vh.arrowView.getPaddingBottom());
            // Only level-0 rows get the bold, 15dp, primary-colour span; deeper rows get plain
            // text.
            if (level == 0) {
                vh.companyView.setText(new ColoredSpan.SpanBuilder()
                        .append(new ColoredSpan(MsgDailyMultiCompanyActivity.this, msgDailyMultiCompany.companyName,
                                R.color.ass_text_primary,
                                DensityUtils.dpToPx(MsgDailyMultiCompanyActivity.this, 15.0F))
                                .setBold(true))
                        .build());
            } else {
                vh.companyView.setText(msgDailyMultiCompany.companyName);
            }
            // The count is appended as it is, with no number formatting.
            vh.moneyView.setText(msgDailyMultiCompany.count + "元");
            // The listener is set again on every bind, so a reused row opens the company now at
            // this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The company's id is passed as the node id of the new screen, and the message
                    // time and id are passed through unchanged.
                    MsgDailyOperationActivity.open(MsgDailyMultiCompanyActivity.this,
                            messageTime, messageId,
                            companies.get(position).id,
                            companies.get(position).companyName);
                }
            });
            return convertView;
        }

    }
}
