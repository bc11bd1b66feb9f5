/*
 * Callbacks for the four share targets that the share dialog offers.
 */
package com.talritix.assistant.view.widget.share;

public interface ShareCallback {

  void onCopyLink();

  void onShareCircle();

  void onShareDingDing();

  void onShareFriend();
}
