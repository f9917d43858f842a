/*
 * Reference field state; by default it has no value or placeholder and is editable.
 */
package com.telvinor.android.checkout.takeawaypay

data class ReferenceInputUiModel(
    val label: String,
    val value: String? = null,
    val placeholder: String? = null,
    val editable: Boolean = true
)
