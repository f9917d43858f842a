/*
 * Models a stacked-collection template node as a row or a column, both wrapping layout models with
 * the same children and predicate types.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class CatalogStackedCollectionTemplateNode {
    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNode()

    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNode()
}
