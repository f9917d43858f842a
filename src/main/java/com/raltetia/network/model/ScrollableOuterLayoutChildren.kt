/*
 * Models the nodes that may appear as children inside a scrollable outer layout, decoded
 * polymorphically by kotlinx.serialization. Each subclass wraps one node model and is selected by
 * its @SerialName value in the class discriminator. Column, Row, When and ZStack take this same
 * type as their children, so nesting forms a tree of any depth. Every variant except
 * AccessibilityGrouped also fixes OuterLayoutWhenPredicate as the predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ScrollableOuterLayoutChildren {
    /**
     * Its model takes one type argument, AccessibilityGroupedLayoutChildren, rather than the
     * children-and-predicate pair used by the container variants.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(val node: BasicTextModel<OuterLayoutWhenPredicate>) :
        ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        val node: CarouselDistributionModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * CloseButton limits its nested content to OuterLayoutNonInteractableChildren instead of this
     * type, and ProgressControl, StaticLink and ToggleButtonStateTrigger do the same.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        val node: CloseButtonModel<
                OuterLayoutNonInteractableChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * This variant is recursive: a column's children are again ScrollableOuterLayoutChildren, so a
     * Column inside a Row inside a ZStack decodes through this same sealed class at each level.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<
                ScrollableOuterLayoutChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(
        val node: GroupedDistributionModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
        val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(
        val node: ProgressControlModel<
                OuterLayoutNonInteractableChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(
        val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(val node: RichTextModel<OuterLayoutWhenPredicate>) :
        ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<
                ScrollableOuterLayoutChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(val node: StaticIconModel<OuterLayoutWhenPredicate>) :
        ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel<OuterLayoutWhenPredicate>) :
        ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<
                OuterLayoutNonInteractableChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<
                OuterLayoutNonInteractableChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * When wraps children of this same sealed type, so any variant here, including another When,
     * may sit beneath it.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<
                ScrollableOuterLayoutChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * ZStack also nests this type, so its layers accept the full set of variants above.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<
                ScrollableOuterLayoutChildren,
                OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()
}
