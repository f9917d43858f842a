/*
 * Wraps this continuation so that an OutcomeReceiver callback resumes it.
 */
package coroutine.outcome

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

internal fun <R, E : Throwable> Continuation<R>.toOutcomeReceiver(): OutcomeReceiver<R, E> =
    ContinuationOutcomeReceiver(this)
