/*
 * Shows a product's information as a full-screen dialog built with Compose, taking all its inputs
 * from the arguments bundle that newInstance fills. onCreateView reads those arguments once and
 * then renders the screen again each time the view model's launchScreen value changes. Navigation
 * requests travel the other way: the view model emits one-time events, and this class turns each
 * one into either opening the help contact form or opening a browser.
 */
package com.renvalio.menu.productinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.basket.display.QuantityRestrictionState
import reporting.BrowserLauncher
import app.config2.CountryCode
import app.help.destination.HelpFormContactDestination
import app.livedata.SingleEvent
import app.nav.core.Navigator
import ui.ProductInfoNavigation
import ui.ContactFormNavigation
import ui.ContentReportNavigation
import app.productinfo.quantity.asMaxQuantity
import app.resources4.StringResources2
import app.resources4.StyleResources
import app.theme.JetBridgeTheme
import com.renvalio.menu.productinfo.ui.composable.ProductInfoScreen
import com.renvalio.menu.productinfo.viewmodel.ProductInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment for displaying product information.
 */
@AndroidEntryPoint
internal class ProductInfoFragment :
    Hilt_ProductInfoFragment() {

    /**
     * Set by Hilt injection, so these fields must not be read before the fragment has been
     * attached.
     */
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var launchInDefaultBrowser: BrowserLauncher
    @Inject lateinit var countryCode: CountryCode

    /**
     * The view model is scoped to this fragment, so the screen and the navigation handling share
     * one instance.
     */
    private val viewModel by viewModels<ProductInfoViewModel>()

    /**
     * Makes the dialog use a full-screen style instead of the default dialog window.
     */
    override fun getTheme(): Int {
        return StyleResources.FullDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        // The name and the content report URL are required arguments; if newInstance did not set
        // them, this throws.
        val menuItemName = arguments.getString("EXTRA_NAME")!!
        val menuItemDescription = arguments.getString("EXTRA_ITEM_NAME")
        val contentReportUrl = arguments.getString("EXTRA_CONTENT_REPORT_URL")!!
        val maxQuantity =
            arguments.getParcelable<QuantityRestrictionState?>("EXTRA_QUANTITY_RESTRICTION_STATE")
                .asMaxQuantity()
        // Passing "" as the default means a missing key gives an empty string rather than null,
        // which the later non-null assertions depend on.
        val restaurantPhoneNumber = arguments.getString("EXTRA_RESTAURANT_PHONE_NUMBER", "")
        val restaurantAllergenUrl = arguments.getString("EXTRA_RESTAURANT_ALLERGEN_URL", "")
        val view = ComposeView(requireContext())
        // Each launchScreen emission calls setContent again, replacing the previous composition
        // with one that uses the new showScreen value.
        viewModel.launchScreen.observe(viewLifecycleOwner) { showScreen ->
            view.setComposeContent(
                menuItemName, menuItemDescription,
                restaurantName = "Default restaurant name [To be changed]", // TODO Replace with Restaurant Name later
                restaurantPhoneNumber, restaurantAllergenUrl, this, contentReportUrl,
                maxQuantity, showScreen
            )
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation events are observed only after the view exists, so the observer is bound to
        // the view's lifecycle and stops when the view is destroyed.
        observeNavigationEvents()
    }

    private fun observeNavigationEvents() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            handleNavigationEvent(it)
        }
    }

    private fun handleNavigationEvent(event: SingleEvent<ProductInfoNavigation?>) {
        // If getContentIfNotHandled gives null, the handler returns without navigating.
        val state = event.getContentIfNotHandled() ?: return
        // Only the two subtypes below are handled; any other navigation value does nothing.
        when (state) {
            is ContactFormNavigation -> {
                // Opens the help contact form in the hosting activity, using a fixed contact
                // reason string and the origin "default".
                navigator.navigate(
                    requireActivity(),
                    HelpFormContactDestination(
                        contactReasonId = getString(StringResources2.menu_contact_us_reason),
                        origin = "default"
                    )
                )
            }
            is ContentReportNavigation -> {
                // Uses the URL carried by the event, not the contentReportUrl argument read in
                // onCreateView.
                launchInDefaultBrowser.launch(requireContext(), state.url)
            }
        }
    }

    private fun ComposeView.setComposeContent(
        menuItemName: String,
        menuItemDescription: String?,
        restaurantName: String,
        restaurantPhoneNumber: String?,
        restaurantAllergenUrl: String?,
        fragment: ProductInfoFragment,
        contentReportUrl: String,
        maxQuantity: Int,
        showScreen: Boolean?
    ) {
        // Disposes the composition when the view tree's lifecycle is destroyed, which matches the
        // fragment's view lifecycle.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            JetBridgeTheme {
                ProductInfoScreenContent(
                    menuItemName, menuItemDescription, restaurantName, restaurantPhoneNumber,
                    restaurantAllergenUrl, fragment, showScreen, contentReportUrl, maxQuantity
                )
            }
        }
    }

    @Composable
    private fun ProductInfoScreenContent(
        menuItemName: String,
        menuItemDescription: String?,
        restaurantName: String,
        restaurantPhoneNumber: String?,
        restaurantAllergenUrl: String?,
        fragment: ProductInfoFragment,
        showScreen: Boolean?,
        contentReportUrl: String,
        maxQuantity: Int
    ) {
        // These assertions hold for bundles built by newInstance, since onCreateView reads both
        // values with a "" default.
        val phoneNumber = restaurantPhoneNumber!!
        val allergenUrl = restaurantAllergenUrl!!
        val model = fragment.viewModel

        ProductInfoScreen(
            menuItemName,
            menuItemDescription,
            restaurantName,
            phoneNumber,
            allergenUrl,
            model,
            showScreen!!,
            contentReportUrl,
            maxQuantity,
            fragment.countryCode
        ) { fragment.dismiss() }
    }

    companion object {
        /**
         * Builds the fragment and stores every parameter under its own EXTRA_ key; onCreateView
         * reads these back using the same key strings.
         */
        fun newInstance(
            restaurantId: String,
            id: String,
            name: String,
            itemName: String?,
            contentReportUrl: String,
            quantityRestrictionState: QuantityRestrictionState,
            restaurantPhoneNumber: String,
            restaurantAllergenUrl: String,
            restaurantSeoName: String
        ): ProductInfoFragment {
            val fragment = ProductInfoFragment()
            val args = Bundle()
            args.putString("EXTRA_RESTAURANT_ID", restaurantId)
            args.putString("EXTRA_ID", id)
            args.putString("EXTRA_NAME", name)
            args.putString("EXTRA_ITEM_NAME", itemName)
            args.putString("EXTRA_CONTENT_REPORT_URL", contentReportUrl)
            args.putParcelable("EXTRA_QUANTITY_RESTRICTION_STATE", quantityRestrictionState)
            args.putString("EXTRA_RESTAURANT_PHONE_NUMBER", restaurantPhoneNumber)
            args.putString("EXTRA_RESTAURANT_ALLERGEN_URL", restaurantAllergenUrl)
            args.putString("EXTRA_RESTAURANT_SEO_NAME", restaurantSeoName)
            // The arguments must be attached before the fragment is shown, because
            // requireArguments in onCreateView throws if they are missing.
            fragment.arguments = args
            return fragment
        }
    }
}
