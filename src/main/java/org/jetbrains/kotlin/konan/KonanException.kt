/*
 * Open base exception with an empty default message and an optional cause.
 */
package org.jetbrains.kotlin.konan

open class KonanException constructor(
        message: String = "",
        cause: Throwable? = null
) : Exception(message, cause)
