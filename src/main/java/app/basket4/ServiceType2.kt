package app.basket4

import ji.c_2

/**
 * There are two constants. Fulfilment uses DELIVERY when no service type is given.
 */
enum class ServiceType2 {
    @c_2("Delivery")
    DELIVERY,
    @c_2("Collection")
    COLLECTION,
}
