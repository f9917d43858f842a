package app.media

import android.widget.ImageView
import app.image.DimensionFixed

/**
 * Loads restaurant, category and dish images (from the image provider's URLs) into image views;
 * each call reports through its callback whether the image was shown.
 */
interface ImageLoader2 {

    fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        dimensions: DimensionFixed?,
        templateUrl: String?,
        callback: (success: Boolean) -> Unit,
    )

    fun loadCategoryImage(
        imageView: ImageView,
        restaurantId: String,
        categoryId: String,
        dimensions: DimensionFixed?,
        roundedCorners: Boolean,
        callback: (success: Boolean) -> Unit,
    )

    fun loadCategoryImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: DimensionFixed?,
        roundedCorners: Boolean,
        callback: (success: Boolean) -> Unit,
    )

    fun loadCategoryImageByWidth(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: DimensionFixed?,
        roundedCorners: Boolean,
        callback: (success: Boolean) -> Unit,
    )

    fun loadDishImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: DimensionFixed?,
        roundedCorners: Boolean,
        callback: (success: Boolean) -> Unit,
    )

    fun loadDishImageByWidth(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: DimensionFixed?,
        roundedCorners: Boolean,
        callback: (success: Boolean) -> Unit,
    )

    fun loadDishImage(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        dimensions: DimensionFixed?,
        roundedCorners: Boolean,
        callback: (success: Boolean) -> Unit,
    )

    fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        showProgress: Int?,
        showError: Int?,
        callback: (Boolean) -> Unit,
    )
}
