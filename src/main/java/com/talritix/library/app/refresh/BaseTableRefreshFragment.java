/*
 * Gives a fragment built on RefreshListFragment the same MTable support that the activity version
 * has, using getActivity() as the context for the table and the RecyclerView. attachTable reuses
 * or creates the RecyclerView, passes it to the table, adds the table when it has no parent and
 * builds it with a row converter that calls buildRowTexts. setData rebuilds the table rows from
 * the new page whenever isClearListPending reports a pending clear, then hands the data to the
 * parent. The table is shown only for state 2.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.widget.MTable;

import java.util.ArrayList;

public abstract class BaseTableRefreshFragment extends RefreshListFragment implements TableRefreshView {

    private MTable table = null;
    /**
     * Starts at 1, so the table stays hidden until setTableState(2).
     */
    private int currentState = 1;

    /**
     * Builds the cell texts of a table row from a data item.
     */
    protected abstract ArrayList<String> buildRowTexts(int position, Object item);

    /**
     * Creates the builder for the given table.
     */
    protected abstract MTable.Builder createTableBuilder(MTable table);

    @Override
    public void initTable() {
        attachTable(new MTable(getActivity()));
    }

    @Override
    public void attachTable(MTable mTable) {
        table = mTable;
        table.setSelect(this);
        // Reuses a RecyclerView attached earlier; attachTable must run before setChoiceMode,
        // applyTableChoice or setTableState, which use table without a null check.
        if (recyclerView == null) {
            attachRecyclerView(new RecyclerView(getActivity()));
        }
        table.attachRecyclerView(recyclerView);
        table.setTableShow(false);
        // Skips addView when the table already has a parent.
        if (table.getParent() == null) {
            addView(table);
        }

        MTable.Builder builder = createTableBuilder(table);
        builder.setRowConverter(new MTable.RowConverter() {
            @Override
            public ArrayList<String> convertRow(int position, Object model) {
                return buildRowTexts(position, model);
            }
        });
        builder.build();
    }

    @Override
    public void applyTableChoice(int choiceMode, @DrawableRes int bitmapDefault, @DrawableRes int bitmapSelect) {
        super.setChoiceMode(choiceMode);
        // MTable takes the selected bitmap first, the opposite order from this method'DrawableRes
        // parameters.
        table.setBitmaps(bitmapSelect, bitmapDefault);
        table.refreshLayout();
    }

    protected void setTableState(int targetState) {
        // Repeated states are ignored; any state other than 2 hides the table.
        if (currentState == targetState) {
            return;
        }
        currentState = targetState;
        table.setTableShow(targetState == 2);
    }

    protected int getCurrentState() {
        return currentState;
    }

    protected MTable getTable() {
        return table;
    }

    @Override
    public void setChoiceMode(int choiceMode) {
        super.setChoiceMode(choiceMode);
        // Re-lays out the table after the choice helper's mode changes.
        table.refreshLayout();
    }

    @Override
    public void setData(ArrayList<?> data, boolean hasMore, int... refreshTypes) {
        //refresh
        if (isClearListPending()) {
            //reload all
            MTable.Builder builder = table.builder;
            // Reached only while a list clear is pending; other pages skip this rebuild and only
            // reach the parent.
            builder.clearRows();
            if (data != null) {
                for (Object item : data) {
                    builder.addRowFromObject(item);
                }
            }
            builder.build();
        }
        //set super data
        super.setData(data, hasMore, refreshTypes);
    }
}
