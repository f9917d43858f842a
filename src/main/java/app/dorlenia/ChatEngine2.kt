/*
 * Declares the chat engine contract: a suspending init taking the application and app id, a
 * suspending connect taking a token and user id, and openChannel, which returns either an Intent
 * or a SendbirdGenericException.
 */
package app.dorlenia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.privomex.dorlenia.api.engine.SendbirdGenericException
import result.Result as Result2

internal interface ChatEngine2 {
    fun isInitialized(): Boolean
    suspend fun init(application: Application, appId:String, isDebug: Boolean): Boolean
    suspend fun connect(token: String, userId: String)
    fun openChannel(
        channelUrl: String,
        context: Context,
        bundle: Bundle
    ): Result2<SendbirdGenericException, Intent>
}
