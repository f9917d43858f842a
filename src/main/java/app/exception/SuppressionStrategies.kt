@file:JvmName("SuppressionStrategies")

package app.exception

import platform.compat.SdkCompatFactory

/**
 * The [SuppressedExceptionUtil] used on this platform.
 */
@JvmField
val suppressedExceptionUtil: SuppressedExceptionUtil = SdkCompatFactory()
