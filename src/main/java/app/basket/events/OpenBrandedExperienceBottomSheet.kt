package app.basket.events

/**
 * data object: stateless singleton whose toString prints its own name.
 */
public data object OpenBrandedExperienceBottomSheet : BasketEvent()
