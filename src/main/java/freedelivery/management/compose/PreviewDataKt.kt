package freedelivery.management.compose

import com.privomex.freedelivery.management.ui.CancellationUiState
import java.time.LocalDateTime

/**
 * Dates are read from the clock once, when these values are first initialised: renewal one day
 * ago, cancellation effective one day ahead.
 */
val unsuccessfulCancellationPreview =
    CancellationUiState.Active(
        brandPlusName = "Brand+",
        termsAndConditionsLink = "https://brand.example/terms",
        helpCenterEnquiryId = "12345",
        renewalDate = LocalDateTime.now().minusDays(1),
        cancellationEffectiveDate = LocalDateTime.now().plusDays(1),
        canBeCancelled = true,
        isMultiBrand = true,
        cancellationSavedValue = "₴123",
    )

val cancellingPreview =
    CancellationUiState.Inactive(
        brandPlusName = "Brand+",
        termsAndConditionsLink = "https://brand.example/terms",
        cancellationEffectiveDate = LocalDateTime.now(),
        canBeCancelled = true,
        cancellationSavedValue = "₴123",
    )

/**
 * A null effective date is what sets this apart from cancellingPreview.
 */
val openedPreview =
    CancellationUiState.Inactive(
        brandPlusName = "Brand+",
        termsAndConditionsLink = "https://brand.example/terms",
        cancellationEffectiveDate = null,
        canBeCancelled = true,
        cancellationSavedValue = "₴123",
    )
