package com.renvalio.restaurantinfo.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.analytics5.IconRenderer
import app.basket.display.DisplayColophon
import app.branding2.BrandStringProvider
import app.config2.CountryCode
import app.help.destination.HelpArticleDestination
import app.help.links.RestaurantStatusFaqLinks
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.network.CountryContactEmails
import app.rating.state.DailyOpeningInfo
import app.rating.state.OpeningTimesByService
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.RegistrationSubmitted
import app.rating.state.RatingNavigationTarget
import app.restaurant.info.RestaurantInfoPresenter
import app.restaurant.info.RestaurantInfoView
import app.restaurantinfo.databinding.RestaurantInfoBinding
import com.google.android.gms.maps.model.LatLng
import com.renvalio.analytics.EventLogger
import com.renvalio.app.R
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.restaurantinfo.viewmodel.RestaurantInfoViewModel
import com.renvalio.widgets.composable.ColophonSection
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.theme.JetBridgeTheme
import restaurantinfo.ui.composable.OpeningTimes
import restaurantinfo.ui.composable.SmileyRatingComponent
import restaurantinfo.ui.composable.SmileyRatingData
import reporting.BrowserLauncher
import talririo.TalriRioEndpoints

/**
 * The restaurant info screen (dispatcher://restaurantinfo?restaurantSeoName=…[&restaurantId=…]):
 * the restaurant's location and address, about text, cuisines, services, hygiene rating, legal
 * details and the report link. Its view model loads the info document and the hygiene rating; the
 * presenter binds them onto this view.
 */
class RestaurantInfoActivity : RestaurantInfoActivityBase(), RestaurantInfoView {

    lateinit var countryCode: CountryCode
    lateinit var browserLauncher: BrowserLauncher
    lateinit var navigator: Navigator
    internal lateinit var countryContactEmails: CountryContactEmails
    lateinit var brandStringProvider: BrandStringProvider
    lateinit var restaurantStatusFaqLinks: RestaurantStatusFaqLinks
    lateinit var presenter: RestaurantInfoPresenter
    lateinit var eventLogger: EventLogger
    lateinit var featureFlagResolver: FeatureFlagResolver
    lateinit var picasso: Picasso
    lateinit var talriRioEndpoints: TalriRioEndpoints
    lateinit var crashLogger: CrashLogger
    lateinit var iconRenderer: IconRenderer

    private lateinit var binding: RestaurantInfoBinding
    private lateinit var viewModel: RestaurantInfoViewModel
    private lateinit var fsaImage: ImageView
    private val state = ScreenState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RestaurantInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fsaImage = ImageView(this).apply { visibility = View.GONE }
        binding.scrollingContent.addView(
            fsaImage,
            binding.scrollingContent.indexOfChild(binding.contentAboutUs) + 1,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT),
        )
        setUpContent()

        viewModel = ViewModelProvider(this)[RestaurantInfoViewModel::class.java]
        presenter.bindLoading(this)
        viewModel.getDisplayRestaurantData().observe(this) { restaurant ->
            state.title = restaurant.restaurantInfo.restaurantName
            state.openingTimes = restaurant.restaurantInfo.openingTimes.map { service ->
                (if (service.serviceType == app.ordermethod.OrderType.DELIVERY) getString(R.string.delivery) else getString(R.string.collection)) to service.daily
            }
            state.loading = false
            binding.contentLocation.locationLoading.visibility = View.GONE
            presenter.bindRestaurant(this, restaurant)
        }
        viewModel.getHygieneRatingUiState().observe(this) { presenter.bindHygieneRating(this, it) }
        viewModel.getErrorMessageData().observe(this) { error ->
            state.error = error != null
            if (error != null) state.loading = false
        }
        viewModel.showInfo(navigationTarget())
    }

    /** The restaurant from the link: its SEO name, and its id when the menu opened the screen. */
    private fun navigationTarget(): RatingNavigationTarget {
        val data = intent.data
        val seoName = data?.getQueryParameter("restaurantSeoName").orEmpty()
        val restaurantId = data?.getQueryParameter("restaurantId")
        return if (restaurantId.isNullOrEmpty()) {
            RatingNavigationTarget.DeepLink(seoName)
        } else {
            RatingNavigationTarget.Menu(seoName, restaurantId)
        }
    }

    private fun setUpContent() {
        binding.composeAppBar.setContent {
            Column(Modifier.padding(16.dp)) {
                TextButton(onClick = { finish() }) { Text(stringResource(R.string.restaurant_info_back_p2c)) }
                Text(state.title.ifEmpty { stringResource(R.string.restaurant_info_title_p2c) }, fontWeight = FontWeight.Bold)
            }
        }
        binding.contentAboutUs.setContent {
            Column(Modifier.padding(16.dp)) {
                if (state.loading) Text(stringResource(R.string.restaurant_info_loading_p2c))
                if (state.error) {
                    Text(stringResource(R.string.restaurant_info_error_p2c))
                    TextButton(onClick = { retry() }) { Text(stringResource(R.string.restaurant_info_retry_p2c)) }
                }
                state.aboutText?.let { Section(stringResource(R.string.restaurant_info_about_p2c), it) }
                state.cuisines?.let { Section(stringResource(R.string.restaurant_info_cuisines_p2c), it) }
                state.serviceTypes?.let { Section(stringResource(R.string.restaurant_info_services_p2c), it.joinToString(", ")) }
                state.openingTimes.forEach { (service, days) ->
                    Text(stringResource(R.string.restaurant_info_opening_times_p2c, service), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
                    JetBridgeTheme(true) { OpeningTimes(days) }
                }
                state.alcoholLicense?.let { Section(stringResource(R.string.restaurant_info_alcohol_license_p2c), it) }
                if (state.fsaVisible) {
                    Section(stringResource(R.string.restaurant_info_hygiene_rating_p2c), state.fsaText.orEmpty())
                    state.fsaDate?.let { Text(it) }
                    state.fsaMoreInfoUrl?.let { url ->
                        TextButton(onClick = { browserLauncher.launch(this@RestaurantInfoActivity, url) }) {
                            Text(stringResource(R.string.restaurant_info_more_info_p2c))
                        }
                    }
                }
                state.traderDeclaration?.let { declaration ->
                    TextButton(onClick = { openTraderDeclarationLink() }) { Text(declaration) }
                }
            }
        }
        binding.smileyRating.setContent {
            state.smiley?.let { smiley ->
                JetBridgeTheme(true) {
                    SmileyRatingComponent(
                        SmileyRatingData(
                            lastInspectionDate = smiley.lastInspectionDate.ifEmpty { null },
                            lastInspectionIconUrl = smiley.imageUrl,
                            previousInspectionsIconsUrls = smiley.previousIconUrls,
                            onMoreInfoClickListener = { browserLauncher.launch(this@RestaurantInfoActivity, smiley.moreInfoUrl) },
                        ),
                        Modifier.padding(16.dp),
                    )
                }
            }
        }
        binding.smileyRatingError.setContent {
            if (state.smileyPlaceholder) Text(stringResource(R.string.restaurant_info_hygiene_unavailable_p2c), Modifier.padding(16.dp))
        }
        binding.colophon.setContent {
            state.colophon?.let { colophon ->
                ColophonSection(
                    displayColophon = colophon,
                    brandResourceString = brandStringProvider.formatBrandName(R.string.content_trader_declaration_end),
                    email = colophon.customerFacingEmail,
                    onEuCommissionLinkClick = { browserLauncher.launch(this, it) },
                    onSendEmailClick = { browserLauncher.launch(this, "mailto:$it") },
                    modifier = Modifier.padding(16.dp),
                ) { openTraderDeclarationLink() }
            }
        }
        binding.contentReportButton.setContent {
            state.reportUrl?.let { url ->
                TextButton(onClick = { browserLauncher.launch(this, url) }, modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.restaurant_info_report_p2c))
                }
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun Section(header: String, text: String) {
        Text(header, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
        Text(text)
    }

    private fun retry() {
        val seoName = intent.data?.getQueryParameter("restaurantSeoName").orEmpty()
        viewModel.dispatchUiEvent(app.events2.ShowInfoEvent.RetryShowInfoEvent(seoName))
    }

    override fun onResume() {
        super.onResume()
        binding.contentLocation.mapView.onResume()
    }

    override fun onPause() {
        binding.contentLocation.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        if (::binding.isInitialized) binding.contentLocation.mapView.onDestroy()
        super.onDestroy()
    }

    // ---- RestaurantInfoView

    override fun showLoading() {
        state.loading = true
        binding.contentLocation.locationLoading.visibility = View.VISIBLE
    }

    override fun finishFsaRatingUpdate() {
        state.fsaLoaded = true
    }

    override fun showLoadingData(loadingData: List<OpeningTimesByService>) {
        // The placeholder week stands behind the shimmer until the restaurant arrives.
        binding.contentLocation.locationLoading.visibility = View.VISIBLE
    }

    override fun showMapLocation(latLong: LatLng, zoomLevel: Float) {
        binding.contentLocation.mapViewContainer.visibility = View.VISIBLE
        binding.contentLocation.expandMapFab.visibility = View.VISIBLE
        binding.contentLocation.mapView.showLocation(latLong, zoomLevel)
    }

    override fun showColophon(displayColophon: DisplayColophon) {
        state.colophon = displayColophon
    }

    override fun hideMapLocation() {
        binding.contentLocation.mapViewContainer.visibility = View.GONE
        binding.contentLocation.expandMapFab.visibility = View.GONE
    }

    override fun showAddress(address: String) {
        binding.contentLocation.addressLine1.text = address
    }

    override fun showAddressLine2(address: String) {
        binding.contentLocation.addressLine2.text = address
    }

    override fun showSmileyRatingPlaceholder() {
        state.smileyPlaceholder = true
    }

    override fun showSmileyRating(
        imageUrl: String,
        moreInfoUrl: String,
        lastInspectionDate: String,
        previousInspectionsIconsUrls: List<String>
    ) {
        state.smiley = Smiley(imageUrl, moreInfoUrl, lastInspectionDate, previousInspectionsIconsUrls)
    }

    override fun hideSmileyRatingPlaceholder() {
        state.smileyPlaceholder = false
    }

    override fun hideSmileyRating() {
        state.smiley = null
    }

    override fun showFsaRatingDetails(displayFsaRating: FsaRatingValid) {
        state.fsaVisible = true
        state.fsaMoreInfoUrl = displayFsaRating.moreInfoUrl.ifEmpty { null }
    }

    override fun hideFsaInspectionDate() {
        state.fsaDate = null
    }

    override fun showFsaInspectionDate(formattedInspectionDate: String) {
        state.fsaDate = formattedInspectionDate
    }

    override fun hideFsaRatingDetails() {
        state.fsaMoreInfoUrl = null
    }

    override fun hideFsaRating() {
        state.fsaVisible = false
        fsaImage.visibility = View.GONE
    }

    override fun showFsaRatingState(fsaUiState: RegistrationSubmitted) {
        state.fsaVisible = true
        state.fsaText = getString(fsaUiState.headerTextRes) + "\n" + getString(fsaUiState.descriptionTextRes)
        state.fsaMoreInfoUrl = fsaUiState.moreInfoUrl.ifEmpty { null }
    }

    override fun loadFsaImage(displayFsaRating: FsaRatingValid, imageLoadingCallback: Callback) {
        picasso.load(displayFsaRating.lastInspectionImageUrl).into(fsaImage, imageLoadingCallback)
    }

    override fun onFsaImageLoaded() {
        fsaImage.visibility = View.VISIBLE
    }

    override fun showFsaRatingText(text: String) {
        state.fsaText = text
    }

    override fun showTraderDeclaration(declaration: SpannableStringBuilder) {
        state.traderDeclaration = declaration.toString()
    }

    override fun openTraderDeclarationLink() {
        navigator.navigate(this, HelpArticleDestination(restaurantStatusFaqLinks.get()))
    }

    override fun showAboutText(aboutText: String) {
        state.aboutText = aboutText
    }

    override fun hideAboutText() {
        state.aboutText = null
    }

    override fun showEmail(email: String?) {
        val button = binding.contentLocation.emailButton
        button.text = email
        button.visibility = View.VISIBLE
        button.setOnClickListener { browserLauncher.launch(this, "mailto:$email") }
    }

    override fun showReportProblemLink(reportRestaurantUrl: String) {
        state.reportUrl = reportRestaurantUrl
    }

    override fun hideReportProblemLink() {
        state.reportUrl = null
    }

    override fun hideCuisines() {
        state.cuisines = null
    }

    override fun showCuisines(cuisines: String) {
        state.cuisines = cuisines
    }

    override fun hideAlcoholLicense() {
        state.alcoholLicense = null
    }

    override fun showAlcoholLicense(alcoholLicenseId: String) {
        state.alcoholLicense = alcoholLicenseId
    }

    override fun hideServiceTypes() {
        state.serviceTypes = null
    }

    override fun showServiceTypes(serviceTypes: List<String>) {
        state.serviceTypes = serviceTypes
    }

    /** A smiley rating's last inspection as shown. */
    private data class Smiley(
        val imageUrl: String,
        val moreInfoUrl: String,
        val lastInspectionDate: String,
        val previousIconUrls: List<String>,
    )

    /** What the compose sections show; the view calls above write it. */
    private class ScreenState {
        var title by mutableStateOf("")
        var loading by mutableStateOf(false)
        var error by mutableStateOf(false)
        var aboutText by mutableStateOf<String?>(null)
        var cuisines by mutableStateOf<String?>(null)
        var serviceTypes by mutableStateOf<List<String>?>(null)
        var alcoholLicense by mutableStateOf<String?>(null)
        var openingTimes by mutableStateOf<List<Pair<String, List<DailyOpeningInfo>>>>(emptyList())
        var fsaVisible by mutableStateOf(false)
        var fsaLoaded by mutableStateOf(false)
        var fsaText by mutableStateOf<String?>(null)
        var fsaDate by mutableStateOf<String?>(null)
        var fsaMoreInfoUrl by mutableStateOf<String?>(null)
        var smiley by mutableStateOf<Smiley?>(null)
        var smileyPlaceholder by mutableStateOf(false)
        var traderDeclaration by mutableStateOf<String?>(null)
        var colophon by mutableStateOf<DisplayColophon?>(null)
        var reportUrl by mutableStateOf<String?>(null)
    }
}
