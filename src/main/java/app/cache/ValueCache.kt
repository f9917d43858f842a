/*
 * Read-through cache of evaluation results that can also be cleared.
 */
package app.cache

import app.evaluation.Clearable
import app.evaluation.EvaluationResult

internal interface ValueCache : Clearable {
    fun getOrPut(key: String, nonCachedValue: () -> EvaluationResult?): EvaluationResult?
}
