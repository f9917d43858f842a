/*
 * Hosts the account-registration form and routes each registration outcome to a screen change or a
 * view update. Form input reaches this class through ViewCallbacks, which turns a submit into a
 * CreateAccount destination on the screen's own view model. That view model's destinationData
 * comes back to onDestinationChanged, which either calls the view model again, updates the view
 * binder or navigates. A view model shared with the activity feeds in challenge, social-login and
 * connect results and receives the final success event. The view binder must exist before any
 * observer, restore step or social-button callback touches it.
 */
package com.renvalio.authorization.ui.fragments.createaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renvalio.authorization.ui.activity.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredExtra
import com.renvalio.authorization.ui.social.SocialFragmentHost
import app.auth.model.AuthMode
import app.auth.model.AuthOutcome
import app.auth.model.ChallengeRequiredExtra
import app.config2.CountrySchemeConfig
import auth.formconfig.PasswordValidationConfig
import javax.inject.Inject
import app.auth5.AuthState as CreateAccountDestination
import app.auth5.RegisterInputCredentials
import app.network.ToastHelper
import app.account.registration.MarketingConsentFeature
import app.account.registration.SocialLoginOnRegistrationFeature
import resources.LayoutRes
import resources.NavActions
import auth.tracking.AuthEvent
import app.auth.password.PasswordValidation

internal class CreateAccountFragment
    : Hilt_CreateAccountFragment(), SocialFragmentHost {

    // Injected before onViewCreated runs; most of these are only passed on to the view binder.
    @Inject lateinit var passwordValidation: PasswordValidation
    @Inject lateinit var intentFilterScheme: CountrySchemeConfig
    @Inject lateinit var featureToggles: ToastHelper
    @Inject lateinit var fieldsValidationsConfig: PasswordValidationConfig
    @Inject lateinit var registrationMarketingConsentFeature: MarketingConsentFeature
    @Inject lateinit var registrationSocialButtonsFeature: SocialLoginOnRegistrationFeature

    // Built in onViewCreated, so it does not exist while the view does not. onSaveInstanceState
    // checks for this, but the other users of this field do not.
    private lateinit var viewBinder: CreateAccountViewBinder
    // Scoped to this fragment; holds the form's UI state, credentials and destination.
    private val createAccountViewModel: CreateAccountViewModel by viewModels()
    // Shared with the host activity, so events posted there reach this screen and the success
    // result reaches the activity.
    private val accountViewModel: AccountViewModel by activityViewModels()
    // Starts false and is carried across recreation through the saved-state bundle.
    private var preTickGdprBox: Boolean = false

    // Needs viewBinder, so a call before onViewCreated throws on the uninitialized lateinit
    // property.
    override fun onSocialButtonsStateChanged(socialButtonsUiState: AuthOutcome) {
        viewBinder.renderSocialButtonsState(socialButtonsUiState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.global_fragment_account_register, container, false)
    }

    // Runs on every resume, so returning to this screen from another one logs the view again.
    override fun onResume() {
        super.onResume()
        createAccountViewModel.logEvent(AuthEvent.SIGN_UP_SCREEN_VIEW)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the pre tick state for the gdpr opt-in box
        outState.putBoolean(STATE_PRETICK_GDPR_BOX, preTickGdprBox)
        // State can be saved when no view was ever created, and reading viewBinder then would
        // throw.
        if (::viewBinder.isInitialized) {
            outState.putParcelable(STATE_VIEW_BINDER, viewBinder.getFieldErrorState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the binder is built, so the flag already holds its restored value when the
        // form is set up.
        restorePreTickState(savedInstanceState)
        viewBinder =
            CreateAccountViewBinder(
                view = view,
                callback = ViewCallbacks(),
                passwordValidation = passwordValidation,
                intentFilterScheme = intentFilterScheme,
                preFilledEmail = arguments?.getString("INTENT_EXTRA_PRE_FILL_EMAIL"),
                fieldsValidationsConfig = fieldsValidationsConfig,
                registrationMarketingConsentFeature = registrationMarketingConsentFeature,
                registrationSocialButtonsFeature = registrationSocialButtonsFeature,
            )

        // Every observer is tied to the view's lifecycle, so it stops with the view and is
        // registered again on the next onViewCreated.
        createAccountViewModel.uiStateData.observe(viewLifecycleOwner) {
            viewBinder.renderCreateAccountState(it)
        }
        createAccountViewModel.credentialsData.observe(viewLifecycleOwner) { credentials ->
            onCredentialsChanged(credentials)
        }
        createAccountViewModel.destinationData.observe(viewLifecycleOwner) {
            onDestinationChanged(it)
        }
        // A finished challenge replays the last create-account request instead of asking the user
        // to submit again.
        accountViewModel.registerChallengeEventData.observe(viewLifecycleOwner) {
            createAccountViewModel.repeatLastCreateAccountAfterChallenge(it)
        }
        // A social login started from the activity shows this form's loading state.
        accountViewModel.socialLoginData.observe(viewLifecycleOwner) {
            createAccountViewModel.showLoading()
        }
        accountViewModel.connectResultData.observe(viewLifecycleOwner) {
            createAccountViewModel.onSocialButtonsConnectResult(it)
        }
    }

    // Runs after onViewCreated, so viewBinder exists here and the saved field errors are drawn on
    // the new view.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.getParcelable<CreateAccountViewBinder.ValidationState>(STATE_VIEW_BINDER)?.let { viewBinderStateObject ->
            viewBinder.renderValidationState(viewBinderStateObject)
        }
    }

    private fun onCredentialsChanged(credentials: RegisterInputCredentials) {
        viewBinder.prefillFields(
            email = credentials.email,
            name = credentials.name,
            lastName = credentials.lastName,
            password = credentials.password,
        )
    }

    // Maps each registration state to one action. For example, a submit posts CreateAccount, which
    // comes back here and goes to createAccountInitiated; Verified ends the flow through the
    // activity.
    private fun onDestinationChanged(destination: CreateAccountDestination) {
        when (destination) {
            is CreateAccountDestination.Idle -> createAccountViewModel.handleCreateAccountSuccess()
            is CreateAccountDestination.AutoLogin ->
                createAccountViewModel.handleAutoLoginSuccess(destination.conversationId)
            is CreateAccountDestination.Reset -> navigateToLogin()
            is CreateAccountDestination.Challenge -> navigateToChallenge(destination.challenge)
            is CreateAccountDestination.CreateAccount -> createAccountViewModel.createAccountInitiated(destination)
            is CreateAccountDestination.Verified -> finishWithResult()
            is CreateAccountDestination.Logout -> viewBinder.showUserExistsError()
            is CreateAccountDestination.Mfa -> navigateToMfa(destination.mfaToken, destination.mfaTarget)
            is CreateAccountDestination.Done -> viewBinder.showRegistrationError()
            is CreateAccountDestination.Loading -> viewBinder.onRegistrationFailed()
        }
    }

    // The email, password and first name are read from the form at navigation time, so the
    // challenge screen receives what is shown on the form.
    private fun navigateToChallenge(challenge: String) {
        val bundle =
            Bundle().apply {
                putParcelable(
                    "CHALLENGE_REQUIRED_EXTRA",
                    ChallengeRequiredExtra(
                        email = viewBinder.getEmail(),
                        password = viewBinder.getPassword(),
                        name = viewBinder.getFirstName(),
                        challengeReason = AuthMode.CREATE_ACCOUNT,
                        challengeHtml = challenge,
                    ),
                )
            }
        // The challenge screen receives the form values under CHALLENGE_REQUIRED_EXTRA, with
        // AuthMode.CREATE_ACCOUNT as the reason.
        findNavController().navigate(NavActions.action_createAccountFragment_to_challengeFragment, bundle)
    }

    private fun navigateToLogin() {
        findNavController().navigate(NavActions.action_createAccountFragment_to_loginFragment)
    }

    // Puts the token, the target and the current form values, including marketing consent, into
    // the bundle. The MFA step then has what it needs to finish registering.
    private fun navigateToMfa(
        mfaToken: String,
        mfaTarget: String,
    ) {
        val bundle =
            Bundle().apply {
                putParcelable(
                    "MFA_REQUIRED_EXTRA",
                    MfaRequiredExtra(
                        mfaToken = mfaToken,
                        mfaTarget = mfaTarget,
                        origin = MfaOrigin.CREATE_ACCOUNT,
                        username = viewBinder.getEmail(),
                        password = viewBinder.getPassword(),
                        isOptedInToMarketing = viewBinder.isMarketingConsentGiven(),
                    ),
                )
            }
        findNavController().navigate(NavActions.action_createAccountFragment_to_mfaFragment, bundle)
    }

    // With no saved bundle, the flag keeps its value of false.
    private fun restorePreTickState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            preTickGdprBox = savedInstanceState.getBoolean(STATE_PRETICK_GDPR_BOX)
        }
    }

    // The activity receives Success through the shared view model; this fragment does not finish
    // anything itself.
    private fun finishWithResult() {
        accountViewModel.sendActivityResultEvent(AccountEvent.Success)
    }

    // An inner class, so each callback reaches this fragment's view models directly.
    inner class ViewCallbacks : CreateAccountViewBinder.CreateAccountCallback {

        override fun onNavigateBackRequested() {
            requireActivity().onBackPressed()
        }

        /**
         * Whether the form-start event goes out more than once is left to the view model.
         */
        override fun onFormChanged() = createAccountViewModel.sendFormEntryStartEventOnce()

        override fun onTrackEvent(authEvent: AuthEvent) = createAccountViewModel.logEvent(authEvent)

        /**
         * Submitting does not call the API directly. It sets a CreateAccount destination, and
         * onDestinationChanged passes that to createAccountInitiated.
         */
        override fun onSubmit(
            email: String,
            password: String,
            name: String,
            lastName: String,
            isOptedInToMarketing: Boolean,
        ) = createAccountViewModel.updateCreateAccountDestination(
            CreateAccountDestination.CreateAccount(
                name = name,
                lastName = lastName,
                email = email,
                password = password,
                isOptedInToMarketing = isOptedInToMarketing,
            ),
        )
    }

    // Bundle keys for the two values this fragment saves; the restore steps must read them back
    // with the same keys.
    companion object {
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
        private const val STATE_PRETICK_GDPR_BOX = "STATE_PRETICK_GDPR_BOX"
    }
}
