/*
 * Turns a restaurant-search deep link into a search results destination. Query parameters are read
 * through delegated properties, and two naming schemes overlap: searchTerm or q, sortBy or sort,
 * serviceType or shipping, with the first of each pair winning. handleLink registers launchSearch,
 * which merges filters from several parameters, builds SortAndFiltersArgs and picks a coordinate
 * or slug destination. Subclasses supply locationSlug and cuisine.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import app.serp.SerpDestination
import app.serp.SerpDestination.Navigation
import app.serp.SerpDestination.SerpArgs
import app.serp.SerpDestination.SortAndFiltersArgs
import com.privomex.android.links.DeepLinkRouter

abstract class RestaurantSearchCommand(
    private val navigator: Navigator,
) : DeepLinkRouter() {

    // Location parameters
    private val searchTerm: String? by queryParam()
    private val lat: String? by queryParam()
    private val long: String? by queryParam()
    private val vertical: String? by queryParam()
    private val navigation: String? by queryParam()
    private val preferExistingLocation: String? by queryParam()

    // Sort & filter parameters
    private val sortBy: String? by queryParam()
    private val serviceType: String? by queryParam()
    private val filters: List<String>? by lazy { readFilterParams() } // every repeated "filter" query parameter
    private val dynamicContentId: String? by queryParam("dynamicContent")

    // Further sort & filter parameters
    private val q: String? by queryParam()
    private val refine: String? by queryParam()
    private val sort: String? by queryParam()
    private val shipping: String? by queryParam()
    private val freeDelivery: String? by queryParam()
    private val offerTypes: String? by queryParam()
    private val availability: String? by queryParam()
    private val rating: String? by queryParam()


    override fun handleLink() {
        setHandler { launchSearch(it) }
    }

    abstract val locationSlug: String?
    abstract val cuisine: String?

    private fun launchSearch(context: Context) {
        // shipping only counts when serviceType is absent, and only "pickup" maps to a value, so
        // shipping=delivery leaves isDelivery null.
        val shippingMethod = serviceType ?: shippingMethod(shipping)

        val androidFilters = (filters?.toMutableList() ?: emptyList())

        // Sources are joined in a fixed order and duplicates are kept;
        // filter=a&cuisine=thai,pizza&freeDelivery=true gives [a, thai, pizza, free_delivery].
        val refinedFilters =
            androidFilters + splitCuisines(cuisine) + refineFilters(refine) + freeDeliveryFilters(freeDelivery) + offerTypeFilters(offerTypes) + toOpenNowFilters(
                availability
            ) + ratingFilters(rating)

        // An empty merged list becomes null rather than an empty filter list.
        val sortAndFiltersArgs = SortAndFiltersArgs(
            dishQuery = searchTerm ?: q,
            vertical = vertical,
            sortOrder = sortBy ?: sortKey(sort),
            // null when no service type is known, otherwise whether it is anything but collection
            isDelivery = shippingMethod?.let { it != "collection" },
            filters = refinedFilters.takeIf { it.isNotEmpty() },
        )

        // A missing slug or navigation becomes an empty string, and preferExistingLocation is true
        // only for a case-insensitive "true"; null or any other text gives false.
        val destination = buildSearchDestination(
            locationSlug ?: "",
            lat?.toDoubleOrNull(),
            long?.toDoubleOrNull(),
            navigation ?: "",
            preferExistingLocation.toBoolean(),
            sortAndFiltersArgs,
            dynamicContentId
        )
        navigator.navigate(context, destination)
    }

    private fun buildSearchDestination(
        locationSlug: String,
        lat: Double?,
        long: Double?,
        navigation: String,
        preferExistingLocation: Boolean,
        sortAndFiltersArgs: SortAndFiltersArgs,
        dynamicContentId: String?,
    ): SerpDestination {
        // Both coordinates must parse as numbers; lat=51.5 with no long, or long=abc, falls back
        // to the slug variant even if the slug is empty.
        return if (lat != null && long != null) {
            SerpDestination(
                args = SerpArgs.LatLong(
                    latitude = lat,
                    longitude = long,
                    postcode = "",
                    preferExistingLocation = preferExistingLocation,
                    sortAndFiltersArgs = sortAndFiltersArgs,
                    navigation = Navigation(navigation),
                    dynamicContentId = dynamicContentId
                ),
                fromDeeplink = true
            )
        } else {
            // The slug variant carries no coordinates or postcode, only the slug string passed in.
            SerpDestination(
                args = SerpArgs.Slug(
                    locationSlug = locationSlug,
                    preferExistingLocation = preferExistingLocation,
                    sortAndFiltersArgs = sortAndFiltersArgs,
                    navigation = Navigation(navigation),
                    dynamicContentId = dynamicContentId
                ),
                fromDeeplink = true
            )
        }
    }

    /**
     * Returns every value of a repeated filter parameter in URI order, so filter=a&filter=b gives
     * [a, b].
     */
    private fun readFilterParams(): List<String> = uri.getQueryParameters("filter")
    private fun toOpenNowFilters(availability: String?): List<String> {
        return if (availability == "true")
            listOf("open_now")
        else
            emptyList()
    }

    /**
     * Values are split on commas without trimming, so an empty cuisine parameter yields one
     * empty-string filter; refineFilters below behaves the same way.
     */
    private fun splitCuisines(cuisine: String?) = cuisine?.split(",") ?: emptyList()
    private fun freeDeliveryFilters(freeDelivery: String?) =
        if (freeDelivery == "true") listOf("free_delivery") else emptyList()

    /**
     * Unknown offer types are dropped, so "offers,telleNia,x" gives [with_discounts,
     * tellenia].
     */
    private fun offerTypeFilters(offerTypes: String?): List<String> {
        val filters = offerTypes?.split(",") ?: emptyList()
        return filters.map {
            when (it) {
                "offers" -> "with_discounts"
                "telleNia" -> "tellenia"
                else -> null
            }
        }.filterNotNull()
    }

    /**
     * Only the exact text "4" maps to four_star; any other rating adds nothing.
     */
    private fun ratingFilters(rating: String?) =
        if (rating == "4") listOf("four_star") else emptyList()

    private fun refineFilters(refine: String?) = refine?.split(",") ?: emptyList()
    private fun shippingMethod(shipping: String?) =
        when (shipping) {
            "pickup" -> "collection"
            else -> null
        }

    /**
     * Unrecognised or missing sort values give null, so sortOrder is left unset unless sortBy was
     * supplied.
     */
    private fun sortKey(sort: String?) = when (sort) {
        "minimum_order" -> "minimumOrderValue"
        "distance" -> "distance"
        "delivery_fee" -> "deliveryFee"
        "avg_rating" -> "reviewRating"
        else -> null
    }
}
