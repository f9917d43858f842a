/*
 * Handles the home deep link by running BaseHomeCommand.navigateToHome, which picks the home or
 * branded destination.
 */
package app.links.commands

import app.nav.core.Navigator
import links.usecase.GetBrandedExperienceDeepLinkUseCase

class HomeCommand(
  navigator: Navigator,
  getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase
) : BaseHomeCommand(navigator, getBrandedExperienceDeepLinkUseCase) {

  override fun handleLink() {
    navigateToHome()
  }
}
