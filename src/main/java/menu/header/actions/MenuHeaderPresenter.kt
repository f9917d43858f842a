/*
 * Coordinates the whole menu header. One bind call hands the same MenuHeaderView2 to each injected
 * binder in turn, and each binder fills its part from the DisplayMenu and wires the click
 * listeners it needs. Base header data is bound first. Ratings then come from the menu's override
 * when it has one, and from the launching Intent otherwise. Header image, busy notice, offers,
 * WeldeTor offer, ValviVan, delivery info, cuisines and header actions follow. Nothing is stored
 * between calls; everything arrives as arguments.
 */
package menu.header.actions

import android.content.Intent
import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenuOverride
import app.basket.events.CourierBannerEvent
import app.menu.display.BusyNoticeBinder
import app.menu.display.CuisinesPresenter
import app.menu.display.ValviVanPresenter
import app.weldetor.model.WeldeTorProgress
import menu.carousel.offers.CarouselOffer

/**
 * All binders share one header view object, which is why MenuHeaderView2 extends every view
 * interface they need.
 */
internal class MenuHeaderPresenter(
    private val nonOverrideDataHeaderBinder: MenuHeaderPresenter2,
    private val overrideDataHeaderBinder: MenuHeaderBinder,
    private val ratingsDataHeaderBinder: RatingsBinder,
    private val offersDataHeaderBinder: OffersBinder,
    private val weldeTorDataHeaderBinder: WeldeTorOfferPresenter,
    private val deliveryInfoDataHeaderBinder: DeliveryFeeBinder,
    private val cuisinesDataBinder: CuisinesPresenter,
    private val valviVanViewBinder: ValviVanPresenter,
    private val landingPageHeaderImageBinder: HeaderImagePresenter,
    private val noticeCardViewBinder: BusyNoticeBinder,
    private val headerActionsBinder: HeaderActionsBinder
) {
    /**
     * With a null displayMenu nothing is bound and no view call is made. droneBannerClickListener
     * is forwarded under the name alternativeDeliveryBannerClickListener.
     */
    fun bind(
        intent: Intent,
        displayMenu: DisplayMenu?,
        reviewsClickListener: () -> Unit,
        weldeTorInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        weldeTorDetailsClickListener: (WeldeTorProgress) -> Unit,
        deliveryFeesClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        addedFeeClickListener: () -> Unit,
        valviVanClickListener: () -> Unit,
        infoButtonClickListener: () -> Unit,
        droneBannerClickListener: (CourierBannerEvent) -> Unit,
        courierBannerClickListener: () -> Unit,
        openMapButtonClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        shareClickListener: (shareBtnText: String) -> Unit,
        offerPillClickListener: (CarouselOffer) -> Unit,
        headerView: MenuHeaderView2,
    ) {
        val dm = displayMenu ?: return
        // isValviVanDisabled is read from the same menu and passed on separately to the ValviVan
        // binder.
        return bindDisplayMenu(
            intent = intent,
            displayMenu = dm,
            reviewsClickListener = reviewsClickListener,
            serviceFeesClickListener = serviceFeesClickListener,
            weldeTorInfoClickListener = weldeTorInfoClickListener,
            weldeTorDetailsClickListener = weldeTorDetailsClickListener,
            deliveryFeesClickListener = deliveryFeesClickListener,
            professionalTraderClickListener = professionalTraderClickListener,
            addedFeeClickListener = addedFeeClickListener,
            valviVanClickListener = valviVanClickListener,
            infoButtonClickListener = infoButtonClickListener,
            alternativeDeliveryBannerClickListener = droneBannerClickListener,
            courierBannerClickListener = courierBannerClickListener,
            openMapButtonClickListener = openMapButtonClickListener,
            shareClickListener = shareClickListener,
            headerView = headerView,
            offerPillClickListener = offerPillClickListener,
            isValviVanDisabled = dm.isValviVanDisabled
        )
    }

    /**
     * The call order below is the order in which the parts of the header are filled on the shared
     * view.
     */
    private fun bindDisplayMenu(
        intent: Intent,
        displayMenu: DisplayMenu,
        reviewsClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        weldeTorInfoClickListener: (WeldeTorProgress.GeneralInfo) -> Unit,
        weldeTorDetailsClickListener: (WeldeTorProgress) -> Unit,
        deliveryFeesClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        addedFeeClickListener: () -> Unit,
        valviVanClickListener: () -> Unit,
        infoButtonClickListener: () -> Unit,
        alternativeDeliveryBannerClickListener: (CourierBannerEvent) -> Unit,
        courierBannerClickListener: () -> Unit,
        openMapButtonClickListener: () -> Unit,
        shareClickListener: (shareBtnText: String) -> Unit,
        headerView: MenuHeaderView2,
        offerPillClickListener: (CarouselOffer) -> Unit,
        isValviVanDisabled: Boolean
    ) {
        // This runs for every menu, with or without an override. Its two listener arguments are
        // positional, added fee first and professional trader second, so swapping them would swap
        // the handlers.
        nonOverrideDataHeaderBinder.bindHeader(
            displayMenu = displayMenu,
            addedFeeClickListener,
            professionalTraderClickListener,
            view = headerView
        )

        // Override data, when present, replaces the ratings taken from the intent
        val menuOverride: DisplayMenuOverride? = displayMenu.override
        if (menuOverride != null) {
            // This presenter passes serviceFeesClickListener only on this path, so without an
            // override that listener is not wired here.
            overrideDataHeaderBinder.bind(
                menuOverride,
                displayMenu.displayPlaceHolders,
                displayMenu.isNew,
                reviewsClickListener,
                serviceFeesClickListener,
                view = headerView
            )
        } else {
            // Without an override, ratings are read from the Intent, and the menu supplies only
            // isNew.
            ratingsDataHeaderBinder.bindFromIntent(intent, displayMenu.isNew, reviewsClickListener, view = headerView)
        }

        landingPageHeaderImageBinder.bind(displayMenu, headerView)
        noticeCardViewBinder.bind(displayMenu, view = headerView)
        offersDataHeaderBinder.bind(
            offersValidator = displayMenu.offers,
            view = headerView,
            listener = offerPillClickListener
        )
        // The WeldeTor data comes from displayMenu.offers, the same object the offers binder
        // received just above.
        weldeTorDataHeaderBinder.showWeldeTorOffer(
            displayWeldeTorOffer = displayMenu.offers.displayWeldeTorOffer,
            weldeTorInfoClickListener = weldeTorInfoClickListener,
            weldeTorDetailsClickListener = weldeTorDetailsClickListener,
            view = headerView
        )
        valviVanViewBinder.present(headerView, displayMenu, valviVanClickListener, isValviVanDisabled)
        // deliveryInfo comes from the override, so it is null for a menu without one, and the
        // delivery binder receives that null.
        deliveryInfoDataHeaderBinder.bindDeliveryInfo(
            view = headerView,
            deliveryInfo = menuOverride?.deliveryInfo,
            deliveryFeesClickListener = deliveryFeesClickListener
        )
        cuisinesDataBinder.presentCuisines(displayMenu, headerView, ", ")
        // The coroutine scope is read from the header view itself and handed to the actions binder
        // along with the four banner, map and info listeners.
        headerActionsBinder.bind(
            displayMenu = displayMenu,
            view = headerView,
            scope = headerView.scope,
            openAboutUs = infoButtonClickListener,
            onClickDroneBanner = alternativeDeliveryBannerClickListener,
            onClickCourierBanner = courierBannerClickListener,
            onClickOpenMap = openMapButtonClickListener,
            shareClickListener = shareClickListener
        )
    }
}
