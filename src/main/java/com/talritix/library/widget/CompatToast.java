/*
 * Wraps a platform Toast so that, on API level 25, a BadTokenException thrown when the toast
 * window is added is caught and reported instead of escaping. makeText builds the real toast, then
 * uses reflection to replace its view's context with a ToastContextWrapper. That wrapper's
 * getApplicationContext returns a context whose window service is a SafeWindowManager, and only
 * that manager's addView is guarded. Every overridden getter and setter forwards to the delegate,
 * and show displays the delegate rather than the superclass instance.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * 解决 android 7.1 上 return BadTokenException when display any Toast
 */
final class CompatToast extends Toast {

    /**
     * The platform toast that every overridden method forwards to.
     */
    @NonNull
    private final Toast delegate;

    /**
     * 构造方法
     */
    private CompatToast(Context context, @NonNull Toast delegate) {
        // Builds a separate, unconfigured Toast only so this object can be passed wherever a Toast
        // is expected; none of the overridden methods touch it.
        super(context);
        this.delegate = delegate;
    }

    public static CompatToast makeText(Context context, CharSequence text, int duration) {
        Toast delegate = Toast.makeText(context, text, duration);
        // The wrapper is injected before the CompatToast exists, so a bad-token callback for a
        // toast made here receives the delegate, not the CompatToast.
        injectContext(delegate.getView(), new ToastContextWrapper(context, delegate));
        return new CompatToast(context, delegate);
    }

    @NonNull
    public CompatToast setBadTokenListener(@NonNull ToastContextWrapper.OnBadTokenListener listener) {
        // The view's context is a ToastContextWrapper only after a successful injection on API
        // level 25; on any other level the check fails and the listener is silently not stored.
        Context context = this.getView().getContext();
        if (context instanceof ToastContextWrapper) {
            ((ToastContextWrapper) context).setBadTokenListener(listener);
        }
        return this;
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getGravity() {
        return delegate.getGravity();
    }

    @Override
    public float getHorizontalMargin() {
        return delegate.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return delegate.getVerticalMargin();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public int getXOffset() {
        return delegate.getXOffset();
    }

    @Override
    public int getYOffset() {
        return delegate.getYOffset();
    }

    @Override
    public void setDuration(int duration) {
        delegate.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        delegate.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public void setText(int resId) {
        delegate.setText(resId);
    }

    @Override
    public void setView(View view) {
        delegate.setView(view);
        // Unlike makeText, the wrapper built here holds this CompatToast, so the listener receives
        // it rather than the delegate. A listener set earlier stays on the old view's wrapper and
        // must be set again after setView.
        injectContext(view, new ToastContextWrapper(view.getContext(), this));
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public void setText(CharSequence s) {
        delegate.setText(s);
    }

    /**
     * 获取Toast
     */
    @NonNull
    public Toast getDelegate() {
        return delegate;
    }

    /**
     * 注入 已反射方式更改 mContext 持有对象;
     *
     * @param view    The view
     * @param context The context to injection
     */
    private static void injectContext(@NonNull View view, @NonNull Context context) {
        // Only API level 25 is changed; on any other level the view keeps its own context, and no
        // wrapper or guarded window manager takes effect.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 25) {
            try {
                // Overwrites View's private mContext field. Any failure, such as a missing or
                // inaccessible field, is printed and ignored, and the view keeps its original
                // context.
                @SuppressWarnings("JavaReflectionMemberAccess") Field mContextField = View.class.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(view, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ContextWrapper of Toast
     */
    static final class ToastContextWrapper extends ContextWrapper {

        @NonNull
        private Toast toast;
        @Nullable
        private OnBadTokenListener badTokenListener;

        /**
         * 构造方法
         */
        ToastContextWrapper(@NonNull Context base, @NonNull Toast toast) {
            super(base);
            this.toast = toast;
        }

        @Override
        public Context getApplicationContext() {
            // Each call builds a new AppContextWrapper around the base context's application
            // context, so code that reaches the application context through this view context gets
            // the guarded window service.
            return new AppContextWrapper(this.getBaseContext().getApplicationContext());
        }

        public void setBadTokenListener(@NonNull OnBadTokenListener l) {
            this.badTokenListener = l;
        }


        /**
         * The AppContextWrapper of Toast
         */
        private final class AppContextWrapper extends ContextWrapper {

            /**
             * 构造方法
             */
            private AppContextWrapper(@NonNull Context base) {
                super(base);
            }

            @Override
            public Object getSystemService(@NonNull String name) {
                if (WINDOW_SERVICE.equals(name)) {
                    // Only the window service is swapped, and each request yields a fresh
                    // SafeWindowManager around the real one; every other service name is resolved
                    // by the base context.
                    return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
                }
                return super.getSystemService(name);
            }
        }

        /**
         * 安全的 WindowManager
         */
        private final class SafeWindowManager implements WindowManager {

            private static final String TAG = "WindowManagerWrapper";

            @NonNull
            private final WindowManager windowManager;

            private SafeWindowManager(@NonNull WindowManager windowManager) {
                this.windowManager = windowManager;
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams layoutParams) {
                // A BadTokenException is logged and passed to the listener together with the
                // stored toast, and any other Throwable is only logged. In both cases the view is
                // not added and nothing is rethrown. The methods below forward unchanged, so their
                // exceptions still propagate.
                try {
                    Log.d(TAG, "WindowManager's addView(view, params) has been hooked.");
                    windowManager.addView(view, layoutParams);
                } catch (BadTokenException e) {
                    Log.i(TAG, e.getMessage());
                    if (badTokenListener != null) {
                        badTokenListener.onBadToken(toast);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "[addView]", e);
                }
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
                windowManager.updateViewLayout(view, layoutParams);
            }

            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }

        /**
         * The OnBadTokenListener of ToastContextWrapper
         */
        public interface OnBadTokenListener {

            /**
             * 此方法将在捕获到类型为 WindowManager$BadToken 时被调用
             */
            void onBadToken(@NonNull Toast toast);
        }
    }
}
