/*
 * Sends a CancellationUiState to exactly one composable per subtype, passing the caller's
 * callbacks, formatters and modifier through unchanged. Active and Inactive get the content
 * screens, Loading gets a loading view, and GenericError and NoInternet get error screens that
 * both call onRetry. Inactive receives no cancellation or help callback, so those actions can only
 * be reached from Active.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.freedelivery.management.ui.CancellationUiState
import app.error.generic.NoInternetConnectionError
import app.error.generic.SomethingWentWrongError
import app.otp.OtpType
import java.time.LocalDateTime

/**
 * Shows the free delivery screen content that matches the given state.
 */
@Composable
internal fun FreeDeliveryUiStateMapping(
    state: CancellationUiState,
    onRequestCancellationClicked: () -> Unit,
    onFaqSectionExpanded: (OtpType) -> Unit,
    onContactUsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onRetry: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (LocalDateTime) -> String,
    modifier: Modifier = Modifier,
) {
    // Every branch gets the same modifier, so the caller's layout applies whichever state is
    // shown, and a new state recomposes into a different branch. onRetry is the only recovery path
    // from either error state.
    when (state) {
        is CancellationUiState.Active -> FreeDeliveryActive(
            state = state,
            onRequestCancellationClicked = onRequestCancellationClicked,
            onContactUsClicked = onContactUsClicked,
            onHelpClicked = onHelpClicked,
            onFaqSectionExpanded = onFaqSectionExpanded,
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            formatMoney = formatMoney,
            formatDate = formatDate,
            modifier = modifier,
        )

        is CancellationUiState.Inactive -> FreeDeliveryInactive(
            state = state,
            onContactUsClicked = onContactUsClicked,
            onFaqSectionExpanded = onFaqSectionExpanded,
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            formatMoney = formatMoney,
            formatDate = formatDate,
            modifier = modifier,
        )

        is CancellationUiState.Loading -> FreeDeliveryLoading(modifier = modifier)
        is CancellationUiState.GenericError -> SomethingWentWrongError(
            onRetry = onRetry,
            modifier = modifier,
        )

        is CancellationUiState.NoInternet -> NoInternetConnectionError(
            onRetry = onRetry,
            modifier = modifier,
        )
    }
}
