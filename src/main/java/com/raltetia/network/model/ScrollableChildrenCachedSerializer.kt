/*
 * Gives the polymorphic serializer for the sealed ScrollableChildren hierarchy, so a scrollable
 * container's children can be encoded and decoded as any of its 23 listed subtypes. Calling the
 * object returns a SealedClassSerializer built from two parallel arrays: the subtype classes and
 * their generated serializers. On encoding, the runtime class of a value picks its serializer. On
 * decoding, the subtype's serial name read from the input picks the matching serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the sealed-class serializer that maps every [ScrollableChildren] subtype to its own serializer.
 */
@OptIn(InternalSerializationApi::class)
internal object ScrollableChildrenCachedSerializer : () -> KSerializer<ScrollableChildren> {
    /**
     * The two arrays pair up by position, so the serializer at index i must belong to the class at
     * index i, and both must list the same subtypes in the same order. A new subtype has to be
     * added to both arrays, or it cannot be serialized through this hierarchy. The first argument
     * is the serial name of the sealed base. The empty trailing array passes no class annotations
     * to the descriptor.
     */
    override fun invoke(): KSerializer<ScrollableChildren> = SealedClassSerializer(
        "com.raltetia.network.model.ScrollableChildren",
        ScrollableChildren::class,
        arrayOf(
            ScrollableChildren.AccessibilityGrouped::class,
            ScrollableChildren.BasicText::class,
            ScrollableChildren.CarouselDistribution::class,
            ScrollableChildren.CatalogResponseButton::class,
            ScrollableChildren.CatalogStackedCollection::class,
            ScrollableChildren.CloseButton::class,
            ScrollableChildren.Column::class,
            ScrollableChildren.CreativeResponse::class,
            ScrollableChildren.DataIcon::class,
            ScrollableChildren.DataImage::class,
            ScrollableChildren.DataImageCarousel::class,
            ScrollableChildren.GroupedDistribution::class,
            ScrollableChildren.OneByOneDistribution::class,
            ScrollableChildren.ProgressControl::class,
            ScrollableChildren.ProgressIndicator::class,
            ScrollableChildren.RichText::class,
            ScrollableChildren.Row::class,
            ScrollableChildren.StaticIcon::class,
            ScrollableChildren.StaticImage::class,
            ScrollableChildren.StaticLink::class,
            ScrollableChildren.ToggleButtonStateTrigger::class,
            ScrollableChildren.When::class,
            ScrollableChildren.ZStack::class,
        ),
        arrayOf(
            ScrollableChildren.AccessibilityGrouped.serializer(),
            ScrollableChildren.BasicText.serializer(),
            ScrollableChildren.CarouselDistribution.serializer(),
            ScrollableChildren.CatalogResponseButton.serializer(),
            ScrollableChildren.CatalogStackedCollection.serializer(),
            ScrollableChildren.CloseButton.serializer(),
            ScrollableChildren.Column.serializer(),
            ScrollableChildren.CreativeResponse.serializer(),
            ScrollableChildren.DataIcon.serializer(),
            ScrollableChildren.DataImage.serializer(),
            ScrollableChildren.DataImageCarousel.serializer(),
            ScrollableChildren.GroupedDistribution.serializer(),
            ScrollableChildren.OneByOneDistribution.serializer(),
            ScrollableChildren.ProgressControl.serializer(),
            ScrollableChildren.ProgressIndicator.serializer(),
            ScrollableChildren.RichText.serializer(),
            ScrollableChildren.Row.serializer(),
            ScrollableChildren.StaticIcon.serializer(),
            ScrollableChildren.StaticImage.serializer(),
            ScrollableChildren.StaticLink.serializer(),
            ScrollableChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableChildren.When.serializer(),
            ScrollableChildren.ZStack.serializer(),
        ),
        emptyArray(),
    )
}
