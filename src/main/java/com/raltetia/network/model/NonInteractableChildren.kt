/*
 * Defines a closed set of node kinds that kotlinx.serialization encodes and decodes
 * polymorphically. Each variant wraps a single model node typed with WhenPredicate. The container
 * variants Column, Row, When and ZStack take NonInteractableChildren as their child type, so every
 * nested descendant is again one of these nine variants.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class NonInteractableChildren {
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        public val node: com.raltetia.network.model.BasicTextModel<com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    /**
     * Column's children are typed as this same sealed class, which makes the hierarchy recursive;
     * a child whose discriminator matches no listed variant fails to decode.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        public val node: com.raltetia.network.model.ColumnModel<com.raltetia.network.model.NonInteractableChildren,
            com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(
        public val node: com.raltetia.network.model.DataIconModel<com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        public val node: com.raltetia.network.model.DataImageModel<com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        public val node: com.raltetia.network.model.RowModel<com.raltetia.network.model.NonInteractableChildren,
            com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        public val node: com.raltetia.network.model.StaticIconModel<com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        public val node: com.raltetia.network.model.StaticImageModel<com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    /**
     * When also nests NonInteractableChildren, so its children are restricted to this same set of
     * variants.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        public val node: com.raltetia.network.model.WhenModel<com.raltetia.network.model.NonInteractableChildren,
            com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()

    /**
     * ZStack recurses through this type in the same way as Row and Column.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        public val node: com.raltetia.network.model.ZStackModel<com.raltetia.network.model.NonInteractableChildren,
            com.raltetia.network.model.WhenPredicate>,
    ) : com.raltetia.network.model.NonInteractableChildren()
}
