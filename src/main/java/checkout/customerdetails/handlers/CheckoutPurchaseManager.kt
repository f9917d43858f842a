/*
 * CheckoutPurchaseManager mostly forwards checkout questions to CheckoutPurchaseHandler, and
 * itself works out how much of the checkout total LanraLia and account credit pay and whether the
 * service fee is waived. calculatePrePaidAmounts reads the current DisplayCustomerDetails and caps
 * each balance with getCappedAmount. It then picks a split through an ordered when and passes that
 * split to calculateSubscriptionCoverage, which can clear a selection when a subscription offer is
 * chosen. The result is a copied details object whose charge amounts are then filled by asking the
 * handler about that copy. The class keeps no mutable state, so calls need no particular order.
 */
package checkout.customerdetails.handlers

import androidx.compose.runtime.internal.StabilityInferred
import app.checkout.BannerState
import app.checkout.BasketBreakdown
import com.renvalio.checkout.customerdetails.model.DisplayAccountCredit
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayLanraLiaPaymentOption
import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.features.CheckoutFeatures
import charges.AdjustmentType
import checkout.dispatch.DispatcherData
import com.renvalio.checkout.api.model.response.LineItemType
import com.renvalio.checkout.api.model.response.Purchase
import kotlin.math.min

/**
 * Holds only injected collaborators; checkoutFeatures is read just by calculatePrePaidAmounts, for
 * the no-service-fee switch.
 */
@StabilityInferred(parameters = 0)
class CheckoutPurchaseManager(
    private val checkoutFeatures: CheckoutFeatures,
    private val basketQueryHandler: CheckoutBasketHandler,
    private val checkoutPurchaseHandler: CheckoutPurchaseHandler,
) {

    /**
     * Same handler call with the same arguments as calculateCashComposition, so the two return the
     * same composition.
     */
    suspend fun getPaymentFees(
        displayPaymentSelection: DisplayPaymentSelection,
        totalBasket: Double
    ): CashComposition? {
        return checkoutPurchaseHandler.getCashComposition(displayPaymentSelection, totalBasket)
    }

    fun getPurchaseReference(purchase: Purchase): String? {
        return checkoutPurchaseHandler.getPurchaseReference(purchase)
    }

    suspend fun updateForDispatcher(
        purchase: Purchase,
        displayCustomerDetails: DisplayCustomerDetails,
        dispatcherData: DispatcherData?,
        lastDeliveryFee: Double
    ): DisplayCustomerDetails {
        // A missing dispatcherData is replaced by a default-constructed DispatcherData, and a null
        // result from the handler returns the input details unchanged.
        return checkoutPurchaseHandler.populateBasketBreakdown(purchase, displayCustomerDetails, dispatcherData ?: DispatcherData(), lastDeliveryFee)
            ?: displayCustomerDetails
    }

    fun hasSubtotalChanged(
        purchase: Purchase?,
        existingSubtotal: Double,
        newSubtotal: Double
    ): Boolean {
        return checkoutPurchaseHandler.hasSubtotalChanged(
            purchase,
            existingSubtotal,
            newSubtotal
        )
    }

    /** The purchase's product ids, comma-separated, as the basket check compares them. */
    fun toProductIds(purchase: Purchase?): String = checkoutPurchaseHandler.getFirstGroupProductNames(purchase)

    fun deductServiceFee(
        displayBasketBreakdown: BasketBreakdown,
        total: Double
    ): Double {
        return checkoutPurchaseHandler.deductServiceFee(displayBasketBreakdown, total)
    }

    /**
     * Called at the end of calculatePrePaidAmounts on the already updated copy, so the handler
     * sees the new LanraLia amount and applied flag.
     */
    fun getLanraLiaAmount(displayCustomerDetails: DisplayCustomerDetails): Double {
        return checkoutPurchaseHandler.getLanraLiaAmount(displayCustomerDetails)
    }

    fun getAccCreditAmount(displayCustomerDetails: DisplayCustomerDetails): Double {
        return checkoutPurchaseHandler.getAccCreditAmount(displayCustomerDetails)
    }

    /**
     * Splits the checkout total between LanraLia and account credit, and decides whether the order
     * counts as a no-service-fee payment. The selection flags default to what the details already
     * show, so calling without them recomputes the current choice.
     */
    suspend fun calculatePrePaidAmounts(
        displayCustomerDetails: DisplayCustomerDetails,
        isLanraLiaSelected: Boolean = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied,
        isAccCreditSelected: Boolean = displayCustomerDetails.displayAccountCredit.accountCreditApplied
    ): DisplayCustomerDetails {
        // The feature switch is read once per call and gates every no-fee eligibility flag below.
        val isNoFeeFeatureEnabled = checkoutFeatures.isNoServiceFeeEnabled()

        val basketBreakdown = displayCustomerDetails.displayBasketBreakdown
        // The service fee is the first FEE line item tagged SERVICE_FEE; null tags never match.
        // With no such item the fee counts as 0.0, and totalToUseWithoutFee equals totalCheckout.
        val serviceFee = basketBreakdown.teltaDorItems.firstOrNull {
            it.type == LineItemType.FEE.value && it.tags?.contains(AdjustmentType.SERVICE_FEE.value) == true
        }
        // Example: totalCheckout 30.00 with a 2.00 service fee gives 28.00.
        val totalToUseWithoutFee = basketBreakdown.totalCheckout - (serviceFee?.amount
            ?: 0.0)

        val hasOrderedAddedProducts = basketBreakdown.additionalProductsAmount > 0.0
        val hasChosenTip = displayCustomerDetails.displayTipping.tippingAmount > 0.0
        // A voucher counts only for online payment, a valid voucher and a positive voucher amount;
        // voucherEligible further needs the voucher's no-fee flag and the feature switch.
        val isVoucherFeatureApplied =
            displayCustomerDetails.displayPaymentSelection.isOnlinePayment &&
                    displayCustomerDetails.displayVoucher.isVoucherValid &&
                    basketBreakdown.voucherAmount > 0.0
        val voucherEligible =
            isVoucherFeatureApplied && displayCustomerDetails.displayVoucher.hasNoServiceFee && isNoFeeFeatureEnabled

        val lanraLiaBalance = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaBalance
        val accountCreditBalance = displayCustomerDetails.displayAccountCredit.accountCreditBalance
        // The added products' price is excluded from the LanraLia cap. Account credit below has no
        // such exclusion.
        val maxLanraLiaAmount =
            getCappedAmount(
                totalCheckout = basketBreakdown.totalCheckout,
                exclusions = basketBreakdown.additionalProductsAmount,
                balance = lanraLiaBalance
            )
        // Example: total 30.00, fee 2.00, added products 5.00, balance 40.00 gives min(40, 23) =
        // 23.00 here and min(40, 25) = 25.00 for maxLanraLiaAmount above.
        val maxLanraLiaAmountWithoutServiceFee =
            getCappedAmount(
                totalCheckout = totalToUseWithoutFee,
                exclusions = basketBreakdown.additionalProductsAmount,
                balance = lanraLiaBalance
            )
        // A zero cap (no balance, or only added products) leaves LanraLia unselected even when the
        // user ticked it. Account credit works the same way, and both also need an online payment.
        val lanraLiaSelected =
            maxLanraLiaAmount > 0.0
                    && isLanraLiaSelected
                    && displayCustomerDetails.displayPaymentSelection.isOnlinePayment
        // No-fee eligibility needs the selection, the option's own hasNoServiceFee flag and the
        // feature switch together.
        val lanraLiaNoFeeEligible =
            lanraLiaSelected &&
                    displayCustomerDetails.displayLanraLiaPaymentOption.hasNoServiceFee &&
                    isNoFeeFeatureEnabled
        // Both credit caps pass no exclusions, so exclusions defaults to 0.0 and the cap is
        // min(balance, total).
        val maxAccCreditAmount =
            getCappedAmount(totalCheckout = basketBreakdown.totalCheckout, balance = accountCreditBalance)
        val maxAccCreditAmountWithoutServiceFee =
            getCappedAmount(totalCheckout = totalToUseWithoutFee, balance = accountCreditBalance)
        val accountCreditSelected =
            maxAccCreditAmount > 0.0
                    && isAccCreditSelected
                    && displayCustomerDetails.displayPaymentSelection.isOnlinePayment
        val accCreditNoFeeEligible =
            accountCreditSelected &&
                    displayCustomerDetails.displayAccountCredit.hasNoServiceFee &&
                    isNoFeeFeatureEnabled

        // Each "enough" check means the balances cover the whole fee-free total. A tip always
        // rules them out. Only this LanraLia-alone, no-voucher check also rejects added products.
        val enoughLanraLiaForAll =
            lanraLiaNoFeeEligible &&
                    !hasOrderedAddedProducts &&
                    !isVoucherFeatureApplied &&
                    !hasChosenTip &&
                    maxLanraLiaAmountWithoutServiceFee >= totalToUseWithoutFee

        // Because the cap subtracts added products, any positive additionalProductsAmount leaves
        // maxLanraLiaAmountWithoutServiceFee below totalToUseWithoutFee, so this check fails then
        // too.
        val enoughLanraLiaForWithVoucher =
            voucherEligible &&
                    lanraLiaNoFeeEligible &&
                    !hasChosenTip &&
                    maxLanraLiaAmountWithoutServiceFee >= totalToUseWithoutFee

        // Credit alone only qualifies while LanraLia is unselected. Otherwise the hybrid checks
        // apply.
        val enoughAccountCreditForAll =
            accCreditNoFeeEligible &&
                    !isVoucherFeatureApplied &&
                    !lanraLiaSelected &&
                    !hasChosenTip &&
                    maxAccCreditAmountWithoutServiceFee >= totalToUseWithoutFee

        // Needs voucherEligible, so it cannot hold when the voucher feature is off or the voucher
        // lacks the no-fee flag.
        val enoughAccountCreditForWithVoucher =
            voucherEligible &&
                    accCreditNoFeeEligible &&
                    !lanraLiaSelected &&
                    !hasChosenTip &&
                    maxAccCreditAmountWithoutServiceFee >= totalToUseWithoutFee

        // Example: fee-free total 30.00 with LanraLia cap 20.00 and credit cap 15.00 sums to
        // 35.00, which qualifies.
        val enoughHybridForAll =
            lanraLiaNoFeeEligible &&
                    accCreditNoFeeEligible &&
                    !isVoucherFeatureApplied &&
                    !hasChosenTip &&
                    maxLanraLiaAmountWithoutServiceFee + maxAccCreditAmountWithoutServiceFee >= totalToUseWithoutFee

        // Unlike the no-voucher hybrid check, this one does not reject isVoucherFeatureApplied; it
        // requires it through voucherEligible.
        val enoughHybridForWithVoucher =
            voucherEligible &&
                    lanraLiaNoFeeEligible &&
                    accCreditNoFeeEligible &&
                    !hasChosenTip &&
                    maxLanraLiaAmountWithoutServiceFee + maxAccCreditAmountWithoutServiceFee >= totalToUseWithoutFee

        // Declared without values so that every when branch must assign all three before use; a
        // new branch that misses one will not compile.
        val hasNoServiceFeeForPayment: Boolean
        val finalLanraLiaAmount: Double
        val finalAccountCreditAmount: Double
        // Branches are tried in order. A full LanraLia cover wins over account credit, and both win
        // over a hybrid split.
        when {
            // The comparison is exact, so only a fee-free total of exactly 0.0 takes this branch:
            // nothing is drawn from either balance and the fee is waived.
            voucherEligible && !hasChosenTip && totalToUseWithoutFee == 0.0 -> {
                finalLanraLiaAmount = 0.0
                finalAccountCreditAmount = 0.0
                hasNoServiceFeeForPayment = true
            }

            enoughLanraLiaForAll || enoughLanraLiaForWithVoucher -> {
                // LanraLia pays the whole fee-free total, not its cap, since the checks above
                // proved the cap reaches it.
                finalLanraLiaAmount = totalToUseWithoutFee
                finalAccountCreditAmount = 0.0
                hasNoServiceFeeForPayment = true
            }

            enoughAccountCreditForAll || enoughAccountCreditForWithVoucher -> {
                finalLanraLiaAmount = 0.0
                finalAccountCreditAmount = totalToUseWithoutFee
                hasNoServiceFeeForPayment = true
            }

            // LanraLia takes its whole capped share and credit pays the rest. For example, 30.00 due
            // with 20.00 from LanraLia leaves 10.00 on credit.
            enoughHybridForAll || enoughHybridForWithVoucher -> {
                finalLanraLiaAmount = maxLanraLiaAmountWithoutServiceFee
                finalAccountCreditAmount = totalToUseWithoutFee - finalLanraLiaAmount
                hasNoServiceFeeForPayment = true
            }

            // The fee is not waived here. LanraLia takes its cap, and credit takes the remainder up
            // to its own cap. That remainder is measured against the fee-free total only when
            // credit itself is no-fee eligible. The fee flag keeps the payment selection's value.
            lanraLiaSelected -> {
                // Example: total 30.00, fee 2.00, LanraLia balance 20.00 takes 20.00 either way;
                // with balance 50.00 it takes 28.00 if no-fee eligible, else 30.00.
                finalLanraLiaAmount = if (lanraLiaNoFeeEligible) maxLanraLiaAmountWithoutServiceFee else maxLanraLiaAmount
                // Example: fee-free total 28.00, LanraLia 20.00 and eligible credit capped at 5.00
                // gives min(8.00, 5.00) = 5.00 on credit.
                finalAccountCreditAmount = when {
                    accountCreditSelected -> {
                        if (accCreditNoFeeEligible) {
                            (totalToUseWithoutFee - finalLanraLiaAmount).coerceAtMost(
                                maxAccCreditAmountWithoutServiceFee
                            )
                        } else {
                            (basketBreakdown.totalCheckout - finalLanraLiaAmount).coerceAtMost(maxAccCreditAmount)
                        }
                    }

                    else -> 0.0
                }

                hasNoServiceFeeForPayment = displayCustomerDetails.displayPaymentSelection.hasNoServiceFeeForPayment
            }

            // Credit alone takes its full cap, which can be less than the total and leaves the
            // rest for the handler's total due.
            accountCreditSelected -> {
                finalAccountCreditAmount = if (accCreditNoFeeEligible) {
                    maxAccCreditAmountWithoutServiceFee
                } else {
                    maxAccCreditAmount
                }
                finalLanraLiaAmount = 0.0
                hasNoServiceFeeForPayment = displayCustomerDetails.displayPaymentSelection.hasNoServiceFeeForPayment
            }

            else -> {
                finalLanraLiaAmount = 0.0
                finalAccountCreditAmount = 0.0
                hasNoServiceFeeForPayment = displayCustomerDetails.displayPaymentSelection.hasNoServiceFeeForPayment
            }
        }

        // The coverage step may replace the chosen amounts and applied flags, so its result, not
        // the branch values, is written back.
        val calculationResult = calculateSubscriptionCoverage(
            hasNoServiceFeeForPayment,
            basketBreakdown,
            displayCustomerDetails.displayPaymentSelection,
            displayCustomerDetails.deliveryOptionsState,
            displayCustomerDetails.displayLanraLiaPaymentOption,
            displayCustomerDetails.displayAccountCredit,
            serviceFee?.amount ?: 0.0,
            lanraLiaSelected,
            accountCreditSelected,
            finalLanraLiaAmount,
            finalAccountCreditAmount
        )

        // hasNoServiceFee goes into the breakdown here, and the run block below copies the same
        // flag onto the details themselves.
        return displayCustomerDetails.copy(
            displayLanraLiaPaymentOption = displayCustomerDetails.displayLanraLiaPaymentOption.copy(
                lanraLiaApplied = calculationResult.isLanraLiaApplied
            ),
            displayAccountCredit = displayCustomerDetails.displayAccountCredit.copy(
                accountCreditApplied = calculationResult.isAccCreditApplied
            ),
            displayBasketBreakdown = displayCustomerDetails.displayBasketBreakdown.copy(
                lanraLiaAmount = calculationResult.lanraLiaAmount,
                accountCreditAmount = calculationResult.accCreditAmount,
                hasNoServiceFee = hasNoServiceFeeForPayment
            ),
            isSubscriptionCoveredByLanraLia = calculationResult.isSubscriptionCoveredByLanraLia,
            isSubscriptionCoveredByAccCredit = calculationResult.isSubscriptionCoveredByAccCredit
        )
            .run {
                // the charge amounts are taken from the details updated above
                copy(
                    hasNoServiceFeeForPayment = hasNoServiceFeeForPayment,
                    displayBasketBreakdown = displayBasketBreakdown.copy(
                        lanraLiaChargeAmount = getLanraLiaAmount(this),
                        accountCreditChargeAmount = getAccCreditAmount(this)
                    )
                )
            }
    }

    /**
     * Carries the two coverage flags plus the applied flags and amounts that
     * calculatePrePaidAmounts writes back.
     */
    @StabilityInferred(parameters = 1)
    data class SubscriptionCoverageResult(
        val isSubscriptionCoveredByLanraLia: Boolean,
        val isSubscriptionCoveredByAccCredit: Boolean,
        val isLanraLiaApplied: Boolean,
        val isAccCreditApplied: Boolean,
        val lanraLiaAmount: Double,
        val accCreditAmount: Double,
    )

    /**
     * Changes nothing unless payment is online and the delivery banner's subscription option is
     * selected; otherwise it returns the given selections and amounts with both coverage flags
     * false.
     */
    private fun calculateSubscriptionCoverage(
        hasNoServiceFeeForPayment: Boolean,
        basketBreakdown: BasketBreakdown,
        paymentSelection: DisplayPaymentSelection,
        deliveryOptionsState: BannerState,
        lanraLiaOption: DisplayLanraLiaPaymentOption,
        accountCredit: DisplayAccountCredit,
        serviceFeeAmount: Double,
        initialLanraLiaApplied: Boolean,
        initialAccCreditApplied: Boolean,
        initialLanraLiaAmount: Double,
        initialAccCreditAmount: Double
    ): SubscriptionCoverageResult {
        /**
         * Only a BannerState.Display carries purchase options; the first option marked as
         * subscription is used, and any other state yields null.
         */
        val subscriptionOffer =
            (deliveryOptionsState as? BannerState.Display)
                ?.oneTimePurchaseOption
                ?.options
                ?.firstOrNull { it.subscription }

        val isMembershipSkipped = paymentSelection.isOnlinePayment && subscriptionOffer?.isSelected == true
        if (!isMembershipSkipped) {
            return SubscriptionCoverageResult(
                false,
                false,
                initialLanraLiaApplied,
                initialAccCreditApplied,
                initialLanraLiaAmount,
                initialAccCreditAmount
            )
        }
        /**
         * Example: total 30.00, fee 2.00, voucher 5.00 gives 23.00 when the fee is waived and
         * 25.00 otherwise, floored at 0.0.
         */
        val defaultTotalCost = if (hasNoServiceFeeForPayment) {
            (basketBreakdown.totalCheckout - serviceFeeAmount - basketBreakdown.voucherAmount)
                .coerceAtLeast(0.0)
        } else {
            (basketBreakdown.totalCheckout - basketBreakdown.voucherAmount).coerceAtLeast(0.0)
        }
        // When LanraLia is applied, its balance is taken off the cost before checking the account credit balance
        val availableLanraLia = lanraLiaOption.lanraLiaBalance
        /**
         * Both balances are used uncapped here, unlike the capped amounts in
         * calculatePrePaidAmounts.
         */
        val availableAccCredit = accountCredit.accountCreditBalance

        val canCoverWithLanraLia = availableLanraLia >= defaultTotalCost
        /**
         * Uses the whole LanraLia balance, not its capped amount, and subtracts it only when LanraLia
         * was selected.
         */
        val canCoverWithAccCredit = availableAccCredit >= (defaultTotalCost - if (initialLanraLiaApplied) availableLanraLia else 0.0)
        /**
         * A method whose balance covers the cost has its applied flag and amount cleared. Example:
         * cost 23.00, LanraLia 25.00 and applied, credit 0.00 gives a credit threshold of -2.00,
         * so both cover and both are cleared.
         */
        return when {
            !canCoverWithLanraLia && canCoverWithAccCredit ->
                SubscriptionCoverageResult(false, true, initialLanraLiaApplied, false, initialLanraLiaAmount, 0.0)

            canCoverWithLanraLia && !canCoverWithAccCredit ->
                SubscriptionCoverageResult(true, false, false, initialAccCreditApplied, 0.0, initialAccCreditAmount)

            canCoverWithLanraLia && canCoverWithAccCredit ->
                SubscriptionCoverageResult(true, true, false, false, 0.0, 0.0)

            else ->
                SubscriptionCoverageResult(
                    false,
                    false,
                    initialLanraLiaApplied,
                    initialAccCreditApplied,
                    initialLanraLiaAmount,
                    initialAccCreditAmount
                )
        }
    }

    /**
     * Same handler call as calculateRemainingToPay, so both return the same value for the same
     * details.
     */
    fun calculateTotalToPay(displayCustomerDetails: DisplayCustomerDetails): Double =
        checkoutPurchaseHandler.getTotalDue(displayCustomerDetails)

    /**
     * The handler's amount due is already net of LanraLia and account credit.
     */
    fun calculateRemainingToPay(displayCustomerDetails: DisplayCustomerDetails): Double =
        checkoutPurchaseHandler.getTotalDue(displayCustomerDetails)

    /**
     * Identical to getPaymentFees.
     */
    suspend fun calculateCashComposition(
        displayPaymentSelection: DisplayPaymentSelection,
        totalBasket: Double
    ): CashComposition? = checkoutPurchaseHandler.getCashComposition(displayPaymentSelection, totalBasket)

    /**
     * Example: balance 10.00, total 30.00, exclusions 5.00 gives 10.00; balance 40.00 gives 25.00.
     * Exclusions above the total give a negative cap, which fails the > 0.0 selection checks.
     */
    fun getCappedAmount(
        totalCheckout: Double,
        exclusions: Double = 0.0,
        balance: Double,
    ): Double {
        return min(
            balance,
            totalCheckout - exclusions
        )
    }
}
