/*
 * Singleton delegate whose login only starts an activity named by its class string within the
 * application's context. It handles no activity result and does not itself report a login result.
 */
package social.google

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleEvent
import authorization.social.login.SocialLoginResult

object TestGoogleDelegate : BaseGoogleDelegate() {
    override suspend fun login(fragment: Fragment) {
        // startActivity throws ActivityNotFoundException if no activity with this class name is
        // declared for the app.
        fragment.startActivity(
            Intent().apply {
                component = ComponentName(
                    fragment.requireActivity().applicationContext,
                    "com.renvalio.authorization.ui.platform.TestGoogleActivity"
                )
            }
        )
    }

    /**
     * Always false, so activity results are never treated as handled here.
     */
    override suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    private var defaultCallback: (SingleEvent<SocialLoginResult>) -> Unit = {}

    override fun setResultListener(listener: (SingleEvent<SocialLoginResult>) -> Unit) {
        defaultCallback = listener
    }
}
