/*
 * Builds the item selector's bottom button bar: it inflates a layout holding a call-to-action
 * button, price and label texts, two quantity steppers, progress dots and a free-item decline
 * button, then wires their taps to the lambdas passed to the constructor. Callers drive it through
 * the ItemCounterView methods, which switch between an OK state, an add state and an update-basket
 * state by toggling text visibility and the button's content description. Most of these setters
 * first clear the progress overlay and then enable or disable actions, so one call both sets the
 * label and decides whether the button can be pressed. Both steppers report to the same counter
 * and removal callbacks.
 */
package com.renvalio.menu.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.basket.display.QuantityRestrictionState
import theme.attrColor
import com.renvalio.menu.ui.widget.DotProgress
import com.renvalio.menu.ui.widget.composable.ComposeQuantityStepper
import app.haptics.HapticPattern
import app.haptics2.ViewHapticHelper.playPattern
import app.menu.itemselector2.ItemCounterView
import menu.R
import app.text2.hideGone
import app.text2.show2
import design.R as DesignR
import palette.R as PaletteR

/**
 * The constructor requires the callback lambdas, so this view can only be created in code, not
 * inflated from XML; the lint annotation accepts that.
 */
@SuppressLint("ViewConstructor")
class ItemSelectorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    clickListener: () -> Unit,
    itemRemovedListener: () -> Unit,
    declineFreeItemAction: () -> Unit,
    onCounterIncreaseListener: (Int, QuantityRestrictionState) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit
) : FrameLayout(context, attrs, defStyleAttr), ItemCounterView {

    private var priceTotalText: TextView
    private var addToOrderText: TextView
    private var okText: TextView
    private var addFreeItemText: TextView

    private var quantityStepper: ComposeQuantityStepper
    private var stackedQuantityStepper: ComposeQuantityStepper
    private var itemButtonLayout: ConstraintLayout
    private var ctaButton: Button
    private var disabledInterceptor: View
    private var declineFreeItemButton: Button
    private var progressDots: DotProgress
    private var progressBackground: View

    init {
        // The layout is attached to this FrameLayout, so the lookups below search its inflated
        // children; the view fields have no initializers and must each be assigned in this block,
        // which the compiler allows because apply runs its lambda exactly once.
        LayoutInflater.from(context).inflate(R.layout.layout_item_selector_buttons, this, true).apply {
            itemButtonLayout = findViewById(R.id.itemButtonConstraintLayout)
            ctaButton = findViewById(R.id.buttonBackground)
            disabledInterceptor = findViewById(R.id.disabledStateClickInterceptor)
            addToOrderText = findViewById(R.id.addToOrderTextView)
            okText = findViewById(R.id.okTextView)
            priceTotalText = findViewById(R.id.priceTotalTextView)
            progressDots = findViewById(R.id.progressDots)
            progressBackground = findViewById(R.id.progressBackground)
            addFreeItemText = findViewById(R.id.addToOrderFreeItem)
            declineFreeItemButton = findViewById(R.id.declineFreeItem)
            quantityStepper = findViewById(R.id.quantityStepper)
            stackedQuantityStepper = findViewById(R.id.quantityStepperStacked)
        }

        ctaButton.setOnClickListener {
            onCtaClicked(clickListener, it)
        }

        // A disabled button fires no click listener, so while actions are disabled this overlay
        // catches the tap, plays a warning haptic and still forwards it to the same clickListener
        // as the enabled button.
        disabledInterceptor.setOnClickListener {
            onDisabledCtaClicked(clickListener, it)
        }

        declineFreeItemButton.setOnClickListener {
            onDeclineFreeItemClicked(declineFreeItemAction, it)
        }

        // Both steppers get identical listeners, so whichever one the caller shows reports
        // increases, decreases and removal the same way.
        quantityStepper.apply {
            this.onCounterIncreaseListener = onCounterIncreaseListener
            this.onCounterDecreaseListener = onCounterDecreaseListener
            onRemoved = itemRemovedListener
            useHaptics = true
        }

        stackedQuantityStepper.apply {
            this.onCounterIncreaseListener = onCounterIncreaseListener
            this.onCounterDecreaseListener = onCounterDecreaseListener
            onRemoved = itemRemovedListener
            useHaptics = true
        }

        setBackgroundColor(context.attrColor(PaletteR.attr.jetColorContainerDefault))
        elevation = context.resources.getDimension(DesignR.dimen.elevation_bottom_sheet)
    }

    /**
     * The medium haptic plays before the caller's click runs, using the tapped view as its source.
     */
    private fun onCtaClicked(click: () -> Unit, it: View) {
        playPattern(it, HapticPattern.Medium, "ItemSelector.CTA")
        click()
    }

    private fun onDisabledCtaClicked(click: () -> Unit, it: View) {
        playPattern(it, HapticPattern.Warning, "ItemSelector.DisabledCTA")
        click()
    }

    private fun onDeclineFreeItemClicked(declineFreeItemAction: () -> Unit, it: View) {
        declineFreeItemAction()
    }

    override fun hideRemoveButton() = declineFreeItemButton.show2()

    override fun hideCounterRow() = declineFreeItemButton.hideGone()

    override fun showRemoveButton() = addFreeItemText.hideGone()

    override fun setPrice(formattedPrice: String) {
        priceTotalText.text = formattedPrice
    }

    override fun showCounterRow() {
        addToOrderText.text = context.getString(R.string.menu_add_item)
    }

    override fun showCounterWithRemove(
        counter: Int,
        isRemoveAvailable: Boolean,
        quantityRestrictionState: QuantityRestrictionState
    ) {
        // This drives only the inline stepper, while setCounter drives the stacked one; neither
        // method hides the other stepper.
        quantityStepper.isVisible = true
        quantityStepper.counter = counter
        quantityStepper.removeAvailable = isRemoveAvailable
        quantityStepper.quantityRestrictionState = quantityRestrictionState
    }

    override fun setCounter(counter: Int, isRemoveAvailable: Boolean, quantityRestrictionState: QuantityRestrictionState) {
        stackedQuantityStepper.isVisible = true
        stackedQuantityStepper.counter = counter
        stackedQuantityStepper.removeAvailable = isRemoveAvailable
        stackedQuantityStepper.quantityRestrictionState = quantityRestrictionState
    }

    /**
     * OK state: the price and add label are hidden, the OK text is shown and actions are enabled,
     * with the content description taken from resources.
     */
    override fun hideCounter() {
        hideProgress()
        enableActions()

        priceTotalText.isGone = true
        addToOrderText.isGone = true
        okText.isVisible = true
        ctaButton.contentDescription = resources.getString(R.string.itemselector_button_ok_content_description)
    }

    override fun setUpdateContentDescription(updateContentDescription: String) {
        hideProgress()
        enableActions()
        showUpdateBasket(updateContentDescription)
    }

    /**
     * Same update-basket display as setUpdateContentDescription, but with actions disabled, so
     * taps reach the warning interceptor instead of the button.
     */
    override fun setRemoveContentDescription(removeContentDescription: String) {
        hideProgress()
        disableActions()
        showUpdateBasket(removeContentDescription)
    }

    /**
     * Keeps whatever text the add label already has; only visibility and the content description
     * change here.
     */
    override fun setAddContentDescription(addContentDescription: String) {
        hideProgress()
        enableActions()
        okText.isGone = true
        priceTotalText.isVisible = true
        addToOrderText.isVisible = true
        ctaButton.contentDescription = addContentDescription
    }

    /**
     * Identical to setAddContentDescription except that it disables actions rather than enabling
     * them.
     */
    override fun setAddButtonLabel(addButtonContentDescription: String) {
        hideProgress()
        disableActions()
        okText.isGone = true
        priceTotalText.isVisible = true
        addToOrderText.isVisible = true
        ctaButton.contentDescription = addButtonContentDescription
    }

    /**
     * The update-basket text written here persists, because the add-state setters change only
     * visibility; showCounterRow is what writes the add string back.
     */
    private fun showUpdateBasket(updateBasketLabel: String) {
        addToOrderText.text = context.getString(R.string.update_basket)
        priceTotalText.isVisible = true
        addToOrderText.isVisible = true
        okText.isGone = true
        ctaButton.contentDescription = updateBasketLabel
    }

    /**
     * Disabling the texts as well as the button lets them show their disabled look, and showing
     * the interceptor keeps taps from being lost.
     */
    private fun disableActions() {
        ctaButton.isEnabled = false
        disabledInterceptor.isVisible = true
        priceTotalText.isEnabled = false
        addToOrderText.isEnabled = false
        okText.isEnabled = false
        addFreeItemText.isEnabled = false
    }

    /**
     * Mirror of disableActions; any view added to one must be added to the other or it will stay
     * stuck in one state.
     */
    private fun enableActions() {
        ctaButton.isEnabled = true
        disabledInterceptor.isGone = true
        priceTotalText.isEnabled = true
        addToOrderText.isEnabled = true
        okText.isEnabled = true
        addFreeItemText.isEnabled = true
    }

    /**
     * The dots and their backdrop always change together; GONE in hideProgress means they also
     * give up their layout space.
     */
    private fun showProgress() {
        progressDots.visibility = VISIBLE
        progressBackground.visibility = VISIBLE
    }

    private fun hideProgress() {
        progressDots.visibility = GONE
        progressBackground.visibility = GONE
    }

    /**
     * These public wrappers are the only way outside the interface methods to toggle progress;
     * every label setter above also hides it.
     */
    fun hideLoadingState() {
        hideProgress()
    }

    fun showLoadingState() {
        showProgress()
    }

    /**
     * Only the CTA height changes; reassigning layoutParams is what makes the view pick up the new
     * height and lay out again.
     */
    override fun showAddButton() {
        val layoutParams = ctaButton.layoutParams
        layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.items_with_stepper_cta_button_height)
        ctaButton.layoutParams = layoutParams
    }

    override fun showUpdateButton() {
        addFreeItemText.show2()
        addToOrderText.hideGone()
        priceTotalText.hideGone()
        okText.hideGone()
    }

    /**
     * True only when the current configuration reports landscape orientation.
     */
    override fun isExpanded() = OrientationUtils.isLandscape(resources.configuration.orientation)
}
