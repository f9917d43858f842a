/*
 * Represents the address form screen as idle, dismissed, or a success state that carries
 * everything needed to render and edit the form.
 */
package com.renvalio.addressbook.ui.unified

import address2.AddressFieldSet
import address2.HintProvider
import address3.AddressBookInitParams
import address3.AddressField
import address3.AddressFormFields
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * UI state for the address form screen.
 */
sealed class AddressFormState {
    object Idle : AddressFormState()
    object Dismissed : AddressFormState()

    /**
     * All fields except the first three and the line-3 capitalization config have defaults, so an
     * empty new-address form needs only those four.
     */
    data class Success(
        val initParams: AddressBookInitParams,
        val viewsConfiguration: AddressFieldSet,
        val hintProvider: HintProvider,
        val formFields: AddressFormFields? = null,
        val validationErrors: Map<AddressField, String> = emptyMap(),
        val showDeleteConfirmation: Boolean = false,
        val isAddressBookEmpty: Boolean = false,
        val selectedAddress: ConsumerAddress? = null,
        val isNewAddress: Boolean = true,
        val line3KeyboardCapitalizationConfig: KeyboardCapitalization,
    ) : AddressFormState()
}
