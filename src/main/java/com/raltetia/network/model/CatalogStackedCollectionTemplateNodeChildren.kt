/*
 * Decodes and encodes one child node of a stacked collection template as a closed set of fourteen
 * tagged variants, each wrapping its payload model in a single node field. Column, Row, When and
 * ZStack take this sealed class as their child type, so nodes nest into a tree of any depth. Every
 * variant shares LayoutVariantWhenPredicate as its predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization picks the subclass by matching the class discriminator value to each
 * SerialName. Changing a SerialName therefore changes the wire format. A tag not listed here
 * matches no subclass.
 */
@Serializable
sealed class CatalogStackedCollectionTemplateNodeChildren {
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Button, link and toggle variants type their children as LayoutVariantNonInteractableChildren
     * rather than this class, so these tagged nodes cannot appear directly inside them.
     */
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Passing the sealed class itself as the child type makes this a recursive container. A Column
     * can hold a Row that holds another Column, and so on.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(val node: SlideStateTriggerModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * When also recurses through this class, so any variant here, including another When, can sit
     * in its branches.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) :
        CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()
}
