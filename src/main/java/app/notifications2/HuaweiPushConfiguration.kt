/*
 * Fetches a Huawei push token on the IO dispatcher: it initializes AGConnect, reads the app id
 * from the built options, then asks HmsInstanceId for the token and logs what came back.
 */
package app.notifications2

import android.content.Context
import arrow.core.Either
import app.logging5.log
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pushnotifications.PushToken

class HuaweiPushConfiguration(
    val context: Context
) : PushTokenFetcher {

    override suspend fun fetchToken(): Either<Throwable, PushToken> {
        return withContext(Dispatchers.IO) {
            // Either.catch turns any exception from initialization, the option lookup or the token
            // call into a Left instead of throwing it.
            Either.catch {
                val builder = AGConnectOptionsBuilder()
                // The same builder is passed to initialize and then built into the options used
                // for the app id lookup below.
                AGConnectInstance.initialize(context, builder)
                val options = builder.build(context)
                val appId = options.getString("client/app_id")

                val instance = HmsInstanceId.getInstance(context)
                val token = instance.getToken(appId, "HCM")
                this@withContext.log { logTokenReceived(token) }

                PushToken(token)
            }
        }
    }

    private fun CoroutineScope.logTokenReceived(token: String): String {
        return "[HMS] Requested push token and received: $token"
    }
}
