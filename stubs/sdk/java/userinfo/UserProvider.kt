// Stand-in for the chat UI kit's user info (the UI kit is not served by any registry).
package userinfo

/** The user the kit connects as. */
interface UserProvider {
    fun getUserId(): String

    fun getNickname(): String

    fun getProfileUrl(): String
}
