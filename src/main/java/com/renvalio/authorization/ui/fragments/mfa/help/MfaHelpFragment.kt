/*
 * Hosts the multi-factor help screen in Compose, taking its target from the fragment arguments.
 * onAttach validates the arguments and stores the target before onCreateView reads it, so a
 * missing or blank target throws at attach rather than at render. The screen's back callback goes
 * through the activity's back dispatcher, and its result callback navigates with the nav
 * controller to the destination id and arguments it is given.
 */
package com.renvalio.authorization.ui.fragments.mfa.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.theme.JetBridgeTheme
import authorization.R
import com.renvalio.authorization.ui.compose.mfa.help.MfaHelpScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
public class MfaHelpFragment : Hilt_MfaHelpFragment() {

    @Inject
    internal lateinit var mfaHelpBundleValidator: MfaHelpBundleValidator

    private lateinit var emailAddress: String

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onCreateView, so the lateinit field is always set by the time
        // setContent reads it.
        emailAddress = mfaHelpBundleValidator.validate(arguments).mfaTarget
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        id = R.id.mfa_compose_view
        setContent {
            JetBridgeTheme(true) {
                MfaHelpScreen(emailAddress, onBackClick = ::onBackPressed, onFragmentResult = ::navigateToDestination)
            }
        }
    }

    private fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun navigateToDestination(destinationId: Int, args: Bundle?) {
        findNavController().navigate(destinationId, args)
    }

    public companion object {
        // Bundle key under which the MfaHelpRequiredExtra is passed to this fragment
        public const val MFA_HELP_REQUIRED_EXTRA: String = "MFA_HELP_REQUIRED_EXTRA"
    }
}
