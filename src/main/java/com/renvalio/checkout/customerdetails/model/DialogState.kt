/*
 * Describes a dialog as either hidden or displayed with its texts, button setup and click
 * handlers, as a parcelable sealed type so the state can be saved and restored.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.renvalio.utilities.text.TextResource
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import pz.R

sealed interface DialogState : Parcelable {

    @Parcelize
    @Stable
    data object Hide : DialogState

    /**
     * With only defaults, a displayed dialog uses the standard primary label, shows a secondary
     * button and is not marked as shown at checkout load.
     */
    @Parcelize
    @Stable
    data class Display(
        val title: TextResource,
        val body: TextResource,
        val primaryButtonText: TextResource = TextResource.fromStringRes(R.string.customer_details_primary_cta_button),
        val hasSecondaryButton: Boolean = true,
        val isErrorDialogShownAtCheckoutLoad: Boolean = false,
        // Actions are not parcelled; a restored dialog falls back to the no-op defaults.
        @IgnoredOnParcel
        val primaryButtonAction: () -> Unit = {},
        @IgnoredOnParcel
        val secondaryButtonAction: () -> Unit = {},
    ) : DialogState
}
