/*
 * Shows the large energy label as a full-screen dialog built from a Compose screen. The screen
 * gets the activity-scoped view model, a close callback and a logging callback. Each event the
 * screen reports is wrapped in LogEnergyLabelParameter and handed to the injected tracker, apart
 * from the reload logging the view model does itself.
 */
package com.renvalio.menu.ui.pdpenergylabel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.fragment.app.activityViewModels
import app.energylabel.EnergyLabelTracker
import app.energylabel.LogEnergyLabelParameter
import app.resources4.StyleResources
import app.theme.JetBridgeTheme
import dagger.hilt.android.AndroidEntryPoint
import energylabel.ProductDetailsEnergyLabelDetailsScreen
import javax.inject.Inject

@AndroidEntryPoint
class ProductDetailsEnergyLabelDetailsFragment : Hilt_ProductDetailsEnergyLabelDetailsFragment() {

    override fun getTheme(): Int = StyleResources.FullDialogTheme

    private val viewModel by activityViewModels<ProductDetailsEnergyLabelDetailsViewModel>()

    /**
     * Hilt sets this during attach, before onCreateView, so the logging lambda can use it once the
     * screen starts reporting events.
     */
    @Inject
    lateinit var logEnergyLabel: EnergyLabelTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetBridgeTheme(true) {
                    ProductDetailsEnergyLabelDetailsScreen(viewModel, ::dismiss, { event ->
                        logEnergyLabel.track(LogEnergyLabelParameter(event))
                    })
                }
            }
        }

    companion object {
        fun createFragment() = ProductDetailsEnergyLabelDetailsFragment()
    }
}
