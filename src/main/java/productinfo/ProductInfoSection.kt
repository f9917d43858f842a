/*
 * A shared contract giving text resolved from a Context and an InfoState.
 */
package productinfo

import android.content.Context

interface ProductInfoSection {
    fun getText(context: Context): String
    val state: InfoState
}
