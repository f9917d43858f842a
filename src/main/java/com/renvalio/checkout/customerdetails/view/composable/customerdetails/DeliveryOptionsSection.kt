/*
 * Builds a delivery options section for checkout from one BannerState.Display. It shows up to four
 * rows in a fixed order: free delivery, paid delivery fee, one-time purchase memberships and
 * benefit renewal. A row is drawn only when its field in the state is non-null. Clicks are turned
 * into calls on the caller's callbacks, carrying the voucher code, fee, membership id or renewal
 * tracking read from that same state. The section keeps no state of its own, so it shows whatever
 * the caller passes on the next recomposition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import app.checkout.BannerState
import app.checkout.DeliveryFeeOption
import app.checkout.FreeDeliveryOptionState
import app.checkout.OneTimePurchaseOption
import app.theme3.JetThemeValues
import customerdetails.nav.CustomerDetailsRoutes as CustomerDetailDialog
import app.checkout.action.CheckoutInput
import com.renvalio.utilities.text.asString
import app.theme.JetBridgeTheme

/**
 * Maps each slot of DeliveryOptions to one state field. The enabled flag reaches only the paid fee
 * row. The free, one-time purchase and renewal rows take their enabled state from their own option
 * objects.
 */
@Composable
fun DeliveryOptionsSection(
    deliveryOptionsState: BannerState.Display,
    currentBottomSheet: (CustomerDetailDialog?) -> Unit,
    formatMoney: (Double, Boolean) -> String,
    applyDeliveryBenefit: (deliveryFeeInputOptionVoucherCode: String, input: CheckoutInput, deliveryFee: Double, isCommercialPartnership: Boolean) -> Unit,
    applyOneTimePurchase: (voucherCode: String, duration: Int, price: Double, membershipId: String, isSubscription: Boolean) -> Unit,
    onClickOneTimePurchaseMoreInfo: () -> Unit,
    removeDeliveryBenefit: (
        deliveryFeeInputOptionVoucherCode: String,
        input: CheckoutInput,
        membershipId: String?,
    ) -> Unit,
    renewDeliveryBenefit: (BannerState.Display.BenefitRenewalTracking?) -> Unit,
    removeRenewalDeliveryBenefit: (BannerState.Display.BenefitRenewalTracking?) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A null titleSectionText yields a null title, and DeliveryOptions then draws no title text.
    val title: String? = deliveryOptionsState.titleSectionText?.asString()
    DeliveryOptions(
        title = title,
        modifier = modifier.testTag(tag = "DeliveryOptionSection"),

        content1 = {
            deliveryOptionsState.freeDeliveryOption?.let { freeDeliveryText ->
                FreeDeliveryOptionContent(
                    freeDeliveryOptionState = freeDeliveryText,
                    currentBottomSheet = currentBottomSheet,
                    onClickFreeDeliveryOption = {
                        when {
                            // The selected check comes first, so clicking an already selected free
                            // row returns from the click lambda without calling any callback.
                            freeDeliveryText.isSelected -> return@FreeDeliveryOptionContent
                            // When a renewal row exists, choosing free delivery removes the
                            // renewal benefit instead of applying the voucher, and both paths use
                            // the section's own voucherCode and deliveryFee.
                            deliveryOptionsState.deliveryBenefitRenewalOption != null -> {
                                removeRenewalDeliveryBenefit(deliveryOptionsState.benefitRenewalTracking)
                            }
                            else -> applyDeliveryBenefit(
                                deliveryOptionsState.voucherCode,
                                CheckoutInput.DeliveryOption(deliveryOptionsState.voucherCode),
                                deliveryOptionsState.deliveryFee,
                                freeDeliveryText.isCommercialPartnership,
                            )
                        }
                    },
                )
            }
        },

        content2 = {
            deliveryOptionsState.deliveryFeeOption?.let {
                // The fee is read from the section state rather than from the DeliveryFeeOption,
                // and it is formatted with the second formatMoney flag set to false.
                val fee = deliveryOptionsState.deliveryFee
                val feeMoney = formatMoney(fee, false)
                // Clicking the paid row removes the delivery benefit. It passes the membershipId
                // of the first one-time purchase option marked selected, or null when no option is
                // selected or there is no one-time purchase section. This handler has no
                // already-selected guard.
                DeliveryFeeOptionContent(
                   enabled =  enabled,
                   deliveryFeeOption =  it,
                   feeMoney =  feeMoney,
                   onClickDeliveryFee =  {
                       removeDeliveryBenefit(deliveryOptionsState.voucherCode,CheckoutInput.DeliveryOption(deliveryOptionsState.voucherCode),deliveryOptionsState.oneTimePurchaseOption?.options?.find { iName -> iName.isSelected }?.membershipId)
                   },
                )
            }
        },

        content3 = {
            deliveryOptionsState.oneTimePurchaseOption?.let { oneTimeActionOption ->
                OneTimePurchaseOptionContent(
                    oneTimePurchase = oneTimeActionOption,
                    currentBottomSheet = currentBottomSheet,
                    applyOneTimePurchase = applyOneTimePurchase,
                    onClickOneTimePurchaseMoreInfo = onClickOneTimePurchaseMoreInfo,
                )
            }
        },

        content4 = {
            deliveryOptionsState.deliveryBenefitRenewalOption?.let {
                // The renewal row reuses the free delivery row. A click on the selected row is
                // ignored; otherwise it renews with the same benefitRenewalTracking that the free
                // row's removal path sends.
                FreeDeliveryOptionContent(
                    freeDeliveryOptionState = it,
                    currentBottomSheet = currentBottomSheet,
                    onClickFreeDeliveryOption = {
                        if (it.isSelected) return@FreeDeliveryOptionContent

                        renewDeliveryBenefit(deliveryOptionsState.benefitRenewalTracking)
                    },
                )
            }
        },
    )
}

/**
 * The row can be selected only when the option's own isEnabled and the section-wide enabled are
 * both true. For example, isEnabled true with enabled false gives a row that cannot be selected.
 * The selected flag is passed through unchanged.
 */
@Composable
private fun DeliveryFeeOptionContent(
    enabled: Boolean,
    deliveryFeeOption: DeliveryFeeOption,
    feeMoney: String,
    onClickDeliveryFee: () -> Unit,
) {
    val isSelected = deliveryFeeOption.isSelected
    val isSelectable = deliveryFeeOption.isEnabled && enabled
    PaidDeliveryOption(feeMoney, isSelectable, isSelected) { onClickDeliveryFee() }
}

/**
 * A layout-only container: it draws an optional title above up to four optional slots, and a null
 * slot is skipped.
 */
@Composable
internal fun DeliveryOptions(
    title: String?,
    modifier: Modifier = Modifier,

    content1: (@Composable () -> Unit)? = null,

    content2: (@Composable () -> Unit)? = null,

    content3: (@Composable () -> Unit)? = null,

    content4: (@Composable () -> Unit)? = null,
) {
    // Padding is applied at the start, end and bottom but not the top. selectableGroup marks the
    // column as one group of selectable items for accessibility, which matches the radio-style
    // rows inside it.
    Column(
        modifier = modifier
            .background(color = JetThemeValues.colors.background)
            .padding(
                start = JetThemeValues.spacings.sectionPadding,
                end = JetThemeValues.spacings.sectionPadding,
                bottom = JetThemeValues.spacings.sectionPadding,
            )
            .fillMaxWidth()
            .selectableGroup(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        title?.let {
            SectionTitleText(it)
        }
        // spacedBy puts optionGap only between children that are actually emitted, so missing
        // slots add no extra space.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.optionGap),
            horizontalAlignment = Alignment.Start,
        ) {
            // The invocation order fixes the on-screen order: free, paid, one-time purchase,
            // renewal.
            content1?.invoke()
            content2?.invoke()
            content3?.invoke()
            content4?.invoke()
        }
    }
}

/**
 * A composable that renders a free delivery option, managing its UI state and interaction behavior.
 *
 * @param freeDeliveryOptionState The state information for the free delivery option.
 * @param currentBottomSheet A function to trigger the display of a specific customer detail dialog.
 * @param onClickFreeDeliveryOption The lambda function to be executed when the user clicks the option.
 */
@Composable
private fun FreeDeliveryOptionContent(
    freeDeliveryOptionState: FreeDeliveryOptionState,
    currentBottomSheet: (CustomerDetailDialog?) -> Unit,
    onClickFreeDeliveryOption: () -> Unit,
) {
    val title = freeDeliveryOptionState.title.asString()
    val isEnabled = freeDeliveryOptionState.isEnabled
    val isSelected = freeDeliveryOptionState.isSelected
    // isSelectable, not isEnabled, decides whether a radio button is shown, so a row can be
    // enabled yet show no radio button.
    val isSelectable = freeDeliveryOptionState.isSelectable
    // additionalText is optional. When it is absent, info is null.
    val bottomText: String? = freeDeliveryOptionState.additionalText?.let {
        it.asString()
    }
    val bottomSectionState = freeDeliveryOptionState.bottomSectionState

    // currentBottomSheet is passed through as onOptionSelected, so this row can ask the caller to
    // open a customer detail dialog.
    MembershipFreeDeliveryOption(
        title = title,
        isEnabled = isEnabled,
        isSelected = isSelected,
        showRadioButton = isSelectable,
        info = bottomText,
        bottomSectionState = bottomSectionState,
        onOptionSelected = currentBottomSheet,
        onClick = { onClickFreeDeliveryOption() },
    )
}

/**
 * A composable that displays multiple one-time purchase (or multiple membership) options
 * and manages their selection and purchase logic.
 *
 * @param oneTimePurchase The state holding all information about the one-time purchase options and their configuration.
 * @param currentBottomSheet A function to trigger the display of a specific customer detail dialog.
 * @param applyOneTimePurchase The lambda function executed when the user selects an enabled option that is not selected yet.
 * @param onClickOneTimePurchaseMoreInfo The lambda function executed when the user clicks to view more information about the one-time purchase options.
 */
@Composable
private fun OneTimePurchaseOptionContent(
    oneTimePurchase: OneTimePurchaseOption,
    currentBottomSheet: (CustomerDetailDialog?) -> Unit,
    applyOneTimePurchase: (
        voucherCode: String,
        duration: Int,
        price: Double,
        membershipId: String,
        isSubscription: Boolean,
    ) -> Unit,
    onClickOneTimePurchaseMoreInfo: () -> Unit,
    ) {
    val isEnabled = oneTimePurchase.isEnabled
    val isSelected = oneTimePurchase.isSelected
    val warningText: String? = oneTimePurchase.warningText

    // Each option becomes its own composable lambda, and this list is rebuilt on every
    // recomposition from the current options.
    val buttons = oneTimePurchase.options.map { option ->
        @Composable {
            // The row's enabled state follows option.isAvailable. A click on a selected or
            // unavailable option is ignored; otherwise the option's voucher code, duration, price,
            // membership id and subscription flag are forwarded in that order.
            MembershipOption(
                isEnabled = option.isAvailable,
                isSelected = option.isSelected,
                name = option.name,
                description = option.description,
                onClick = {
                    if (option.isSelected || !option.isAvailable) return@MembershipOption
                    applyOneTimePurchase(
                        option.voucherCode,
                        option.duration,
                        option.price,
                        option.membershipId,
                        option.subscription,
                    )
                },
            )
        }
    }

    // The section-level isEnabled and isSelected are separate from the per-option flags used in
    // the rows above.
    MembershipOptionContent(
        isEnabled = isEnabled,
        isSelected = isSelected,
        title = oneTimePurchase.title.asString(),
        subtitle = oneTimePurchase.subtitle,
        options = buttons,
        bottomSectionType = oneTimePurchase.bottomSectionType,
        warning = warningText,
        onSelect = currentBottomSheet,
        onClick = { onClickOneTimePurchaseMoreInfo() },
    )
}

/**
 * Preview of the layout with only a paid row, shown selectable and selected with a fixed price
 * string, inside JetBridgeTheme called with true.
 */
@Preview(showBackground = true)
@Composable
private fun DeliveryOptionsPreview() {
    JetBridgeTheme(true) {
        DeliveryOptions(
            title = "Delivery options",
            content2 = {
                PaidDeliveryOption("£2.49", true, true) {}
            },
        )
    }
}

/**
 * Same layout as the previous preview, but the paid row can't be selected and is not selected.
 */
@Preview(showBackground = true)
@Composable
private fun DeliveryOptionsInfoPreview() {
    JetBridgeTheme(true) {
        DeliveryOptions(
            title = "Delivery options",
            content2 = {
                PaidDeliveryOption("£2.49", false, false) {}
            },
        )
    }
}
