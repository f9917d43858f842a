package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ActiveAgeVerificationState
import app.checkout.ActiveAgeVerificationState.VerificationType.DateOfBirthVerification
import app.checkout.ActiveAgeVerificationState.VerificationType.MitIdVerification
import app.checkout.DisplayCustomerDetails
import checkout.isPassedFor
import checkout.isRequiredFor
import com.renvalio.app.R.string as StringRes
import com.renvalio.checkout.customerdetails.view.composable.utils.CustomerDetailsFormatter
import drawables.PieIconIds
import verification.AgeVerificationError

/**
 * Shows at most one age-verification row, chosen from the required or passed state for date of
 * birth or MitID.
 */
@Composable
fun AgeVerificationRow(
    activeAgeVerificationState: ActiveAgeVerificationState,
    isDividerVisible: Boolean,
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onVerificationAction: (ActiveAgeVerificationState) -> Unit = {},
) {
    // Branches are checked in order and only the first match renders. The date-of-birth checks
    // come before the MitID ones, so a state that matches both shows the date-of-birth row. If no
    // branch matches, nothing is emitted, not even the divider.
    when {
        activeAgeVerificationState.isRequiredFor(DateOfBirthVerification) -> {
            // The divider sits inside each branch so it only appears when a row is shown.
            DividerWide(isDividerVisible = isDividerVisible)
            AgeVerificationRequiredRow(
                title = stringResource(id = StringRes.date_of_birth_verification_row_title),
                mainText = stringResource(id = StringRes.date_of_birth_verification_row_main_text),
                isCheckoutEnabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.required.date-of-birth",
                onVerificationAction = { onVerificationAction(activeAgeVerificationState) },
            )
        }

        activeAgeVerificationState.isPassedFor(DateOfBirthVerification) -> {
            // remember keeps one formatter across recompositions while this branch stays active.
            val customerDetailsFormatter = remember { CustomerDetailsFormatter() }
            DividerWide(isDividerVisible = isDividerVisible)
            AgeVerificationPassedRow(
                title = stringResource(id = StringRes.date_of_birth_verification_row_title),
                mainText = customerDetailsFormatter.formatDisplayDetails(displayCustomerDetails),
                description = stringResource(id = StringRes.date_of_birth_verification_passed_warning),
                isCheckoutEnabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.passed.dob-or-both-id-and-dob",
                onVerificationAction = { onVerificationAction(activeAgeVerificationState) },
            )
        }

        activeAgeVerificationState.isRequiredFor(MitIdVerification) -> {
            // A null status gives a null requiredStatus, and then no error message is shown.
            val requiredStatus =
                activeAgeVerificationState.status as ActiveAgeVerificationState.Status.Required?
            val errorMessage =
                if (requiredStatus?.error is AgeVerificationError.VerificationFailed) {
                    // Only VerificationFailed shows this message. Any other error, or none, leaves
                    // errorMessage null.
                    stringResource(id = StringRes.denmark_age_verification_error_message)
                } else {
                    null
                }

            DividerWide(isDividerVisible = isDividerVisible)
            AgeVerificationRequiredRow(
                title = stringResource(id = StringRes.denmark_age_verification_title),
                mainText = stringResource(id = StringRes.denmark_age_verification_subtitle),
                isCheckoutEnabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.required.mit-id",
                errorMessage = errorMessage,
                onVerificationAction = { onVerificationAction(activeAgeVerificationState) },
            )
        }

        // Unlike the other branches, no onVerificationAction is passed to this row.
        activeAgeVerificationState.isPassedFor(MitIdVerification) -> {
            DividerWide(isDividerVisible = isDividerVisible)
            AgeVerificationPassedRow(
                title = stringResource(id = StringRes.denmark_age_verification_passed_title),
                mainText = stringResource(id = StringRes.denmark_age_verification_passed_description),
                description = stringResource(id = StringRes.denmark_age_verification_passed_additional_message),
                isCheckoutEnabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.passed.mit-id",
                leftIconId = PieIconIds.ic_pie_functionality_check_circle,
                hasDataVisible = true,
            )
        }
    }
}
