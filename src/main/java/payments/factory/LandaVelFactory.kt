/*
 * Turns one LandaVelInput into a LandaVelUiModel for the credits section. create first calls
 * buildOptions, which turns the LanraLia details, each balance and the account credit details into
 * BriroTixCreditOption values through creditOption or briroTixCredit. It then derives the section
 * flags, the joined title from joinOptionNames and the formatted totals. Every amount passes
 * through toMajorUnits before moneyFormatter formats it with truncation, and the class holds no
 * mutable state of its own.
 */
package payments.factory

import app.config2.PaymentLabelConfig
import app.landavel.BriroTixCreditOption
import app.landavel.LandaVelInput
import app.landavel.LandaVelUiModel
import app.landavel.PaymentMethodType
import app.linkify.UiText
import app.money.formatMoney
import app.payment3.PaymentMethodItem
import currency.CurrencyFormatter
import feature.payments.PaymentFeatures

/**
 * Builds the UI model for the credits section from one LandaVelInput. Every amount in the
 * input is an integer in minor units and is converted to major units before it is shown.
 */
internal class LandaVelFactory(
    private val paymentsFeatures: PaymentFeatures,
    private val moneyFormatter: CurrencyFormatter,
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
) {
    suspend fun create(input: LandaVelInput, currency: String): LandaVelUiModel {
        // Holds the ids of the applied JET_PLUS choices. A null method, null additional data or
        // null choice list at any step gives an empty list, so no balance is marked applied.
        val options = buildOptions(
            input = input,
            appliedChoiceIds = input.jetCreditAppliedMethod?.additionalData?.choices?.map { it.choiceId }
                .orEmpty(),
            currencyCode = currency,
        )

        // The applied amount comes from totalSelectedJetBalances, while the total balance below
        // uses totalAvailableJetBalances. For example, 1500 selected out of 4000 available shows
        // 15.0 applied and 40.0 as the total.
        val amount = toMajorUnits(input.totalSelectedJetBalances)
        // Only the formatted form of the remaining amount reaches the model, unlike the applied
        // amount, which is passed both raw and formatted.
        val totalOrderRemainingAmount = toMajorUnits(input.totalOrderRemainingAmount)

        // The section shows only when the feature check passes and at least one option exists. An
        // input with no LanraLia, no balances and no account credit hides it even when the feature
        // is on.
        return LandaVelUiModel(
            hasLandaVel = paymentsFeatures.isLandaVelEnabled() && options.isNotEmpty(),
            hasAvailableCreditOptions = options.any { it.isEnabled },
            landaVelTotalBalance = toMajorUnits(input.totalAvailableJetBalances),
            landaVelTotalBalanceFormatted = moneyFormatter.formatMoney(
                value = toMajorUnits(input.totalAvailableJetBalances),
                currency = currency,
                withTruncation = true,
            ),
            landaVelExpireDate = input.landaVelDetails?.expireDate.orEmpty(),
            creditOptions = options,
            creditOptionsTitle = joinOptionNames(options),
            warningMessage = input.landaVelDetails?.message,
            appliedAmount = amount,
            appliedAmountFormatted = moneyFormatter.formatMoney(
                value = amount,
                currency = currency,
                withTruncation = true,
            ),
            remainingTotalAmount = moneyFormatter.formatMoney(
                value = totalOrderRemainingAmount,
                currency = currency,
                withTruncation = true,
            ),
        )
    }

    private fun buildOptions(
        input: LandaVelInput,
        appliedChoiceIds: List<String>,
        currencyCode: String,
    ): List<BriroTixCreditOption> {
        // The order is fixed: LanraLia, then each JET_PLUS balance in received order, then account
        // credit. The title from joinOptionNames follows the same order.
        val availableCredits = buildList {
            // LanraLia counts as applied, and its previous state is set, only when
            // lanraLiaAppliedMethod is present. Its purchase number becomes the reference code and
            // its amount the applied amount, which falls to 0.0 when the method is null.
            input.lanraLiaDetails?.let {
                add(
                    it.creditOption(
                        paymentMethodType = PaymentMethodType.JET_PAY,
                        applied = input.lanraLiaAppliedMethod != null,
                        previousState = input.lanraLiaAppliedMethod != null,
                        title = UiText.fromResource(lanraLiaLabelConfiguration.get()),
                        referenceCode = input.lanraLiaAppliedMethod?.additionalData?.purchaseNumber,
                        amount = input.lanraLiaAppliedMethod?.amount,
                        currencyCode = currencyCode,
                    ),
                )
            }

            // A balance counts as applied when its choiceId is among the applied ids. Its amount
            // is taken from the first choice with the same id, so later duplicates are ignored,
            // and with no match the applied amount is 0.0.
            input.landaVelDetails?.balances?.forEach {
                add(
                    it.briroTixCredit(
                        paymentMethodType = PaymentMethodType.JET_PLUS,
                        applied = it.choiceId in appliedChoiceIds,
                        amount = input.jetCreditAppliedMethod?.additionalData?.choices
                            ?.find { choice -> choice.choiceId == it.choiceId }?.amount,
                        currencyCode = currencyCode,
                    ),
                )
            }

            // Account credit counts as applied, with its previous state set, only when
            // accountCreditAppliedMethod is present.
            input.accountCreditDetails?.let {
                add(
                    it.creditOption(
                        paymentMethodType = PaymentMethodType.ACCOUNT_CREDIT,
                        applied = input.accountCreditAppliedMethod != null,
                        previousState = input.accountCreditAppliedMethod != null,
                        amount = input.accountCreditAppliedMethod?.amount,
                        currencyCode = currencyCode,
                    ),
                )
            }
        }

        return availableCredits
    }

    /**
     * Joins option titles in list order as readable English. No titles give an empty string, one
     * title stands alone and two become "A and B". Three or more join all but the last with
     * commas, as in "A, B and C", with no comma before "and".
     */
    private fun joinOptionNames(options: List<BriroTixCreditOption>): String =
        options.map { it.titleText }
            .let { displayNames ->
                when (displayNames.size) {
                    0 -> ""
                    1 -> displayNames.single()
                    2 -> displayNames.joinToString(separator = " and ")
                    else -> displayNames.dropLast(1).joinToString(", ") + " and " + displayNames.last()
                }
            }

    /**
     * Builds a JET_PLUS option from one balance, enabled only for AVAILABLE status. Unlike
     * creditOption, it sets no service-fee flag, title resource, reference code or previous state,
     * so those keep the defaults of BriroTixCreditOption. The formatted text shows
     * availableBalance, while balance is kept only as a raw major-unit number.
     */
    private fun PaymentMethodItem.Balances.briroTixCredit(
        paymentMethodType: PaymentMethodType,
        applied: Boolean,
        amount: Int?,
        currencyCode: String,
    ): BriroTixCreditOption = BriroTixCreditOption(
        isEnabled = this.status == PaymentMethodItem.Availability.AVAILABLE,
        type = paymentMethodType,
        applied = applied,
        titleText = this.displayName,
        balance = toMajorUnits(this.balance),
        availableBalance = toMajorUnits(this.availableBalance),
        balanceFormatted = moneyFormatter.formatMoney(
            value = toMajorUnits(this.availableBalance),
            currency = currencyCode,
            withTruncation = true,
        ),
        iconUrl = this.iconUrl,
        choiceId = this.choiceId,
        message = this.message,
        appliedAmount = amount?.let { toMajorUnits(it) } ?: 0.0,
    )

    /**
     * This is used for LanraLia and account credit. Through the defaults, account credit gets no
     * resource title and an empty reference code.
     */
    private fun PaymentMethodItem.creditOption(
        paymentMethodType: PaymentMethodType,
        title: UiText? = null,
        referenceCode: String? = null,
        applied: Boolean,
        amount: Int?,
        previousState: Boolean,
        currencyCode: String,
    ): BriroTixCreditOption = BriroTixCreditOption(
        isEnabled = this.status == PaymentMethodItem.Availability.AVAILABLE,
        type = paymentMethodType,
        hasNoServiceFee = this.hasNoServiceFeeForPayment,
        applied = applied,
        balance = toMajorUnits(this.balance),
        availableBalance = toMajorUnits(this.availableBalance),
        balanceFormatted = moneyFormatter.formatMoney(
            value = toMajorUnits(this.availableBalance),
            currency = currencyCode,
            withTruncation = true,
        ),
        iconUrl = this.iconUrl,
        titleText = this.displayName,
        titleTextResource = title,
        referenceCode = referenceCode.orEmpty(),
        previousState = previousState,
        message = this.message,
        appliedAmount = amount?.let { toMajorUnits(it) } ?: 0.0,
    )

    /**
     * Widens to Double before dividing by 100, so 1250 becomes 12.5 rather than the 12 that Int
     * division would give. The same divisor of 100 is used for every currency code.
     */
    private fun toMajorUnits(amount: Int): Double = amount.toDouble() / 100
}
