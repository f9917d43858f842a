package com.renvalio.authorization.ui.social

import app.auth.model.AuthOutcome

/**
 * Must be implemented by the parent fragment of SocialButtonsFragment, otherwise onAttach throws.
 */
interface SocialFragmentHost {

	/**
	 * Called when the UI state of the [SocialButtonsFragment] changes.
	 */
	fun onSocialButtonsStateChanged(socialButtonsUiState: AuthOutcome)
}
