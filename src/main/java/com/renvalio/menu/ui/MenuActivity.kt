/*
 * Launches the menu screen by reading the launch intent into a restaurant SEO name, a
 * LocationInfo, a deep-link flag and a ProductAction, then passing them to a
 * MenuLandingPageFragment placed in the menu container. In onCreate, intent parsing runs after
 * super.onCreate, and the landing fragment is added only when no fragment with its tag exists yet.
 * That keeps one landing page across recreation while the lateinit fields are refilled each time.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import menu.destination.ProductAction
import javax.inject.Inject
import app.basket.display.GeoLocationInfo
import app.basket.display.LocationInfo
import app.logging3.CrashLogger
import menu.MenuIntentParams
import app.resources4.LayoutResources
import app.resources4.ViewIds
import app.menu.pricing2.SearchLocationSourceMapper

@AndroidEntryPoint
class MenuActivity : Hilt_MenuActivity() {

    @Inject lateinit var analytics: MenuIntentParams
    @Inject lateinit var crashLogger: CrashLogger

    @Inject lateinit var searchTypeResolver: SearchLocationSourceMapper
    @Inject lateinit var eventLogger: EventLogger

    private lateinit var restaurantSeoName: String
    private lateinit var locationInfo: LocationInfo
    private lateinit var productAction: ProductAction

    private val viewModel: MenuViewModel by viewModels()

    private var deepLink: Boolean = false

    /**
     * Both extras must be present, so a lone latitude or longitude yields a null geoLocation
     * rather than a half-filled point.
     */
    private fun hasCoordinates() = intent.hasExtra("latitude") && intent.hasExtra("longitude")

    private fun resolveIntentData() {
        val restaurantName = intent.getStringExtra("restaurant_name")
        crashLogger.logBreadcrumb("resolveIntentData", "Global MenuActivity restaurant name: $restaurantName")
        // Taken from the intent's data URI query, not from extras, and empty when the intent has
        // no data or the parameter is missing.
        restaurantSeoName = intent.data?.getQueryParameter("restaurantSeoName") ?: ""
        // Missing extras or a missing key both read as false.
        deepLink = intent.extras?.getBoolean("Dispatcher.DeepLink") ?: false
        locationInfo = LocationInfo(
            searchType =
            searchTypeResolver.searchLocationSource(
                intent.extras?.getBoolean("is_search_location")
                    ?: false,
            ),
            areaId = intent.extras?.getString("area_id").orEmpty(),
            geoLocation = if (hasCoordinates()) GeoLocationInfo(
                latitude = intent.extras?.getDouble("latitude") ?: 0.0,
                longitude = intent.extras?.getDouble("longitude") ?: 0.0
            ) else null,
            address = null
        )
        // Falls back to ProductAction.None when the extra is absent, so productAction is always
        // initialised before it is passed to the fragment.
        productAction =
            intent.extras?.getParcelable<ProductAction>("product_action") ?: ProductAction.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MenuIntentParams.populateFromIntent(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_global_menu)

        // Must stay after super.onCreate, because resolveIntentData uses crashLogger and
        // searchTypeResolver, which Hilt injects during super.onCreate.
        resolveIntentData()

        // After recreation the fragment manager restores the landing fragment under this tag, so
        // adding again would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag("tag_landing_page") == null) {
            supportFragmentManager.beginTransaction().run {
                add(
                    ViewIds.menu_container,
                    MenuLandingPageFragment.newInstance(
                        restaurantSeoName,
                        locationInfo,
                        deepLink,
                        productAction,
                    ),
                    "tag_landing_page",
                )
                // commit schedules the transaction asynchronously, so the fragment is not yet
                // attached when onCreate returns.
                commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logBreadcrumb("onResume", "Global MenuActivity")
    }

    companion object
}
