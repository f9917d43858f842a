/*
 * Dialog that explains delivery fees using a DisplayDeliveryFees read from its arguments under
 * "delivery_fees". newInstance attaches the arguments. onViewCreated binds the three views first,
 * then reads the fees and passes them to the helper methods. The helpers write into those lateinit
 * views, so they can only run after that binding.
 */
package com.renvalio.menu.ui.widget

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.privomex.widgets.legacy.ui.JetDialog
import com.renvalio.menu.ui.DeliveryFeesBandsLayout
import currency.CurrencyFormatter
import app.basket.display.DisplayDeliveryFeeBand
import app.basket.display.DisplayDeliveryFees
import app.di.entrypoint.EntryPointAccessor
import menu.R

class DeliveryFeeInfoDialog : JetDialog() {

    /**
     * Assigned only in onViewCreated; touching any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deliveryFeesBandsLayout: DeliveryFeesBandsLayout
    private lateinit var deliveryFeesDialogFooterText: TextView
    private lateinit var higherMovInfoText: TextView

    // Resolved from the hosting activity's entry point on first use.
    private val feeComponent: CurrencyFormatter by lazy {
        // requireActivity throws if the dialog is detached. The first read happens in
        // showDeliveryFeeBands, which runs from onViewCreated while the dialog is attached.
        EntryPointAccessor.getFromActivity(requireActivity(), DeliveryFeeInfoDialogEntryPoint::class.java).currencyFormatter()
    }

    private fun showDeliveryFeeBands(deliveryFeeBands: List<DisplayDeliveryFeeBand>) {
        deliveryFeesBandsLayout.bindDeliveryFees(deliveryFeeBands, feeComponent)
    }

    private fun updateFooterText(isDeliveryBenefit: Boolean) {
        val footerText = getString(R.string.delivery_fees_info_dialog_footer_text)
        val footerBenefit = getString(R.string.delivery_fees_info_dialog_footer_benefit)

        // With a benefit, the footer is the base text and the benefit text joined by one space;
        // otherwise it is the base text alone.
        deliveryFeesDialogFooterText.text = if (isDeliveryBenefit) {
            "$footerText $footerBenefit"
        } else {
            footerText
        }
    }

    private fun setHigherMovInfoVisible(isVisible: Boolean) {
        higherMovInfoText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deliveryFeesBandsLayout = view.findViewById(R.id.deliveryFeesBandsLayout)
        deliveryFeesDialogFooterText = view.findViewById(R.id.deliveryFeesDialogFooterText)
        higherMovInfoText = view.findViewById(R.id.higherMovInfoText)
        // API 33 and later use the typed getParcelable overload, and older releases use the
        // untyped one. A missing bundle or key yields null.
        val deliveryFees: DisplayDeliveryFees? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("delivery_fees", DisplayDeliveryFees::class.java)
        } else {
            arguments?.getParcelable("delivery_fees")
        }
        // "== true" turns a null fees object or flag into false, so the notice stays hidden.
        setHigherMovInfoVisible(deliveryFees?.isMovHigherThanBenefitMov == true)

        // With no fees, the band layout is left unbound.
        deliveryFees?.let { showDeliveryFeeBands(it.bands) }

        updateFooterText(isDeliveryBenefit = deliveryFees?.isDeliveryBenefit ?: false)
    }

    companion object {
        /**
         * The bundle should carry a DisplayDeliveryFees under "delivery_fees". Without it, the
         * dialog shows only the base footer, and the higher-minimum notice stays hidden.
         */
        fun newInstance(args: Bundle): DeliveryFeeInfoDialog {
            return DeliveryFeeInfoDialog().apply {
                arguments = args
            }
        }
    }
}
