package com.talritix.library.widget;

/**
 * The loading dialog under the name the Flutter channels use; show(manager, message) shows the
 * message.
 */
public class ProgressFragment extends LoadingDialog {
}
