/*
 * Reads, saves and deletes delivery notes through the DAO, converts entities with the mapper and
 * runs the work on the default dispatcher. Reads try the address id first and then the six
 * address-line fields. Saving either inserts the mapped entity or, for an empty note, deletes by
 * address lines. The DAO returns observable flows, and reads take only the first value each flow
 * emits.
 */
package com.renvalio.location.api.deliverynotes

import app.coroutine.DispatcherSet
import deliverynotes.DeliveryNotesDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DeliveryNotesRepository(
    private val deliveryNotesMapper: DeliveryNoteMapper,
    private val coroutineDispatchers: DispatcherSet,
    private val deliveryNotesDao: DeliveryNotesDao
) {

    /**
     * Returns null when the DAO gives no flow. flowOn runs the DAO emission and the mapping on the
     * default dispatcher.
     */
    private fun getByAddressId(addressId: Long?): Flow<DeliveryNote?>? {
        return deliveryNotesDao.observeByAddressId(addressId)?.map { deliveryNotesMapper.fromEntity(it) }
            ?.flowOn(coroutineDispatchers.defaultDispatcher())
    }

    private fun getByAddressLine(deliveryNotesQuery: DeliveryNotesQuery): Flow<DeliveryNote?>? {
        return deliveryNotesDao.observeByKey(
            deliveryNotesQuery.city,
            deliveryNotesQuery.postcode,
            deliveryNotesQuery.addressLine1,
            deliveryNotesQuery.addressLine2,
            deliveryNotesQuery.addressLine3,
            deliveryNotesQuery.addressLine4
        )?.map { deliveryNotesMapper.fromEntity(it) }
            ?.flowOn(coroutineDispatchers.defaultDispatcher())
    }

    /**
     * Leaves out note, addressId and tenant, so a delete matches only on city, postcode and the
     * four address lines.
     */
    private fun toQuery(deliveryNote: DeliveryNote) = DeliveryNotesQuery(
            city = deliveryNote.city,
            postcode = deliveryNote.postcode,
            addressLine1 = deliveryNote.addressLine1,
            addressLine2 = deliveryNote.addressLine2,
            addressLine3 = deliveryNote.addressLine3,
            addressLine4 = deliveryNote.addressLine4
        )

    suspend fun deleteDeliveryNoteByAddressLines(deliveryNotesQuery: DeliveryNotesQuery): Unit =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            deliveryNotesDao.deleteByKey(
                deliveryNotesQuery.city,
                deliveryNotesQuery.postcode,
                deliveryNotesQuery.addressLine1,
                deliveryNotesQuery.addressLine2,
                deliveryNotesQuery.addressLine3,
                deliveryNotesQuery.addressLine4
            )
        }

    // Looks up by address id first, then falls back to the address lines.
    suspend fun getDeliveryNote(addressId: Long?, deliveryNotesQuery: DeliveryNotesQuery): DeliveryNote? {
        // first() suspends until the flow emits, and throws NoSuchElementException if the flow
        // completes without emitting. Either a null id flow or a null first value from it leads to
        // the address-line lookup.
        return getByAddressId(addressId)?.first() ?: getByAddressLine(deliveryNotesQuery)?.first()
    }

    suspend fun saveDeliveryNote(deliveryNote: DeliveryNote) {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // An empty note removes the stored note for the address.
            if (deliveryNote.note.isEmpty()) {
                deleteDeliveryNoteByAddressLines(toQuery(deliveryNote))
            } else {
                deliveryNotesDao.insert(deliveryNotesMapper.toEntity(deliveryNote))
            }
        }
    }
}
