/*
 * Renders the age-verification part of the customer-details screen by picking one of four branches
 * from the active verification state: date of birth required, date of birth passed, MitId required
 * or MitId passed. Each branch can draw a wide divider first, then a required-style or
 * passed-style row whose enabled flag comes from `isCheckoutEnabled`. If no branch matches,
 * nothing is drawn, not even the divider.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.ActiveAgeVerificationState
import app.checkout.ActiveAgeVerificationState.VerificationProcess.DateOfBirthVerification
import app.checkout.ActiveAgeVerificationState.VerificationProcess.MitIdVerification
import app.checkout.DisplayCustomerDetails
import app.checkout.isPassedFor
import app.checkout.isRequiredFor
import com.renvalio.app.R.string as StringRes
import com.renvalio.checkout.customerdetails.view.composable.utils.CustomerDetailsFormatter
import drawables.PieIconIds
import com.renvalio.checkout.ageverification.AgeVerificationError

@Composable
fun AgeVerificationRow(
    activeAgeVerificationState: ActiveAgeVerificationState,
    isDividerVisible: Boolean,
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onVerificationAction: (ActiveAgeVerificationState) -> Unit = {},
) {
    // `when` takes the first true condition, so the date-of-birth checks win over the MitId checks
    // for any state that meets both.
    when {
        activeAgeVerificationState.isRequiredFor(DateOfBirthVerification) -> {
            if (isDividerVisible) DividerWide(isSelected = false)
            // The click passes back the same state this row was built from, so the caller chooses
            // the next step.
            AgeVerificationRequiredRow(
                title = stringResource(id = StringRes.date_of_birth_verification_row_title),
                description = stringResource(id = StringRes.date_of_birth_verification_row_main_text),
                enabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.required.date-of-birth",
                onClick = { onVerificationAction(activeAgeVerificationState) },
            )
        }

        activeAgeVerificationState.isPassedFor(DateOfBirthVerification) -> {
            // `remember` keeps one formatter across recompositions while this branch stays in
            // composition, and drops it once another branch is shown.
            val customerDetailsFormatter = remember { CustomerDetailsFormatter() }
            if (isDividerVisible) DividerWide(isSelected = false)
            // This is the only branch whose description is built from the customer details rather
            // than from a fixed string resource.
            AgeVerificationPassedRow(
                title = stringResource(id = StringRes.date_of_birth_verification_row_title),
                description = customerDetailsFormatter.formatDisplayDetails(displayCustomerDetails),
                warningMessage = stringResource(id = StringRes.date_of_birth_verification_passed_warning),
                enabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.passed.dob-or-both-id-and-dob",
                onClick = { onVerificationAction(activeAgeVerificationState) },
            )
        }

        activeAgeVerificationState.isRequiredFor(MitIdVerification) -> {
            // A null status gives null here, so no error text is shown. A status that is not null
            // must be a `Required` for this cast to succeed.
            val requiredStatus =
                activeAgeVerificationState.status as ActiveAgeVerificationState.VerificationStatus.Required?
            val errorMessage =
                if (requiredStatus?.error is AgeVerificationError.VerifyAgeConsentFailed) {
                    stringResource(id = StringRes.denmark_age_verification_error_message)
                } else {
                    null
                }

            if (isDividerVisible) DividerWide(isSelected = false)
            AgeVerificationRequiredRow(
                title = stringResource(id = StringRes.denmark_age_verification_title),
                description = stringResource(id = StringRes.denmark_age_verification_subtitle),
                enabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.required.mit-id",
                warningMessage = errorMessage,
                onClick = { onVerificationAction(activeAgeVerificationState) },
            )
        }

        activeAgeVerificationState.isPassedFor(MitIdVerification) -> {
            if (isDividerVisible) DividerWide(isSelected = false)
            // Unlike the other three branches, this one passes no `onClick`. It sets a
            // check-circle icon and `alignEnd = true`.
            AgeVerificationPassedRow(
                title = stringResource(id = StringRes.denmark_age_verification_passed_title),
                description = stringResource(id = StringRes.denmark_age_verification_passed_description),
                warningMessage = stringResource(id = StringRes.denmark_age_verification_passed_additional_message),
                enabled = displayCustomerDetails.isCheckoutEnabled,
                modifier = modifier,
                testTag = "tag.age-verification.passed.mit-id",
                iconRes = PieIconIds.ic_pie_functionality_check_circle,
                alignEnd = true,
            )
        }
    }
}
