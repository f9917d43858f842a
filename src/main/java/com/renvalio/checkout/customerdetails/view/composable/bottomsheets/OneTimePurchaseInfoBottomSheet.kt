/*
 * Builds the information bottom sheet for a one-time purchase option and leaves all drawing to
 * DeliveryBenefitWithFaqSectionBottomSheet. Strings are resolved and amounts are formatted through
 * CustomerDetailsEvents.formatMoney during composition, then passed in as ready values. The FAQ
 * list combines two shared entries from OneTimePurchaseInfoSingletons with a third built inline.
 * The submit and terms clicks call back into CustomerDetailsEvents.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.OneTimePurchaseModelOption
import com.renvalio.app.R.string as StringRes
import com.renvalio.widgets.composable.DeliveryBenefitWithFaqSectionBottomSheet
import com.renvalio.widgets.composable.FaqItem
import checkout.customerdetails.events.CustomerDetailsEvents
import app.ui.drawable.BriroTixDetailsStrings
import com.renvalio.utilities.text.asString

@Composable
internal fun OneTimePurchaseInfoBottomSheet(
    oneTimePurchase: OneTimePurchaseModelOption,
    showAdditionalFaq: Boolean,
    customerDetailComposeActions: CustomerDetailsEvents,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // Resolved during composition because stringResource is composable and cannot run inside the
    // onTermsClick callback.
    val termsCondition = stringResource(id = StringRes.checkout_terms_and_conditions)

    val faqList = listOf<@Composable () -> Unit>(
        OneTimePurchaseInfoSingletons.firstFaq,
        OneTimePurchaseInfoSingletons.secondFaq,
        {
            // This third entry stays in the list even when showAdditionalFaq is false, and it then
            // draws nothing, so the list holds three entries either way.
            if (showAdditionalFaq) {
                FaqItem(
                    headerText = stringResource(
                        BriroTixDetailsStrings.jet_plus_details_otp_modal_question_3,
                        oneTimePurchase.brandPlus.asString(),
                    ),
                    expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_3),
                )
            }
        },
    )

    val formattedPrice = customerDetailComposeActions.formatMoney(oneTimePurchase.price, omitEmpty = true)
    val formattedMinOrder = customerDetailComposeActions.formatMoney(oneTimePurchase.minOrderValue, omitEmpty = true)

    // The description resource takes the duration as a format argument, so the sheet gets a
    // finished sentence.
    val duration = stringResource(id = StringRes.checkout_details_otp_modal_description, oneTimePurchase.duration)

    // Submit is offered only for an available option that is not already selected, so isAvailable
    // true with isSelected true yields null.
    val onSubmitClick: (() -> Unit)? = if (oneTimePurchase.isAvailable && !oneTimePurchase.isSelected) {
        {
            customerDetailComposeActions.onMembershipSelected(
                oneTimePurchase.voucherCode,
                oneTimePurchase.duration,
                oneTimePurchase.price,
                oneTimePurchase.membershipId,
                oneTimePurchase.subscription,
            )
        }
    } else {
        null
    }

    DeliveryBenefitWithFaqSectionBottomSheet(
        formattedMinOrderValue = formattedMinOrder,
        formattedMembershipPrice = formattedPrice,
        brandPlus = oneTimePurchase.brandPlus,
        faqList = faqList,
        onSubmitClick = onSubmitClick,
        modifier = modifier,
        duration = duration,
        onTermsClick = {
            customerDetailComposeActions.onPrivacyLinkOpened(
                oneTimePurchase.moreDetailsInfo,
                termsCondition,
            )
        },
        onDismiss = onDismiss,
        formatPrice = { price -> customerDetailComposeActions.formatMoney(price, omitEmpty = true) },
    )
}
