package com.renvalio.addressbook.ui.unified

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * UI state for the address list screen.
 */
sealed class AddressListState {
    object Loading : AddressListState()

    /**
     * Nothing here requires addresses to be non-empty; Empty is a separate state.
     */
    data class Success(
        val addresses: List<ConsumerAddress>,
    ) : AddressListState()

    object Empty : AddressListState()
}
