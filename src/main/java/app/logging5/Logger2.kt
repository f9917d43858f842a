/*
 * Is the logging contract: implementations receive a tag and a lazily evaluated message builder.
 */
package app.logging5

interface Logger2 {
    fun log(
        tag: String,
        logMessage: () -> String
    )
}
