/*
 * Drives the header row of a variation group through the VariationHeaderView calls. Its child
 * views are looked up once, when the holder is built, and then shown, hidden or restyled by each
 * call. hideSelectionInfo and showAutoSelected are opposite styling sets. Each one writes the same
 * five properties: header colour, badge tint, error icon, divider and error divider. Whichever
 * runs last fully replaces the other's look, which matters when a recycled holder is bound again.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import theme.attrColor
import app.menu.itemselector2.VariationHeaderView
import app.resources4.StringResources2 as StringResources
import app.resources4.ViewIds
import app.resources.ColorTokens
import java.util.Locale

internal class ComplexItemViewHolder(itemView: View) : BaseViewHolder(itemView),
    VariationHeaderView {

    /**
     * All six lookups run in the constructor, so the layout must contain every one of these ids or
     * the non-null property types fail at construction.
     */
    private val header: TextView = itemView.findViewById(ViewIds.header)
    private val price: TextView = itemView.findViewById(ViewIds.price)
    private val selectionType: TextView = itemView.findViewById(ViewIds.selectionType)
    private val tick: ImageView = itemView.findViewById(ViewIds.tick)
    private val error: ImageView = itemView.findViewById(ViewIds.error)

    private val divider: View = itemView.findViewById(ViewIds.divider)
    private val errorDivider: View = itemView.findViewById(ViewIds.errorDivider)

    override fun showPriceLabel() {
        price.showView()
    }

    override fun showRequiredLabel() {
        // This only toggles the tick icon; the selection-type badge text is set by the selection
        // methods below.
        tick.visibility = View.VISIBLE
    }

    override fun showSingleSelection() {
        val itemSelection = itemView.context.resources.getString(
            StringResources.complex_item_selection_type_required
        )
        selectionType.setTextAndShow(itemSelection)
    }

    @Suppress("SameParameterValue")
    override fun showSelectionCount(selectionsRemainingCount: Int) {
        val itemSelection = itemView.context.resources.getString(
            StringResources.complex_item_selection_type_required
        )
        // The resource text is lowercased with the device locale and prefixed by the count and a
        // space, so a count of 3 gives "3 " followed by the lowercased text.
        val itemSelectionLowerCase = itemSelection.lowercase(Locale.getDefault())
        selectionType.setTextAndShow("$selectionsRemainingCount $itemSelectionLowerCase")
    }

    override fun hidePrice() {
        price.visibility = View.GONE
    }

    // Regular styling: primary header colour, inverse badge, plain divider
    override fun hideSelectionInfo() {
        // The header colour comes from a platform theme attribute, while the badge tint below
        // comes from a design-token attribute resolved through the context.
        header.setTextColorAttr(android.R.attr.textColorPrimary)
        selectionType.backgroundTintList = ColorStateList.valueOf(selectionType.context.attrColor(ColorTokens.jetColorContainerInverse))
        error.visibility = View.GONE
        divider.visibility = View.VISIBLE
        errorDivider.visibility = View.GONE
    }

    override fun hideRequiredLabel() {
        tick.visibility = View.GONE
    }

    // Error styling: error colours, error icon and error divider
    override fun showAutoSelected() {
        header.setTextColorAttr(ColorTokens.jetColorSupportError)
        selectionType.backgroundTintList = ColorStateList.valueOf(selectionType.context.attrColor(ColorTokens.jetColorSupportError))
        divider.visibility = View.GONE
        errorDivider.visibility = View.VISIBLE
        error.visibility = View.VISIBLE
    }

    override fun showDiscount(price: String) {
        // The parameter name shadows the price field, so this.price is needed to reach the
        // TextView.
        this.price.setPriceMinus(price)
    }

    override fun showPriceText(price: String) {
        this.price.setPricePlus(price)
    }

    override fun setTitle(name: String) {
        header.text = name
    }

    override fun showNotRequiredLabel() {
        selectionType.visibility = View.GONE
    }

    @Suppress("SameParameterValue")
    override fun showRemainingSelections(selectionsRemainingCount: Int) {
        // Unlike showSelectionCount, this string is not lowercased.
        selectionType.setTextAndShow("$selectionsRemainingCount ${itemView.context.resources.getString(StringResources.complex_item_selection_type_more)}")
    }
}
