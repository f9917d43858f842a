/*
 * Hosts a captcha challenge screen shown during login or account creation. The arguments are
 * parsed into a ChallengeRequiredExtra in onAttach, which has to happen before onViewCreated hands
 * that extra to ChallengeViewBinder. The binder is attached in onResume and detached in onPause.
 * In between, ChallengeViewModel's poll state is observed, and each Second value asks the binder
 * to pull the answer out of the page. Answers come back through ChallengeCallback, which logs an
 * event, passes the answer to the activity-scoped AccountViewModel to retry the original request,
 * and pops this screen.
 */
package com.renvalio.authorization.ui.fragments.challenge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.privomex.widgets.legacy.ui.JetDialog
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.fragments.challenge.ChallengeViewBinder.ChallengeViewBinderCallback
import com.renvalio.authorization.ui.fragments.challenge.viewmodel.ChallengeViewModel
import app.config2.AppConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.logging3.DebugLog
import app.auth.model.AuthMode
import app.auth.model.ChallengeRequiredExtra
import ui.state.Choice
import resources.AuthStringIds
import resources.LayoutRes
import auth.tracking.AuthEvent
import app.challenge.ChallengeArgsParser

@AndroidEntryPoint
class ChallengeFragment : Hilt_ChallengeFragment() {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var challengeBundleValidator: ChallengeArgsParser

    /**
     * Set in onAttach, then read by the binder and by logChallengeEvent to tell a login from an
     * account creation.
     */
    private lateinit var challengeRequiredExtra: ChallengeRequiredExtra

    private lateinit var viewBinder: ChallengeViewBinder
    private val challengeViewModel: ChallengeViewModel by viewModels()
    /**
     * Scoped to the activity, so the retry request started here is handled by a view model that
     * outlives this fragment once it is popped.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so the extra is ready when the binder is built.
        challengeRequiredExtra = challengeBundleValidator.fromArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.global_fragment_challenge, container, false)
    }

    override fun onPause() {
        // Stops polling and removes the JS bridge while the fragment is not in the foreground.
        // onResume reattaches, and that reloads the challenge HTML.
        viewBinder.detachChallenge()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinder.attachChallenge()
        // Logged on every resume, not only the first time the screen is shown.
        challengeViewModel.logEvent(AuthEvent.CAPTCHA_SCREEN_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val challengeCallback = ChallengeCallback()
        viewBinder = ChallengeViewBinder(view, challengeCallback, appConfiguration, challengeRequiredExtra)
        // Observed with the view lifecycle, so updates stop when the view is destroyed and
        // viewBinder is never used without its view.
        challengeViewModel.pollStateData.observe(viewLifecycleOwner) { pollState ->
            when (pollState) {
                is Choice.First -> DebugLog.logVerbose(challengeFragmentTag, "Not polling.")
                is Choice.Second -> viewBinder.injectCaptchaResponse()
            }
        }
    }

    private fun showInfoDialog(supportFragmentManager: FragmentManager) {
        // The tag lookup keeps repeated taps from stacking several info dialogs. The info event is
        // logged only when a dialog is actually shown.
        if (supportFragmentManager.findFragmentByTag(INFO_DIALOG_TAG) == null) {
            logInfoEvent()

            JetDialog.newInstance(
                JetDialog.buildParams(
                    getString(AuthStringIds.auth_dialog_challenge_info_title),
                    getString(AuthStringIds.auth_dialog_challenge_info_message),
                    getString(AuthStringIds.auth_label_ok)
                )
            ).show(
                supportFragmentManager,
                INFO_DIALOG_TAG
            )
        } else {
            DebugLog.logVerbose(challengeFragmentTag, "Dialog is already showing. Doing nothing.")
        }
    }

    private fun logCancelEvent() =
        logChallengeEvent(AuthEvent.CAPTCHA_CANCEL_ON_LOGIN, AuthEvent.CAPTCHA_CANCEL_ON_CREATE_ACCOUNT)

    /**
     * Picks the login or the create-account variant from challengeReason. For example,
     * logSuccessEvent during LOGIN logs CAPTCHA_SUCCESS_ON_LOGIN. The when has no else branch, so
     * adding a new AuthMode value stops this from compiling until a branch is added for it.
     */
    private fun logChallengeEvent(loginEvent: AuthEvent, createAccountEvent: AuthEvent) =
        challengeViewModel.logEvent(
            when (challengeRequiredExtra.challengeReason) {
                AuthMode.LOGIN -> loginEvent
                AuthMode.CREATE_ACCOUNT -> createAccountEvent
            }
        )

    private fun logSuccessEvent() =
        logChallengeEvent(AuthEvent.CAPTCHA_SUCCESS_ON_LOGIN, AuthEvent.CAPTCHA_SUCCESS_ON_CREATE_ACCOUNT)

    private fun logInfoEvent() =
        logChallengeEvent(AuthEvent.CAPTCHA_VIEW_INFO_ON_LOGIN, AuthEvent.CAPTCHA_VIEW_INFO_ON_CREATE_ACCOUNT)

    /**
     * Receives the binder's toolbar and page events and turns them into view-model calls, dialogs
     * and navigation.
     */
    inner class ChallengeCallback : ChallengeViewBinderCallback {

        override fun onBackClicked() {
            logCancelEvent()
            // A cancel is logged first and the screen is then left through the activity's normal
            // back handling.
            requireActivity().onBackPressed()
        }

        override fun onPollingStart() {
            challengeViewModel.startPolling()
        }

        override fun onInfoClicked() {
            showInfoDialog(requireActivity().supportFragmentManager)
        }

        override fun onPollingStop() {
            challengeViewModel.stopPolling()
        }

        // The answer is handed to the activity-scoped view model before navigateUp, so the
        // repeated request does not depend on this fragment staying alive.
        override fun onRegisterAnswer(challengeAnswer: String) {
            logSuccessEvent()
            accountViewModel.repeatRegisterWithChallengeAnswer(challengeAnswer)
            findNavController().navigateUp()
        }

        override fun onLoginAnswer(challengeAnswer: String) {
            logSuccessEvent()
            accountViewModel.repeatLoginWithChallengeAnswer(challengeAnswer)
            findNavController().navigateUp()
        }

    }

    companion object {
        private const val INFO_DIALOG_TAG = "INFO_DIALOG"
    }
}
