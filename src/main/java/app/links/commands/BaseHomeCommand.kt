/*
 * Picks the screen a home deep link opens. It starts from the home destination with the
 * dynamicContent query value, and switches to a branded destination when the vertical is enabled
 * and the use case returns one. navigateToHome does this lookup in a coroutine and registers the
 * navigation handler only at its end.
 */
package app.links.commands

import app.requirements.SignUpRequirement
import app.nav.core.Destination
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import kotlinx.coroutines.launch
import links.usecase.GetBrandedExperienceDeepLinkUseCase
import navigation4.HomeDestination

abstract class BaseHomeCommand(
  private val navigator: Navigator,
  private val getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase
) : DeepLinkRouter() {
  private val vertical by queryParam()
  private val dynamicContentId by queryParam("dynamicContent")
  private var cachedDeepLink: SignUpRequirement? = null

  protected fun navigateToHome() {
    @Suppress("NewApi")
    var destination: Destination = HomeDestination(dynamicContentId)

    launch {
      if (!getBrandedExperienceDeepLinkUseCase.isVerticalEnabled(vertical)) {
        setHandler { navigator.navigate(it, destination) }
        return@launch
      }

      val brandedExperienceDestination = getBrandedExperienceDeepLinkUseCase(vertical)

      if (brandedExperienceDestination == null) {
        cachedDeepLink = controller.awaitRequirement(this@BaseHomeCommand)
      }

      // The lookup is repeated after any awaited requirement, and a null result keeps the home
      // destination.
      getBrandedExperienceDeepLinkUseCase(vertical)?.let { serpDestination ->
        destination = serpDestination
      }

      setHandler { navigator.navigate(it, destination) }
    }
  }
}
