/*
 * Returns true only if the target is enabled and hasMethod matches an Int and a CancellationToken;
 * a disabled target skips the lookup.
 */
package com.alvotia.internal

import com.google.android.gms.tasks.CancellationToken

internal class CancellationTokenAvailabilityCheck(
    private val target: PackageChecker2
) : () -> Boolean {
    override fun invoke(): Boolean = target.enabled.value && PackageChecker2.hasMethod(
        target,
        Int::class.java,
        CancellationToken::class.java
    )
}
