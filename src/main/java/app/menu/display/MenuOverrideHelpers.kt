/*
 * Boolean checks on a menu's service info and override, used by menu binders such as
 * BusyNoticeBinder.
 */
package app.menu.display

import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenuOverride
import app.basket.display.DisplayServiceInfo

/**
 * True only when the override marks delivery as busy and the menu is open for delivery now;
 * delivery preorder does not count.
 */
fun isOverrideApplicable(override: DisplayMenuOverride, displayMenu: DisplayMenu) =
    override.deliveryAdjustment.isBusy && displayMenu.serviceInfo.isOpenForDelivery

fun hasDeliveryService(serviceInfo: DisplayServiceInfo) =
    serviceInfo.isOpenForDelivery || serviceInfo.isOpenForDeliveryPreorder

fun hasCollectionService(serviceInfo: DisplayServiceInfo) =
    serviceInfo.isOpenForCollection || serviceInfo.isOpenForCollectionPreorder
