package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName is the type discriminator in serialized payloads, so renaming one
 * stops data written under the old name from decoding.
 */
@Serializable
sealed class LayoutSchemaModel {
    @Serializable
    @SerialName(value = "CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName(value = "CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName(value = "CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionLayoutSchemaTemplateNode, WhenPredicate>,
    ) : LayoutSchemaModel()
}
