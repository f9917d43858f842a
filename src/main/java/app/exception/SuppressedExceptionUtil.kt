package app.exception

import app.time.TimeSource
import java.lang.reflect.Method
import printer.DefaultPrinter
import printer.Random2

/**
 * Calls the suppressed-exception methods of [Throwable] through reflection.
 */
open class SuppressedExceptionUtil {

    /**
     * The reflected `addSuppressed` and `getSuppressed` methods, or null where they are not found.
     */
    private object SuppressedMethods {
        /**
         * single() throws if a method named addSuppressed has other than one parameter, which
         * would fail this object's initialization.
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstNotNullOfOrNull { m ->
            m.takeIf { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
        }

        /**
         * Matches by name only and takes the first such public method.
         */
        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstNotNullOfOrNull { m ->
            m.takeIf { it.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the method was not found.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Returns the suppressed exceptions, or an empty list where they cannot be read.
     */
    open fun getSuppressed2(exception: Throwable): List<Throwable> {
        // Null when the method was not found, giving an empty list.
        val result = SuppressedMethods.getSuppressedMethod?.invoke(exception) as Array<Throwable>?
        return result?.asList().orEmpty()
    }

    open fun createPrinter(): Random2 = DefaultPrinter()

    // Always throws in this base implementation
    open fun unsupportedStrategy(): TimeSource = throw NullPointerException()
}
