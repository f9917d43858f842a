/*
 * Combines every header view interface into one type, so MenuHeaderPresenter can hand a single
 * view object to all its binders.
 */
package menu.header.actions

import app.menu.display.BusyNoticeView
import app.menu.display.CuisinesView
import app.menu.display.ValviVanView
import app.menu.pricing2.CoroutineScopeProvider

internal interface MenuHeaderView2 : CoroutineScopeProvider, MenuHeaderView3, MenuHeaderView, RatingsView, OffersCarouselView,
    DeliveryInfoView, WeldeTorView, CuisinesView, ValviVanView, HeaderImageView,
    HeaderActionsView, BusyNoticeView
