/*
 * A section whose paragraph text is resolved from a Context.
 */
package productinfo

import android.content.Context

interface ProductInfoParagraphProvider : ProductInfoSection {
    fun resolveText(context: Context): String
}
