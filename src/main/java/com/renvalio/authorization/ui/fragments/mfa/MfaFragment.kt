/*
 * Hosts the multi-factor screen as a Compose view. onAttach parses the fragment arguments into
 * fields, and onCreateView passes them to MfaScreen inside the theme. The screen's callbacks
 * become back navigation, NavController navigation, or a success event sent to the
 * AccountViewModel shared with the activity. The lateinit fields must be set before onCreateView
 * reads them, which the fragment lifecycle guarantees because onAttach runs first.
 */
package com.renvalio.authorization.ui.fragments.mfa

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.compose.ui.platform.ComposeView
import authorization.R
import com.renvalio.authorization.ui.activity.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import mfa.arguments.MfaArgsParser
import mfa.ui.MfaData
import mfa.ui.MfaScreen
import app.theme.JetBridgeTheme

@AndroidEntryPoint
class MfaFragment : Hilt_MfaFragment() {

    @Inject
    lateinit var mfaBundleValidator: MfaArgsParser

    private lateinit var mfaTarget: String
    private lateinit var mfaToken: String
    private lateinit var mfaRequestOrigin: MfaOrigin
    private var secondaryToken: String? = null
    private var accountToken: String? = null
    private var mfaRequired: Boolean = false
    private val accountViewModelDelegate: AccountViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        // super.onAttach must run first because Hilt injects mfaBundleValidator there; parsing
        // before it would read an unset lateinit.
        super.onAttach(context)
        val mfaExtras = mfaBundleValidator.parse(arguments)
        with(mfaExtras) {
            this@MfaFragment.mfaTarget = this.mfaTarget
            this@MfaFragment.mfaToken = this.mfaToken
            mfaRequestOrigin = this.origin
            secondaryToken = this.username
            accountToken = this.password
            // The parsed isOptedInToMarketing value is held in mfaRequired and handed back to
            // MfaData under isOptedInToMarketing.
            mfaRequired = isOptedInToMarketing
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).also { composeView ->
            composeView.id = R.id.mfa_compose_view
            composeView.setContent {
                JetBridgeTheme(true) {
                    MfaScreen(
                        mfaData = MfaData(
                            mfaTarget = mfaTarget,
                            mfaToken = mfaToken,
                            mfaRequestOrigin = mfaRequestOrigin,
                            isOptedInToMarketing = mfaRequired,
                        ),
                        onBack = { closeOnBackPressed() },
                        onNavigate = { destinationId, args -> navigateTo(destinationId, args) },
                        onFinish = ::setResultOkAndFinish
                    )
                }
            }
        }

    private fun setResultOkAndFinish() {
        // Success is reported through the activity-scoped view model; this fragment does not
        // finish anything itself.
        accountViewModelDelegate.sendActivityResultEvent(AccountEvent.Success)
    }

    private fun closeOnBackPressed() {
        // Going through the dispatcher lets any registered back callbacks handle the press before
        // the activity's default behaviour.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun navigateTo(@IdRes destinationId: Int, args: Bundle?) {
        findNavController().navigate(destinationId, args)
    }

    companion object
}
