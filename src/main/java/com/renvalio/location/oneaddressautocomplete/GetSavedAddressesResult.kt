/*
 * Bundles saved consumer addresses with a flag telling whether the last selected item is saved.
 */
package com.renvalio.location.oneaddressautocomplete

import com.renvalio.consumer.api.repository.model.ConsumerAddress

public data class GetSavedAddressesResult(
  val savedAddresses: List<ConsumerAddress>,
  val isLastSelectedItemSaved: Boolean
)
