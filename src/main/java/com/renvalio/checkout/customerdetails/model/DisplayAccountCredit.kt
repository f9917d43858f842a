/*
 * Holds parcelable display state for account credit: whether it exists and is applied, its balance
 * and display text, and a loading flag.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Defaults mean no credit, not applied and not loading, while previousAccountCreditState starts
 * true.
 */
@Parcelize
@Stable
data class DisplayAccountCredit(
    val hasAccountCredit: Boolean = false,
    val hasNoServiceFee: Boolean = false,
    val accountCreditApplied: Boolean = false,
    val accountCreditBalance: Double = 0.0,
    val accountCreditFormatted: String = "",
    val accountCreditIconUrl: String = "",
    val accountCreditTitleText: String = "",
    val isLoading: Boolean = false,
    val previousAccountCreditState: Boolean = true
) : Parcelable
