/*
 * Sends suppressed-throwable calls to Throwable's built-in API when the SDK level is at least 19
 * or unknown, and otherwise to SuppressedExceptionUtil.
 */
package throwable.suppression

import app.exception.SuppressedExceptionUtil

open class SuppressedThrowableStrategy : SuppressedExceptionUtil() {

    private fun isSdkAtLeast(sdkInt: Int): Boolean =
        SdkVersion.sdkInt?.let { it >= sdkInt } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            isSdkAtLeast(19) -> cause.addSuppressed(exception)
            else -> super.addSuppressed(cause, exception)
        }
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> = when {
        isSdkAtLeast(19) -> exception.suppressed.asList()
        else -> super.getSuppressed(exception)
    }

    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }
            .getOrNull()
            ?.takeIf { it > 0 }
    }
}
