/*
 * Shows a Compose bottom sheet for a minimum order value that reaches the fragment as a
 * preformatted string in its argument Bundle. newInstance writes the string under FORMATTED_MOV,
 * and onCreateView reads it back through the formattedMinimumOrderValue extension and passes it to
 * MenuTopUpDetailsBottomSheet. Both sheet buttons call onDialogDismissed, which triggers back
 * navigation on the host activity. The fragment has to be created with that argument set, or the
 * first composition throws.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.widgets.composable.MenuTopUpDetailsBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.nav.core.Navigator
import app.theme.JetBridgeTheme

/**
 * A fragment that shows the menu top-up details for a formatted minimum order value.
 */
@AndroidEntryPoint
class MenuTopUpDetailsFragment : Hilt_MenuTopUpDetailsFragment() {
    @Inject
    lateinit var uiDependency: Navigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than to window
            // attachment, so it is disposed when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The window size class is calculated from the host activity; requireActivity
                // throws if the fragment is not attached.
                JetBridgeTheme(
                    userInfo = true,
                    windowSizeClass = calculateWindowSizeClass(requireActivity()),
                ) {
                    // Primary and secondary buttons share one action, so either button only closes
                    // the screen.
                    MenuTopUpDetailsBottomSheet(
                        topUpMinimalOrderValue = formattedMinimumOrderValue,
                        primaryButtonAction = ::onDialogDismissed,
                        secondaryButtonAction = ::onDialogDismissed,
                    )
                }
            }
        }
    }

    private fun onDialogDismissed() {
        // When the fragment is not attached, activity is null and nothing happens.
        activity?.onBackPressed()
    }

    companion object {
        private const val FORMATTED_MOV = "menutopupdetailsfragment.mov"

        /**
         * Read on each access; a missing argument Bundle or a missing key makes error() throw
         * IllegalStateException.
         */
        private val MenuTopUpDetailsFragment.formattedMinimumOrderValue: String
            get() = arguments?.getString(FORMATTED_MOV)
                ?: error("MenuTopUpDetailsFragment cannot be started without formatted MOV value")

        fun newInstance(formattedMinimumOrderValue: String): MenuTopUpDetailsFragment =
            MenuTopUpDetailsFragment().apply {
                // The argument Bundle is restored with the fragment, so the value is still there
                // after the fragment is recreated.
                arguments = Bundle().apply {
                    putString(FORMATTED_MOV, formattedMinimumOrderValue)
                }
            }
    }
}
