/*
 * Contract for a clearable source of a user id and token.
 */
package sendbird2

internal interface AuthTokenSource {
    fun clear()

    fun getUserId(): Long?

    fun getToken(): String?
}
