/*
 * Inputs the cancellation screen can receive: the expansion of one FAQ section, identified by an
 * OtpType, plus signals that carry no data.
 */
package com.privomex.freedelivery.management.ui

import annotation.TypeMarker
import app.otp.OtpType

sealed interface CancellationEvent2 {
    @TypeMarker
    @JvmInline
    value class FaqSectionExpanded(val faqSection: OtpType) : CancellationEvent2

    data object Reload : CancellationEvent2

    /**
     * Showing the modal and requesting cancellation are separate events, and neither carries data.
     */
    data object CancellationModalShown : CancellationEvent2
    data object CancellationRequested : CancellationEvent2

    data object Initialise : CancellationEvent2

    data object OpenHelp : CancellationEvent2
}
