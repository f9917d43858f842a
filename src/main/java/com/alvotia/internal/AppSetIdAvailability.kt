/*
 * Returns true only when the package checker reports itself available and also finds the app set
 * ID client class.
 */
package com.alvotia.internal

internal class AppSetIdAvailability(private val packageChecker: PackageChecker2) : Function0<Boolean> {
    override fun invoke(): Boolean =
        packageChecker.available.value && packageChecker.hasPackage("com.google.android.gms.appset.AppSetIdClient")
}
