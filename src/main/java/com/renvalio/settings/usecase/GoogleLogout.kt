/*
 * Signs the user out of Google Sign-In when Play services report SUCCESS, and reports any thrown
 * failure to the debug log and the crash logger instead of rethrowing it. The primary constructor
 * takes the sign-out step as a suspend function. The secondary constructor supplies a default one.
 */
package com.renvalio.settings.usecase

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.logging3.CrashLogger
import app.logging3.DebugLog
import result.failure
import result.mapLeft
import result.success
import kotlinx.coroutines.tasks.await

class GoogleLogout(
    private val application: Application,
    private val googleApiAvailability: GoogleApiAvailability,
    private val crashLogger: CrashLogger,
    private val signOutFromGoogle: suspend (AppCompatActivity) -> Unit,
) {

    /**
     * The default builds a client with the default sign-in options plus email and awaits its
     * sign-out Task. A failed Task therefore surfaces as an exception, which invoke catches.
     */
    constructor(
        application: Application,
        googleApiAvailability: GoogleApiAvailability,
        crashLogger: CrashLogger,
    ) : this(
        application,
        googleApiAvailability,
        crashLogger,
        { activity ->
            GoogleSignIn.getClient(
                activity,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build(),
            )
                .signOut()
                .await()
        },
    )

    suspend operator fun invoke(activity: AppCompatActivity) {
        val result = try {
            // Any availability code other than SUCCESS skips sign-out and still counts as success.
            if (googleApiAvailability.isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS) {
                signOutFromGoogle(activity)
            }
            success(Unit)
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        // mapLeft runs the logger only for a failure. The result is then dropped, so invoke
        // returns Unit in every case.
        result.mapLeft(::logSignOutFailure)
    }

    private fun logSignOutFailure(throwable: Throwable) {
        DebugLog.logStackTrace("Unsuccessful google logout attempt", throwable)
        crashLogger.logHandledException(exception = throwable)
    }
}
