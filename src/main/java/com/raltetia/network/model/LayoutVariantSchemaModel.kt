/*
 * Defines the closed set of layout node kinds that kotlinx.serialization decodes polymorphically
 * into one type. Each subclass wraps a single model in its node property and is selected by its
 * @SerialName string in the payload's class discriminator. Most wrappers bind their model's type
 * parameters to a child type, such as LayoutVariantChildren, and to LayoutVariantWhenPredicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class LayoutVariantSchemaModel {
    /**
     * With the default discriminator a payload looks like {"type":"Column","node":{...}}. Renaming
     * either the node property or the serial name stops existing payloads from decoding.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    /**
     * CloseButton, StaticLink, CreativeResponse and ToggleButtonStateTrigger type their children
     * as LayoutVariantNonInteractableChildren instead of LayoutVariantChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        val node: CloseButtonModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    /**
     * Like the text, image and icon wrappers, this model takes only the predicate type parameter
     * and no children type.
     */
    @Serializable
    @SerialName("DataImageCarousel")
    public data class DataImageCarousel(val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    @Serializable
    @SerialName("When")
    public data class When(val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    @Serializable
    @SerialName("Row")
    public data class Row(val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    /**
     * Both scrollable wrappers use ScrollableLayoutVariantChildren, so their children are typed
     * separately from Row and Column.
     */
    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(
        val node: ScrollableRowModel<
            ScrollableLayoutVariantChildren,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(
        val node: ScrollableColumnModel<
            ScrollableLayoutVariantChildren,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    @Serializable
    @SerialName("RichText")
    public data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    /**
     * This is the only wrapper whose model has no LayoutVariantWhenPredicate parameter. Its
     * children use AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<
            AccessibilityGroupedLayoutChildren,
            >,
        ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    /**
     * The first type argument here is CatalogStackedCollectionTemplateNode rather than one of the
     * children types used by the other container wrappers.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<
            CatalogStackedCollectionTemplateNode,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        val node: CreativeResponseModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
            >,
        ) : LayoutVariantSchemaModel()

    /**
     * Serial names are matched case-sensitively, so "StaticImage" decodes but "staticImage" does
     * not.
     */
    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()
}
