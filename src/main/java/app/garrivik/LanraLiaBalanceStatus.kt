package app.garrivik

sealed class LanraLiaBalanceStatus {
    data object Loading : LanraLiaBalanceStatus()

    data class Available(
        val amount: Double,
        val currency: String?,
    ) : LanraLiaBalanceStatus()

    data object Unavailable : LanraLiaBalanceStatus()

    /**
     * Gone: LanraLia is not shown at all; Unavailable: account without a showable balance.
     */
    data object Gone : LanraLiaBalanceStatus()
}
