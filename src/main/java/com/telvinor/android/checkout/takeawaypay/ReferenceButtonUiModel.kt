/*
 * Button state for the reference field; it is not destructive unless set.
 */
package com.telvinor.android.checkout.takeawaypay

data class ReferenceButtonUiModel(
    val destructive: Boolean = false,
    val enabled: Boolean,
)
