/*
 * Hosts the login screen in one of two modes: a Compose passwordless screen, or a classic form
 * driven by LoginView and LoginViewModel. In the classic mode, form input reaches the fragment
 * through ViewBinderListener, which passes it on to LoginViewModel. The view model then emits
 * LoginDestination values, and the fragment turns each one into a login request on the
 * activity-scoped AccountViewModel, a navigation to the challenge or MFA screen, or a success
 * result. Outcomes from AccountViewModel flow back into LoginViewModel through observers
 * registered in onViewCreated. viewBinder exists only after onViewCreated has run with
 * passwordless off.
 */
package com.renvalio.authorization.ui.fragments.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth7.AuthRequest
import com.renvalio.authorization.ui.activity.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.fragments.login.model.InputCredentials
import com.renvalio.authorization.ui.fragments.login.model.LoginDestination
import com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredExtra
import com.renvalio.authorization.ui.social.SocialFragmentHost
import app.auth.model.AuthMode
import app.auth.model.AuthOutcome
import app.auth.model.ChallengeRequiredExtra
import app.config2.CountrySchemeConfig
import dagger.hilt.android.AndroidEntryPoint
import app.account.registration.IntegrityTokenAvailability
import javax.inject.Inject
import app.passwordless.PasswordlessScreen
import resources.LayoutRes
import resources.NavActions
import app.theme.JetBridgeTheme
import app.network.ToastHelper
import auth.tracking.AuthEvent

@AndroidEntryPoint
internal class LoginFragment : Hilt_LoginFragment(), SocialFragmentHost {

    @Inject
    lateinit var intentFilterScheme: CountrySchemeConfig

    @Inject
    lateinit var toaster: ToastHelper

    @Inject
    lateinit var compositePasswordlessFeature: IntegrityTokenAvailability

    /**
     * Assigned only in the classic mode, so any access while passwordless is available would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinder: LoginView
    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Scoped to the host activity, so it outlives this fragment and carries login results between
     * this screen and the others it navigates to.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With passwordless enabled the whole screen is rendered in Compose instead of the classic form
        return if (compositePasswordlessFeature.isAvailable()) {
            ComposeView(requireContext()).apply {
                id = NavActions.passwordless_compose_view
                setContent {
                    JetBridgeTheme(true) {
                        PasswordlessScreen(
                            onNavigate = { id, args ->
                                findNavController().navigate(id, args)
                            },
                            onSuccess = {
                                accountViewModel.sendActivityResultEvent(AccountEvent.Success)
                            }
                        )
                    }
                }
            }
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            inflater.inflate(LayoutRes.global_fragment_account_login, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In Compose mode no LoginView is built and no observers are registered, because the
        // Compose screen manages its own state.
        if (compositePasswordlessFeature.isAvailable()) return
        // preFilledEmail comes from the same argument key that onForgotPasswordRequested writes,
        // and it is null when no such argument was passed.
        viewBinder = LoginView(
            parentView = view,
            callback = ViewBinderListener(),
            intentFilterScheme = intentFilterScheme,
            toaster = toaster,
            preFilledEmail = arguments?.getString("INTENT_EXTRA_PRE_FILL_EMAIL")
        )
        // Bound to viewLifecycleOwner, so the observers detach when the view is destroyed and are
        // registered again when it is recreated.
        loginViewModel.loginUiStateData.observe(viewLifecycleOwner, viewBinder::showLoginState)
        loginViewModel.destinationData.observe(viewLifecycleOwner, ::onDestinationChanged)
        loginViewModel.errorData.observe(viewLifecycleOwner, viewBinder::showLoginError)
        loginViewModel.credentialsData.observe(viewLifecycleOwner, ::onCredentialsChanged)
        // Connect results and challenge events from the shared view model are fed back into
        // LoginViewModel, which may answer by emitting a new destination, for example a repeated
        // Login.
        accountViewModel.connectResultData.observe(viewLifecycleOwner, loginViewModel::onConnectResult)
        accountViewModel.loginChallengeEventData.observe(
            viewLifecycleOwner,
            loginViewModel::repeatLastLoginAfterChallenge
        )
        // The emitted value is ignored; any social login emission only switches the form into its
        // loading state.
        accountViewModel.socialLoginData.observe(viewLifecycleOwner) {
            loginViewModel.showLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen from the challenge or MFA screen
        // logs the view again.
        loginViewModel.logEvent(AuthEvent.LOGIN_SCREEN_VIEW)
    }

    override fun onSocialButtonsStateChanged(socialButtonsUiState: AuthOutcome) {
        // Without this guard, the callback would touch the uninitialised viewBinder in Compose
        // mode.
        if (compositePasswordlessFeature.isAvailable()) return
        viewBinder.showSocialButtonsState(socialButtonsUiState)
    }

    private fun login(username: String, password: String, challengeAnswer: String?) {
        // Marks the login as started in LoginViewModel before the request goes out, because its
        // outcome comes back later through connectResultData.
        loginViewModel.loginInitiated()
        accountViewModel.onLogin(AuthRequest.RenvaLioLogin(username, password, challengeAnswer))
    }

    private fun navigateToChallenge(challenge: String) {
        val bundle = Bundle().apply {
            putParcelable(
                "CHALLENGE_REQUIRED_EXTRA",
                ChallengeRequiredExtra(
                    email = viewBinder.getEmail(),
                    password = viewBinder.getPassword(),
                    challengeReason = AuthMode.LOGIN,
                    challengeHtml = challenge
                )
            )
        }
        findNavController().navigate(NavActions.action_loginFragment_to_challengeFragment, bundle)
    }

    private fun navigateToMfa(mfaToken: String, mfaTarget: String) {
        val bundle = Bundle().apply {
            putParcelable(
                "MFA_REQUIRED_EXTRA",
                MfaRequiredExtra(
                    mfaToken = mfaToken,
                    mfaTarget = mfaTarget,
                    origin = MfaOrigin.PASSWORD,
                    username = viewBinder.getEmail(),
                    password = viewBinder.getPassword()
                )
            )
        }
        findNavController().navigate(NavActions.action_loginFragment_to_mfaFragment, bundle)
    }

    private fun onCredentialsChanged(inputCredentials: InputCredentials) {
        viewBinder.fillCredentials(inputCredentials.email, inputCredentials.password)
    }

    private fun onDestinationChanged(destination: LoginDestination) {
        // Each LoginDestination kind maps to exactly one action; a Login destination becomes a
        // real request on AccountViewModel, carrying challengeAnswer when the view model supplies
        // one.
        when (destination) {
            is LoginDestination.Login -> login(
                destination.username,
                destination.password,
                destination.challengeAnswer
            )

            is LoginDestination.ChallengeRequired -> navigateToChallenge(destination.challenge)
            is LoginDestination.Finish -> finishWithResult()
            is LoginDestination.Mfa -> navigateToMfa(destination.mfaToken, destination.mfaTarget)
        }
    }

    private fun finishWithResult() {
        accountViewModel.sendActivityResultEvent(AccountEvent.Success)
    }

    inner class ViewBinderListener : LoginView.LoginCallback {
        override fun onNavigateBack() {
            // Leaves the screen by delegating back handling to the host activity.
            requireActivity().onBackPressed()
        }

        override fun onFormChanged() {
            // Any deduplication happens in LoginViewModel; this callback forwards every form
            // change it receives.
            loginViewModel.sendFormEntryStartEventOnce()
        }

        override fun onAuthEvent(authEvent: AuthEvent) {
            loginViewModel.logEvent(authEvent)
        }

        override fun onLoginSubmit(username: String, password: String) {
            loginViewModel.onLoginWithEmail(username, password)
        }

        override fun onCreateAccountRequested() {
            findNavController().navigate(NavActions.action_loginFragment_to_createAccountFragment)
        }

        override fun onForgotPasswordRequested() {
            val bundle = Bundle().apply {
                // Written under the key that onViewCreated reads as preFilledEmail, so the reset
                // screen can prefill the address that getValidEmail returns.
                putString("INTENT_EXTRA_PRE_FILL_EMAIL", viewBinder.getValidEmail())
            }
            findNavController().navigate(
                NavActions.action_loginFragment_to_resetPasswordFragment,
                bundle
            )
        }
    }

    companion object
}
