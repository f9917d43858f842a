/*
 * A section that resolves its list content from a Context, covariant in T.
 */
package productinfo

import android.content.Context

interface ProductInfoListProvider<out T> : ProductInfoSection {
    fun resolveList(context: Context): T
}
