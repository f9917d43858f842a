/*
 * Stands in for a real social login provider during UI tests; initialising and signing in do
 * nothing and report nothing.
 */
package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable
import authorization.social.login.SocialLoginResult
import function.Lambda1

internal class FakeSocialDelegate : SocialDelegate() {
    private var onResult: Lambda1<SocialLoginResult, Unit> = { }

    @Composable
    override fun Initialise(context: Context) {
    }

    override suspend fun signIn() { }
}
