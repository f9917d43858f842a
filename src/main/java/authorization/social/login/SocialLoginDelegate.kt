/*
 * Defines what each social login provider implements: start a login from a fragment, receive
 * activity results and return a Boolean for them, and report outcomes as single events through a
 * registered listener.
 */
package authorization.social.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleEvent

public abstract class SocialLoginDelegate {
    public abstract suspend fun login(fragment: Fragment)

    public abstract suspend fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean

    public abstract fun setResultListener(listener: (SingleEvent<SocialLoginResult>) -> Unit)
}
