package support.dex

import android.content.Context

/**
 * Installs the app's secondary dex files. The app runs on API 21 and later, where ART loads every
 * dex file of the APK at install time, so there is nothing left to load here.
 */
object DexLoader {

    @JvmStatic
    fun install(context: Context) {
    }
}
