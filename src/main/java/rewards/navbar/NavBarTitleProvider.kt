/*
 * Gives navigation bar titles in two independent ways: titleFor returns the standardised header
 * formatted with the builder's Plus variant when Plus is active, and the plain rewards string
 * otherwise, while getTitle defers to the country-based configuration.
 */
package rewards.navbar

import app.linkify.FormatArg
import app.linkify.UiText
import dagger.Lazy
import plus.display.PlusVariantLabelBuilder
import rewards2.RewardsResourceIds

class NavBarTitleProvider(
    private val brandPlusNameUseCase: Lazy<PlusVariantLabelBuilder>,
    private val navBarTitleConfiguration: NavBarTitleConfiguration
) {
    private fun createRewardsTitle(): UiText = UiText.resource(RewardsResourceIds.rewards_shared_rewards)

    fun titleFor(hasActivePlus: Boolean): UiText {
        return if (hasActivePlus)
            UiText.resource(RewardsResourceIds.rewards_shared_standardised_header, FormatArg.StringArg(brandPlusNameUseCase.get().variantWithPlus))
        else
            createRewardsTitle()
    }

    fun getTitle(): UiText = navBarTitleConfiguration.get()
}
