/*
 * Shows deposit information as a full-screen dialog whose content is Compose. onCreateView builds
 * the screen bound to the view model and passes dismissSheet as its close callback. onViewCreated
 * then subscribes to the view model's navigation events, and an OpenUrl event is passed to the
 * injected browser launcher with the current context.
 */
package com.renvalio.menu.ui.depositinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import reporting.BrowserLauncher
import app.config2.CountryCode
import dagger.hilt.android.AndroidEntryPoint
import depositmodel.DepositInfoNavigationEvent
import depositinfo.ui.DepositInfoScreen
import javax.inject.Inject
import app.livedata.SingleEvent
import app.nav.core.Navigator
import app.resources4.StyleResources
import app.theme.JetBridgeTheme

/**
 * Dialog Fragment for displaying deposit information.
 */
@AndroidEntryPoint
class DepositInfoFragment : Hilt_DepositInfoFragment() {

    private val viewModel by viewModels<DepositInfoViewModel>()

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var launchInDefaultBrowser: BrowserLauncher

    @Inject
    lateinit var countryCode: CountryCode

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                JetBridgeTheme {
                    DepositInfoScreen(viewModel = viewModel, ::dismissSheet)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
    }

    /**
     * Applies the full-dialog style to this dialog's window.
     */
    override fun getTheme(): Int = StyleResources.FullDialogTheme

    private fun observeNavigation() {
        // Using viewLifecycleOwner ties the subscription to the view, so it stops when the view is
        // destroyed and a recreated view gets a single fresh observer.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handleNavigationEvent(it) }
    }

    private fun handleNavigationEvent(event: SingleEvent<DepositInfoNavigationEvent>) {
        // Content is read through getContentIfNotHandled; a null result takes the null branch and
        // does nothing.
        when (val navigationEvent = event.getContentIfNotHandled()) {
            is DepositInfoNavigationEvent.OpenUrl -> {
                launchInDefaultBrowser.launch(requireContext(), navigationEvent.url)
            }
            null -> {
                // Noop
            }
        }
    }

    private fun dismissSheet() {
        dismiss()
    }

    companion object {
        fun newInstance(): DepositInfoFragment = DepositInfoFragment()
    }
}
