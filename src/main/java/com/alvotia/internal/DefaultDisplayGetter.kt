/*
 * Returns the window manager's default display, or null if reading it throws anything.
 */
package com.alvotia.internal

internal class DefaultDisplayGetter(
    private val windowHost: DisplayInfo
) : () -> Any? {
    override fun invoke(): Any? = try {
        windowHost.windowManager.defaultDisplay
    } catch (e: Throwable) {
        null
    }
}
