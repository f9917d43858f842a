/*
 * A serializable sealed node that is either a Column or a Row, each wrapping its model;
 * kotlinx.serialization picks the subclass by its SerialName discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogStackedCollectionLayoutSchemaTemplateNode {
    /**
     * Chosen when the discriminator value is "Column".
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutSchemaModel, WhenPredicate>,
    ) : CatalogStackedCollectionLayoutSchemaTemplateNode()

    /**
     * Chosen when the discriminator value is "Row".
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutSchemaModel, WhenPredicate>,
    ) : CatalogStackedCollectionLayoutSchemaTemplateNode()
}
