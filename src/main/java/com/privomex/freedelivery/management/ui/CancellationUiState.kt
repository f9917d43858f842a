/*
 * Lists each state the cancellation screen can render. Every variant shares brandPlusName and
 * termsUrl through the sealed base class. Active and Inactive add membership details, while
 * Loading, GenericError and NoInternet carry nothing more. @Immutable lets Compose treat instances
 * as stable.
 */
package com.privomex.freedelivery.management.ui

import androidx.compose.runtime.Immutable
import java.time.LocalDateTime

@Immutable
sealed class CancellationUiState(open val brandPlusName: String, open val termsUrl: String) {

    /**
     * showContactUsLink defaults to false, and the mapper never sets it for Active, so it stays
     * false there.
     */
    @Immutable
    data class Active(
        override val brandPlusName: String,
        override val termsUrl: String,
        val membershipId: String,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime,
        val canRequestRefund: Boolean,
        val showContactUsLink: Boolean = false,
        val minOrderValue: String,
    ) : CancellationUiState(brandPlusName, termsUrl)

    /**
     * cancellationRequestDate is null unless the membership was cancelled.
     */
    @Immutable
    data class Inactive(
        override val brandPlusName: String,
        override val termsUrl: String,
        val cancellationRequestDate: LocalDateTime?,
        val cancellationFaqVisible: Boolean,
        val showContactUsLink: Boolean = false,
        val minOrderValue: String,
    ) : CancellationUiState(brandPlusName, termsUrl)

    @Immutable
    data class Loading(
        override val brandPlusName: String,
        override val termsUrl: String
    ) : CancellationUiState(brandPlusName, termsUrl)

    @Immutable
    data class GenericError(
        override val brandPlusName: String,
        override val termsUrl: String,
    ) : CancellationUiState(brandPlusName, termsUrl)


    @Immutable
    data class NoInternet(
        override val brandPlusName: String,
        override val termsUrl: String,
    ) : CancellationUiState(brandPlusName, termsUrl)
}
