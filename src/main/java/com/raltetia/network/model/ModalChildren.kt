/*
 * Models the set of node kinds allowed as children inside a modal layout, so kotlinx.serialization
 * can decode a tree of mixed node types. Each subclass wraps exactly one `node` model, and its
 * `@SerialName` is the discriminator value that picks that subclass when decoding. Column, Row,
 * When and ZStack take `ModalChildren` itself as their child type, so modal content can nest to
 * any depth through them.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ModalChildren {
    /**
     * Unlike the other wrappers, this model takes only a children type
     * (`AccessibilityGroupedLayoutChildren`) and no `OuterLayoutWhenPredicate` argument.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        public val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ModalChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        public val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        public val node: CarouselDistributionModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger each take
     * `OuterLayoutNonInteractableChildren` for their contents, not `ModalChildren`.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        public val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * Passing `ModalChildren` as the child type is what makes the structure recursive, since a
     * Column can hold any modal child, including another Column.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        public val node: ColumnModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(
        public val node: GroupedDistributionModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
        public val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(
        public val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(
        public val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(
        public val node: RichTextModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        public val node: RowModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * Scrollable containers take `ScrollableOuterLayoutChildren` rather than `ModalChildren`, so
     * their children come from a separate set of allowed types.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(
        public val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(
        public val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        public val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        public val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        public val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        public val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    /**
     * When also nests `ModalChildren`, so a conditional branch may contain any modal child.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        public val node: WhenModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        public val node: ZStackModel<ModalChildren, OuterLayoutWhenPredicate>,
    ) : ModalChildren()
}
