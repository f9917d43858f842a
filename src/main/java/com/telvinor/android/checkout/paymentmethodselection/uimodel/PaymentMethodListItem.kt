/*
 * Holds what one payment method row shows: icon, title, optional description, caret, and its
 * loading, selected and enabled states.
 */
package com.telvinor.android.checkout.paymentmethodselection.uimodel

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

data class PaymentMethodListItem(
    @IdRes val id: Int,
    @DrawableRes val icon: Int,
    val title: String,
    val description: String?,
    val shouldShowCaret: Boolean,
    val isLoading: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
)
