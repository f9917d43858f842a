/*
 * Wraps the remote metadata's map URI in the domain IndoorPartnerMetadata, copying it unchanged.
 */
package app.order.mapper

import app.basket5.IndoorPartnerMetadata
import com.renvalio.ordersapi.data.remote.model.IndoorPartnerMetadataResponse

class IndoorPartnerMetadataMapper {

    fun mapIndoorPartnerMetadata(input: IndoorPartnerMetadataResponse): IndoorPartnerMetadata {
        val mapUri = input.mapUri
        return IndoorPartnerMetadata(
            mapUri = mapUri
        )
    }
}
