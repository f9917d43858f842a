/*
 * Binds one selectable variation row: a name with trailing icons, an optional description, a price
 * line, a radio button, two dividers and a more-info link. Presenters call it through
 * ProductDetailView and InitialProductInfoView. Each method changes only a few views, so how the
 * row looks depends on which calls were made and in what order. Initial product info is handed to
 * the separate InitialProductInfoViewHolder. Taps on the row and on the more-info container are
 * sent to caller-supplied listeners, along with the item they were registered for.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.analytics5.IconRenderer
import app.basket.display.MenuListItem
import app.haptics.HapticPattern
import app.haptics2.playPattern
import app.menu.itemselector2.InitialProductInfoView
import app.menu.itemselector2.ProductDetailView
import app.resources4.StringResources2
import app.resources4.ViewIds
import menu.setUpMoreInfo
import com.renvalio.menu.ui.composable.ComposeTextWithIconsAtEnd
import com.renvalio.menu.ui.widget.IconModel

internal class VariationItemViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconRenderer,
) : BaseViewHolder(itemView),
    ProductDetailView, InitialProductInfoView {

    private val variationView: ComposeTextWithIconsAtEnd = itemView.findViewById(ViewIds.variation)
    private val descriptionView: TextView = itemView.findViewById(ViewIds.description)
    private val priceView: TextView = itemView.findViewById(ViewIds.price)
    private val selectedRadio: RadioButton = itemView.findViewById(ViewIds.selected)
    private val divider: View = itemView.findViewById(ViewIds.divider)
    private val errorDivider: View = itemView.findViewById(ViewIds.errorDivider)
    private val moreInfoContainer: View = itemView.findViewById(ViewIds.moreInfoContainer)
    private val moreInfoView: TextView = itemView.findViewById(ViewIds.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(ViewIds.moreInfoIcon)

    /**
     * Only the container is hidden. clearSelector makes it and its text visible again.
     */
    override fun hideSelector() {
        moreInfoContainer.visibility = View.GONE
    }

    override fun showSelector(
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit,
    ) {
        // Only sets the listener and leaves visibility alone. The captured item is the one passed
        // to the listener on every tap.
        moreInfoContainer.setOnClickListener {
            clickListener(displayItemSelector)
        }
    }

    /**
     * Hides the price. onDeleteDetail, onNoneDetail and onQuitDetail each make it visible again.
     */
    override fun onAddDetail() {
        priceView.visibility = View.GONE
    }

    /**
     * This and onEditDetail swap the two dividers, so after either call exactly one of them is
     * visible.
     */
    override fun onBackDetail() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    override fun showInitialProductInfo(initialProductInfo: String) {
        initialProductInfoViewHolder.showInitialProductInfo(initialProductInfo)
    }

    /**
     * The price slot shows the unavailable text in regular weight and the theme's primary text
     * colour. onNoneDetail and onQuitDetail later reset the font but not this colour.
     */
    override fun onDeleteDetail() {
        priceView.visibility = View.VISIBLE
        priceView.text = itemView.context.resources.getString(StringResources2.item_offline_unavailable)
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun onEditDetail() {
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun setIconsToActions(
        name: String,
        iconsToActions: List<Pair<IconModel, (() -> Unit)?>>,
    ) {
        // A null action becomes an empty lambda because setTextWithIcons needs non-null actions.
        // That icon is still shown, but tapping it does nothing.
        variationView.setTextWithIcons(name, iconsToActions.map { it.first to (it.second ?: {}) })
    }

    override fun setDetailPrice(price: String) {
        // The current price goes into the minus-worded resource and the original price into the
        // plus-worded one. Both write to the same priceView, so the last call wins.
        priceView.setPriceMinus(price)
    }

    override fun setDetailOriginalPrice(price: String) {
        priceView.setPricePlus(price)
    }

    override fun onHideDetail() {
        descriptionView.visibility = View.GONE
    }

    override fun setDetailDescription(description: String) {
        descriptionView.text = description
        descriptionView.visibility = View.VISIBLE
    }

    override fun hideInitialProductInfo() {
        initialProductInfoViewHolder.hideInitialProductInfo()
    }

    override fun onNoneDetail() {
        priceView.showView()
        priceView.applyFont(FontWeightStyle.REGULAR)
    }

    /**
     * Shows the container and its text and hides the icon. The text content comes from
     * setUpMoreInfo.
     */
    override fun clearSelector() {
        moreInfoContainer.visibility = View.VISIBLE
        moreInfoView.visibility = View.VISIBLE
        moreInfoView.setUpMoreInfo()
        moreInfoIcon.visibility = View.GONE
    }

    override fun setDetailClickListener(item: MenuListItem, clickListener: (MenuListItem) -> Unit) {
        // On a tap: a soft haptic first, then the listener, then an announcement. The announcement
        // is always the fixed "selected" string, whatever state the listener leaves the item in.
        itemView.setOnClickListener { view ->
            view.playPattern(HapticPattern.Soft)
            clickListener.invoke(item)
            view.announceForAccessibility(
                itemView.resources.getString(
                    StringResources2.selected
                )
            )
        }
    }

    override fun onQuitDetail() {
        priceView.showView()
        priceView.applyFont(FontWeightStyle.BOLD)
    }

    /**
     * The radio state is set only here and in showDetailTitle, never by the tap itself. For a name
     * "Large", the description reads the selected string, then ", Large".
     */
    override fun showDetailName(name: String) {
        selectedRadio.isChecked = true
        variationView.contentDescription =
            "${itemView.resources.getString(StringResources2.selected)}, $name"
    }

    override fun showDetailTitle(name: String) {
        // The mirror of showDetailName: it unchecks the radio and builds the same description with
        // the unselected string.
        selectedRadio.isChecked = false
        variationView.contentDescription =
            "${itemView.resources.getString(StringResources2.unselected)}, $name"
    }
}
