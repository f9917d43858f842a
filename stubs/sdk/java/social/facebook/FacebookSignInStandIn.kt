// Stand-in for the Facebook sign-in service: the build has no Facebook app (no app id or client
// token, see AppBindings' facebookWrapper), so the SDK's login cannot run here. A sign-in answers
// "not signed in" (cancelled) unless a test's call has set the access token the user signs in with.
package social.facebook

import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleEvent
import auth.social.login.BaseSocialLoginDelegate
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult

object FacebookSignInStandIn : BaseSocialLoginDelegate() {

    /** The access token the next sign-in answers with; null: the user does not sign in. */
    @Volatile
    var accessToken: String? = null

    private var resultListener: (SingleEvent<SocialLoginResult>) -> Unit = {}

    override fun setResultListener(listener: (SingleEvent<SocialLoginResult>) -> Unit) {
        resultListener = listener
    }

    override suspend fun login(fragment: Fragment) {
        val token = accessToken
        resultListener(
            SingleEvent(
                if (token != null) SocialLoginResult.Success(SocialLoginProvider.FACEBOOK, token)
                else SocialLoginResult.Cancelled(SocialLoginProvider.FACEBOOK)
            )
        )
    }

    override suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
