package app.menu

import ji.c_2

/**
 * smallOrderFeeText carries the "Copy" label; both fields default to null.
 */
data class SmallOrderFee(
    @c_2("MaxAmount")
    val maxAmount: Int? = null,
    @c_2("Copy")
    val smallOrderFeeText: String? = null
)
