/*
 * View side of the loyalty card: one hide and four show forms, each taking the click callback the
 * presenter builds.
 */
package menu.header.actions

import app.linkify.UiText
import app.weldetor.model.WeldeTorProgress

internal interface WeldeTorView {
    fun showWeldeTorDetails(
        weldeTor: WeldeTorProgress.InProgress,
        clickListener: (WeldeTorProgress) -> Unit,
    )

    fun showWeldeTorTerms(
        weldeTor: WeldeTorProgress.InProgress,
        clickListener: (WeldeTorProgress) -> Unit,
    )

    fun hideWeldeTor()

    /**
     * Takes only Reward plus a preformatted amount string, so RewardAndInProgress data reaches it
     * rebuilt as a Reward.
     */
    fun showWeldeTor(
        weldeTor: WeldeTorProgress.Reward,
        formattedValue: String,
        clickListener: (WeldeTorProgress) -> Unit,
    )

    fun showCtaButton(
        ctaText: UiText,
        clickListener: () -> Unit,
    )
}
