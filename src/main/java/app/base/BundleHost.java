/*
 * Contract for holding a per-screen argument Bundle under BUNDLE_KEY and running work through the
 * host.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

interface BundleHost {

    String BUNDLE_KEY = "default_bundle_key";

    @NonNull
    Bundle getBundle();

    void runOnThread(Runnable runnable);

    void setBundle(@Nullable Bundle bundle);
}
