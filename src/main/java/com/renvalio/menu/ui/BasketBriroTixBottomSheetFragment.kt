/*
 * Shows a bottom sheet describing a delivery membership offer, with a heading built from the
 * period length, an optional formatted minimum order amount, three FAQ entries and a terms link.
 * newInstance packs the membership data into the fragment arguments, and onCreateView unpacks
 * them, formats the amount and hands everything to a Compose bottom sheet inside a ComposeView.
 * Closing the sheet goes through the host activity's back handling instead of dismissing the
 * fragment directly. The three lateinit collaborators must be assigned before onCreateView runs.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.DeliveryBenefitWithFaqSectionBottomSheet
import com.renvalio.widgets.composable.FaqItem
import currency.CurrencyFormatter
import freedelivery.membership.MembershipState
import app.nav.core.Navigator
import plus.display.PlusVariantLabelBuilder
import app.ui.drawable.BriroTixDetailsStrings
import menu.ui.composable.goToTermsAndConditions
import com.renvalio.utilities.text.asString
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

/**
 * Argument keys shared by newInstance, which writes the Bundle, and onCreateView, which reads it,
 * so both sides must use the same key.
 */
private const val ARG_JET_PLUS_BOTTOM_SHEET_DURATION_KEY = "briroTixBottomSheetDuration"
private const val ARG_JET_PLUS_BOTTOM_SHEET_MIN_AMOUNT_KEY = "briroTixBottomSheetMinAmount"
private const val ARG_JET_PLUS_BOTTOM_SHEET_TERMS_URL_KEY = "briroTixBottomSheetTermsUrl"

class BasketBriroTixBottomSheetFragment : Hilt_BasketBriroTixBottomSheetFragment() {

    /**
     * Read inside onCreateView and its composition, so touching any of these before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator
    lateinit var moneyFormatter: CurrencyFormatter
    lateinit var brandPlusNameUseCase: PlusVariantLabelBuilder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Bundle.getInt returns 0 when the key is absent, so duration is null only when there are
        // no arguments at all, and the heading then falls back to an empty string.
        val duration = arguments?.getInt(ARG_JET_PLUS_BOTTOM_SHEET_DURATION_KEY)
        // The minimum amount is stored as an integer number of hundredths
        val minimumAmount =
            arguments?.takeIf { it.containsKey(ARG_JET_PLUS_BOTTOM_SHEET_MIN_AMOUNT_KEY) }
                ?.getInt(ARG_JET_PLUS_BOTTOM_SHEET_MIN_AMOUNT_KEY)?.toDouble()?.div(100)
        // The key check above keeps a missing amount as null instead of Bundle's default 0, so no
        // amount is passed rather than a zero one; for example, a stored 1250 becomes 12.5 before
        // it is formatted with truncation.
        val formattedMinimumAmount =
            minimumAmount?.let {
                moneyFormatter.formatWithTruncation(value = minimumAmount, withTruncation = true)
            }
        val termsAndConditionsUrl = arguments?.getString(ARG_JET_PLUS_BOTTOM_SHEET_TERMS_URL_KEY)
        // Built once and reused both as a sheet argument and inside the third FAQ question, so
        // both show the same label.
        val brandPlusName = brandPlusNameUseCase.buildLabel(false)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(requireActivity())) {
                    DeliveryBenefitWithFaqSectionBottomSheet(
                        formattedMinimumAmount,
                        "",
                        brandPlusName,
                        listOf<@Composable () -> Unit>(
                            {
                                FaqItem(
                                    stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_question_1),
                                    stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_1),
                                )
                            },
                            {
                                FaqItem(
                                    stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_question_2),
                                    stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_2),
                                )
                            },
                            {
                                FaqItem(
                                    stringResource(
                                        BriroTixDetailsStrings.jet_plus_details_otp_modal_question_3,
                                        brandPlusName.asString(),
                                    ),
                                    stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_3),
                                )
                            },
                        ),
                        onOtpButtonClick = null,
                        heading = stringResource(
                            BriroTixDetailsStrings.checkout_details_otp_modal_description,
                            duration ?: "",
                        ),
                        onTermsClick = goToTermsAndConditions(navigator, termsAndConditionsUrl),
                        formatPrice = { amount -> moneyFormatter.format(amount) },
                        onSheetDismiss = ::onDialogDismissed,
                    )
                }
            }
        }
    }

    /**
     * Passed as onSheetDismiss; because activity is null once the fragment is detached, the call
     * then does nothing.
     */
    private fun onDialogDismissed() {
        activity?.onBackPressed()
    }

    companion object {

        /**
         * Only a Purchasable membership state can be shown. Its period is stored in days, and the
         * minimum amount key is written only when the amount exists, which onCreateView relies on
         * to tell an absent amount from zero.
         */
        fun newInstance(briroTixInfo: MembershipState.Purchasable) = BasketBriroTixBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_JET_PLUS_BOTTOM_SHEET_DURATION_KEY, briroTixInfo.period.days)
                briroTixInfo.minimumAmount?.let {
                    putInt(ARG_JET_PLUS_BOTTOM_SHEET_MIN_AMOUNT_KEY, it)
                }
                putString(ARG_JET_PLUS_BOTTOM_SHEET_TERMS_URL_KEY, briroTixInfo.termsUrl)
            }
        }
    }
}
