/*
 * Turns search-results navigation arguments into an Android intent and the query string of a
 * "serp" route URI. A destination holds one SerpArgs value (a location slug or coordinates with a
 * postcode) plus three launch-origin flags. applyExtras writes the flags as intent extras and sets
 * the activity flags. appendQueryParams reduces whichever SerpArgs variant is present to one
 * shared set of values, then appends only the parameters that have a value. The nested types carry
 * the optional sort, filter, navigation and auto-switch data that feed those parameters.
 */
package app.serp

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink6.DispatcherDestination
import com.renvalio.location.api.model.domain.RecentSearch
import java.net.URLEncoder
import kotlinx.serialization.json.Json

/**
 * The constructor is internal, so only code in this module can build a destination; "serp" is the
 * route name given to DispatcherDestination.
 */
public data class SerpDestination internal constructor(
    val args: SerpArgs,
    private val fromSplash: Boolean = false,
    private val fromDeeplink: Boolean = false,
    private val fromOnboarding: Boolean = false
) : DispatcherDestination("serp") {

  /**
   * All three extras are written every time, as false unless set. CLEAR_TOP with SINGLE_TOP reuses
   * a matching activity already on the back stack and finishes the activities above it.
   */
  override fun applyExtras(context: Context, intent: Intent) {
    intent.putExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", fromSplash)
    intent.putExtra("com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK", fromDeeplink)
    intent.putExtra("com.renvalio.app.extras.LAUNCHED_FROM_ONBOARDING", fromOnboarding)

    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
  }

  /**
   * Both SerpArgs variants are copied into the same locals first, so every step after the when
   * block works the same for either variant.
   */
  override fun appendQueryParams(uriBuilder: Uri.Builder) {
    val latitude: Double?
    val longitude: Double?
    val postcodeOrSlug: String
    val title: String?
    val isMostRecentSearch: Boolean
    val preferExistingLocation: Boolean
    val sortAndFiltersArgs: SortAndFiltersArgs?
    val navigationArgs: Navigation?
    val autoSwitchResult: AutoSwitchResult?
    val autoSwitchResultType =
        AutoSwitchResultType.AUTO_SWITCH_WITH_UNDO
    val dynamicContentId = args.dynamicContentId

    // The when is exhaustive over the sealed SerpArgs, so adding a new subclass makes this line
    // fail to compile until that subclass gets a branch here.
    when (val currentArgs = args) {
      is SerpArgs.Slug -> {
        // A slug has no coordinates, so both values are null and the coordinate check below leaves
        // latitude and longitude out.
        latitude = null
        longitude = null
        postcodeOrSlug = currentArgs.locationSlug
        title = currentArgs.title
        isMostRecentSearch = currentArgs.isMostRecentSearch
        preferExistingLocation = currentArgs.preferExistingLocation
        sortAndFiltersArgs = currentArgs.sortAndFiltersArgs
        navigationArgs = currentArgs.navigation
        autoSwitchResult = currentArgs.autoSwitchUseCaseResult
      }
      is SerpArgs.LatLong -> {
        latitude = currentArgs.latitude
        longitude = currentArgs.longitude
        postcodeOrSlug = currentArgs.postcode
        title = currentArgs.title
        isMostRecentSearch = currentArgs.isMostRecentSearch
        preferExistingLocation = currentArgs.preferExistingLocation
        sortAndFiltersArgs = currentArgs.sortAndFiltersArgs
        navigationArgs = currentArgs.navigation
        autoSwitchResult = currentArgs.autoSwitchUseCaseResult
      }
    }

    val dishQueryArg = sortAndFiltersArgs?.dishQuery
    val verticalArg = sortAndFiltersArgs?.vertical
    val sortOrderArg = sortAndFiltersArgs?.sortOrder
    val isDeliveryToggleSelected = sortAndFiltersArgs?.isDelivery
    val filtersArg = sortAndFiltersArgs?.filters
    val navigationArgsType = navigationArgs?.type

    // Auto-switch result is sent as a result type plus the previously selected address
    val legacyType = autoSwitchResult?.toSwitchType()
    val legacyRecent = autoSwitchResult.toRecentSearch()

    // The trimmed value is also the fallback title. For example, a null title with slug " leeds "
    // gives title "leeds" and postcode_or_slug "leeds".
    val trimmedPostcodeOrSlug = postcodeOrSlug.trim()

    uriBuilder.appendQueryParameter(
        "title",
        if (title.isNullOrEmpty()) trimmedPostcodeOrSlug else title)
    uriBuilder.appendQueryParameter("postcode_or_slug", trimmedPostcodeOrSlug)

    // These two flags are always present, as "true" or "false".
    uriBuilder.appendQueryParameter("isMostRecentSearch", "$isMostRecentSearch")
    uriBuilder.appendQueryParameter("preferExistingLocation", "$preferExistingLocation")
    // Optional values are appended only when non-null; a missing value leaves its parameter out
    // rather than sending it empty.
    dishQueryArg?.let { uriBuilder.appendQueryParameter("dish", "$it") }
    verticalArg?.let { uriBuilder.appendQueryParameter("vertical", "$it") }
    // Both coordinates must pass the check. If only one passes, neither is written.
    if (latitude.isValidCoordinate() && longitude.isValidCoordinate()) {
      uriBuilder.appendQueryParameter("latitude", "$latitude")
      uriBuilder.appendQueryParameter("longitude", "$longitude")
    }
    sortOrderArg?.let { uriBuilder.appendQueryParameter("sortOrder", it) }
    // Each filter is encoded before joining, so a "|" inside a value becomes %7C and cannot be
    // mistaken for the separator; ["a b","c"] joins to "a%20b|c". The builder then encodes the
    // joined string again.
    filtersArg?.let { uriBuilder.appendQueryParameter("filters", it.joinToString("|") { Uri.encode(it) }) }
    navigationArgsType?.let { uriBuilder.appendQueryParameter("navigation", it) }
    
    legacyType?.let { uriBuilder.appendQueryParameter("autoSwitchResultType", it.name) }
    // The RecentSearch is serialized with the default Json instance and form-encoded with
    // URLEncoder before the builder adds its own encoding.
    legacyRecent?.let {
      // The address is passed as URL-encoded JSON
      val encodedAddress =
          URLEncoder.encode(
              Json
                  .encodeToString(RecentSearch.serializer(), it),
              "UTF-8")
      uriBuilder.appendQueryParameter("auto_switch_previously_selected_address", encodedAddress)
    }
    
    // A null isDelivery means no delivery choice was given, so the parameter is left out.
    isDeliveryToggleSelected?.let {
      uriBuilder.appendQueryParameter(
          "isDeliveryToggleSelected", "$isDeliveryToggleSelected")
    }
    // dynamicContentId comes from the SerpArgs base property, so it is sent for either variant.
    dynamicContentId?.let { uriBuilder.appendQueryParameter("dynamicContent", "$it") }
  }

  public enum class AutoSwitchResultType {
    AUTO_SWITCH_WITH_UNDO,
    PROXIMITY_WARNING,
    SHOW_NEARBY_ADDRESS_CANDIDATE,
    NONE
  }

  public sealed class SerpArgs {
    public abstract val dynamicContentId: String?

    public data class Slug(
        val locationSlug: String,
        val title: String? = null,
        val isMostRecentSearch: Boolean = false,
        val preferExistingLocation: Boolean = false,
        val sortAndFiltersArgs: SortAndFiltersArgs? = null,
        val navigation: Navigation? = null,
        val autoSwitchUseCaseResult: AutoSwitchResult? = null,
        override val dynamicContentId: String? = null
    ) : SerpArgs()

    /**
     * The coordinates here are non-null but still go through the coordinate check before they are
     * written.
     */
    public data class LatLong(
        val latitude: Double,
        val longitude: Double,
        val postcode: String,
        val title: String? = null,
        val isMostRecentSearch: Boolean = false,
        val preferExistingLocation: Boolean = false,
        val sortAndFiltersArgs: SortAndFiltersArgs? = null,
        val navigation: Navigation? = null,
        val autoSwitchUseCaseResult: AutoSwitchResult? = null,
        override val dynamicContentId: String? = null
    ) : SerpArgs()
  }

  /**
   * A null type leaves the navigation parameter out.
   */
  public data class Navigation(
        val type: String?
  ) {
    public override fun toString(): String = "Navigation(type=$type)"
  }

  /**
   * Every field is optional, and each null field leaves its query parameter out.
   */
  public data class SortAndFiltersArgs(
      val dishQuery: String? = null,
      val vertical: String? = null,
      val sortOrder: String? = null,
      val isDelivery: Boolean? = null,
      val filters: List<String>? = null
  ) {
    public override fun toString(): String =
        "SortAndFiltersArgs(dishQuery=$dishQuery, vertical=$vertical, sortOrder=$sortOrder, isDelivery=$isDelivery, filters=$filters)"
  }

  /**
   * Of the four results, only ShowNearbyAddressCandidate and AutoSwitchWithUndo carry a
   * RecentSearch, and only the second allows it to be null.
   */
  public sealed class AutoSwitchResult {
    public data class ShowNearbyAddressCandidate(val closestRecentSearch: RecentSearch) :
            AutoSwitchResult() {
      public override fun toString(): String {
        return "ShowNearbyAddressCandidate(closestRecentSearch=$closestRecentSearch)"
      }
    }

    public data class AutoSwitchWithUndo(val previouslySelectedRecentSearch: RecentSearch?) :
            AutoSwitchResult() {
      public override fun toString(): String {
        return "AutoSwitchingWithUndo(previouslySelectedRecentSearch=$previouslySelectedRecentSearch)"
      }
    }

    /**
     * The data objects carry no address, so they hold no RecentSearch to serialize.
     */
    public data object ShowProximityWarning : AutoSwitchResult()

    public data object NoAddressesToSwitch : AutoSwitchResult()
  }
}
