/*
 * Recognises a "passed" age-verification deep link for the configured flow and reports its outcome
 * to one listener. handleDeepLink matches the link, then reads the code and error query parameters
 * under the keys given at construction. A non-blank code goes to onCodeReceived; otherwise onError
 * gets the error value, which may be null. Set the listener with setListener before links arrive,
 * or outcomes are dropped.
 */
package app.ageverification3

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.privomex.pie.utils.emptyString
import com.privomex.age.verification.ui.VerificationMethod as AgeVerificationFlow

@StabilityInferred(parameters = 0) class AgeVerificationHandler(
    private val ageVerificationFlow: AgeVerificationFlow,
    private val exchangeCodeQueryParameterKey: String,
    private val errorQueryParameterKey: String,
) {
    private companion object

    interface Listener2 {
        fun onCodeReceived(code: String)
        fun onError(rawError: String?)
    }

    private var listener: Listener2? = null

    /**
     * Each flow value needs its own branch here to keep this when expression exhaustive.
     */
    private fun ageVerificationPath(flow: AgeVerificationFlow) = when (flow) {
        AgeVerificationFlow.MIT_ID -> "mit-id"
    }

    private fun matchesPassedUri(uri: Uri): Boolean {
        if (uri.scheme != "age-verification" || uri.authority != "passed") {
            return false
        }
        val path = (uri.path ?: String.emptyString()).removePrefix("/")
        return path == ageVerificationPath(ageVerificationFlow)
    }

    fun handleDeepLink(uri: Uri): Boolean {
        if (matchesPassedUri(uri)) {
            val code = uri.getQueryParameter(exchangeCodeQueryParameterKey)
            val error = uri.getQueryParameter(errorQueryParameterKey)
            if (code.isNullOrBlank()) {
                listener?.onError(error)
            } else {
                listener?.onCodeReceived(code)
            }
            // True for any matching link, even with no listener or a missing code.
            return true
        }
        return false
    }

    fun setListener(listener: Listener2?) {
        this.listener = listener
    }
}
