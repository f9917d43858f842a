/*
 * Chooses which payment method to preselect. selectPayment first takes the method in the payment
 * info whose provider is NONE and resolves its type and choice against saved options, then against
 * available ones. If that yields nothing, it falls back to preferred types, then the last-used
 * payment from LastUsedPaymentReader, then the option flagged as default preselected. Resolving
 * the last-used type can write to AppPreferences, so the fallback path has a side effect. Legacy
 * numeric ids from preferences are turned into type values before matching.
 */
package app.payments.flow

import app.payment3.PaymentInfo
import app.payment3.PaymentMethodItem
import app.payment3.PaymentMethodItem.PaymentProvider
import app.payment3.PaymentMethodItem.PaymentType
import app.payment3.PaymentOptionsPartners
import com.renvalio.app.prefs.AppPreferences

class PaymentSelector(
    private val renvaLioPreferences: AppPreferences,
    private val getLastUsedPaymentUseCase: LastUsedPaymentReader,
) {
    /**
     * Only AVAILABLE options of the given type match. If an option has choices, one of them must
     * have id paymentChoiceId and a non-empty id. The returned copy takes that choice's icon, id
     * and display name, and its cashExactAmount takes paysWith (default 0).
     */
    private fun findAvailableOption(
        availablePaymentTypes: List<PaymentMethodItem>?,
        selectedPaymentType: String,
        paymentChoiceId: String,
        isSearchingForLastUsedPayment: Boolean,
        paysWith: Int? = null,
    ): PaymentMethodItem? {
        // An empty type can never match, so the scan is skipped.
        if (selectedPaymentType.isEmpty()) return null

        // This is set from inside the firstOrNull lambda so that the matched choice's details can
        // be copied after the search.
        var choiceItem: PaymentMethodItem.Choice.Item? = null

        val selectedOption =
            availablePaymentTypes
                ?.filter { paymentOption -> paymentOption.status == PaymentMethodItem.Availability.AVAILABLE }
                ?.firstOrNull { paymentOption ->
                    if (paymentOption.paymentType == selectedPaymentType) {
                        val options = paymentOption.choice

                        if (options != null) {
                            // An option with choices but no choice of the requested id is skipped.
                            // Options without choices match on type alone.
                            choiceItem = options.items.find { it.id == paymentChoiceId } ?: return@firstOrNull false

                            if (choiceItem?.id.isNullOrEmpty()) return@firstOrNull false
                        }

                        // When the last used payment is being restored, cash is never preselected,
                        // even if it is available.
                        return@firstOrNull if (isSearchingForLastUsedPayment && paymentOption.paymentType == PaymentType.CASH.value) {
                            false
                        } else {
                            true
                        }
                    } else {
                        return@firstOrNull false
                    }
                }

        // Carry the matched choice's details over to the selected option
        return selectedOption?.copy(
            iconUrl = choiceItem?.iconUrl ?: selectedOption.iconUrl,
            choiceId = choiceItem?.id ?: "",
            choiceName = choiceItem?.displayName ?: "",
            cashExactAmount = paysWith ?: 0,
        )
    }

    private fun findSavedPaymentOption(
        savedPaymentTypes: List<PaymentMethodItem>?,
        selectedPaymentType: String,
        savedPaymentChoiceId: String,
    ): PaymentMethodItem? {
        if (selectedPaymentType.isEmpty()) return null

        // Saved options are matched by choiceId alone. The type only guards against being empty,
        // so a saved option of another type with the same choiceId is still returned.
        val selectedPayment =
            savedPaymentTypes?.find { it.choiceId == savedPaymentChoiceId }
        return selectedPayment
    }

    /**
     * Works from the first method whose type maps to PaymentProvider.NONE. It returns null if
     * there is no such method or if its type is null or empty.
     */
    private fun selectFromPaymentInfo(paymentInfo: PaymentInfo?): PaymentMethodItem? {
        val paymentOptions = paymentInfo?.options
        val findSelectedPayment =
            paymentInfo?.methods?.firstOrNull {
                PaymentProvider.fromValue(it.type) == PaymentProvider.NONE
            }

        val selectedPayment: PaymentMethodItem? =
            if (findSelectedPayment != null) {
                val currentPaymentTypeId = findSelectedPayment.type

                if (currentPaymentTypeId.isNullOrEmpty()) return null

                val choiceId = findSelectedPayment.additionalData?.choiceId ?: ""
                val paysWith = findSelectedPayment.additionalData?.paysWith
                // A saved option is tried only when the method carries a non-blank choiceId, with
                // available options as the fallback. paysWith reaches only the available lookup,
                // so a saved hit is returned as stored.
                if (choiceId.isNotBlank()) {
                    val paymentOption =
                        findSavedPaymentOption(
                            paymentOptions?.savedPaymentTypes,
                            currentPaymentTypeId,
                            choiceId,
                        )

                    paymentOption
                        ?: findAvailableOption(
                            paymentOptions?.availablePaymentTypes,
                            currentPaymentTypeId,
                            choiceId,
                            false,
                            paysWith = paysWith,
                        )
                } else {
                    // Without a choiceId, only available options are searched.
                    findAvailableOption(
                        paymentOptions?.availablePaymentTypes,
                        currentPaymentTypeId,
                        choiceId,
                        false,
                        paysWith = paysWith,
                    )
                }
            } else {
                null
            }

        return selectedPayment
    }

    private fun fallbackPaymentOption(
        paymentInfo: PaymentOptionsPartners?,
        prefsTkwySelectedPaymentMethodId: String?,
    ): PaymentMethodItem? {
        // The reader returns a triple of type id, choice id and saved choice id, in that order.
        val lastUsedPaymentOption = getLastUsedPaymentUseCase.getLastUsedPayment()

        val lastUsedPaymentTypeId: String = lastUsedPaymentOption.first
        val lastUsedPaymentChoiceId: String = lastUsedPaymentOption.second
        val lastUsedPaymentSavedChoiceId: String = lastUsedPaymentOption.third

        // This runs before any branch, so a missing last-used type is replaced from the legacy
        // preference id and persisted even when a preferred type ends up chosen.
        val selectedPaymentType = resolveSelectedType(lastUsedPaymentTypeId, prefsTkwySelectedPaymentMethodId)

        val isPreferredPayment = !paymentInfo?.preferredPaymentTypes.isNullOrEmpty()

        // The branches do not fall through: a failed saved lookup returns null without trying
        // available options. Example: with no preferred types, an empty saved choice id, an empty
        // last-used type and legacy id "6", the credit card value is matched among the available
        // options.
        val selectedPayment =
            if (isPreferredPayment) {
                paymentInfo?.preferredPaymentTypes?.first()
            } else if (lastUsedPaymentSavedChoiceId.isNotBlank() && paymentInfo != null) {
                findSavedPaymentOption(
                    paymentInfo.savedPaymentTypes,
                    selectedPaymentType,
                    lastUsedPaymentSavedChoiceId,
                )
            } else if (selectedPaymentType.isNotEmpty() && paymentInfo != null) {
                findAvailableOption(
                    paymentInfo.availablePaymentTypes,
                    selectedPaymentType,
                    lastUsedPaymentChoiceId,
                    true,
                )
            } else {
                // This branch is also reached when paymentInfo is null, and then it gives null.
                paymentInfo?.availablePaymentTypes?.find { it.isDefaultPreselected }
            }

        return selectedPayment
    }

    fun selectPayment(
        paymentInfo: PaymentInfo?,
        prefsTkwySelectedPaymentMethodId: String?,
    ): PaymentMethodItem? {
        // The selection from the payment info wins. The fallback receives only its options.
        val selectedFromPaymentInfo = selectFromPaymentInfo(paymentInfo)

        return selectedFromPaymentInfo
            ?: fallbackPaymentOption(paymentInfo?.options, prefsTkwySelectedPaymentMethodId)
    }

    /**
     * Only an empty type triggers the legacy mapping and the write to preferences. The mapped
     * value is stored even when an unknown id maps to an empty string.
     */
    fun resolveSelectedType(
        selectedPaymentType: String,
        prefsTkwySelectedPaymentMethodId: String?,
    ): String =
        selectedPaymentType.ifEmpty {
            val resolvedType = mapLegacyPaymentId(prefsTkwySelectedPaymentMethodId)
            renvaLioPreferences.setPaymentLastUsed(resolvedType)
            resolvedType
        }

    // Maps the legacy numeric payment method ids to payment type values
    fun mapLegacyPaymentId(selectedPaymentMethodLtkwy: String?): String =
        when (selectedPaymentMethodLtkwy) {
            "0" -> PaymentType.CASH.value

            "6" -> PaymentType.CREDIT_CARD.value

            "15" -> PaymentType.KLARNA.value

            "18" -> PaymentType.PAYPAL.value

            "30" -> PaymentType.GOOGLE_PAY.value

            else -> ""
        }
}
