/*
 * Stateless basket action, one shared instance, that asks for a voucher notification impression to
 * be tracked.
 */
package app.basket.events

data object TrackVoucherNotificationImpressionEvent : BasketActionEvent()
