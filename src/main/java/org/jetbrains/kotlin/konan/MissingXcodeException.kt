/*
 * KonanException subclass whose message getter returns a private nullable field.
 */
package org.jetbrains.kotlin.konan

class MissingXcodeException : KonanException() {
    private var errorMessage: String? = null

    override val message: String?
        get() = errorMessage
}
