/*
 * Binds SignManagerActivity's five menu layouts to its fields. Each gets a debounced click
 * listener that calls the matching handler: print to clickPrint, sign to clickSign, receipt to
 * clickCollect, signed to clickSigned and all to clickAll. Each clickable view is also kept here
 * so unbind can remove its listener. Unbind works exactly once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SignManagerActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. Unbind nulls it, and a null value marks the bindings as already cleared.
     */
    private SignManagerActivity target;
    /**
     * One reference per menu view, kept only so unbind can detach the listener that captures the
     * activity.
     */
    private View viewSignedMenu;
    private View viewSignMenu;
    private View viewPrintMenu;
    private View viewReceiptMenu;
    private View viewAllMenu;

    @UiThread
    public SignManagerActivity_ViewBinding(SignManagerActivity target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignManagerActivity_ViewBinding(final SignManagerActivity target, View source) {
        this.target = target;
        // A missing id makes findRequiredView throw with this description; castView then checks
        // that the view is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.ll_print_menu, "field 'mLlPrintMenu' and method 'clickPrint'");
        target.mLlPrintMenu = Utils.castView(view, R.id.ll_print_menu, "field 'mLlPrintMenu'", LinearLayout.class);
        this.viewPrintMenu = view;
        // Debouncing ignores further taps until the listener re-enables itself on the main thread,
        // so a quick burst of taps starts one list activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickPrint();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_sign_menu, "field 'mLlSignMenu' and method 'clickSign'");
        target.mLlSignMenu = Utils.castView(view2, R.id.ll_sign_menu, "field 'mLlSignMenu'", LinearLayout.class);
        this.viewSignMenu = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickSign();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_receipt_menu, "field 'mLlReceiptMenu' and method 'clickCollect'");
        target.mLlReceiptMenu = Utils.castView(view3, R.id.ll_receipt_menu, "field 'mLlReceiptMenu'", LinearLayout.class);
        this.viewReceiptMenu = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickCollect();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ll_signed_menu, "field 'mLlSignedMenu' and method 'clickSigned'");
        target.mLlSignedMenu = Utils.castView(view4, R.id.ll_signed_menu, "field 'mLlSignedMenu'", LinearLayout.class);
        this.viewSignedMenu = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickSigned();
            }
        });
        // The all menu is bound like the others. Whether it is visible is decided by the activity,
        // not here.
        View view5 = Utils.findRequiredView(source, R.id.ll_all_menu, "field 'mLlAllMenu' and method 'clickAll'");
        target.mLlAllMenu = Utils.castView(view5, R.id.ll_all_menu, "field 'mLlAllMenu'", LinearLayout.class);
        this.viewAllMenu = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickAll();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SignManagerActivity target = this.target;
        // Target is cleared first, so a second unbind hits the exception below instead of nulling
        // fields again.
        if (target != null) {
            this.target = null;
            target.mLlPrintMenu = null;
            target.mLlSignMenu = null;
            target.mLlReceiptMenu = null;
            target.mLlSignedMenu = null;
            target.mLlAllMenu = null;
            // Removing the listeners breaks the link from each view to the activity captured by
            // its callback before the view references are dropped.
            this.viewPrintMenu.setOnClickListener(null);
            this.viewPrintMenu = null;
            this.viewSignMenu.setOnClickListener(null);
            this.viewSignMenu = null;
            this.viewReceiptMenu.setOnClickListener(null);
            this.viewReceiptMenu = null;
            this.viewSignedMenu.setOnClickListener(null);
            this.viewSignedMenu = null;
            this.viewAllMenu.setOnClickListener(null);
            this.viewAllMenu = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
