/*
 * Shows one loyalty progress card in a WeldeTorView: showWeldeTorOffer hides the card for a null
 * progress, otherwise logs a banner view and passes the progress with a set of per-state callbacks
 * to executeForWeldeTorType. Each callback opens one view form (reward card, details, terms or
 * call-to-action button) and wires a click that first calls the caller's listener and then logs a
 * matching analytics click event. Only the showWeldeTor path uses moneyFormatter, to format the
 * reward amount.
 */
package menu.header.actions

import app.analytics6.WeldeTorBannerTracker
import app.weldetor.model.WeldeTorProgress
import currency.CurrencyFormatter

/**
 * Presents a stamp card offer to the user.
 */
internal class WeldeTorOfferPresenter(
    private val analytics: WeldeTorBannerTracker,
    private val executeForWeldeTorType: AccordionVariant,
    private val moneyFormatter: CurrencyFormatter,
) {
    /**
     * The default actions capture this call's view and listeners, so a fresh set is built per call
     * unless the caller passes one; onInProgress and onInRewardAvailable lead to showWeldeTor,
     * onInProgressOfferCard to showWeldeTorDetails, onRewardAvailableOfferCard to
     * showWeldeTorTerms and onGenericOfferCard to showCtaButton.
     */
    fun showWeldeTorOffer(
        displayWeldeTorOffer: WeldeTorProgress?,
        weldeTorInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        weldeTorDetailsClickListener: (WeldeTorProgress) -> Unit,
        view: WeldeTorView,
        actions: AccordionVariant.WeldeTorActions<Unit> = AccordionVariant.WeldeTorActions(
            onInProgress = {
                openWeldeTorDetails(view, weldeTorDetailsClickListener, it)
            },
            onInRewardAvailable = {
                openWeldeTorOffer(view, weldeTorDetailsClickListener, it)
            },
            onInProgressOfferCard = {
                openWeldeTorInfo(view, weldeTorDetailsClickListener, it)
            },
            onRewardAvailableOfferCard = {
                openWeldeTorTerms(view, weldeTorDetailsClickListener, it)
            },
            onGenericOfferCard = {
                openCtaInfo(view, weldeTorInfoClickListener, it)
            },
        ),
    ) {
        when (displayWeldeTorOffer) {
            null -> {
                view.hideWeldeTor()
            }

            else -> {
                // The banner view is logged once per non-null call, before any card is shown.
                analytics.logBannerViewed()
                // Dispatch by state is handed to executeForWeldeTorType together with actions.
                executeForWeldeTorType(displayWeldeTorOffer, actions)
            }
        }
    }

    private fun openWeldeTorDetails(
        view: WeldeTorView,
        listener: (WeldeTorProgress) -> Unit,
        weldeTor: WeldeTorProgress.RewardAndInProgress,
    ) {
        // Rebuilds the card as a Reward with the same id and data, because showWeldeTor accepts
        // only Reward.
        val progress = WeldeTorProgress.Reward(weldeTor.discountPercentage, weldeTor.reward)
        // The click reports the original RewardAndInProgress to the listener, not the rebuilt
        // Reward.
        view.showWeldeTor(
            weldeTor = progress,
            formattedValue = moneyFormatter.format(progress.reward.rewardAmount),
            clickListener = { onWeldeTorDetailsClicked(listener, weldeTor, it) },
        )
    }

    private fun openWeldeTorOffer(
        view: WeldeTorView,
        listener: (WeldeTorProgress) -> Unit,
        weldeTor: WeldeTorProgress.Reward,
    ) {
        view.showWeldeTor(
            weldeTor = weldeTor,
            formattedValue = moneyFormatter.format(weldeTor.reward.rewardAmount),
            clickListener = { onWeldeTorOfferClicked(listener, weldeTor, it) },
        )
    }

    /**
     * The view's argument is ignored; the listener gets the item bound when the card was opened,
     * then a reward click is logged, the same event as for a plain Reward card.
     */
    private fun onWeldeTorDetailsClicked(
        listener: (WeldeTorProgress) -> Unit,
        weldeTor: WeldeTorProgress.RewardAndInProgress,
        it: WeldeTorProgress,
    ) {
        listener(weldeTor)
        analytics.logRewardClick()
    }

    private fun onWeldeTorOfferClicked(
        listener: (WeldeTorProgress) -> Unit,
        weldeTor: WeldeTorProgress.Reward,
        it: WeldeTorProgress,
    ) {
        listener(weldeTor)
        analytics.logRewardClick()
    }

    private fun openWeldeTorInfo(
        view: WeldeTorView,
        listener: (WeldeTorProgress) -> Unit,
        weldeTor: WeldeTorProgress.InProgress,
    ) {
        view.showWeldeTorDetails(
            weldeTor = weldeTor,
            clickListener = { onWeldeTorInfoClicked(listener, it) },
        )
    }

    private fun onWeldeTorInfoClicked(
        listener: (WeldeTorProgress) -> Unit,
        it: WeldeTorProgress,
    ) {
        // Here the listener receives whatever progress the view passes back, then a pending click
        // is logged.
        listener(it)
        analytics.logPendingClick()
    }

    private fun openWeldeTorTerms(
        view: WeldeTorView,
        listener: (WeldeTorProgress) -> Unit,
        weldeTor: WeldeTorProgress.InProgress,
    ) {
        view.showWeldeTorTerms(
            weldeTor = weldeTor,
            clickListener = { onWeldeTorTermsClicked(listener, it) },
        )
    }

    /**
     * Same shape as the info click, but logs an in-progress click.
     */
    private fun onWeldeTorTermsClicked(
        listener: (WeldeTorProgress) -> Unit,
        it: WeldeTorProgress,
    ) {
        listener(it)
        analytics.logInProgressClick()
    }

    private fun openCtaInfo(
        view: WeldeTorView,
        listener: (WeldeTorProgress.GeneralInfo) -> Unit,
        info: WeldeTorProgress.GeneralInfo,
    ) {
        // The button click carries no argument, so the listener gets the GeneralInfo captured when
        // the button was shown.
        view.showCtaButton(
            ctaText = info.ctaText,
            clickListener = { onCtaInfoClicked(listener, info) },
        )
    }

    private fun onCtaInfoClicked(
        listener: (WeldeTorProgress.GeneralInfo) -> Unit,
        info: WeldeTorProgress.GeneralInfo,
    ) {
        listener(info)
        analytics.logGarteRexClick()
    }
}
