/*
 * Hosts a Compose-based loyalty card flow inside a fragment by returning a ComposeView that
 * renders LoyaltyNavHost. The nav host gets the activity-scoped MenuViewModel, the current window
 * size class, a dismiss callback that pops this fragment off its parent back stack, and a
 * privacy-policy callback that routes through the injected Navigator.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import legal.PrivacyPolicyItem
import loyalty.composable.LoyaltyNavHost
import app.nav.core.Navigator

@AndroidEntryPoint
class LoyaltyCardFlowFragment : Hilt_LoyaltyCardFlowFragment() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Scoped to the host activity, so when hosted in MenuActivity this is the same MenuViewModel
     * instance the activity creates with viewModels().
     */
    private val viewModel by activityViewModels<MenuViewModel>()

    private fun onDialogDismissed() {
        // The callback can fire after the fragment is detached, when parentFragmentManager would
        // throw IllegalStateException instead of popping.
        if (isAdded) {
            parentFragmentManager.popBackStack()
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not the
            // fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val windowSizeClass = calculateWindowSizeClass(activity = requireActivity())
                LoyaltyNavHost(viewModel, windowSizeClass,
                    onDismiss = ::onDialogDismissed,
                    onPrivacyPolicyClicked = { navigator.navigate(requireContext(), PrivacyPolicyItem) },
                    modifier = Modifier)
            }
        }
    }

    companion object
}
