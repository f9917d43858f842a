/*
 * Declares the screen operations that RestaurantInfoPresenter drives: paired show and hide calls
 * for each info section, loading calls, and the FSA and smiley rating calls. Implementations
 * receive ready-made text, URLs and rating states, and they report the outcome of the FSA image
 * load through the Picasso Callback they are given.
 */
package app.restaurant.info

import android.text.SpannableStringBuilder
import app.basket.display.DisplayColophon
import app.rating.state.OpeningTimesByService
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.RegistrationSubmitted
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Callback

interface RestaurantInfoView {

    fun showLoading()

    /**
     * The presenter calls this after every FSA binding, whichever state was bound.
     */
    fun finishFsaRatingUpdate()

    fun showLoadingData(loadingData: List<OpeningTimesByService>)

    fun showMapLocation(latLong: LatLng, zoomLevel: Float)

    fun showColophon(displayColophon: DisplayColophon)

    fun hideMapLocation()

    fun showAddress(address: String)

    fun showAddressLine2(address: String)

    fun showSmileyRatingPlaceholder()

    fun showSmileyRating(
        imageUrl: String,
        moreInfoUrl: String,
        lastInspectionDate: String,
        previousInspectionsIconsUrls: List<String>
    )

    fun hideSmileyRatingPlaceholder()

    fun hideSmileyRating()

    fun showFsaRatingDetails(displayFsaRating: FsaRatingValid)

    fun hideFsaInspectionDate()

    fun showFsaInspectionDate(formattedInspectionDate: String)

    fun hideFsaRatingDetails()

    fun hideFsaRating()

    fun showFsaRatingState(fsaUiState: RegistrationSubmitted)

    /**
     * The callback tells the caller whether the image loaded; the presenter binds fallback text on
     * its error path.
     */
    fun loadFsaImage(displayFsaRating: FsaRatingValid, imageLoadingCallback: Callback)

    fun onFsaImageLoaded()

    fun showFsaRatingText(text: String)

    fun showTraderDeclaration(declaration: SpannableStringBuilder)

    fun openTraderDeclarationLink()

    fun showAboutText(aboutText: String)

    fun hideAboutText()

    fun showEmail(email: String?)

    fun showReportProblemLink(reportRestaurantUrl: String)

    fun hideReportProblemLink()

    fun hideCuisines()

    fun showCuisines(cuisines: String)

    fun hideAlcoholLicense()

    fun showAlcoholLicense(alcoholLicenseId: String)

    fun hideServiceTypes()

    fun showServiceTypes(serviceTypes: List<String>)
}
