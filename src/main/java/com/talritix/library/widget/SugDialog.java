/*
 * Wraps PickerDialog in setters that return SugDialog for chaining. Its two listener interfaces
 * are each adapted to the matching PickerDialog listener by a method reference. Several setters
 * are only aliases that call another one.
 */
package com.talritix.library.widget;

import android.app.Activity;

import java.util.List;

/**
 * Search-and-pick dialog: typing reports the query, the caller supplies the matches with setData,
 * and tapping a match reports it and closes the dialog.
 */
public class SugDialog extends PickerDialog {

    public interface ItemClickListener {
        void onItemClick(int position, Object entity);
    }

    public interface QueryListener {
        void onQuery(String key);
    }

    public SugDialog setActivity(Activity activity) {
        setContext(activity);
        return this;
    }

    @Override
    public SugDialog setHint(String hint) {
        super.setHint(hint);
        return this;
    }

    public SugDialog setTitle(String title) {
        // There is no separate title: the text is shown as the search field's hint.
        return setHint(title);
    }

    public SugDialog setItemClickListener(ItemClickListener listener) {
        // Stores an adapter built from listener::onItemClick; a null listener would throw here
        // when the reference is made.
        super.setItemClickListener(listener::onItemClick);
        return this;
    }

    public SugDialog setOnItemSelectedListener(ItemClickListener listener) {
        return setItemClickListener(listener);
    }

    public SugDialog setQueryListener(QueryListener listener) {
        // Same adaptation as the item listener: the query callback forwards to onQuery.
        super.setSearchListener(listener::onQuery);
        return this;
    }

    public SugDialog setOnSearchListener(QueryListener listener) {
        return setQueryListener(listener);
    }

    public SugDialog setData(List<?> data) {
        setItems(data);
        return this;
    }
}
