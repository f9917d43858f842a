/*
 * Chooses a variant by hashing a user id. It takes the first rule whose restrictions pass, and
 * admits the user only if a hash fraction of prefix plus id falls within that rule's audience
 * fraction. It then picks a variant by weight, using a second hash of the same bytes. Each failed
 * step returns null, and every one except a missing id logs first.
 */
package evlabex

import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.evaluation.Properties
import app.logging.CompositeEventLogger
import com.privomex.featuremanagement.core.internal.model.BucketBy
import com.privomex.featuremanagement.core.internal.model.Detail
import com.privomex.featuremanagement.core.internal.model.Variant

internal class IdHashEvaluator(
    private val restrictionsEvaluator: RestrictionsEvaluator
) {

    fun evaluateIdHash(detail: Detail.IdHashDetail, properties: Properties): Variant? {
        if (detail.bucketBy != BucketBy.AnonUserId) {
            CompositeEventLogger.log(
                ConfigurationEvent.UnrecognisedEnum("Unknown bucketBy.", detail.bucketBy.name)
            )
            return null
        }
        val id = properties.evaluationProperties.id() ?: return null
        val matchingRule = detail.rules.find {
            restrictionsEvaluator.evaluate(it.restrictions, properties) == EvaluationResult.Pass
        } ?: run {
            CompositeEventLogger.log(ConfigurationEvent.Debug("No matching rule found."))
            return null
        }

        if (matchingRule.audienceFraction <= 0.0) {
            CompositeEventLogger.log(ConfigurationEvent.Debug("Audience fraction is zero."))
            return null
        }

        val hashInput = detail.prefix + id

        val inputBytes = hashInput.toByteArray()
        // Kotlin's toByteArray encodes as UTF-8; fractionForKey must read these bytes before
        // fractionForRehashedKey, which flips the low bit of the first byte in place.
        val hashValue = HashBucketing.fractionForKey(inputBytes)

        // The hash fraction lies between 0 and 1, so a fraction of 0.2 admits a hash of 0.15 and
        // rejects 0.5, while 1.0 admits every hash.
        if (hashValue > matchingRule.audienceFraction) {
            CompositeEventLogger.log(
                ConfigurationEvent.Debug("Not within the required audience fraction for the matching rule.")

            )
            return null
        }

        val hashedValue2 = HashBucketing.fractionForRehashedKey(inputBytes)
        val totalWeight = matchingRule.variants.sumOf { it.weight }

        var accumulatedWeight = 0.0
        // Weights 1 and 3 give cumulative shares 0.25 and 1.0, so a second hash of 0.3 selects the
        // second variant; an empty variant list skips the loop and reaches the error below.
        for (bucket in matchingRule.variants) {
            accumulatedWeight += bucket.weight / totalWeight
            if (accumulatedWeight >= hashedValue2) {
                return bucket
            }
        }
        CompositeEventLogger.log(ConfigurationEvent.Error("Unable to find suitable variant."))
        return null
    }
}
