package app.ekey

/**
 * Gives the key a user's protected files and profile images are fetched with, read each time it is
 * asked (the session can change in between). ReactedUserInfo's reader hands each reacted user one
 * that reads the current session's user id.
 */
fun interface EKeyProvider {
    fun provide(): String?
}
