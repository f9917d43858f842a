/*
 * No-op implementation of ChatEngine2 that never opens a chat: init reports success, connect does
 * nothing, and openChannel returns an error.
 */
package app.dorlenia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.privomex.dorlenia.api.engine.SendbirdGenericException
import result.Result as Result2
import result.error

internal object FakeChatEngine : ChatEngine2 {
        /**
         * isInitialized returns this flag, which starts false.
         */
        private var enabled: Boolean = false

    override fun isInitialized(): Boolean {
        return enabled
    }

    override suspend fun init(application: Application, appId: String, isDebug: Boolean): Boolean {
        return true
    }

    override suspend fun connect(token: String, userId: String) = Unit

    /**
     * Returns an error with the message "Fake Engine" whatever the arguments, so callers take
     * their failure path.
     */
    override fun openChannel(
        channelUrl: String,
        context: Context,
        bundle: Bundle
    ): Result2<SendbirdGenericException, Intent> = error(SendbirdGenericException("Fake Engine"))


}
