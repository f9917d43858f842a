/*
 * Shows the Facebook and Google login buttons and routes taps, provider activity results and login
 * outcomes through a SocialLoginViewModel scoped to the activity. Once the view exists it
 * initialises the providers with the activity and observes three LiveData streams. Available
 * delegates decide which buttons are shown and clickable, login results become an account login or
 * a snackbar, and UI states are passed to the parent fragment. The parent must implement
 * SocialFragmentHost, which onAttach checks, because notifyHostUiState casts to it.
 */
package com.renvalio.authorization.ui.social

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.livedata.SingleEvent
import app.logging3.DebugLog
import app.auth.model.AuthOutcome
import authorization.R
import authorization.social.login.SocialLoginDelegate
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import authorization.social.login.SocialLoginResult.Cancelled as CancelledResult
import authorization.social.login.SocialLoginResult.Error as ErrorResult
import authorization.social.login.SocialLoginResult.NeedsEmailPermission as NeedsEmailPermissionResult
import authorization.social.login.SocialLoginResult.Success as SuccessResult
import com.google.android.material.snackbar.Snackbar
import com.privomex.widgets.legacy.ui.display
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.social.vm.SocialLoginViewModel
import kotlinx.coroutines.launch

/**
 * An easy to place login buttons fragment.
 */
class SocialButtonsFragment : Hilt_SocialButtonsFragment() {

	/**
	 * The owner is the activity, so this view model outlives the fragment's view and is shared
	 * with any other fragment that asks for it the same way.
	 */
	private val socialLoginViewModelLazy = viewModels<SocialLoginViewModel>({ requireActivity() })
	private val accountViewModelLazy = activityViewModels<AccountViewModel>()

	// A mapping between a Social Provider and the View IDs of its buttons
	private val providerButtonIds = mapOf(
		SocialLoginProvider.FACEBOOK to R.id.buttonFacebook,
		SocialLoginProvider.GOOGLE to R.id.buttonGoogle
	)

	/**
	 * Reading either property creates or fetches the view model, which needs the fragment to be
	 * attached to its activity.
	 */
	private val accountViewModel: AccountViewModel get() = accountViewModelLazy.value
	private val socialLoginViewModel: SocialLoginViewModel get() = socialLoginViewModelLazy.value

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Validate the parent fragment is a proper host so that UI states can be notified
		if (parentFragment !is SocialFragmentHost) {
			// Failing at attach time surfaces a wrong parent as soon as the fragment is added,
			// rather than at the later cast in notifyHostUiState.
			throw IllegalArgumentException("The parent should be a host so it can display loading states")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.global_social_buttons, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Initialize all the social providers
		socialLoginViewModelLazy.value.initSocialProviders(requireActivity())

		// Present Social login results to user
		socialLoginViewModelLazy.value.socialLoginResultEvent.observe(viewLifecycleOwner) { event ->
			handleLoginResult(view, event)
		}

		// The observers are tied to viewLifecycleOwner, so they are removed when the view is
		// destroyed and the view captured in these lambdas is not kept.
		socialLoginViewModelLazy.value.socialLoginDelegatesData.observe(viewLifecycleOwner) { delegates ->
			bindProviderButtons(view, delegates)
		}

		socialLoginViewModelLazy.value.socialButtonsUiStateData.observe(viewLifecycleOwner) { uiState ->
			notifyHostUiState(uiState)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		DebugLog.logState(ClientDto.tag(), "On Social Provider Activity Result", "data: $data")

		// Every result is forwarded without checking requestCode; the view model gets the raw
		// values.
		socialLoginViewModel.onActivityResult(requestCode, resultCode, data)
	}

	private fun bindProviderButtons(view: View, delegates: Map<SocialLoginProvider, SocialLoginDelegate>) {
		val divider = view.findViewById<Group>(R.id.divider)

		// Example: if delegates holds only GOOGLE, the Google button and the divider are shown and
		// get a click listener, and the Facebook button is hidden.
		providerButtonIds.forEach { (providerType, buttonResId) ->
			// Bind the buttons for each available provider delegate
			if (delegates.containsKey(providerType)) {
				// A nullable lookup skips a provider whose button is absent from the layout.
				view.findViewById<View?>(buttonResId)?.let { button ->
					button.setOnClickListener {
						// getValue cannot throw here because containsKey was checked; the delegate
						// comes from the map at bind time.
						connectProvider(delegates.getValue(providerType))
					}

					button.isVisible = true
					divider.isVisible = true

					DebugLog.logState(ClientDto.tag(), "Social Provider Enabled", "type: $providerType")
				}
			} else {
				// No delegate for this provider so hide its button
				view.findViewById<View?>(buttonResId)?.isVisible = false
			}
		}
	}

	private fun notifyHostUiState(socialButtonsUiState: AuthOutcome) {
		// The cast relies on the check in onAttach.
		val host = parentFragment as SocialFragmentHost
		host.onSocialButtonsStateChanged(socialButtonsUiState)
	}

	private fun connectProvider(delegate: SocialLoginDelegate) {
		socialLoginViewModel.connectToSocialLoginProvider(this, delegate)
	}

	private fun handleLoginResult(view: View, event: SingleEvent<SocialLoginResult>?) {
		// A null event, or null content from getContentIfNotHandled, does nothing.
		event?.getContentIfNotHandled()?.let { result ->
			when (result) {
				is SuccessResult -> {
					DebugLog.logState(ClientDto.tag(), "Social Provider Connected", "type: ${result.type}")

					// On success the sign-in is handed to the account view model and no snackbar
					// is shown.
					accountViewModel.onSocialLogin(result)
				}
				is NeedsEmailPermissionResult -> {
					showEmailError(view, result)
				}
				is ErrorResult -> {
					showConnectionError(view, result)

					DebugLog.logState(ClientDto.tag(), "Connection Error", "type: ${result.type}, error: ${result.error}")
				}
				is CancelledResult -> {
					// A cancelled login shows the same provider error message as a failure but
					// logs nothing.
					showConnectionError(view, result)
				}
			}
		}
	}

	private fun showConnectionError(view: View, result: SocialLoginResult) {
		// The snackbar is launched in the view lifecycle scope, so it is cancelled if the view is
		// destroyed first.
		viewLifecycleOwner.lifecycleScope.launch {
			val message = when(result.type) {
				SocialLoginProvider.FACEBOOK -> R.string.auth_social_facebook_error_login
				SocialLoginProvider.GOOGLE -> R.string.auth_social_google_error_login
			}

			Snackbar.make(view, message, Snackbar.LENGTH_LONG).display()
		}
	}

	private fun showEmailError(view: View, result: SocialLoginResult) {
		viewLifecycleOwner.lifecycleScope.launch {
			// A Google result that needs email permission shows no snackbar and is only logged.
			if (result.type == SocialLoginProvider.FACEBOOK) {
				Snackbar.make(view, R.string.auth_snackbar_facebook_no_email_error, Snackbar.LENGTH_LONG).display()
			}
			DebugLog.logState(ClientDto.tag(), "Social Provider Need Email", "type: ${result.type}")
		}
	}
}
