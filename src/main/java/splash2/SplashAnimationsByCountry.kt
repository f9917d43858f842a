/*
 * Supplies one splash animation for each country property of CountryCodeProvider, which receives
 * the country code given to the constructor. Each animation is a FromAssets wrapping an integer id
 * from SplashAnimationResources. These are created once per instance in the private fields, and
 * each getter returns the matching field, so repeated reads give the same object. Some countries
 * share a value: uk and ie both return englishAnimation, and de and at both return
 * germanAnimation.
 */
package splash2

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.splash.resources.SplashAnimationResources
import app.flags.Team

class SplashAnimationsByCountry(
    countryCode: CountryCode
) : CountryCodeProvider<SplashAnimationsByCountry.SplashAnimation>(countryCode) {

    private val englishAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_en)
    private val italianAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_it)
    private val spanishAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_es)
    private val germanAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_de)
    private val dutchAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_nl)
    private val slovakAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_sk)
    private val catalanAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_ca)
    private val swissAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_ch)
    private val bulgarianAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_bg)
    private val danishAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_dk)
    private val belgianAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_be)
    private val luxembourgAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_lu)
    private val polishAnimation = SplashAnimation.FromAssets(SplashAnimationResources.splash_anim_pl)

    /**
     * FromAssets is a data class, so two FromAssets with the same id compare equal even when they
     * are separate instances.
     */
    sealed interface SplashAnimation {
        data class FromAssets(val id: Int) : SplashAnimation
        class FallbackAnimation : SplashAnimation {
            val resourceId: Int
                get() = throw NullPointerException()
        }
    }

    override val team: Team get() = Team.CORE

    override val uk: SplashAnimation get() = englishAnimation

    override val ie: SplashAnimation get() = englishAnimation

    override val it: SplashAnimation get() = italianAnimation

    override val es: SplashAnimation get() = spanishAnimation

    override val de: SplashAnimation get() = germanAnimation

    override val nl: SplashAnimation get() = dutchAnimation

    override val at: SplashAnimation get() = germanAnimation

    override val sk: SplashAnimation get() = slovakAnimation

    /**
     * The type is inferred as SplashAnimation.FromAssets. This is a subtype of the SplashAnimation
     * the other properties declare, and a val override is allowed to narrow to it.
     */
    override val ca get() = catalanAnimation

    override val ch: SplashAnimation get() = swissAnimation

    override val bg: SplashAnimation get() = bulgarianAnimation

    override val dk: SplashAnimation get() = danishAnimation

    override val be: SplashAnimation get() = belgianAnimation

    override val lu: SplashAnimation get() = luxembourgAnimation

    override val pl: SplashAnimation get() = polishAnimation
}
