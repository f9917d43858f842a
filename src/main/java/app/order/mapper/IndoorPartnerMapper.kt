/*
 * Turns a remote indoor partner response into the domain IndoorPartner, copying name and
 * capability and handing the optional metadata block to the injected IndoorPartnerMetadataMapper.
 */
package app.order.mapper

import app.basket5.IndoorPartner
import app.basket5.IndoorPartnerMetadata
import com.renvalio.ordersapi.data.remote.model.IndoorPartnerResponse

class IndoorPartnerMapper(
    private val metadataMapper: IndoorPartnerMetadataMapper
) {

    fun mapIndoorPartner(input: IndoorPartnerResponse): IndoorPartner {
        val name = input.name
        val isCapable = input.isCapable
        // When metadata is absent, a default-constructed IndoorPartnerMetadata is used, so the
        // result's metadata is never null.
        val metadata = input.metadata?.let { item ->
            metadataMapper.mapIndoorPartnerMetadata(item)
        } ?: IndoorPartnerMetadata()
        return IndoorPartner(
            name = name,
            isCapable = isCapable,
            metadata = metadata
        )
    }
}
