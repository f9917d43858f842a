/*
 * Loads restaurant, category, dish and plain-URL images into ImageViews with Picasso. Each loader
 * launches a coroutine on the main thread, builds a request from the view through an imageprovider
 * extension, asks ImageUrlProvider for the final URL, then passes that URL and mutated placeholder
 * drawables to showImage, which forwards to loadWithPicasso. The caller learns the outcome only
 * through the boolean callback. All launches share one scope that lives as long as this loader.
 */
package app.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.image.DimensionFixed
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.imageprovider.PlaceholderProvider
import com.renvalio.imageprovider.categoryImageRequest
import com.renvalio.imageprovider.dishImageRequest
import com.renvalio.imageprovider.legacyCategoryImageRequest
import com.renvalio.imageprovider.legacyDishImageRequest
import com.renvalio.imageprovider.restaurantImageRequest
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Default drawable lookup; the constructor parameter getDrawableCompat can swap in another
 * resolver with the same signature.
 */
private fun loadDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

class ProductionImageLoader(
    private val picasso: Picasso,
    private val imageProvider: ImageUrlProvider,
    private val placeHolderProvider: PlaceholderProvider,
    private val getDrawableCompat: (Context, Int) -> Drawable? = ::loadDrawable
) : ImageLoader2, CoroutineScope {

    // SupervisorJob keeps a failure in one launched load from cancelling the scope or the other
    // loads. Dispatchers.Main is used because each launch touches the ImageView and calls
    // Picasso's into.
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        dimensions: DimensionFixed?,
        templateUrl: String?,
        callback: (success: Boolean) -> Unit
    ) {
        launch {
            // The scheduled-header flag is fixed to false here, so the request is always built
            // without that variant.
            val request = imageView.restaurantImageRequest(
                restaurantId = restaurantId,
                primaryCuisine = primaryCuisine,
                size = dimensions,
                isMenuScheduledHeaderImagesFeatureEnabled = false,
                templateUrl = templateUrl
            )

            val imageUrl = imageProvider.getRestaurantImage(request)

            // Restaurant images show the round outline while loading and the pattern on error.
            // mutate gives this view its own drawable state, so changes made while it is displayed
            // do not carry over to other users of the same drawable.
            val placeHolderDrawable = placeHolderProvider.roundOutlinePlaceholder?.mutate()
            val errorDrawable = placeHolderProvider.patternPlaceholder?.mutate()

            showImage(
                view = imageView,
                uri = imageUrl,
                placeholder = placeHolderDrawable,
                errorPlaceholder = errorDrawable,
                callback = callback
            )
        }
    }

    // Legacy overload keyed by restaurant and category ids. No error drawable is passed, and
    // animate is false, so the image appears without a fade.
    override fun loadCategoryImage(imageView: ImageView, restaurantId: String, categoryId: String, dimensions: DimensionFixed?, roundedCorners: Boolean, callback: (success: Boolean) -> Unit) {
        launch {
            val request = imageView.legacyCategoryImageRequest(
                restaurantId,
                categoryId,
                dimensions,
                roundedCorners
            )
            val imageUrl = imageProvider.getLegacyCategoryImage(request)

            val placeHolderDrawable = placeHolderProvider.patternPlaceholder?.mutate()
            showImage(imageView, imageUrl, placeHolderDrawable, null, callback, false)
        }
    }

    // Shares its request building with loadCategoryImageByWidth; the two differ only in calling
    // getCategoryImageScaled instead of getCategoryImage.
    override fun loadCategoryImage(imageView: ImageView, urlTemplate: String, dimensions: DimensionFixed?, roundedCorners: Boolean, callback: (success: Boolean) -> Unit) {
        launch {
            val request = imageView.categoryImageRequest(urlTemplate, dimensions, roundedCorners)
            val imageUrl = imageProvider.getCategoryImageScaled(request)

            val placeHolderDrawable = placeHolderProvider.patternPlaceholder?.mutate()
            showImage(imageView, imageUrl, placeHolderDrawable, null, callback, false)
        }
    }

    override fun loadCategoryImageByWidth(imageView: ImageView, urlTemplate: String, dimensions: DimensionFixed?, roundedCorners: Boolean, callback: (success: Boolean) -> Unit) {
        launch {
            val request = imageView.categoryImageRequest(urlTemplate, dimensions, roundedCorners)
            val imageUrl = imageProvider.getCategoryImage(request)

            val placeHolderDrawable = placeHolderProvider.patternPlaceholder?.mutate()
            showImage(imageView, imageUrl, placeHolderDrawable, null, callback, false)
        }
    }

    // Unlike the category loaders, dish loaders pass the pattern drawable both as placeholder and
    // as error image.
    override fun loadDishImage(imageView: ImageView, urlTemplate: String, dimensions: DimensionFixed?, roundedCorners: Boolean, callback: (success: Boolean) -> Unit) {
        launch {
            val request = imageView.dishImageRequest(urlTemplate, dimensions, roundedCorners)
            val imageUrl = imageProvider.getDishImageScaled(request)

            val placeHolderDrawable = placeHolderProvider.patternPlaceholder?.mutate()
            val errorDrawable = placeHolderProvider.patternPlaceholder?.mutate()

            showImage(imageView, imageUrl, placeHolderDrawable, errorDrawable, callback, false)
        }
    }

    override fun loadDishImageByWidth(imageView: ImageView, urlTemplate: String, dimensions: DimensionFixed?, roundedCorners: Boolean, callback: (success: Boolean) -> Unit) {
        launch {
            val request = imageView.dishImageRequest(urlTemplate, dimensions, roundedCorners)
            val imageUrl = imageProvider.getDishImage(request)

            val placeHolderDrawable = placeHolderProvider.patternPlaceholder?.mutate()
            val errorDrawable = placeHolderProvider.patternPlaceholder?.mutate()

            showImage(imageView, imageUrl, placeHolderDrawable, errorDrawable, callback, false)
        }
    }
    
    // Legacy dish overload keyed by restaurant id and dish SEO name; it sets no error drawable,
    // matching the legacy category path.
    override fun loadDishImage(imageView: ImageView, restaurantId: String, dishSeoName: String, dimensions: DimensionFixed?, roundedCorners: Boolean, callback: (success: Boolean) -> Unit) {
        launch {
            val request = imageView.legacyDishImageRequest(
                restaurantId,
                dishSeoName,
                dimensions,
                roundedCorners
            )

            val imageUrl = imageProvider.getLegacyDishImage(request)
            val placeHolderDrawable = placeHolderProvider.patternPlaceholder?.mutate()

            showImage(imageView, imageUrl, placeHolderDrawable, null, callback, false)
        }
    }

    override fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        showProgress: Int?,
        showError: Int?,
        callback: (Boolean) -> Unit
    ) {

        // A null or empty URL never reaches Picasso and launches no coroutine. The view gets the
        // error resource, or is cleared when showError is null, and the callback is not invoked on
        // this branch.
        if (!url.isNullOrEmpty()) {
            launch {
                val placeHolderDrawable = resolveDrawable(imageView.context, showProgress)?.mutate()
                val errorDrawable = resolveDrawable(imageView.context, showError)?.mutate()

                // animate is left at its default of true, so URL loads fade in, while every
                // provider-based load above passes false.
                showImage(imageView, url, placeHolderDrawable, errorDrawable, callback)
            }
        } else {
            if (showError != null) {
                imageView.setImageResource(showError)
            } else {
                imageView.setImageBitmap(null)
            }
        }
    }

    // A null resource id yields a null drawable, which loadWithPicasso treats as "set nothing".
    private fun resolveDrawable(context: Context, drawableId: Int?) =
        drawableId?.let { getDrawableCompat(context, it) }

    private fun showImage(
        view: ImageView,
        uri: String,
        placeholder: Drawable?,
        errorPlaceholder: Drawable?,
        callback: (Boolean) -> Unit = {},
        animate: Boolean = true
    ) {
        loadWithPicasso(
            imageView = view,
            imageUrl = uri,
            placeholderDrawable = placeholder,
            errorDrawable = errorPlaceholder,
            callback = callback,
            animate = animate
        )
    }

    private fun loadWithPicasso(
        imageView: ImageView,
        imageUrl: String,
        placeholderDrawable: Drawable?,
        errorDrawable: Drawable?,
        callback: (Boolean) -> Unit,
        animate: Boolean
    ) {
        // The catch covers exceptions thrown synchronously while building or starting the request.
        // Picasso's load, for example, rejects an empty or blank path with
        // IllegalArgumentException. Asynchronous download failures arrive in onError instead.
        try {
            picasso.load(imageUrl).apply {
                // Null drawables skip their setter, so Picasso keeps its own defaults for that
                // slot.
                errorDrawable?.let { error(it) }
                placeholderDrawable?.let { placeholder(it) }
                // noFade stops the crossfade from placeholder to loaded image.
                if (!animate) noFade()
            }.into(imageView, object : Callback {
                override fun onSuccess() {
                    // Picasso invokes these callbacks on the main thread, so the caller's lambda
                    // can touch views directly.
                    callback.invoke(true)
                }

                override fun onError(e: Exception?) {
                    callback.invoke(false)
                }
            })
        } catch (e: Throwable) {
            // When loading fails before Picasso takes over, the error drawable is shown directly.
            // If it is null, setImageDrawable clears the view; the caller then gets false.
            imageView.setImageDrawable(errorDrawable)
            callback.invoke(false)
        }
    }
}
