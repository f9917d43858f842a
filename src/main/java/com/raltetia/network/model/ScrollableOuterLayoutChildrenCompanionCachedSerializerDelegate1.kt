/*
 * Supplies, as a no-argument function, the serializer for the sealed ScrollableOuterLayoutChildren
 * type, so encoding and decoding can pick the right one of its seventeen listed subclasses. Each
 * call to invoke builds a fresh SealedClassSerializer from two parallel arrays, the subclass types
 * and their generated serializers, matched by position. A caller that wants one shared instance
 * has to keep the result itself.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.SealedClassSerializer

/**
 * Builds the polymorphic serializer for the sealed [ScrollableOuterLayoutChildren] hierarchy.
 */
@OptIn(InternalSerializationApi::class)
internal object ScrollableOuterLayoutChildrenCompanionCachedSerializerDelegate1 : () -> KSerializer<Any> {

    /**
     * The two arrays are paired by index, so adding, removing or reordering a subclass means
     * changing both lists at the same spot; the library rejects arrays of differing length. On
     * encode the runtime class selects the serializer, and on decode the class discriminator is
     * matched against each subclass's serial name, with an unrecognised name failing with a
     * SerializationException. The cast to KSerializer<Any> is unchecked and only widens the type
     * for untyped callers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "com.raltetia.network.model.ScrollableOuterLayoutChildren",
        ScrollableOuterLayoutChildren::class,
        arrayOf(
            ScrollableOuterLayoutChildren.AccessibilityGrouped::class,
            ScrollableOuterLayoutChildren.BasicText::class,
            ScrollableOuterLayoutChildren.CarouselDistribution::class,
            ScrollableOuterLayoutChildren.CloseButton::class,
            ScrollableOuterLayoutChildren.Column::class,
            ScrollableOuterLayoutChildren.GroupedDistribution::class,
            ScrollableOuterLayoutChildren.OneByOneDistribution::class,
            ScrollableOuterLayoutChildren.ProgressControl::class,
            ScrollableOuterLayoutChildren.ProgressIndicator::class,
            ScrollableOuterLayoutChildren.RichText::class,
            ScrollableOuterLayoutChildren.Row::class,
            ScrollableOuterLayoutChildren.StaticIcon::class,
            ScrollableOuterLayoutChildren.StaticImage::class,
            ScrollableOuterLayoutChildren.StaticLink::class,
            ScrollableOuterLayoutChildren.ToggleButtonStateTrigger::class,
            ScrollableOuterLayoutChildren.When::class,
            ScrollableOuterLayoutChildren.ZStack::class
        ),
        arrayOf(
            ScrollableOuterLayoutChildren.AccessibilityGrouped.serializer(),
            ScrollableOuterLayoutChildren.BasicText.serializer(),
            ScrollableOuterLayoutChildren.CarouselDistribution.serializer(),
            ScrollableOuterLayoutChildren.CloseButton.serializer(),
            ScrollableOuterLayoutChildren.Column.serializer(),
            ScrollableOuterLayoutChildren.GroupedDistribution.serializer(),
            ScrollableOuterLayoutChildren.OneByOneDistribution.serializer(),
            ScrollableOuterLayoutChildren.ProgressControl.serializer(),
            ScrollableOuterLayoutChildren.ProgressIndicator.serializer(),
            ScrollableOuterLayoutChildren.RichText.serializer(),
            ScrollableOuterLayoutChildren.Row.serializer(),
            ScrollableOuterLayoutChildren.StaticIcon.serializer(),
            ScrollableOuterLayoutChildren.StaticImage.serializer(),
            ScrollableOuterLayoutChildren.StaticLink.serializer(),
            ScrollableOuterLayoutChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableOuterLayoutChildren.When.serializer(),
            ScrollableOuterLayoutChildren.ZStack.serializer()
        )
    ) as KSerializer<Any>
}
