/*
 * Binds one selectable option row: the name with trailing icons, the price line, the radio state
 * and a more-info link. Calls about initial product info are passed on to a separate holder
 * supplied to the constructor. The price methods differ only in the text, font weight and colour
 * they set, so the last one called decides how the price looks. The divider and the error divider
 * are swapped as a pair, and the radio state is repeated in the name's content description for
 * accessibility.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.renvalio.menu.ui.composable.ComposeTextWithIconsAtEnd
import com.renvalio.menu.ui.widget.IconModel
import app.basket.display.MenuListItem
import app.haptics.HapticPattern
import app.haptics2.playPattern
import app.analytics5.IconRenderer
import app.menu.itemselector2.InitialProductInfoView
import app.menu.itemselector2.ProductInfoView
import app.resources4.StringResources2
import app.resources4.ViewIds
import menu.setUpMoreInfo
import app.resources.ColorTokens

internal class ProductOptionViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconRenderer
) : BaseViewHolder(itemView), ProductInfoView, InitialProductInfoView {
    private val nameView =
        itemView.findViewById<ComposeTextWithIconsAtEnd>(ViewIds.modifier)
    private val priceView = itemView.findViewById<TextView>(ViewIds.price)
    private val selectedRadio = itemView.findViewById<RadioButton>(ViewIds.selected)
    private val divider = itemView.findViewById<View>(ViewIds.divider)
    private val errorDivider = itemView.findViewById<View>(ViewIds.errorDivider)

    private val moreInfoContainer = itemView.findViewById<View>(ViewIds.moreInfoContainer)
    private val moreInfoText = itemView.findViewById<TextView>(ViewIds.moreInfo)
    private val moreInfoIcon = itemView.findViewById<ImageView>(ViewIds.moreInfoIcon)

    override fun hideSelector() {
        moreInfoContainer.isGone = true
    }

    override fun showSelector(
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        // This only sets up the tap. It does not make the container visible; clearSelector does
        // that and hideSelector reverses it.
        moreInfoContainer.setOnClickListener { clickListener(displayItemSelector) }
    }

    override fun onAddInfo() {
        priceView.isGone = true
    }

    override fun onBackInfo() {
        errorDivider.isGone = true
        divider.isVisible = true
    }

    override fun showInitialProductInfo(initialProductInfo: String) {
       initialProductInfoViewHolder.showInitialProductInfo(initialProductInfo)
    }

    override fun onDeleteInfo() {
        priceView.isVisible = true
        // Replaces whatever price text was set with the offline-unavailable string, and makes the
        // view visible again in case onAddInfo hid it.
        priceView.text = itemView.context.resources.getString(
            StringResources2.item_offline_unavailable
        )
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun onEditInfo() {
        errorDivider.isVisible = true
        divider.isGone = true
    }

    override fun setIconsToActions(
        name: String,
        iconsToActions: List<Pair<IconModel, (() -> Unit)?>>
    ) {
        // Null actions in the input are replaced with an empty lambda, so the text view gets a
        // non-null handler for every icon, in the original order.
        nameView.setTextWithIcons(name, iconsToActions.map { it.first to (it.second ?: {}) })
    }

    override fun setInfoPrice(price: String) {
        priceView.setPriceMinus(price)
    }

    override fun setInfoOriginalPrice(price: String) {
        priceView.setPricePlus(price)
    }

    override fun hideInitialProductInfo() {
       initialProductInfoViewHolder.hideInitialProductInfo()
    }

    override fun onNoneInfo() {
        priceView.clearStrikeThrough()
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(ColorTokens.jetColorContentSubdued)
    }

    override fun clearSelector() {
        moreInfoContainer.isVisible = true
        moreInfoText.isVisible = true
        moreInfoText.setUpMoreInfo()
        moreInfoIcon.isGone = true
    }

    override fun setInfoClickListener(
        item: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        // Order on tap: a soft haptic pattern plays first, then the caller's listener runs, then
        // the selected string is announced to accessibility services.
        itemView.setOnClickListener {
            it.playPattern(HapticPattern.Soft)
            clickListener(item)
            it.announceForAccessibility(
                itemView.resources.getString(StringResources2.selected)
            )
        }
    }

    /**
     * Same as onNoneInfo except for the bold weight. Neither method changes the text, so both
     * restyle whatever price was set last.
     */
    override fun onQuitInfo() {
        priceView.clearStrikeThrough()
        priceView.applyFont(FontWeightStyle.BOLD)
        priceView.setTextColorAttr(ColorTokens.jetColorContentSubdued)
    }

    override fun showInfoName(name: String) {
        selectedRadio.isChecked = true
        // For the name "Large" this gives the selected string followed by ", Large". showInfoTitle
        // builds the same form with the unselected string and unchecks the radio.
        nameView.contentDescription = itemView.resources.getString(
            StringResources2.selected
        ) + ", $name"
    }

    override fun showInfoTitle(name: String) {
        selectedRadio.isChecked = false
        nameView.contentDescription = itemView.resources.getString(
            StringResources2.unselected
        ) + ", $name"
    }
}
