package menuimages

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.image.DimensionFixed
import app.menu.ImageSource
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import menu.ui.productitem.ItemProductUiModel.ImageRequest
import kotlin.math.roundToInt

// Image sizing and aspect ratio helpers for menu dish images.

/**
 * Determines dish image aspect ratio based on configuration and image availability.
 *
 * This method provides a decision point for image aspect ratios that supports two scenarios:
 * 1. **Default behavior** (configuration disabled): Always returns 4:3 aspect ratio.
 * 2. **Dynamic behavior** (configuration enabled): Returns 1.0f (square, 1:1 aspect ratio)
 *    for image list containing image from v2 sources when available, otherwise 4:3 aspect ratio.
 *
 * @param images List of [ImageSource] for the dish produt.
 * @param dishImageAspectRatioConfiguration Whether the dynamic aspect ratio configuration is enabled
 * @return `1.0f` for square dishes; 4:3 for standard dish images
 */
fun getDishImageAspectRatio(images: List<ImageSource>, dishImageAspectRatioConfiguration: Boolean): Float {
    // Matching is exact and case-sensitive. Only the presence of a "Cloudinaryv2" entry matters
    // here; its path is not read.
    val cloudinaryV2Image = images.firstOrNull { it.source == "Cloudinaryv2" }

    // Both conditions are needed. With the configuration off, even v2 images get 4:3.
    return if (cloudinaryV2Image != null && dishImageAspectRatioConfiguration) {
        // cloudinary v2 image can be square dishes, use 1:1 aspect ratio
        1.0f
    } else {
        // This is 4/3 as a Float. createRestaurantImageModel uses the same constant for legacy
        // widths.
        1.3333334f
    }
}

/**
 * Creates dish image model for rendering in menu item view models based on
 * image sources and the requested height.
 *
 * This method renders an image model based on the conditions:
 * 1. **Cloudinary source version 2 images**: Returns Url image request with [DishImageRequest] model.
 * 2. **Legacy Cloudinary images**: Returns legacy image request with [LegacyDishImageRequest] model;
 * 3. **Unknown source images** or **empty list**: Returns null.
 *
 * @param images List of [ImageSource] for the dish product.
 * @param restaurantId Unique identifier for the menu item
 * @param height The height of the image to be accessed. Height will be used to compute the dimensions.
 * @param cornerRadius The corner radius to be applied to the menu list image; defaults to 5.
 * @return image model for rendering the image; i.e. "DishImageRequest", "LegacyDishImageRequest" or null.
 */
fun createRestaurantImageModel(
    height: Int,
    images: List<ImageSource>,
    restaurantId: String,
    cornerRadius: Int = 5
): ImageRequest? {

    // Any v2 entry wins over a legacy one, even if the legacy entry comes first in the list.
    val cloudinaryV2Image = images.firstOrNull { it.source == "Cloudinaryv2" }
    val cloudinaryImage = images.firstOrNull { it.source == "Cloudinary" }

    return when {
        cloudinaryV2Image != null -> {
            // V2 list images are always square, with height x height, whatever aspect ratio the
            // caller uses elsewhere.
            val imageSize = DimensionFixed(
                width = height,
                height = height
            )
            // cornerRadius reaches only v2 requests. Legacy requests take no radius.
            val imageRequest = DishImageRequest(
                size = imageSize,
                urlTemplate = cloudinaryV2Image.path,
                roundedCorners = true,
                cornerRadius = cornerRadius
            )
            ImageRequest.UrlBased(request = imageRequest)
        }

        cloudinaryImage != null -> {
            // Width is 4:3 of height, rounded to the nearest pixel. For example, 120 gives 160,
            // and 100 gives 133.33, which rounds to 133.
            val imageWidth = (height * 1.3333334f).roundToInt()
            val imageSize = DimensionFixed(
                width = imageWidth,
                height = height
            )
            // restaurantId is passed on as the request's menuItemId.
            val imageRequest = LegacyDishImageRequest(
                size = imageSize,
                restaurantId = restaurantId,
                dishSeoName = cloudinaryImage.path,
                roundedCorners = false
            )
            ImageRequest.Legacy(request = imageRequest)
        }

        else -> null
    }
}

/**
 * Creates dish image model for rendering in the menu header display based on
 * image sources and aspect ratio.
 *
 * This method renders an image model based on the conditions:
 *  1. **Cloudinary source version 2 images**: Returns Url image request with [DishImageRequest] model.
 *  2. **Legacy Cloudinary images**: Returns legacy image request with [LegacyDishImageRequest] model;
 *  3. **Unknown source images** or **empty list**: Returns null.
 *
 * @param images List of [ImageSource] for the dish product.
 * @param restaurantId Unique identifier for the menu item
 * @param displayAspectRatioFloat Width to height proportion ratio (for example, 1.0f for square; 4:3 for standard dish images).
 * @return image model for rendering the image; i.e. "DishImageRequest", "LegacyDishImageRequest" or null.
 */
fun createDisplayImageModel(
    images: List<ImageSource>,
    restaurantId: String,
    displayAspectRatioFloat: Float
): ImageRequest? {

    // The precedence is the same as in createRestaurantImageModel: v2 first, then legacy, else
    // null.
    val cloudinaryV2Image = images.firstOrNull { it.source == "Cloudinaryv2" }
    val cloudinaryImage = images.firstOrNull { it.source == "Cloudinary" }

    return when {
        cloudinaryV2Image != null -> {
            // This is exact Float equality. Only 1.0f gives a square, and any other value, e.g.
            // 0.999f, gives 324x243.
            val imageSize = if (displayAspectRatioFloat == 1.0f) {
                // These pixel sizes match getDisplaySize's dp values, so change both together.
                DimensionFixed(width = 243, height = 243)
            } else {
                DimensionFixed(width = 324, height = 243)
            }
            val imageRequest = DishImageRequest(
                size = imageSize,
                urlTemplate = cloudinaryV2Image.path,
                roundedCorners = true
            )
            ImageRequest.UrlBased(request = imageRequest)
        }

        cloudinaryImage != null -> {
            // Legacy header images are always 4:3, whatever displayAspectRatioFloat is.
            val imageSize = DimensionFixed(width = 324, height = 243)
            val imageRequest = LegacyDishImageRequest(
                size = imageSize,
                restaurantId = restaurantId,
                dishSeoName = cloudinaryImage.path,
                roundedCorners = false
            )
            ImageRequest.Legacy(request = imageRequest)
        }

        else -> null
    }
}

/**
 * Retrieves the standard display size for menu header image based on aspect ratio.
 * @param aspectRatio Width to height proportion ratio; 1.0f for square; otherwise 4:3 ratio
 * @return A [DpSize] representing the standard display dimensions for menu header images.
 *
 * @see [createDisplayImageModel]
 * @see [createRestaurantImageModel]
 */
fun getDisplaySize(aspectRatio: Float): DpSize {
    // This is exact Float equality with 1.0f, so only the value from getDishImageAspectRatio
    // reliably gives a square.
    return when (aspectRatio) {
        1.0f -> DpSize(243.dp, 243.dp)
        else -> DpSize(324.dp, 243.dp)
    }
}
