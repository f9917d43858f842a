package app.liveorder

import android.os.Build

/**
 * @return true if build version is 36 or later
 */
internal fun isApi36OrLater(): Boolean = Build.VERSION.SDK_INT >= 36
