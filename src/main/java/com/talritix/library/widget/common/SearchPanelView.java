/*
 * A search bar with two states, of which only one is visible: a show panel holding a hint, and a
 * query panel holding the edit field with search and cancel buttons. setExpanded(true) shows the
 * show panel, and setExpanded(false) opens the query panel, focuses the field and raises the soft
 * keyboard. In MODE_COLLAPSIBLE a tap on the show panel opens the query panel; in other modes the
 * tap goes to the show panel click listener. Typing, keyboard actions and both buttons report to
 * the query text and close listeners.
 */
package com.talritix.library.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talritix.library.widget.EditCancelText;

import com.talritix.assistant.R;

/**
 * A layout that arranges its children in a linear arrangement, with support for searching.
 */
public class SearchPanelView extends LinearLayout {
    public static final int MODE_DEFAULT = 1;


    /**
     * Turned off by the cancel button while it clears the field, so the clearing does not reach
     * onQueryTextChange.
     */
    private boolean queryListenerEnabled = true;
    private View.OnClickListener showPanelClickListener = null;
    private SearchPanelView.OnQueryTextListener queryTextListener = null;
    private SearchPanelView.OnCloseListener closeListener = null;
    public static final int MODE_COLLAPSIBLE = 2;
    private LinearLayout queryPanel;

    private int mode = MODE_DEFAULT;
    private EditCancelText queryEdit;
    private TextView searchButton;
    private TextView cancelButton;
    private LinearLayout showPanel;
    private TextView showHint;

    public SearchPanelView(Context context) {
        this(context, MODE_DEFAULT);
    }

    public SearchPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, MODE_DEFAULT);
    }

    /**
     * The third int is the mode, not a style attribute; XML inflation uses the two-argument
     * constructor and so gets MODE_DEFAULT.
     */
    public SearchPanelView(Context context, AttributeSet attrs, int mode) {
        super(context, attrs);
        initView(mode);
    }

    public SearchPanelView(Context context, AttributeSet attrs, int defStyleAttr,
                               int mode) {
        super(context, attrs, defStyleAttr);
        initView(mode);
    }

    @TargetApi(21)
    public SearchPanelView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(mode);
    }

    public SearchPanelView(Context context, int mode) {
        super(context);
        initView(mode);
    }

    private void initView(int mode) {
        this.mode = mode;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_panel, this);
        queryPanel = (LinearLayout) findViewById(R.id.query_panel);
        queryEdit = (EditCancelText) findViewById(R.id.query_edit);
        searchButton = (TextView) findViewById(R.id.search);
        cancelButton = (TextView) findViewById(R.id.cancel);
        showPanel = (LinearLayout) findViewById(R.id.show_panel);
        showHint = (TextView) findViewById(R.id.show_hint);
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(queryTextListener!=null&&queryListenerEnabled){
                    queryTextListener.onQueryTextChange(s.toString());
                }
                // Cancel shows while the field is empty and search shows once it has text, so only
                // one of the two is visible.
                cancelButton.setVisibility(TextUtils.isEmpty(s.toString())?VISIBLE:GONE);
                searchButton.setVisibility(TextUtils.isEmpty(s.toString())?GONE:VISIBLE);

            }
        });
        queryEdit.setOnEditorActionListener((v, actionId, event) -> {
            // These four actions submit the current text and consume the event; any other action
            // returns false and is handled as usual.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
                if(queryTextListener!=null){
                    queryTextListener.onQueryTextSubmit(queryEdit.getText().toString());
                }
                return true;
            }
            return false;
        });
        searchButton.setOnClickListener(v -> {
            if(queryTextListener!=null){
                queryTextListener.onQueryTextSubmit(queryEdit.getText().toString());
            }
        });
        cancelButton.setOnClickListener(v -> {
            // The listener is off only for this setText and on again after it, so later typing is
            // still reported.
            queryListenerEnabled = false;
            queryEdit.setText("");
            queryListenerEnabled = true;
            // Goes back to the show panel, then tells the close listener; the boolean the listener
            // returns is not used.
            setExpanded(true);

            if (closeListener != null) {
                closeListener.onClose();
            }

        });
        showPanel.setOnClickListener(v -> {
            // Reads the field at tap time, so a mode changed by setMode applies to the next tap.
            if (this.mode == MODE_COLLAPSIBLE) {
                setExpanded(false);
            } else {
                if (showPanelClickListener != null) {
                    showPanelClickListener.onClick(v);
                }
            }
        });
        // Every constructor starts with the show panel visible and the query panel hidden.
        setExpanded(true);
    }

    public void collapse() {
        // Opens the query panel with the keyboard only in MODE_COLLAPSIBLE; in other modes the
        // view stays as it is.
        if (mode == MODE_COLLAPSIBLE) {
            setExpanded(false);
        }
    }

    /**
     * true shows the show panel and hides the query panel; false does the opposite and asks
     * InputMethodManager to show the keyboard for the focused field.
     */
    public void setExpanded(final boolean isExpanded) {
        showPanel.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        queryPanel.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        if (!isExpanded) {
            queryEdit.requestFocus();
            InputMethodManager manager = (InputMethodManager) queryEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(queryEdit,0);
        } else {
            queryEdit.clearFocus();
        }
    }

    @Override
    public void clearFocus() {
        // Does not call super: focus moves off the field to the cancel button.
        queryEdit.clearFocus();
        cancelButton.requestFocus();
    }

    /**
     * Puts the same text in the show panel hint and the field hint.
     */
    public void setHint(String hint) {
        setHintText(hint,true);
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Acts only while the show panel is visible, and then replaces the tap handler set in
        // initView, mode check included; otherwise the listener is dropped.
        if(showPanel.getVisibility() == VISIBLE){
            showPanel.setOnClickListener(l);
        }
    }

    public void setOnCloseListener(SearchPanelView.OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        queryEdit.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setOnQueryTextListener(SearchPanelView.OnQueryTextListener queryTextListener) {
        this.queryTextListener = queryTextListener;
    }

    public void setOnShowPanelClickListener(View.OnClickListener listener) {
        this.showPanelClickListener = listener;
    }

    public void setQueryHint(String queryHint) {
        // A null or empty hint becomes an empty hint.
        queryEdit.setHint(TextUtils.isEmpty(queryHint)?"":queryHint);
    }

    /**
     * Unlike cancel, this goes through the text watcher, so a set query listener gets
     * onQueryTextChange with the new text.
     */
    public void setText(String text) {
        queryEdit.setText(text);
    }

    /**
     * showHint always gets the hint as given; with all set to true the field gets it too, or an
     * empty hint when the hint is null or empty.
     */
    private void setHintText(String hint, boolean all) {
        if(!TextUtils.isEmpty(hint)) {
            showHint.setText(hint);
            if(all) {
                queryEdit.setHint(hint);
            }
        }else{
            showHint.setText(hint);
            if(all) {
                queryEdit.setHint("");
            }
        }
    }

    public interface OnCloseListener {

        /**
         * Called after the cancel button has cleared the query text.
         */
        boolean onClose();
    }

    public interface OnQueryTextListener {

        /**
         * Called when the user submits the query, either from the keyboard action
         * or by pressing the search button.
         *
         * @param query the query text that is to be submitted
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Called when the query text is changed by the user.
         *
         * @param newText the new content of the query text field.
         */
        boolean onQueryTextChange(String newText);
    }

    /**
     * Shows the panel as its mode wants: before it is on screen, the show panel; once shown, a
     * collapsible panel opens its query field.
     */
    public void initView() {
        if (isShown()) {
            collapse();
        } else {
            setExpanded(true);
        }
    }
}
