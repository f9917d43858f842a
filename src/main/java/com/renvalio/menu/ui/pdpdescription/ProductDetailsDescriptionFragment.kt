/*
 * Shows the product description as a full-screen dialog drawn by a Compose screen. The screen
 * reads a view model scoped to the hosting activity, so it shows whatever code in that activity
 * pushed into the model; the fragment only hands over the model and a way to close itself.
 */
package com.renvalio.menu.ui.pdpdescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.fragment.app.activityViewModels
import app.resources4.StyleResources
import app.theme.JetBridgeTheme
import dagger.hilt.android.AndroidEntryPoint
import menu.pdpdescription.compose.ProductDetailsDescriptionScreen

@AndroidEntryPoint
class ProductDetailsDescriptionFragment : Hilt_ProductDetailsDescriptionFragment() {

    override fun getTheme(): Int = StyleResources.FullDialogTheme

    private val viewModel by activityViewModels<ProductDetailsDescriptionViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetBridgeTheme {
                    // Passing dismiss lets the screen close the dialog itself.
                    ProductDetailsDescriptionScreen(viewModel, ::dismiss)
                }
            }
        }

    companion object {
        fun newInstance() = ProductDetailsDescriptionFragment()
    }
}
