/*
 * Reports support only on API level UPSIDE_DOWN_CAKE or newer, checked again on each access.
 */
package app.handwriting

import android.os.Build

val isStylusHandwritingSupported: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
