/*
 * Models the phone-number field as disabled, enabled, or failed with a message to show.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import android.os.Parcelable

import androidx.compose.runtime.Immutable

import kotlinx.parcelize.Parcelize

@Immutable
sealed interface PhoneNumberState : Parcelable {

    @Parcelize
    @Immutable
    data object Disabled : PhoneNumberState

    @Parcelize
    @Immutable
    data object Enabled : PhoneNumberState

    /**
     * Parcelize generates the Parcelable code, so a state can be put in a Bundle.
     */
    @Parcelize
    @Immutable
    data class Error(val message: String) : PhoneNumberState
}
