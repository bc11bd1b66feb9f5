package assistant.common.internet.webplugin.engine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;

import java.util.concurrent.ExecutorService;

public interface WebPluginHost {

    ExecutorService getExecutor();

    /**
     * raw start activity interface
     * @param intent intent
     */
    void startActivity(Intent intent);

    /**
     * 通过instance 启动activity, onActivityResult 将返回instance
     */
    void startPluginForResult(BasePlugin instance, Intent intent, int reqCode);

    /**
     *  随时设置activity active 实例,在 onActivityResult的时候, 直接返回结果
     */
    void setActivePlugin(BasePlugin plugin);

    void callJs(String function, ValueCallback<String> callback, String... args);

    Activity getActivity();

    void finish();

    void clearHistory();
}
