/*
 * Texts for the reference card: its header title, body and both button labels.
 */
package com.telvinor.android.checkout.takeawaypay

data class TakeawayPayAllowanceReferenceUiModel(
    val title: String,
    val contentText: String,
    val destructiveButtonText: String,
    val primaryButtonText: String
)
