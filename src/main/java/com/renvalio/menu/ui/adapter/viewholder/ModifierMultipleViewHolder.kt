package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.analytics5.IconRenderer
import app.basket.display.MenuListItem
import app.menu.itemselector2.SelectorProductView
import app.resources.ColorTokens
import app.resources4.StringResources2 as StringResources
import app.resources4.ViewIds
import com.renvalio.menu.ui.composable.ComposeTextWithIconsAtEnd
import com.renvalio.menu.ui.widget.ComposeCheckbox
import com.renvalio.menu.ui.widget.IconModel
import menu.setUpMoreInfo

/**
 * A modifier row of a multiple-choice group (the same row layout as ItemSelectorProductViewHolder's
 * deal variations, without the dish image): its check box or quantity stepper, name with icons,
 * price and more-info link.
 */
internal class ModifierMultipleViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconRenderer,
) : BaseViewHolder(itemView), SelectorProductView {

    private val singleSelectionCheckbox: ComposeCheckbox = itemView.findViewById(ViewIds.singleSelection)
    private val itemText: ComposeTextWithIconsAtEnd = itemView.findViewById(ViewIds.item)
    private val plusIcon: View = itemView.findViewById(ViewIds.plusIcon)
    private val plusIconDisabled: ImageView = itemView.findViewById(ViewIds.plusIconDisabled)
    private val divider: View = itemView.findViewById(ViewIds.divider)
    private val errorDivider: View = itemView.findViewById(ViewIds.errorDivider)
    private val quantityStepper: ConstraintLayout = itemView.findViewById(ViewIds.quantityStepper)
    private val quantityValueStepper: TextView = itemView.findViewById(ViewIds.quantityValueStepper)
    private val plusIconStepperContainer: FrameLayout = itemView.findViewById(ViewIds.plusIconStepperContainer)
    private val plusIconStepper: ImageView = itemView.findViewById(ViewIds.plusIconStepper)
    private val plusIconDisabledStepper: ImageView = itemView.findViewById(ViewIds.plusIconDisabledStepper)
    private val minusIconStepper: FrameLayout = itemView.findViewById(ViewIds.minusIconStepper)
    private val moreInfoContainer: View = itemView.findViewById(ViewIds.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(ViewIds.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(ViewIds.moreInfoIcon)
    private val priceView: TextView = itemView.findViewById(ViewIds.price)

    override fun showInitialProductInfo(initialProductInfo: String) =
        initialProductInfoViewHolder.showInitialProductInfo(initialProductInfo)

    override fun hideInitialProductInfo() = initialProductInfoViewHolder.hideInitialProductInfo()

    override fun setSingleSelection(item: MenuListItem, singleSelectionAccessibilityValue: String, clickListener: (MenuListItem) -> Unit) {
        singleSelectionCheckbox.contentDescription = singleSelectionAccessibilityValue
        itemView.setOnClickListener { clickListener(item) }
    }

    override fun setSelectionDeleteListener(item: MenuListItem, deleteClickListener: (MenuListItem) -> Unit) {
        minusIconStepper.setOnClickListener { deleteClickListener(item) }
    }

    override fun setSelectionPrice(price: String) = priceView.setPriceMinus(price)

    override fun setSelectionOriginalPrice(price: String) = priceView.setPricePlus(price)

    /** Active plus button; setSelectionTotal shows the count with the plus disabled. */
    override fun setSelectionCount(quantity: Int) {
        showQuantity(quantity)
        plusIconStepper.visibility = VISIBLE
        plusIconDisabledStepper.visibility = GONE
    }

    override fun setSelectionTotal(quantity: Int) {
        showQuantity(quantity)
        plusIconStepper.visibility = GONE
        plusIconDisabledStepper.visibility = VISIBLE
    }

    override fun clearSelector() {
        moreInfoContainer.visibility = VISIBLE
        moreInfoText.isVisible = true
        moreInfoText.setUpMoreInfo()
        moreInfoIcon.isVisible = false
    }

    override fun showSelector(displayItemSelector: MenuListItem, clickListener: (MenuListItem) -> Unit) {
        moreInfoContainer.setOnClickListener { clickListener(displayItemSelector) }
    }

    override fun hideSelector() {
        moreInfoContainer.visibility = GONE
    }

    override fun setIconsToActions(name: String, iconsToActions: List<Pair<IconModel, (() -> Unit)?>>) {
        itemText.setTextWithIcons(name, iconsToActions.map { it.first to (it.second ?: {}) })
    }

    override fun onQuitSelection() {
        priceView.clearStrikeThrough()
        priceView.applyFont(FontWeightStyle.BOLD)
        priceView.setTextColorAttr(ColorTokens.jetColorSupportPositive)
    }

    override fun onNoneSelection() {
        priceView.clearStrikeThrough()
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun onDeleteSelection() {
        priceView.visibility = VISIBLE
        priceView.text = itemView.context.resources.getString(StringResources.item_offline_unavailable)
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun onAddSelection() {
        priceView.visibility = GONE
    }

    override fun onEditSelection() {
        errorDivider.visibility = VISIBLE
        divider.visibility = GONE
    }

    override fun onBackSelection() {
        errorDivider.visibility = GONE
        divider.visibility = VISIBLE
    }

    override fun onFirstSelection() = showCheckbox(checked = false, enabled = false)

    override fun onInfoSelection() = showCheckbox(checked = true, enabled = true)

    override fun onJumpSelection() = showCheckbox(checked = false, enabled = true)

    override fun onUnitSelection() {
        singleSelectionCheckbox.visibility = GONE
    }

    override fun onAltSelection() {
        quantityStepper.visibility = GONE
    }

    override fun onLoadSelection() {
        plusIconDisabled.visibility = VISIBLE
    }

    override fun onQuerySelection() {
        plusIconDisabled.visibility = GONE
    }

    override fun onExtraSelection() {
        plusIcon.alpha = 0f
    }

    override fun onKeySelection() {
        plusIcon.alpha = 0.5f
    }

    private fun showCheckbox(checked: Boolean, enabled: Boolean) {
        singleSelectionCheckbox.isChecked = checked
        singleSelectionCheckbox.isCheckboxEnabled = enabled
        singleSelectionCheckbox.visibility = VISIBLE
    }

    private fun showQuantity(quantity: Int) {
        quantityValueStepper.text = quantity.toString()
        quantityStepper.visibility = VISIBLE
        plusIconStepperContainer.visibility = VISIBLE
    }
}
