/*
 * Fills a RestaurantInfoView from restaurant details and hygiene rating states, choosing for each
 * section whether to call the view's show or hide method. bindRestaurant covers the location,
 * address, colophon, report link, about text, cuisines, licence, service types, email and trader
 * declaration. bindHygieneRating branches to the FSA or smiley binding, and bindLoading shows a
 * loading state with a fixed week of opening times. Optional sections also depend on the injected
 * feature checks and on Google services availability, and the presenter keeps no state between
 * calls.
 */
package app.restaurant.info

import android.content.Context
import android.webkit.URLUtil
import app.flags.FeatureFlag
import app.ordermethod.OrderType
import app.rating.state.DailyOpeningInfo
import app.basket.display.DisplayColophon
import app.rating.state.OpeningTimeSlot
import app.rating.state.OpeningTimesByService
import app.rating.state.RatingDisplayState
import app.rating.state.RatingDisplayState.FsaRatingDisplay
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingNotValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.RegistrationSubmitted
import app.rating.state.RatingDisplayState.SmileyRatingDisplay
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingError
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingUnavailable
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingValid
import com.renvalio.app.R
import reporting.ContentReportUrlBuilder
import com.google.android.gms.maps.model.LatLng
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.MenuColophonFeature
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import com.squareup.picasso.Callback
import app.content.Weekday
import services.availability.MobileServicesChecker
import ratingstate.ColophonInfo
import ratingstate.LocationInfo as DisplayRestaurantLocation
import ratingstate.OpeningTimes
import ratingstate.RestaurantDetails as DisplayRestaurant
import ratingstate.RestaurantInfoDisplay as DisplayRestaurantInfo

/**
 * Holds only injected collaborators; the Context serves only to resolve string resources.
 */
class RestaurantInfoPresenter(
    private val context: Context,
    private val mobileServicesChecker: MobileServicesChecker,
    private val handleTraderDeclaration: TraderDeclarationBuilder,
    private val reportProblemUrlGenerator: ContentReportUrlBuilder,
    private val featureFlagManager: FeatureFlagResolver,
    private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
    private val colophonFeature: MenuColophonFeature,
) {

    /**
     * The colophon is converted here, so it is null whenever colophonInfo is null, and a null
     * ingredients value becomes an empty note.
     */
    fun bindRestaurant(
        view: RestaurantInfoView,
        displayRestaurant: DisplayRestaurant
    ) {
        bindRestaurantLocation(
            view = view,
            displayRestaurantLocation = displayRestaurant.location,
            displayColophon = displayRestaurant.restaurantInfo.colophonInfo?.toDisplayColophon(),
            restaurantId = displayRestaurant.id,
            restaurantName = displayRestaurant.restaurantInfo.restaurantName,
        )
        bindRestaurantInfo(
            view = view,
            displayRestaurantInfo = displayRestaurant.restaurantInfo,
            restaurantNote = displayRestaurant.ingredients.orEmpty()
        )
    }

    fun bindHygieneRating(
        view: RestaurantInfoView,
        hygieneRatingUiState: RatingDisplayState
    ) {
        when (hygieneRatingUiState) {
            is FsaRatingDisplay -> bindFsaRating(view, hygieneRatingUiState)
            is SmileyRatingDisplay -> bindSmileyRating(view, hygieneRatingUiState)
        }
    }

    /**
     * showLoading runs first, then the view receives the opening times from buildOpeningTimes,
     * which are fixed values rather than the restaurant's own.
     */
    fun bindLoading(view: RestaurantInfoView) {
        view.showLoading()
        val loadingOpeningTimes = buildOpeningTimes()
        view.showLoadingData(loadingOpeningTimes)
    }

    private fun bindRestaurantInfo(
        view: RestaurantInfoView,
        displayRestaurantInfo: DisplayRestaurantInfo,
        restaurantNote: String
    ) {
        // Joins the subtitle and the note with a blank line when both are present, otherwise uses
        // whichever one is non-empty; e.g. subtitle "Family run" and note "Contains nuts" give
        // "Family run\n\nContains nuts", while both empty give "" and hide the section.
        val aboutText =
            if (displayRestaurantInfo.subTitle.orEmpty().isNotEmpty() && restaurantNote.isNotEmpty()) {
                "${displayRestaurantInfo.subTitle}\n\n$restaurantNote"
            } else if (displayRestaurantInfo.subTitle.orEmpty().isNotEmpty()) {
                displayRestaurantInfo.subTitle.orEmpty()
            } else if (restaurantNote.isNotEmpty()) {
                restaurantNote
            } else ""
        when (aboutText.isEmpty()) {
            true -> view.hideAboutText()
            false -> view.showAboutText(aboutText)
        }

        val cuisines = displayRestaurantInfo.cuisineSummary

        // A null summary and an empty one both hide the cuisines row.
        if (cuisines.isNullOrEmpty()) {
            view.hideCuisines()
        } else {
            view.showCuisines(cuisines)
        }

        // Only an empty licence id hides the row; any other value, including whitespace, is shown
        // as it is.
        when (displayRestaurantInfo.alcoholLicenseId.isEmpty()) {
            true -> view.hideAlcoholLicense()
            false -> view.showAlcoholLicense(displayRestaurantInfo.alcoholLicenseId)
        }

        // Each opening-times entry yields one label, so two entries of the same service type show
        // a repeated label.
        when (displayRestaurantInfo.openingTimes.isEmpty()) {
            true -> view.hideServiceTypes()
            false -> view.showServiceTypes(formatServiceTypes(displayRestaurantInfo.openingTimes))
        }

        // The email is taken from the colophon info, so a missing colophon means no email; the
        // trader declaration is bound whatever the info contains.
        bindEmail(view, displayRestaurantInfo.colophonInfo?.email)
        bindTraderDeclaration(view)
    }

    /**
     * The map, report link and colophon are each optional, while both address lines are always
     * shown, even when their parts are empty.
     */
    private fun bindRestaurantLocation(
        view: RestaurantInfoView,
        displayRestaurantLocation: DisplayRestaurantLocation,
        displayColophon: DisplayColophon?,
        restaurantId: String,
        restaurantName: String
    ) {
        // A coordinate of exactly 0.0 on either axis, or missing Google services, hides the map;
        // e.g. latitude 51.5 with longitude 0.0 counts as no location.
        val isLocationAvailable = isLocationAvailable(displayRestaurantLocation)
        when (isLocationAvailable) {
            true -> view.showMapLocation(
                LatLng(displayRestaurantLocation.latitude, displayRestaurantLocation.longitude),
                DEFAULT_MAP_ZOOM_LEVEL
            )
            false -> view.hideMapLocation()
        }

        // The report URL is built from the restaurant name and id only while the content report
        // feature is on; with it off, the report link is not touched.
        if (menuDsaContentReportFeature.isFeatureEnabled()) {
            val reportProblemUrl =
                reportProblemUrlGenerator.buildSellersInformationUrl(
                    restaurantName,
                    restaurantId,
                )
            view.hideReportProblemLink()
            view.showReportProblemLink(reportProblemUrl)
        }

        // Needs both the feature and a converted colophon; there is no hide call for the colophon
        // on the other path.
        if (colophonFeature.isFeatureEnabled() && displayColophon != null) {
            view.showColophon(displayColophon)
        }
        view.showAddress(displayRestaurantLocation.streetName)

        // A null postcode becomes an empty string, so the formatted line still gets both of its
        // arguments.
        val addressLine2 = context.getString(
            R.string.address_line_2,
            displayRestaurantLocation.cityName,
            displayRestaurantLocation.postcode.orEmpty()
        )
        view.showAddressLine2(addressLine2)
    }

    /**
     * Builds the FSA fallback text; e.g. rating "5" with text "Very good" gives "5 - Very good",
     * while a non-numeric rating with text "Awaiting inspection" gives just "Awaiting inspection".
     */
    private fun bindFsaRatingText(view: RestaurantInfoView, fsaRating: FsaRatingValid) {
        // Only a numeric rating is prefixed to the alternative text
        var ratingText = if (fsaRating.rating.toIntOrNull() != null) fsaRating.rating else ""
        // The separator is added only when both parts are non-empty, so a lone rating or lone text
        // has no dangling dash.
        if (ratingText.isNotEmpty() && fsaRating.alternativeText.isNotEmpty()) {
            ratingText += " - "
        }
        ratingText += fsaRating.alternativeText

        view.showFsaRatingText(ratingText)
    }

    /**
     * Whichever branch runs, finishFsaRatingUpdate is called after the state is bound.
     */
    private fun bindFsaRating(
        view: RestaurantInfoView,
        fsaUiState: FsaRatingDisplay
    ) {
        when (fsaUiState) {
            is FsaRatingValid -> {
                bindFsaInspectionDate(view, fsaUiState)
                // An image is requested only for a non-empty URL that URLUtil accepts; otherwise
                // the text form is shown straight away.
                if (!fsaUiState.lastInspectionImageUrl.isEmpty() &&
                    URLUtil.isValidUrl(fsaUiState.lastInspectionImageUrl)
                ) {
                    // The text form is bound only if image loading fails; on success the view is
                    // told through onFsaImageLoaded instead.
                    view.loadFsaImage(fsaUiState, object : Callback {
                        override fun onError(e: Exception?) {
                            bindFsaRatingText(view, fsaUiState)
                        }
                        override fun onSuccess() {
                            view.onFsaImageLoaded()
                        }
                    })
                } else {
                    bindFsaRatingText(view, fsaUiState)
                }
                view.showFsaRatingDetails(fsaUiState)
            }
            is RegistrationSubmitted -> view.showFsaRatingState(fsaUiState)
            is FsaRatingNotValid -> showNoFsaRating(view)
        }
        view.finishFsaRatingUpdate()
    }

    private fun bindFsaInspectionDate(
        view: RestaurantInfoView,
        fsaRating: FsaRatingValid
    ) {
        if (fsaRating.rating.isNullOrEmpty()) {
            view.hideFsaInspectionDate()
        } else {
            view.showFsaInspectionDate(fsaRating.lastInspectionDate)
        }
    }

    private fun bindEmail(
        view: RestaurantInfoView,
        email: String?
    ) {
        // A null or blank email returns early, and a present one still needs the
        // RESTAURANT_INFO_EMAIL flag before it is shown.
        if (email.isNullOrBlank()) return
        if (featureFlagManager.isEnabled(FeatureFlag.RESTAURANT_INFO_EMAIL)) {
            view.showEmail(email)
        }
    }

    /**
     * Unavailable shows a placeholder and hides the rating, while an error only hides the rating
     * and shows no placeholder.
     */
    private fun bindSmileyRating(
        view: RestaurantInfoView,
        smileyRatingUiState: SmileyRatingDisplay
    ) {
        when (smileyRatingUiState) {
            is SmileyRatingValid -> {
                view.showSmileyRating(
                    imageUrl = smileyRatingUiState.lastInspectionImageUrl,
                    moreInfoUrl = smileyRatingUiState.moreInfoUrl,
                    lastInspectionDate = smileyRatingUiState.lastInspectionDate.orEmpty(),
                    previousInspectionsIconsUrls = smileyRatingUiState.previousInspectionsImageUrls.orEmpty()
                )
            }
            is SmileyRatingUnavailable -> {
                view.showSmileyRatingPlaceholder()
                view.hideSmileyRating()
            }
            is SmileyRatingError -> {
                view.hideSmileyRating()
            }
        }
    }

    /**
     * The declaration is built whenever the flag is on but shown only while the colophon feature
     * is off; its link calls back into openTraderDeclaration.
     */
    private fun bindTraderDeclaration(view: RestaurantInfoView) {
        if (featureFlagManager.isEnabled(FeatureFlag.RESTAURANT_INFO_TRADER_DECLARATION)) {
            val traderDeclaration = handleTraderDeclaration
                .buildDeclaration() {
                    openTraderDeclaration(view)
                }
            if (!colophonFeature.isFeatureEnabled()) view.showTraderDeclaration(traderDeclaration)
        }
    }

    private fun openTraderDeclaration(view: RestaurantInfoView) {
        view.openTraderDeclarationLink()
    }

    private fun isLocationAvailable(displayRestaurantLocation: DisplayRestaurantLocation) =
        mobileServicesChecker.isGoogleServicesAvailable &&
            displayRestaurantLocation.latitude != 0.0 &&
            displayRestaurantLocation.longitude != 0.0

    /**
     * Produces one delivery entry with every Weekday value, each open 10:00 to 18:00, not today,
     * not closed and marked clicked.
     */
    private fun buildOpeningTimes(): List<OpeningTimesByService> = listOf(
        OpeningTimesByService(
            restaurantId = 99999L,
            orderType = OrderType.DELIVERY,
            dailyOpeningInfos = Weekday.entries.map { weekday ->
                DailyOpeningInfo(
                    dayName = weekday.value,
                    times = listOf(
                        OpeningTimeSlot(openTime = "10:00", closeTime = "18:00")

                    ),
                    isToday = false,
                    isClosed = false,
                    isClicked = true
                )
            }
        )
    )

    /**
     * Keeps the input order; the when has no else branch, so OrderType has only DELIVERY and
     * COLLECTION, and any new value would need a label here.
     */
    private fun formatServiceTypes(openingTimesByService: List<OpeningTimes>) =
        openingTimesByService.map {
            when (it.serviceType) {
                OrderType.DELIVERY -> context.getString(R.string.delivery)
                OrderType.COLLECTION -> context.getString(R.string.collection)
            }
        }

    /** The info document's legal details in the shape the colophon section reads. */
    private fun ColophonInfo.toDisplayColophon() = DisplayColophon(
        restaurantName = restaurantHeading ?: companyName,
        legalName = legalName ?: companyName,
        legalRepresentative = null,
        customerFacingEmail = email,
        legalAddress = null,
        faxNumber = null,
        companyRegister = regNumber,
        companyRegisterNumber = companyRegNumber,
        vatNumber = vatNumber,
        disputeResolutionUrl = null,
        traderStatusLink = null,
    )

    /**
     * Used for FsaRatingNotValid, hiding both the rating and its details.
     */
    private fun showNoFsaRating(view: RestaurantInfoView) {
        view.hideFsaRating()
        view.hideFsaRatingDetails()
    }

    private companion object {
        /**
         * Zoom level sent with the map position in bindRestaurantLocation.
         */
        const val DEFAULT_MAP_ZOOM_LEVEL = 15f
    }
}
