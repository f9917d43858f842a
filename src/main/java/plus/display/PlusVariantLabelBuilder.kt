/*
 * Builds a UiText label from the brand name plus a '+' sign, either inside the shared "with"
 * format resource or as a plain string.
 */
package plus.display

import app.branding2.BrandStringProvider
import app.resources6.SharedStringIds
import app.linkify.FormatArg
import app.linkify.UiText

public class PlusVariantLabelBuilder(private val variantStringPicker: BrandStringProvider) {

    /**
     * Recomputed on each read; a brand name "X" gives "X+".
     */
    public val variantWithPlus: String
        get() = variantStringPicker.brandName + '+'

    public fun buildLabel(prependWith: Boolean): UiText = if (prependWith) {
        UiText.fromResource(SharedStringIds.plus_shared_with, FormatArg.StringArg(variantWithPlus))
    } else {
        UiText.fromString(variantWithPlus)
    }
}
