/*
 * Reports the SDK extension version for extension id 1000000 on Android R and later, and 0 on
 * older releases.
 */
package app.sdk.extension

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionVersion {

    val sdkExtensionVersion: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionHolder.extensionVersion
        } else {
            0
        }

    /**
     * The R-only call sits in this holder, which the getter above reaches only after its SDK_INT
     * check passes.
     */
    private object SdkExtensionHolder {
        val extensionVersion: Int
            @RequiresApi(Build.VERSION_CODES.R)
            get() = SdkExtensions.getExtensionVersion(1000000)
    }
}
