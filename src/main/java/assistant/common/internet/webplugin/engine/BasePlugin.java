/*
 * Base class for plugins that a web page reaches through WebPluginBridge, which registers each
 * plugin under its name. A call goes to execute, which tries handle first and then handleAction,
 * so a subclass may override either hook. A plugin that needs an activity result starts the
 * activity through the host, which records the plugin and later calls its onActivityResult.
 */
package assistant.common.internet.webplugin.engine;

import android.content.Intent;

public abstract class BasePlugin {

    protected String name;
    protected WebPluginHost host;
    protected WebPluginHost pluginHost;

    public BasePlugin(WebPluginHost host) {
        this.host = host;
        this.pluginHost = host;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setPluginName(String name) {
        this.name = name;
    }

    /**
     * The request is dropped without notice when there is no host or the host has no activity.
     */
    public void startHostActivity(Intent intent, int reqCode) {
        if (null != host && host.getActivity() != null) {
            host.startPluginForResult(this, intent, reqCode);
        }
    }

    /**
     * 处理本次回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean execute(String action, String args, BridgeCallback cb) {
        return handle(action, args, cb) || handleAction(action, args, cb);
    }

    public boolean handle(String action, String args, BridgeCallback cb) {
        return false;
    }

    public boolean handleAction(String action, String args, BridgeCallback cb) {
        return false;
    }
}
