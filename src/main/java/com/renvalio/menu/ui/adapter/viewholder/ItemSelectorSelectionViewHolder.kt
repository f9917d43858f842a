/*
 * Binds an item selector row that has a surtitle, a header, a price line, a selection-type badge,
 * a tick and an initial product info line, all resolved once when the holder is created. Callers
 * drive it through ComplexItemView calls, and each call toggles visibility, text or colors. The
 * error look from showSelected and the normal look from hideEmptyState set the same text colors,
 * badge tint, dividers and error icon, so the later of the two calls decides how the row looks.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resources.ColorTokens
import app.menu.itemselector2.ComplexItemView
import java.util.Locale
import menuresources.R
import theme.attrColor
import themeutils.resolveThemeAttribute

class ItemSelectorSelectionViewHolder(itemView: View) : BaseViewHolder(itemView), ComplexItemView {
    private val surtitleView: TextView = itemView.findViewById(R.id.surtitle)
    private val headerView: TextView = itemView.findViewById(R.id.header)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val selectionTypeView: TextView = itemView.findViewById(R.id.selectionType)
    private val tickView: ImageView = itemView.findViewById(R.id.tick)
    private val errorIconView: ImageView = itemView.findViewById(R.id.error)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)
    private val initialProductInfoView: TextView = itemView.findViewById(R.id.initialProductInfo)

    override fun setSurtitle(surtitle: String) {
        surtitleView.setTextAndShow(surtitle)
    }

    override fun hideSurtitle() {
        surtitleView.visibility = View.GONE
    }

    override fun setName(name: String) {
        headerView.text = name
    }

    override fun setPriceText(price: String) {
        // Price text and discount text both go into priceView, each through its own helper.
        priceView.setPriceMinus(price)
    }

    override fun setDiscountText(price: String) {
        priceView.setPricePlus(price)
    }

    override fun showPriceRow() {
        priceView.showView()
    }

    /**
     * Hides only the price line; showPriceRow makes it visible again.
     */
    override fun showEmptyState() {
        priceView.visibility = View.GONE
    }

    /**
     * Applies the error look: the surtitle, header and badge take the error color, the plain
     * divider gives way to the error divider, and the error icon appears.
     */
    override fun showSelected() {
        surtitleView.setTextColorAttr(ColorTokens.jetColorSupportError)
        headerView.setTextColorAttr(ColorTokens.jetColorSupportError)

        with(selectionTypeView) {
            backgroundTintList = ColorStateList.valueOf(
                context.attrColor(
                    ColorTokens.jetColorSupportError
                )
            )
        }

        divider.visibility = View.GONE
        errorDivider.visibility = View.VISIBLE
        errorIconView.visibility = View.VISIBLE
    }

    /**
     * Undoes each change made by showSelected by restoring the primary text color, the inverse
     * container badge tint, the plain divider and a hidden error icon.
     */
    override fun hideEmptyState() {
        surtitleView.setTextColorAttr(android.R.attr.textColorPrimary)
        headerView.setTextColorAttr(android.R.attr.textColorPrimary)

        with(selectionTypeView) {
            backgroundTintList = ColorStateList.valueOf(
                context.attrColor(
                    ColorTokens.jetColorContainerInverse
                )
            )
        }

        divider.visibility = View.VISIBLE
        errorDivider.visibility = View.GONE
        errorIconView.visibility = View.GONE
    }

    /**
     * Acts on the initial product info line, and setInitialProductInfo shows that line again with
     * new text.
     */
    override fun showSurtitleHidden() {
        initialProductInfoView.visibility = View.GONE
    }

    override fun setInitialProductInfo(initialProductInfo: String) {
        initialProductInfoView.setTextAndShow(initialProductInfo)
    }

    /**
     * The tick is toggled only here and in hideSelectionHint.
     */
    override fun showRemainingHint() {
        tickView.visibility = View.VISIBLE
    }

    override fun hideSelectionHint() {
        tickView.visibility = View.GONE
    }

    /**
     * Marks the group as optional with the caption appearance, the optional string and the default
     * container tint. It then makes the badge visible, because hideRemainingCount may have hidden
     * it.
     */
    override fun showNoSelection() {
        with(selectionTypeView) {
            TextViewCompat.setTextAppearance(this, context.resolveThemeAttribute(ColorTokens.jetTextCaptionStrong))
            text = this@ItemSelectorSelectionViewHolder.itemView.context.resources
                .getString(R.string.complex_item_selection_type_optional)

            with(selectionTypeView) {
                backgroundTintList =
                    ColorStateList.valueOf(
                        context.attrColor(
                            ColorTokens.jetColorContainerDefault
                        )
                    )
            }
            visibility = View.VISIBLE
        }
    }

    override fun hideRemainingCount() {
        with(selectionTypeView) { visibility = View.GONE }
    }

    /**
     * The badge shows the count, a space and the required string lowercased in the default locale;
     * if that string reads Required, a count of 2 gives "2 required".
     */
    override fun showRemainingCount(isError: Boolean, selectionsRemainingCount: Int) {
        applySelectionTypeStyle(isError)
        with(selectionTypeView) {
            setTextAndShow("$selectionsRemainingCount ${this@ItemSelectorSelectionViewHolder.itemView.context.resources.getString(R.string.complex_item_selection_type_required).lowercase(Locale.getDefault())}")
        }
    }

    /**
     * Uses the same layout as showRemainingCount, but with the more string left as it is, without
     * lowercasing.
     */
    override fun showRemainingCountError(isError: Boolean, selectionsRemainingCount: Int) {
        applySelectionTypeStyle(isError)
        selectionTypeView.setTextAndShow(
            "$selectionsRemainingCount ${this@ItemSelectorSelectionViewHolder.itemView.context.resources.getString(R.string.complex_item_selection_type_more)}"
        )
    }

    /**
     * Shows the required string alone, with no count.
     */
    override fun setErrorState(isError: Boolean) {
        applySelectionTypeStyle(isError)
        with(selectionTypeView) {
            setTextAndShow(
                this@ItemSelectorSelectionViewHolder.itemView.context.resources
                    .getString(R.string.complex_item_selection_type_required)
            )
        }
    }

    /**
     * The text appearance is applied before the text color because a text appearance can carry its
     * own color, which would otherwise replace this one. The tint is the error color when isError
     * is true and the inverse container color otherwise.
     */
    private fun applySelectionTypeStyle(isError: Boolean) {
        with(selectionTypeView) {
            TextViewCompat.setTextAppearance(this, context.resolveThemeAttribute(ColorTokens.jetTextCaptionStrong))
            setTextColorAttr(ColorTokens.jetColorContentInverse)
            backgroundTintList =
                if (isError) {
                    ColorStateList.valueOf(
                        context.attrColor(
                            ColorTokens.jetColorSupportError
                        )
                    )
                } else {
                    ColorStateList.valueOf(
                        context.attrColor(
                            ColorTokens.jetColorContainerInverse
                        )
                    )
                }
        }
    }
}
