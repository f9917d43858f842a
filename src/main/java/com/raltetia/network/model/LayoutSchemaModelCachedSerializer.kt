/*
 * Supplies a polymorphic serializer for the sealed LayoutSchemaModel hierarchy. It is built from
 * two parallel arrays, one holding the subtype classes and one holding each subtype's generated
 * serializer. The object is itself a zero-argument function, so it can be passed wherever a
 * serializer factory is expected. The result is widened to KSerializer<Any> through unchecked
 * casts. Correct behaviour therefore depends on both arrays listing the same subtypes in the same
 * order.
 */
package com.raltetia.network.model

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the sealed-class serializer that maps every LayoutSchemaModel subtype to its serializer.
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object LayoutSchemaModelCachedSerializer : () -> KSerializer<Any> {
    /**
     * Each call builds a new SealedClassSerializer, and the object holds no state between calls.
     * The casts only change generic types: the class array becomes Array<KClass<out
     * LayoutSchemaModel>>, the serializer array becomes Array<KSerializer<out LayoutSchemaModel>>,
     * and the finished serializer is widened to KSerializer<Any>. The resulting unchecked-cast
     * warnings are suppressed at the object level.
     */
    override fun invoke(): KSerializer<Any> {
        // The two arrays are matched by position, so the class at index i is served by the
        // serializer at index i. For example, Row is at index 18 of 28 in both arrays, so encoding
        // a Row uses Row.serializer(). Decoding uses whichever subtype serializer's serial name
        // matches the input's type discriminator. Adding a subtype means inserting it at the same
        // position in both arrays, because the library rejects arrays of unequal length. The first
        // string is the base descriptor's serial name, and LayoutSchemaModel::class is the base
        // that every listed subtype extends.
        return SealedClassSerializer(
            "com.raltetia.network.model.LayoutSchemaModel",
            LayoutSchemaModel::class,
            arrayOf(
                LayoutSchemaModel.AccessibilityGrouped::class,
                LayoutSchemaModel.BasicText::class,
                LayoutSchemaModel.BottomSheet::class,
                LayoutSchemaModel.CarouselDistribution::class,
                LayoutSchemaModel.CatalogResponseButton::class,
                LayoutSchemaModel.CatalogStackedCollection::class,
                LayoutSchemaModel.CloseButton::class,
                LayoutSchemaModel.Column::class,
                LayoutSchemaModel.CreativeResponse::class,
                LayoutSchemaModel.DataIcon::class,
                LayoutSchemaModel.DataImage::class,
                LayoutSchemaModel.DataImageCarousel::class,
                LayoutSchemaModel.GroupedDistribution::class,
                LayoutSchemaModel.OneByOneDistribution::class,
                LayoutSchemaModel.Overlay::class,
                LayoutSchemaModel.ProgressControl::class,
                LayoutSchemaModel.ProgressIndicator::class,
                LayoutSchemaModel.RichText::class,
                LayoutSchemaModel.Row::class,
                LayoutSchemaModel.ScrollableColumn::class,
                LayoutSchemaModel.ScrollableRow::class,
                LayoutSchemaModel.SlideStateTrigger::class,
                LayoutSchemaModel.StaticIcon::class,
                LayoutSchemaModel.StaticImage::class,
                LayoutSchemaModel.StaticLink::class,
                LayoutSchemaModel.ToggleButtonStateTrigger::class,
                LayoutSchemaModel.When::class,
                LayoutSchemaModel.ZStack::class
            ) as Array<KClass<out LayoutSchemaModel>>,
            arrayOf(
                LayoutSchemaModel.AccessibilityGrouped.serializer(),
                LayoutSchemaModel.BasicText.serializer(),
                LayoutSchemaModel.BottomSheet.serializer(),
                LayoutSchemaModel.CarouselDistribution.serializer(),
                LayoutSchemaModel.CatalogResponseButton.serializer(),
                LayoutSchemaModel.CatalogStackedCollection.serializer(),
                LayoutSchemaModel.CloseButton.serializer(),
                LayoutSchemaModel.Column.serializer(),
                LayoutSchemaModel.CreativeResponse.serializer(),
                LayoutSchemaModel.DataIcon.serializer(),
                LayoutSchemaModel.DataImage.serializer(),
                LayoutSchemaModel.DataImageCarousel.serializer(),
                LayoutSchemaModel.GroupedDistribution.serializer(),
                LayoutSchemaModel.OneByOneDistribution.serializer(),
                LayoutSchemaModel.Overlay.serializer(),
                LayoutSchemaModel.ProgressControl.serializer(),
                LayoutSchemaModel.ProgressIndicator.serializer(),
                LayoutSchemaModel.RichText.serializer(),
                LayoutSchemaModel.Row.serializer(),
                LayoutSchemaModel.ScrollableColumn.serializer(),
                LayoutSchemaModel.ScrollableRow.serializer(),
                LayoutSchemaModel.SlideStateTrigger.serializer(),
                LayoutSchemaModel.StaticIcon.serializer(),
                LayoutSchemaModel.StaticImage.serializer(),
                LayoutSchemaModel.StaticLink.serializer(),
                LayoutSchemaModel.ToggleButtonStateTrigger.serializer(),
                LayoutSchemaModel.When.serializer(),
                LayoutSchemaModel.ZStack.serializer()
            ) as Array<KSerializer<out LayoutSchemaModel>>
        )
            as KSerializer<Any>
    }
}
