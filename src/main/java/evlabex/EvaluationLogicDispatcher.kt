/*
 * Routes an evaluation logic entry to the evaluator for its type and returns the chosen variant,
 * or logs an error and returns null when the type and its detail object disagree.
 */
package evlabex

import app.evaluation.Properties
import com.privomex.featuremanagement.core.internal.model.Detail
import com.privomex.featuremanagement.core.internal.model.EvaluationLogic
import com.privomex.featuremanagement.core.internal.model.Type
import com.privomex.featuremanagement.core.internal.model.Variant
import app.logging.CompositeEventLogger
import app.evaluation.ConfigurationListener.ConfigurationEvent

internal class EvaluationLogicDispatcher(
    private val idHashEvaluator: IdHashEvaluator
) {

    fun evaluate(evaluationLogic: EvaluationLogic, properties: Properties): Variant? {
        // The when has no else branch, so it compiles only while IdHash covers every Type value;
        // adding a type means adding a branch here.
        return when (evaluationLogic.type) {
            Type.IdHash -> {
                val detail = evaluationLogic.detail as? Detail.IdHashDetail
                if (detail != null) {
                    idHashEvaluator.evaluateIdHash(detail, properties)
                } else {
                    CompositeEventLogger.log(
                        ConfigurationEvent.Error("Type and Detail mismatch: IdHash.")
                    )
                    null
                }
            }
        }
    }
}
