package contextversion

/**
 * The release of the multi-basket context (iglu cx_belriTra) a tracker asks the factory for.
 */
enum class MultiBasketContextVersion {
    VERSION_1_0_0,
}
