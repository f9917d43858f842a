/*
 * Extension builders that turn an ImageView plus request data into the request objects read by
 * ImageUrlProvider. Each builder uses an explicit size when one is given and otherwise measures
 * the view's content area. If the view has no size yet, it suspends until the first pre-draw, so
 * these builders must be called from a coroutine.
 */
package com.renvalio.imageprovider

import android.view.View
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import app.image.DimensionFixed
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Content size inside the padding, read at call time. For example, width 200 with 16 padding on
 * each side gives 168.
 */
private fun View.getViewSize() = DimensionFixed(
    width = width - paddingLeft - paddingRight,
    height = height - paddingTop - paddingBottom
)

suspend fun ImageView.categoryImageRequest(
    urlTemplate: String,
    size: DimensionFixed?,
    roundedCorners: Boolean
): CategoryImageRequest {
    return CategoryImageRequest(
        size = size ?: fixedSize(),
        urlTemplate = urlTemplate,
        roundedCorners = roundedCorners
    )
}

suspend fun ImageView.dishImageRequest(
    urlTemplate: String,
    size: DimensionFixed?,
    roundedCorners: Boolean
): DishImageRequest {
    return DishImageRequest(
        size = size ?: fixedSize(),
        urlTemplate = urlTemplate,
        roundedCorners = roundedCorners
    )
}

// Waits for the first pre-draw when the view has not been measured yet
private suspend fun View.fixedSize(): DimensionFixed {
    // Both sides must be positive. A view with either dimension at zero is treated as unmeasured
    // and waits.
    return if (height > 0 && width > 0) {
        DimensionFixed(
            width = width - paddingLeft - paddingRight,
            height = height - paddingTop - paddingBottom
        )
    } else {
        // suspendCoroutine is not cancellable, so the caller stays suspended until the view's next
        // pre-draw. The size is read again inside that callback.
        suspendCoroutine { continuation ->
            doOnPreDraw {
                continuation.resume(getViewSize())
            }
        }
    }
}

suspend fun ImageView.legacyCategoryImageRequest(
    restaurantId: String,
    categoryId: String,
    size: DimensionFixed?,
    roundedCorners: Boolean
): LegacyCategoryImageRequest {
    return LegacyCategoryImageRequest(
        size = size ?: fixedSize(),
        restaurantId = restaurantId,
        categoryId = categoryId,
        roundedCorners = roundedCorners
    )
}

suspend fun ImageView.legacyDishImageRequest(
    restaurantId: String,
    dishSeoName: String,
    size: DimensionFixed?,
    roundedCorners: Boolean
): LegacyDishImageRequest {
    return LegacyDishImageRequest(
        size = size ?: fixedSize(),
        restaurantId = restaurantId,
        dishSeoName = dishSeoName,
        roundedCorners = roundedCorners
    )
}

suspend fun ImageView.restaurantImageRequest(
    restaurantId: Long,
    primaryCuisine: String,
    size: DimensionFixed?,
    isMenuScheduledHeaderImagesFeatureEnabled: Boolean,
    templateUrl: String?
): RestaurantImageRequest {
    return RestaurantImageRequest(
        size = size ?: fixedSize(),
        restaurantId = restaurantId,
        primaryCuisine = primaryCuisine,
        isMenuScheduledHeaderImagesFeatureEnabled = isMenuScheduledHeaderImagesFeatureEnabled,
        templateUrl = templateUrl
    )
}
