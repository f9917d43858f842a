/*
 * Supplies a kotlinx.serialization serializer for the sealed ModalChildren hierarchy through a
 * zero-argument function object. That serializer chooses each subtype's serializer from the class
 * recorded in the data. The object extends the Lambda base and also implements the function type,
 * so its invoke can be passed anywhere a () -> KSerializer<Any> is expected. Each call builds a
 * new serializer.
 */
package com.raltetia.network.model

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Lazily builds the polymorphic serializer for the sealed ModalChildren hierarchy.
private object ModalChildrenCompanionCachedSerializerDelegate1 : Lambda<KSerializer<Any>>(0),
    () -> KSerializer<Any> {
    /**
     * The two arrays are matched by position, so the nineteen subclasses and nineteen serializers
     * must keep the same length and order. SealedClassSerializer rejects arrays of unequal length,
     * and a subclass left out of both is not recognised when decoding. The cast widens
     * ModalChildren to Any so the result fits the KSerializer<Any> return type, which is why the
     * unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "com.raltetia.network.model.ModalChildren", ModalChildren::class as KClass<Any>, kotlin.arrayOf(
            ModalChildren.AccessibilityGrouped::class, ModalChildren.BasicText::class,
            ModalChildren.CarouselDistribution::class, ModalChildren.CloseButton::class,
            ModalChildren.Column::class, ModalChildren.GroupedDistribution::class,
            ModalChildren.OneByOneDistribution::class, ModalChildren.ProgressControl::class,
            ModalChildren.ProgressIndicator::class, ModalChildren.RichText::class,
            ModalChildren.Row::class, ModalChildren.ScrollableColumn::class, ModalChildren.ScrollableRow::class,
            ModalChildren.StaticIcon::class, ModalChildren.StaticImage::class, ModalChildren.StaticLink::class,
            ModalChildren.ToggleButtonStateTrigger::class, ModalChildren.When::class,
            ModalChildren.ZStack::class
        ),
        arrayOf<KSerializer<out Any>>(
            ModalChildren.AccessibilityGrouped.serializer(),
            ModalChildren.BasicText.serializer(),
            ModalChildren.CarouselDistribution.serializer(),
            ModalChildren.CloseButton.serializer(),
            ModalChildren.Column.serializer(),
            ModalChildren.GroupedDistribution.serializer(),
            ModalChildren.OneByOneDistribution.serializer(),
            ModalChildren.ProgressControl.serializer(),
            ModalChildren.ProgressIndicator.serializer(),
            ModalChildren.RichText.serializer(),
            ModalChildren.Row.serializer(),
            ModalChildren.ScrollableColumn.serializer(),
            ModalChildren.ScrollableRow.serializer(),
            ModalChildren.StaticIcon.serializer(),
            ModalChildren.StaticImage.serializer(),
            ModalChildren.StaticLink.serializer(),
            ModalChildren.ToggleButtonStateTrigger.serializer(),
            ModalChildren.When.serializer(), ModalChildren.ZStack.serializer()
        )
    )

}
