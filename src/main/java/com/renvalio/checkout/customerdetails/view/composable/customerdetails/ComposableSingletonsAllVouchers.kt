/*
 * Holds five composable lambdas as fields of one object, so each is created once and the same
 * instance is returned on every access. Two of them call a single no-argument composable. The
 * other three pass the voucher from getSampleVoucher to showVoucherCard, along with formatter and
 * callback function references. Each of those three has its own set of private formatters, which
 * ignore their argument and return constant text, and callbacks that do nothing.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.Promotion
import java.time.ZonedDateTime

internal object ComposableSingletonsAllVouchers {
    val placeholderVoucherLambda: @Composable () -> Unit = {
        showVoucherLoading()
    }
    val emptyVoucherLambda: @Composable () -> Unit = {
        showOrDivider()
    }
    val sampleVoucherLambda: @Composable () -> Unit = {
        showVoucherCard(
            voucher = getSampleVoucher(),
            errorText = null,
            isEnabled = true,
            dateFormatter = ::formatSampleDate,
            amountFormatter = ::formatSampleAmount,
            blankAmountFormatter = ::formatBlankAmount,
            onVoucherToggle = ::ignoreSampleChange,
            tooltipClickHandler = ::ignoreSampleText
        )
    }
    /**
     * Same card as sampleVoucherLambda, except the voucher copy sets minOrderValue to 10.0; every
     * other voucher field comes from getSampleVoucher unchanged.
     */
    val boundedVoucherLambda: @Composable () -> Unit = {
        showVoucherCard(
            voucher = getSampleVoucher().copy(minOrderValue = 10.0),
            errorText = null,
            isEnabled = true,
            dateFormatter = ::formatBoundedDate,
            amountFormatter = ::formatBoundedAmount,
            blankAmountFormatter = ::formatBoundedBlankAmount,
            onVoucherToggle = ::ignoreBoundedChange,
            tooltipClickHandler = ::ignoreBoundedText
        )
    }
    /**
     * Differs from sampleVoucherLambda only by a non-null errorText, and isEnabled stays true, so
     * the error shows on an enabled card.
     */
    val errorVoucherLambda: @Composable () -> Unit = {
        showVoucherCard(
            voucher = getSampleVoucher(),
            errorText = "Oops! Something is wrong. Your voucher code couldn’t be applied.",
            isEnabled = true,
            dateFormatter = ::formatErrorDate,
            amountFormatter = ::formatErrorAmount,
            blankAmountFormatter = ::formatErrorBlankAmount,
            onVoucherToggle = ::ignoreErrorChange,
            tooltipClickHandler = ::ignoreErrorText
        )
    }

    /**
     * Returns the same text for any ZonedDateTime, because the argument is never read.
     */
    private fun formatSampleDate(zonedDateTime: ZonedDateTime): String {
        return "14.04.22"
    }

    private fun formatSampleAmount(value: Double): String {
        return "\u20b420.14"
    }

    /**
     * Returns an empty string for every amount, including zero and negative values.
     */
    private fun formatBlankAmount(value: Double): String {
        return ""
    }

    /**
     * Toggling the voucher or tapping the tooltip changes no state through these callbacks.
     */
    private fun ignoreSampleChange(promotion: Promotion) {}
    private fun ignoreSampleText(s: String) {}
    /**
     * The error and bounded formatters below return the same strings as the sample ones, so the
     * three cards differ only in voucher and errorText.
     */
    private fun formatErrorDate(zonedDateTime: ZonedDateTime): String {
        return "14.04.22"
    }

    private fun formatErrorAmount(value: Double): String {
        return "\u20b420.14"
    }

    private fun formatErrorBlankAmount(value: Double): String {
        return ""
    }

    private fun ignoreErrorChange(promotion: Promotion) {}
    private fun ignoreErrorText(s: String) {}
    private fun formatBoundedDate(zonedDateTime: ZonedDateTime): String {
        return "14.04.22"
    }

    private fun formatBoundedAmount(value: Double): String {
        return "\u20b420.14"
    }

    private fun formatBoundedBlankAmount(value: Double): String {
        return ""
    }

    private fun ignoreBoundedChange(promotion: Promotion) {}
    private fun ignoreBoundedText(s: String) {}
}
