package login

import android.app.Activity
import android.content.Intent
import authentication.AuthenticationListener

/**
 * Hands the result of a sign-in a screen started to the listener the screen bound (the help
 * centre binds its view model in onCreate and [LoginResult.default] in onDestroy). Results
 * with another request code are ignored.
 */
class LoginActivityResultDelegate {

    private var listener: AuthenticationListener = LoginResult.default()

    fun bind(listener: AuthenticationListener) {
        this.listener = listener
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != LOGIN_REQUEST_CODE) return
        if (resultCode == Activity.RESULT_OK) {
            listener.onAuthenticationSuccessful()
        } else {
            listener.onAuthenticationFailed()
        }
    }

    companion object {
        /** The request code the help centre's sign-in results come back with. */
        const val LOGIN_REQUEST_CODE = 13613
    }
}
