/*
 * Renders the bottom sheet that offers to extend a delivery benefit by filling the shared FAQ
 * bottom sheet widget with text built from the extension option and the free-delivery option.
 * Money amounts and link handling go through the CustomerDetailsEvents instance: formatMoney
 * produces every price string, and onPrivacyLinkOpened receives the terms URL. The FAQ list
 * combines one item built here from the option's duration with three fixed entries from
 * DeliveryBenefitExtensionSingletons.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.DeliveryBenefitExtension
import app.checkout.FreeDeliveryOption
import com.renvalio.app.R.string as StringRes
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.toColoredText
import com.renvalio.widgets.composable.DeliveryBenefitWithFaqSectionBottomSheet
import com.renvalio.widgets.composable.FaqItem
import checkout.customerdetails.events.CustomerDetailsEvents
import java.time.format.DateTimeFormatter
import app.ui.drawable.BriroTixDetailsStrings
import app.linkify.asString

/**
 * onSecondaryAction defaults to a no-op and is passed straight to the sheet, and the modifier is
 * applied to the sheet's root.
 */
@Composable
fun DeliveryBenefitExtensionSheet(
    benefitExtensionOption: DeliveryBenefitExtension,
    freeDeliveryOption: FreeDeliveryOption,
    customerDetailComposeActions: CustomerDetailsEvents,
    modifier: Modifier = Modifier,
    onSecondaryAction: () -> Unit = {}
) {
    // Resolved here because stringResource is composable and cannot be called inside the plain
    // onPrivacyLinkClick callback, which passes this localized title with the terms URL.
    val termsAndConditionsText = stringResource(StringRes.checkout_terms_and_conditions)
    // The title formats a zero amount through formatMoney. The description fills brand name, days
    // to expiration and current expiry date, formatted as two-digit day, full month name and
    // four-digit year, before toColoredText styles it. perkText is the extension price, and
    // discountText is the free-delivery minimum order value.
    DeliveryBenefitWithFaqSectionBottomSheet(
        modifier = modifier,
        onPrivacyLinkClick = {
            customerDetailComposeActions.onPrivacyLinkOpened(
                benefitExtensionOption.termsAndConditionsUrl,
                termsAndConditionsText
            )
        },
        title = stringResource(
            id = StringRes.checkout_details_extension_modal_title,
            formatArgs = arrayOf(
                customerDetailComposeActions.formatMoney(0.0, true)
            )
        ),
        description = toColoredText(
            stringResource(
                id = StringRes.checkout_details_extension_modal_description,
                formatArgs = arrayOf(
                    benefitExtensionOption.brandPlus.asString(),
                    benefitExtensionOption.daysToExpiration,
                    benefitExtensionOption.currentBenefitExpiration.format(
                        DateTimeFormatter.ofPattern("dd MMMM yyyy")
                    )
                )
            )
        ),
        brandBriroTixText = benefitExtensionOption.brandPlus,
        actionText = null,
        onSecondaryAction = onSecondaryAction,
        perkText = customerDetailComposeActions.formatMoney(benefitExtensionOption.price, true),
        discountText = customerDetailComposeActions.formatMoney(
            freeDeliveryOption.minOrderValue,
            true
        ),
        faqItems = listOf(
            {
                // Built inline because both texts depend on this option's duration: the question
                // takes the duration, and the answer takes brandPlus followed by the duration,
                // matching the resource's argument order.
                FaqItem(
                    headerText = stringResource(
                        id = BriroTixDetailsStrings.jet_plus_details_extension_modal_question_1,
                        formatArgs = arrayOf(benefitExtensionOption.duration)
                    ),
                    expandedText = stringResource(
                        id = BriroTixDetailsStrings.jet_plus_details_extension_modal_answer_1,
                        formatArgs = arrayOf(
                            benefitExtensionOption.brandPlus,
                            benefitExtensionOption.duration
                        )
                    )
                )
            },
            DeliveryBenefitExtensionSingletons.otpFaqFirst,
            DeliveryBenefitExtensionSingletons.otpFaqSecond,
            DeliveryBenefitExtensionSingletons.extensionFaq
        )
    )
}
