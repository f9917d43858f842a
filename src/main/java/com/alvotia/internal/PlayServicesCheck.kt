package com.alvotia.internal

internal class PlayServicesCheck(
    private val owner: PackageChecker2,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // True only when owner.available holds and owner.hasClass accepts
        // FusedLocationProviderClient. The class check is skipped otherwise.
        return owner.available.value && owner.hasClass("com.google.android.gms.location.FusedLocationProviderClient")
    }
}
