/*
 * Callback that reports a clicked item by its view id.
 */
package com.talritix.assistant.view.widget.share;

public interface ShareItemClickListener {

  void onItemClick(int viewId);
}
