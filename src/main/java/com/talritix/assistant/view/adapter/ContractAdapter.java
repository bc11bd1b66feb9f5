/*
 * Lists payment contracts, each with an agreement toggle, and reports whether every contract has
 * been agreed to. Agreement lives in a position-keyed SparseBooleanArray kept apart from the
 * contract list, so setContracts resets both together. Tapping the icon flips a row's state.
 * Tapping the contract text marks the row agreed and notifies the optional listener with that
 * contract. The activity is held weakly and is used for inflation and span colours.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ColoredSpan;

import assistant.common.pay.Contract;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ContractViewHolder> {

    private final LayoutInflater inflater;
    ArrayList<Contract> contracts = new ArrayList<>();
    /**
     * Keyed by adapter position. A position that was never stored reads as false, so new rows
     * start unagreed.
     */
    SparseBooleanArray agreedStates = new SparseBooleanArray();
    private WeakReference<Activity> activityRef;

    public ContractAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
        this.inflater = LayoutInflater.from(activityRef.get());
    }

    public void setContracts(Collection<Contract> contracts) {
        this.contracts.clear();
        agreedStates.clear();

        if (contracts != null) {
            this.contracts.addAll(contracts);
        }

        notifyDataSetChanged();
    }

    public ArrayList<Contract> getContracts() {
        return contracts;
    }

    /**
     * Returns true for an empty list, since no position fails the check. With three contracts
     * where only positions 0 and 2 are agreed, position 1 reads false and the result is false.
     */
    public boolean isAllAgreed() {
        for (int i = 0; i < contracts.size(); i++) {
            if (!agreedStates.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return contracts.size();
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractViewHolder(inflater.inflate(R.layout.ass_list_item_pay_contract, parent, false));
    }

    public interface ContractAgreeListener {
        void onContractAgreed(Contract contract);
    }

    ContractAgreeListener listener;

    public void setAgreeListener(ContractAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ContractViewHolder holder, int position) {
        final Contract contract = contracts.get(position);

        holder.mIvAgree.setSelected(agreedStates.get(position));

        holder.mIvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured in
                // onBindViewHolder, so it tracks the row after items shift.
                int adapterPosition = holder.getAdapterPosition();

                if (agreedStates.get(adapterPosition)) {
                    agreedStates.put(adapterPosition, false);
                } else {
                    agreedStates.put(adapterPosition, true);
                }

                notifyItemChanged(adapterPosition);
            }
        });

        holder.mTvAgree.setText(new ColoredSpan.SpanBuilder()
                .append(new ColoredSpan(activityRef.get(), "阅读并同意", R.color.ass_color_666666))
                .append(new ColoredSpan(activityRef.get(), "《" + contract.name + "》", R.color.ass_color_4a90e2))
                .build());

        holder.mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();

                // Unlike the icon, the text never clears agreement. The listener fires on every
                // tap, even when the contract was already agreed.
                agreedStates.put(adapterPosition, true);
                notifyItemChanged(adapterPosition);

                if (listener != null) {
                    listener.onContractAgreed(contract);
                }
            }
        });
    }

    static class ContractViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_agree)
        ImageView mIvAgree;

        @BindView(R.id.tv_agree)
        TextView mTvAgree;

        ContractViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
