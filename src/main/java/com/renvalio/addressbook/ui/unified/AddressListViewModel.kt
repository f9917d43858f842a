/*
 * Loads the consumer's saved addresses into a StateFlow for the address list screen and turns taps
 * into one-shot events. On a successful fetch, loadAddresses marks the entry whose id matches the
 * init params' initial address as selected, then publishes the list. A tap produces a
 * FinishWithResult event only when the init params ask for the address to be returned on click.
 * Events go through a rendezvous Channel exposed with receiveAsFlow, so each event reaches a
 * single collector, and send suspends until a collector takes it.
 */
package com.renvalio.addressbook.ui.unified

import address3.AddressBookInitParams
import app.address2.toAddressDetails
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consumer.repository.ConsumerRepository
import app.addressbook.AddressBookDestination
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result as Result2

class AddressListViewModel(
    private val consumerRepository: ConsumerRepository,
    private val initParams: AddressBookInitParams
) : ViewModel() {

    private val _uiState = MutableStateFlow<AddressListState>(AddressListState.Empty)
    val uiState: StateFlow<AddressListState> = _uiState.asStateFlow()

    private val _eventChannel = Channel<AddressListEvent>()
    val events: Flow<AddressListEvent> = _eventChannel.receiveAsFlow()

    // Marks the address with the same id as initialAddress as selected
    private fun addValidatedAddressToConsumerAddresses(
        consumerAddresses: List<com.renvalio.consumer.api.repository.model.ConsumerAddress>,
        initialAddress: com.renvalio.consumer.api.repository.model.ConsumerAddress?
    ): List<com.renvalio.consumer.api.repository.model.ConsumerAddress> = if (initialAddress != null) {
        // With ids 1, 2 and 3 and an initial id of 2, only the copy for 2 gets isSelected true.
        // Every other copy is set false even if it was selected before, and if no id matches, all
        // of them become false.
        consumerAddresses.map {
            it.copy(
                isSelected = it.addressId == initialAddress.addressId
            )
        }
    } else {
        // Without an initial address, the repository's own selection flags pass through unchanged.
        consumerAddresses
    }

    fun loadAddresses() {
        viewModelScope.launch {
            _uiState.update { AddressListState.Empty }
            when (val response = consumerRepository.getAddresses()) {
                is Result2.Error -> _uiState.update {
                    AddressListState.Loading
                }
                is Result2.Success -> {
                    val pairs = addValidatedAddressToConsumerAddresses(
                        response.value.addresses,
                        initParams.initialAddress
                    )
                    _uiState.update { AddressListState.Success(pairs) }
                }
            }
        }
    }

    fun onAddressSelected(consumerAddress: com.renvalio.consumer.api.repository.model.ConsumerAddress) {
        when (initParams.returnAddressOnClick) {
            true -> viewModelScope.launch {
                _eventChannel.send(
                    AddressListEvent.FinishWithResult(
                        consumerAddress.toAddressDetails(),
                        AddressBookDestination.AddressBookAction.SELECT
                    )
                )
            }
            false -> Unit
        }
    }

    interface AddressListViewModelFactory {
        fun createViewModel(initParams: AddressBookInitParams): AddressListViewModel
    }
}
