/*
 * Defines sample cancellation UI states for previews. Their dates come from LocalDateTime.now()
 * once, when these top-level values are first initialized, not each time they are read.
 */
package freedelivery.management.compose

import com.privomex.freedelivery.management.ui.CancellationUiState
import java.time.LocalDateTime

/**
 * Starting one day before and ending one day after initialization makes the membership period span
 * that moment.
 */
val unsuccessfulCancellationPreview =
    CancellationUiState.Active(
        brandPlusName = "Brand+",
        termsUrl = "https://brand.example/terms",
        membershipId = "12345",
        startDate = LocalDateTime.now().minusDays(1),
        endDate = LocalDateTime.now().plusDays(1),
        canRequestRefund = true,
        minOrderValue = "₴123",
    )

val cancellingPreview =
    CancellationUiState.Inactive(
        brandPlusName = "Brand+",
        termsUrl = "https://brand.example/terms",
        cancellationRequestDate = LocalDateTime.now(),
        cancellationFaqVisible = true,
        minOrderValue = "₴123",
    )

/**
 * Same as cancellingPreview except that no cancellation request date is set.
 */
val openedPreview =
    CancellationUiState.Inactive(
        brandPlusName = "Brand+",
        termsUrl = "https://brand.example/terms",
        cancellationRequestDate = null,
        cancellationFaqVisible = true,
        minOrderValue = "₴123",
    )
