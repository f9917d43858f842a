/*
 * Holds the inputs for one snackbar-style toast as a single immutable value: its data, modifier,
 * optional interaction source, dismiss icon and severity variant.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import app.ui.ElementMarker

@Deprecated("")
@Immutable
class ToastModel(
    val snackbarData: SnackbarData,
    val modifier: Modifier,
    val interactionSource: MutableInteractionSource?,
    val dismissIcon: CloseIconType,
    val variant: Severity
) : ElementMarker {
    /**
     * Two models are equal only if every field is equal under that field's own equals, so the
     * result depends on how SnackbarData and Modifier define equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToastModel) return false
        if (snackbarData != other.snackbarData) return false
        if (modifier != other.modifier) return false
        if (interactionSource != other.interactionSource) return false
        if (dismissIcon != other.dismissIcon) return false
        if (variant != other.variant) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = snackbarData.hashCode()
        result = 31 * result + modifier.hashCode()
        // A null interactionSource contributes 0, which keeps hashCode consistent with equals,
        // since equals treats two nulls as equal.
        result = 31 * result + (interactionSource?.hashCode() ?: 0)
        result = 31 * result + dismissIcon.hashCode()
        result = 31 * result + variant.hashCode()
        return result
    }
    
    override fun toString(): String = 
        "ToastModel(snackbarData=$snackbarData, modifier=$modifier, interactionSource=$interactionSource, dismissIcon=$dismissIcon, variant=$variant)"
}
