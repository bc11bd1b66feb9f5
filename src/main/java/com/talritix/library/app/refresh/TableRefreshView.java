package com.talritix.library.app.refresh;

import androidx.annotation.DrawableRes;

import com.talritix.library.widget.MTable;

/**
 * A refresh list that can also show its rows in an MTable.
 */
public interface TableRefreshView {

    void initTable();

    void attachTable(MTable table);

    void applyTableChoice(int choiceMode, @DrawableRes int bitmapDefault, @DrawableRes int bitmapSelect);
}
