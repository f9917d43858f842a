package app.address.picker

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Interface for picking the best matching address from a list based on the most recent search.
 */
interface BestAddressPicker {

    /**
     * Updates the most recent search with the given address.
     *
     * @param address the consumer's address to record as their most recently selected delivery location
     */
    suspend fun updateLastSelectedAddress(address: ConsumerAddress)

    /**
     * Picks the best address from a list of consumer addresses based on the most recent search.
     *
     * @param addresses the list of consumer addresses to choose from.
     * @return the best matching consumer address, or null if none found.
     */
    suspend fun pickBestAddress(addresses: List<ConsumerAddress>): ConsumerAddress?
}
