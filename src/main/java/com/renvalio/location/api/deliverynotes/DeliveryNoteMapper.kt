/*
 * Converts delivery notes between the API model and the storage entity by copying each of the nine
 * fields by name in both directions, so a round trip keeps every field. fromEntity turns a null
 * entity into null, so a null that a DAO flow emits in the repository stays null.
 */
package com.renvalio.location.api.deliverynotes

import deliverynotes.DeliveryNotesEntity as DeliveryNoteEntity

class DeliveryNoteMapper() {
    fun fromEntity(deliveryNoteEntity: DeliveryNoteEntity?): DeliveryNote? {
        return deliveryNoteEntity?.let {
            DeliveryNote(
                city = deliveryNoteEntity.city,
                postcode = deliveryNoteEntity.postcode,
                note = deliveryNoteEntity.note,
                addressLine1 = deliveryNoteEntity.addressLine1,
                addressLine2 = deliveryNoteEntity.addressLine2,
                addressLine3 = deliveryNoteEntity.addressLine3,
                addressLine4 = deliveryNoteEntity.addressLine4,
                addressId = deliveryNoteEntity.addressId,
                tenant = deliveryNoteEntity.tenant
            )
        }
    }

    /**
     * No field is checked or changed here, so an empty note would pass through unchanged. The
     * repository calls this only when the note is not empty.
     */
    fun toEntity(deliveryNote: DeliveryNote): DeliveryNoteEntity {
        return DeliveryNoteEntity(
            city = deliveryNote.city,
            postcode = deliveryNote.postcode,
            addressLine1 = deliveryNote.addressLine1,
            addressLine2 = deliveryNote.addressLine2,
            addressLine3 = deliveryNote.addressLine3,
            addressLine4 = deliveryNote.addressLine4,
            tenant = deliveryNote.tenant,
            note = deliveryNote.note,
            addressId = deliveryNote.addressId
        )
    }
}
