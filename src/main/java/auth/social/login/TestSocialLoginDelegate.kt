/*
 * Opens a test Facebook activity by class name instead of running an SDK login, so this object
 * never produces a SocialLoginResult itself and ignores activity results.
 */
package auth.social.login

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleEvent
import authorization.social.login.SocialLoginResult

// Launches a stub Facebook activity instead of running the real SDK login flow.
internal object TestSocialLoginDelegate : BaseSocialLoginDelegate() {

    private var resultListener: (SingleEvent<SocialLoginResult>) -> Unit = {}

    override fun setResultListener(listener: (SingleEvent<SocialLoginResult>) -> Unit) {
        resultListener = listener
    }

    override suspend fun login(fragment: Fragment) {
        val intent = Intent().apply {
            // The component is built from a class-name string, so the class is looked up only at
            // launch time, not at compile time.
            component = ComponentName(
                fragment.requireActivity().applicationContext,
                "com.renvalio.authorization.ui.platform.TestFacebookActivity",
            )
        }
        // login returns as soon as the activity starts and does not suspend waiting for a result.
        fragment.startActivity(intent)
    }

    override suspend fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Always false, which tells the caller this delegate did not handle the activity result.
        return false
    }
}
