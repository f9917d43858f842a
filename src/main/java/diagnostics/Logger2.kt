/*
 * Declares logging of a tagged message at error, debug or verbose severity.
 */
package diagnostics

interface Logger2 {
    fun error(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun verbose(tag: String, msg: String)
}
