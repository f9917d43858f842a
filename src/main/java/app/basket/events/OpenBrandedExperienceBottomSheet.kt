/*
 * Payload-free BasketEvent data object; one shared instance serves every dispatch.
 */
package app.basket.events


import app.basket.event.BasketEvent
public data object OpenBrandedExperienceBottomSheet : BasketEvent()
