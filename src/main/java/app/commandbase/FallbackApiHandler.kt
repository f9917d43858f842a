package app.commandbase

/**
 * The API call that a frame falls back to when the socket cannot carry it: create() sends it and
 * gives the frame the server's answer stands for.
 */
fun interface FallbackApiHandler {
    fun create(): Command
}
