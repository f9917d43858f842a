/*
 * Turns promo banner modal callbacks into state machine dispatches. Each handler first hides the
 * modal and tags the hide with the control that closed it. The two CTA handlers may then dispatch
 * a second action built from the banner's target. Dispatches are skipped when the optional state
 * machine is empty.
 */
package inputprocessor

import app.placement.BannerModalAction
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.CtaAction
import app.search.domain.HidePromoBannerModal
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import fp.ifSomeSuspend
import functional.types.Option2 as Option

interface BrazeModalInputProcessor : InputProcessor {
    override val stateMachine: Option<RestaurantSearchStateMachine>

    suspend fun handleOnSecondaryCtaClick(
        bannerId: String?,
        bannerPositionInCarousel: Int,
        bannerType: BannerType,
        bannerAction: BannerModalAction?
    ) {
        // The hide is dispatched before the target check, so the modal closes even when
        // bannerAction or its target is null.
        stateMachine.ifSomeSuspend { it.dispatch(HidePromoBannerModal(clickAction = CtaAction.SECONDARY_CTA_CLICK)) }
        // A null bannerAction or target returns early, and a null bannerId becomes an empty
        // string. A null result from toBannerActionTarget dispatches nothing further.
        toBannerActionTarget(bannerAction?.target ?: return, bannerId.orEmpty(), bannerType)
            ?.let { actionForBanner ->
                stateMachine.ifSomeSuspend {
                    it.dispatch(actionForBanner)
                }
            }
    }

    suspend fun handleOnDismissModal(
        bannerId: String?,
        bannerPositionInCarousel: Int,
        bannerType: BannerType
    ) {
        stateMachine.ifSomeSuspend {
            it.dispatch(HidePromoBannerModal(CtaAction.DISMISS))
        }
    }

    suspend fun handleOnCtaClick(
        bannerId: String?,
        bannerPositionInCarousel: Int,
        bannerType: BannerType,
        bannerAction: BannerModalAction?
    ) {
        // Follows the same flow as the secondary handler but tags the hide as PRIMARY_CTA_CLICK.
        stateMachine.ifSomeSuspend { it.dispatch(HidePromoBannerModal(clickAction = CtaAction.PRIMARY_CTA_CLICK)) }
        toBannerActionTarget(bannerAction?.target ?: return, bannerId.orEmpty(), bannerType)
            ?.let { actionForBanner ->
                stateMachine.ifSomeSuspend {
                    it.dispatch(actionForBanner)
                }
            }
    }
}
