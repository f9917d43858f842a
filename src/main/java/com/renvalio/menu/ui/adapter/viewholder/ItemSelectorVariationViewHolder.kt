/*
 * Binds one variation row of the item selector: a radio button for its selected state, the name
 * composed with trailing icons, the current and pre-discount prices, an offer label and a
 * more-info link. Initial product info is handed to a separate InitialProductInfoViewHolder, and a
 * click on the row plays a haptic before notifying the caller. Much of the row's meaning reaches
 * accessibility through content descriptions rather than visible text.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.renvalio.menu.ui.composable.ComposeTextWithIconsAtEnd
import com.renvalio.menu.ui.widget.IconModel
import app.basket.display.MenuListItem
import app.haptics2.playPattern
import app.haptics.HapticPattern
import app.analytics5.IconRenderer
import app.menu.itemselector2.InitialProductInfoView
import app.menu.itemselector2.ProductItemView
import menuresources.R
import menu.setUpMoreInfo
import app.linkify.UiText
import app.linkify.resolve
import app.text2.hideGone
import app.text2.setSpannedText
import app.text2.show2

class ItemSelectorVariationViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconRenderer,
) : BaseViewHolder(itemView), ProductItemView, InitialProductInfoView {

    private val variationText: ComposeTextWithIconsAtEnd = itemView.findViewById(R.id.variation)
    private val priceText: TextView = itemView.findViewById(R.id.price)
    private val selectedRadioButton: RadioButton = itemView.findViewById(R.id.selected)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)
    private val offerMessageText: TextView = itemView.findViewById(R.id.itemSelectorVariationOfferMessage)
    private val moreInfoContainer: View = itemView.findViewById(R.id.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(R.id.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(R.id.moreInfoIcon)
    private val priceBeforeDiscountText: TextView = itemView.findViewById(R.id.itemSelectorVariationPriceBeforeDiscount)
    private val priceDescriptionView: View = itemView.findViewById(R.id.itemSelectorVariationPriceDescription)

    /**
     * Checks the radio button and starts the spoken label with the selected string; setSubtitle
     * does the reverse, so the spoken label matches the checked state.
     */
    override fun setName(name: String) {
        selectedRadioButton.isChecked = true
        variationText.contentDescription =
            itemView.resources.getString(R.string.selected) + ", " + name
    }

    override fun setSubtitle(name: String) {
        selectedRadioButton.isChecked = false
        variationText.contentDescription =
            itemView.resources.getString(R.string.unselected) + ", " + name
    }

    override fun setIconsToActions(
        name: String,
        iconsToActions: List<Pair<IconModel, (() -> Unit)?>>
    ) {
        // Icons without an action get an empty lambda, so every icon is passed with a non-null
        // handler.
        variationText.setTextWithIcons(name, iconsToActions.map { it.first to (it.second ?: {}) })
    }

    override fun setPrice(price: String) {
        priceText.setTextAndShow(price)
    }

    override fun setDescription(description: UiText) {
        // Resolved at once against the current resources and used only as a content description,
        // never as visible text.
        priceDescriptionView.contentDescription =
            description.resolve(itemView.resources)
    }

    override fun setLabelText(text: String) {
        with(offerMessageText) {
            setText(text)
            show2()
        }
    }

    override fun hideLabel() {
        offerMessageText.hideGone()
    }

    /**
     * Shows the pre-discount price as spanned text, and showDetails hides it again.
     */
    override fun showFormattedPrice(price: String) {
        priceBeforeDiscountText.setSpannedText(price).show2()
    }

    override fun showDetails() {
        priceBeforeDiscountText.hideGone()
    }

    override fun hideDetails() {
        priceText.visibility = View.GONE
    }

    /**
     * Reuses the price view for the offline-unavailable message in regular weight and the primary
     * color, which replaces any price text set earlier; hideDetails hides this same view.
     */
    override fun showDivider() {
        with(priceText) {
            visibility = View.VISIBLE
            text = itemView.context.resources
                .getString(R.string.item_offline_unavailable)
            applyFont(FontWeightStyle.REGULAR)
            setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    /**
     * While loading, both prices are drawn in regular weight, and hideLoading restores bold.
     */
    override fun showLoading() {
        priceBeforeDiscountText.applyFont(FontWeightStyle.REGULAR)
        priceText.applyFont(FontWeightStyle.REGULAR)
    }

    override fun hideLoading() {
        priceBeforeDiscountText.applyFont(FontWeightStyle.BOLD)
        priceText.applyFont(FontWeightStyle.BOLD)
    }

    /**
     * Swaps the plain divider for the error divider, and hideOptions swaps them back.
     */
    override fun showSelected() {
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun hideOptions() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    override fun showInitialProductInfo(initialProductInfo: String) {
        initialProductInfoViewHolder.showInitialProductInfo(initialProductInfo)
    }

    override fun hideInitialProductInfo() {
        initialProductInfoViewHolder.hideInitialProductInfo()
    }

    /**
     * Only attaches the click handler; clearSelector and hideSelector set whether the container is
     * visible.
     */
    override fun showSelector(displayItemSelector: MenuListItem, clickListener: (MenuListItem) -> Unit) {
        moreInfoContainer.setOnClickListener {
            clickListener(displayItemSelector)
        }
    }

    override fun hideSelector() {
        moreInfoContainer.visibility = View.GONE
    }

    /**
     * Shows the more-info text with its own setup and keeps the icon hidden.
     */
    override fun clearSelector() {
        moreInfoContainer.visibility = View.VISIBLE
        moreInfoText.visibility = View.VISIBLE
        moreInfoText.setUpMoreInfo()
        moreInfoIcon.visibility = View.GONE
    }

    override fun bindItem(item: MenuListItem, clickListener: (MenuListItem) -> Unit) {
        // On a tap, the haptic plays first, then the caller's listener runs, and then the selected
        // string is announced for accessibility.
        itemView.setOnClickListener {
            it.playPattern(HapticPattern.Soft)
            clickListener.invoke(item)
            it.announceForAccessibility(itemView.resources.getString(R.string.selected))
        }
    }
}
