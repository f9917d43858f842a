/*
 * Wraps a ready-made additional-info string as a paragraph provider: the heading comes from a
 * fixed string resource, the body is the constructor text returned unchanged, and the state is
 * always Hidden.
 */
package productinfo.display

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.resources4.StringResources2 as StringResources
import productinfo.Hidden
import productinfo.InfoState
import productinfo.ProductInfoParagraphProvider

@StabilityInferred(parameters = 1)
internal data class DisplayAdditionalInfo(
    private val text: String,
) : ProductInfoParagraphProvider {
    override val state: InfoState
        get() = Hidden 
    override fun getText(context: Context): String {
        return context.getString(StringResources.menu_product_additional_info_title)
    }
    override fun resolveText(context: Context): String = text
}
