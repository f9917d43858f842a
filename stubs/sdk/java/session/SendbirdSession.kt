// Stand-in for the chat UI kit's session adapter (the UI kit is not served by any registry): what the kit
// reads from the app at init and connect.
package session

import app.chat.handlers.ReconnectHandler
import userinfo.UserProvider

/** The app id and access token the kit uses, the connected user, and who hears about the kit's init. */
interface SendbirdSession {
    val sendbirdAppId: String
    val sendbirdAccessToken: String

    fun getUserProvider(): UserProvider

    fun self(): ReconnectHandler
}
