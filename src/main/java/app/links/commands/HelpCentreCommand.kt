/*
 * Opens the help centre from a deep link, on top of the home screen. A feature flag chooses
 * between the FAQ screen and the FAQ section screen. The page key passed to either screen comes
 * from the link path, picked per country by the inner CountryPathSegment.
 */
package app.links.commands

import android.content.Context
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.FeatureFlag
import app.help.destination.HelpFaqDestination
import app.help.destination.HelpFaqSectionDestination
import app.nav.core.Navigator
import app.nav.intent.ofDestinations
import app.nav.intent.wrapNested
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import navigation4.HomeDestination

class HelpCentreCommand(
  private val navigator: Navigator,
  private val countryCode: CountryCode,
  private val featureFlagManager: FeatureFlagResolver,
) : DeepLinkRouter() {

  companion object {

    /**
     * Exposes the country's link patterns without needing a command instance.
     */
    fun getPathPatterns(countryCode: CountryCode): Array<String> =
      CustomerServicePathPatterns(countryCode).get()
  }

  override fun handleLink() {
    // The flag is read when handleLink runs, not when the handler later fires.
    val isHelpCenterNewSchema = featureFlagManager.isEnabled(FeatureFlag.HELPCENTRE_FAQ_NEW_SCHEMA)
    setHandler { openHelpCentre(isHelpCenterNewSchema, it) }
  }

  private fun openHelpCentre(isNewSchema: Boolean, context: Context) {
    navigator.navigate(
      context,
      ofDestinations(
        HomeDestination(),
        (
          if (isNewSchema) HelpFaqDestination(getHelpCentrePath())
          else HelpFaqSectionDestination(getHelpCentrePath())
        ).wrapNested()
      )
    )
  }

  private fun getHelpCentrePath() = CountryPathSegment(countryCode).get()

  /**
   * Inner, so it can read the outer router's uri.
   */
  internal inner class CountryPathSegment(countryCode: CountryCode) :
    CountryCodeProvider<String>(countryCode) {

    private val segmentIndex = 2

    override val uk get() = getSegmentAtIndex()

    override val ie get() = getSegmentAtIndex()

    override val it get() = getSegmentAtIndex()

    override val es get() = getSegmentAtIndex()

    override val at get() = getLastPathSegment()

    override val be get() = getLastPathSegment()

    override val bg get() = getLastPathSegment()

    override val ch get() = getLastPathSegment()

    override val de get() = getLastPathSegment()

    override val dk get() = getLastPathSegment()

    override val ca get() = todoCa(de)

    override val nl get() = getLastPathSegment()

    override val pl get() = getLastPathSegment()

    override val sk get() = getLastPathSegment()

    override val lu get() = getLastPathSegment()

    private fun getSegmentAtIndex(): String {
      val pathSegments = uri.pathSegments
      // For a path like /help/section/x the segments are help, section and x, which gives x. A
      // shorter path gives an empty string.
      return if (segmentIndex < pathSegments.size) pathSegments[segmentIndex] else ""
    }

    // Takes the final segment, so /de/kundenservice/thema/x gives x. last() throws if the path has
    // no segments.
    private fun getLastPathSegment(): String = uri.pathSegments.last()
  }
}
