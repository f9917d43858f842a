/*
 * Turns image requests into Cloudinary URLs in two ways: some methods fill a {transformations}
 * placeholder in a template URL with an ImageUrlBuilder or Cloudinary Transformation string,
 * others build a responsive URL from a public id under a folder derived from the country code.
 * Construction must come first, since it initializes the shared MediaManager that
 * buildCloudinaryUrl reads and fixes the folder and the largest responsive dimension. Restaurant
 * images pick one of three paths, gated by a request feature flag and a per-country flag that is
 * cached on first read. Rounded legacy images have their upload path rewritten after the URL is
 * built.
 */
package com.renvalio.imageprovider

import android.content.Context
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import app.image.DimensionFixed
import app.image.ImageUrlBuilder
import app.network.WindowSizes
import app.text3.lowercaseName
import com.cloudinary.Configuration
import com.cloudinary.EagerTransformation
import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager

class CloudinaryImageProvider(countryCode: CountryCode, context: Context, appConfiguration: AppConfiguration) : ImageUrlProvider {

    /**
     * Per-country switch, read through countryFlagLazy, that decides whether restaurant images
     * without a usable template go to the placeholder path.
     */
    private val countryFlag = CountryFlag(countryCode)

    private val cloudinaryFolder: String
    private val maxImageSize: Int
    /**
     * Matches image/upload/ plus one segment of word characters and dots and its closing slash;
     * commas are outside the class, so a segment like c_fill,w_10 never matches.
     */
    private val uploadPathPattern = "image/upload/[\\w.]+/".toRegex()

    /**
     * MediaManager is initialized here, so any later MediaManager.get() in buildCloudinaryUrl
     * finds it ready.
     */
    init {
        cloudinaryFolder = countryCode.lowercaseName()
        val applicationContext = context.applicationContext
        val config = Configuration()
        config.cloudName = appConfiguration.networkUrls.cloudinaryCloudName
        config.privateCdn = true
        config.secure = true

        MediaManager.init(applicationContext, config)
        val windowSize = WindowSizes.getWindowSize(context)
        // The larger window side caps responsive sizes: a 1080 by 2400 window gives 2400.
        maxImageSize = maxOf(windowSize.height, windowSize.width)
    }

    /**
     * Fills the template with a fill-crop, centred, auto-quality transformation that carries the
     * cuisine default image, then sized to the request and set to webp.
     */
    private fun buildRequestUrl(url: String, request: RestaurantImageRequest): String {
        val transformation =
            buildFillTransformation(request)
        return applyCloudinaryTransformation(url, request.size, transformation)
    }

    /**
     * Yields an empty string for a null or blank template; otherwise the template is scaled by
     * height only and carries no cuisine default image.
     */
    private fun buildPlaceholderUrl(url: String?, request: RestaurantImageRequest): String {
        url ?: return ""
        if (url.isBlank()) return ""
        val builder = ImageUrlBuilder(
            scaleToHeight = true
        )
        return this.replaceTransformations(url, request.size, builder)
    }

    /**
     * Reads the lazily cached flag, so countryFlag.get() runs at most once per provider instance.
     */
    private fun isCountryFlagEnabled(): Boolean {
        return countryFlagLazy.value
    }

    /**
     * Swaps every {transformations} occurrence for the parameter string built from the size; a
     * template without the placeholder comes back unchanged.
     */
    private fun replaceTransformations(
        url: String,
        size: DimensionFixed,
        transformations: ImageUrlBuilder
    ): String {
        val transformationString = transformations.buildParameterString(size.height, size.width)
        return url.replace("{transformations}", transformationString)
    }

    /**
     * Appends width, height and a webp fetch format to the passed transformation itself before
     * generating its string, so each call needs its own transformation object, as buildRequestUrl
     * supplies.
     */
    private fun applyCloudinaryTransformation(
        url: String,
        size: DimensionFixed,
        transformations: Transformation<*>
    ): String {
        transformations.width(size.width).height(size.height).fetchFormat("webp")
        val transformationString = transformations.generate()
        return url.replace("{transformations}", transformationString)
    }

    /**
     * Chains the given transformation into a responsive fill, centre-gravity URL for the public
     * id, bounded between 0 and maxImageSize, with the format appended; stepSize goes to the
     * responsive builder and is 50 for restaurants, 10 for filters and 100 otherwise.
     */
    private fun buildCloudinaryUrl(
        size: DimensionFixed,
        publicId: String,
        transformation: Transformation<*> = EagerTransformation(),
        format: String = "webp",
        stepSize: Int = 100
    ): String {
        val cloudinary = MediaManager.get()
        val image = cloudinary.url().transformation(transformation).publicId(publicId)

        return cloudinary.responsiveUrl(true, true, "fill", "center")
            .minDimension(0)
            .maxDimension(maxImageSize)
            .stepSize(stepSize)
            .buildUrl(image, size.width, size.height)
            .format(format)
            .generate()
    }

    /**
     * Used when neither template path applies: the restaurant's public id plus the cuisine default
     * image.
     */
    private fun buildRestaurantImageUrl(request: RestaurantImageRequest): String {
        val transformation = buildDefaultTransformation(request)
        val restaurantId = restaurantPublicId(request)
        return buildCloudinaryUrl(request.size, restaurantId, transformation, stepSize = 50)
    }

    // Replaces the last character of the upload path segment with a comma
    private fun appendUploadSeparator(url: String): String {
        // Only the first match is used; with no match the URL is returned as it is.
        val pathMatch = uploadPathPattern.find(url)
        val path = pathMatch?.value ?: return url
        // The match always ends in a slash, so image/upload/r_20/ becomes image/upload/r_20, and
        // that segment joins the one after it.
        val replaced = path.replace(".$".toRegex(), ",")
        // This replaces every occurrence of the matched text in the URL, not just the first.
        return url.replace(path, replaced)
    }

    private fun buildDefaultTransformation(request: RestaurantImageRequest): Transformation<*> {
        // Colons separate the folder parts; for cuisine sushi and restaurantId 1234 this gives
        // <folder>:cuisines:sushi-4.webp, so each cuisine draws on up to ten defaults keyed by a
        // non-negative id's last digit.
        return EagerTransformation().defaultImage(
            "$cloudinaryFolder:cuisines:${request.primaryCuisine}-${request.restaurantId % 10}.webp"
        )
    }

    /**
     * Same default image as buildDefaultTransformation, plus crop, gravity and quality; dimensions
     * are added later by applyCloudinaryTransformation.
     */
    private fun buildFillTransformation(request: RestaurantImageRequest): Transformation<*> {
        return EagerTransformation()
            .crop("fill")
            .gravity("center")
            .quality("auto")
            .defaultImage(
                "$cloudinaryFolder:cuisines:${request.primaryCuisine}-${request.restaurantId % 10}.webp"
            )
    }

    private fun cuisineIconPublicId(request: CuisineIconRequest): String {
        // Unlike the other public ids, cuisine icons sit under an experiments path before the
        // country folder.
        return "experiments/projecticing/$cloudinaryFolder/cuisine-icons/${request.imageName}"
    }

    private fun legacyCategoryPublicId(request: LegacyCategoryImageRequest): String {
        return "$cloudinaryFolder/dishes/${request.restaurantId}/${request.categoryId}"
    }

    private fun legacyDishPublicId(request: LegacyDishImageRequest): String {
        return "$cloudinaryFolder/dishes/${request.restaurantId}/${request.dishSeoName}"
    }

    private fun restaurantPublicId(request: RestaurantImageRequest): String {
        return "$cloudinaryFolder/restaurants/${request.restaurantId}"
    }

    private fun filterPublicId(request: FilterImageRequest, getImage: Boolean): String {
        // Chooses between the filter-images and filter-icons folders; getFilterImage only passes
        // true.
        return if (getImage) {
            "$cloudinaryFolder/filter-images/${request.filterId}"
        } else {
            "$cloudinaryFolder/filter-icons/${request.filterId}"
        }
    }

    override suspend fun getImageWithTransformation(request: ImageWithTransformationRequest): String {
        // Only the request's two scale flags reach ImageUrlBuilder.
        return replaceTransformations(
            url = request.imageWithTransformationUrl,
            size = request.size,
            transformations = ImageUrlBuilder(
                scaleToWidth = request.scaleToWidth,
                scaleToHeight = request.scaleToHeight
            )
        )
    }

    override suspend fun getLegacyDishImage(request: LegacyDishImageRequest): String {
        // Rounded corners chain a radius-20 transformation and then rewrite the upload segment;
        // otherwise the default empty transformation is used.
        return if (request.roundedCorners) {
            appendUploadSeparator(
                buildCloudinaryUrl(
                    size = request.size,
                    publicId = legacyDishPublicId(request),
                    transformation = EagerTransformation().radius(20),
                    format = "webp"
                )
            )
        } else {
            buildCloudinaryUrl(
                size = request.size,
                publicId = legacyDishPublicId(request),
                format = "webp"
            )
        }
    }

    override suspend fun getDishImage(request: DishImageRequest): String {
        // Width-scaled; the request's radius, 20 unless set, is added only when roundedCorners is
        // true.
        val transformations = if (request.roundedCorners) {
            ImageUrlBuilder(
                format = "webp",
                radius = request.cornerRadius,
                scaleToWidth = true
            )
        } else {
            ImageUrlBuilder(format = "webp", scaleToWidth = true)
        }
        return replaceTransformations(
            url = request.urlTemplate,
            size = request.size,
            transformations = transformations
        )
    }

    override suspend fun getLandingHeroImage(request: LandingHeroImageRequest): String {
        // ImageUrlBuilder gets no options, so only the size shapes the parameter string.
        return replaceTransformations(
            url = request.heroImageUrl,
            size = request.size,
            transformations = ImageUrlBuilder()
        )
    }

    override suspend fun getCategoryImage(request: CategoryImageRequest): String {
        // Like getDishImage but with a fixed radius of 20.
        val transformations = if (request.roundedCorners) {
            ImageUrlBuilder(
                format = "webp",
                radius = 20,
                scaleToWidth = true
            )
        } else {
            ImageUrlBuilder(format = "webp", scaleToWidth = true)
        }
        return replaceTransformations(
            url = request.urlTemplate,
            size = request.size,
            transformations = transformations
        )
    }

    override suspend fun getDishImageScaled(request: DishImageRequest): String {
        // Same as getDishImage except that it scales to height.
        val transformations = if (request.roundedCorners) {
            ImageUrlBuilder(
                format = "webp",
                radius = request.cornerRadius,
                scaleToHeight = true
            )
        } else {
            ImageUrlBuilder(format = "webp", scaleToHeight = true)
        }
        return replaceTransformations(
            url = request.urlTemplate,
            size = request.size,
            transformations = transformations
        )
    }

    override suspend fun getCategoryImageScaled(request: CategoryImageRequest): String {
        // Height-scaled counterpart of getCategoryImage.
        val transformations = if (request.roundedCorners) {
            ImageUrlBuilder(
                format = "webp",
                radius = 20,
                scaleToHeight = true
            )
        } else {
            ImageUrlBuilder(format = "webp", scaleToHeight = true)
        }
        return replaceTransformations(
            url = request.urlTemplate,
            size = request.size,
            transformations = transformations
        )
    }

    override suspend fun getCuisineIconUrl(request: CuisineIconRequest): String {
        // Relies on buildCloudinaryUrl's defaults: empty transformation, webp and step size 100.
        return buildCloudinaryUrl(request.size, cuisineIconPublicId(request))
    }

    override suspend fun getRestaurantImage(request: RestaurantImageRequest): String {
        val imageUrl = request.templateUrl
        // Branch order matters: a non-blank template wins only when the request's feature flag is
        // on; otherwise a true country flag sends the template to buildPlaceholderUrl, giving an
        // empty string when it is null or blank; only a false flag builds the public-id URL.
        return when {
            !imageUrl.isNullOrBlank() && request.isMenuScheduledHeaderImagesFeatureEnabled -> buildRequestUrl(imageUrl, request)
            isCountryFlagEnabled() -> buildPlaceholderUrl(imageUrl, request)
            else -> buildRestaurantImageUrl(request)
        }
    }

    override suspend fun getLegacyCategoryImage(request: LegacyCategoryImageRequest): String {
        // Mirrors getLegacyDishImage with the category id in place of the dish name.
        return if (request.roundedCorners) {
            appendUploadSeparator(
                buildCloudinaryUrl(
                    size = request.size,
                    publicId = legacyCategoryPublicId(request),
                    transformation = EagerTransformation().radius(20),
                    format = "webp"
                )
            )
        } else {
            buildCloudinaryUrl(
                size = request.size,
                publicId = legacyCategoryPublicId(request),
                format = "webp"
            )
        }
    }

    override suspend fun getFilterImage(request: FilterImageRequest): String {
        // Always the filter-images folder, with a step size of 10.
        return buildCloudinaryUrl(request.size, filterPublicId(request, getImage = true), stepSize = 10)
    }

    companion object

    /**
     * Per-country Boolean where every listed property except ca is set to defaultValue (true) or
     * fallbackValue (false).
     */
    internal class CountryFlag(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        private val defaultValue = true
        private val fallbackValue = false

        override val ca get() = todoCa(fallbackValue)

        override val team: Team = Team.CORE

        override val de = defaultValue

        override val nl = defaultValue

        override val be = defaultValue

        override val uk = fallbackValue

        override val bg = defaultValue

        override val pl = defaultValue

        override val lu = defaultValue

        override val ie = fallbackValue

        override val at = defaultValue

        override val dk = defaultValue

        override val sk = defaultValue

        override val es = fallbackValue

        override val it = fallbackValue

        override val ch = defaultValue
    }

    /**
     * Declared after init but only read from methods, so it is set before any read.
     */
    private val countryFlagLazy = lazy { countryFlag.get() }
}
