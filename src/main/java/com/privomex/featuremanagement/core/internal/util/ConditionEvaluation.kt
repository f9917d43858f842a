/*
 * Holds the shared JSON setup and the rules for judging feature conditions. A property is looked
 * up among the configured restrictions providers by key and wrapped either as a version number or
 * as a case-insensitive string value, then compared to give Pass or Fail. Several results are
 * folded with AND or OR, and exclusions invert a match. A property that cannot be resolved is
 * logged and gives null rather than throwing, while a malformed composite throws
 * SerializationException.
 */
package com.privomex.featuremanagement.core.internal.util

import com.privomex.analytics.model.ContextProducerV1_0_1
import com.privomex.analytics.model.plat.experimentation.ContextJetfmSdkV1_0_0
import com.privomex.featuremanagement.core.internal.model.Comparable
import com.privomex.featuremanagement.core.internal.model.Equatable
import com.privomex.featuremanagement.core.internal.model.FeatureValue
import com.privomex.featuremanagement.core.internal.model.Property
import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.evaluation.Properties
import evlabex.EvaluationResult
import evlabex.EvaluationResult.Fail
import evlabex.EvaluationResult.Pass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import app.logging.CompositeEventLogger
import tracking.SelfDescribing

/**
 * Built the first time getJson is called and reused by every later caller.
 */
private val jsonInstance: Lazy<Json> = lazy { createJson() }

private fun createJson() = Json {
  configureJson(builder = this)
}

@OptIn(ExperimentalSerializationApi::class)
private fun configureJson(builder: JsonBuilder) {
  builder.ignoreUnknownKeys = true
  // With no discriminator written, encoded SelfDescribing contexts hold only their own fields;
  // unknown keys are skipped when decoding.
  builder.classDiscriminatorMode = ClassDiscriminatorMode.NONE
  builder.serializersModule = SerializersModule {
    polymorphic(
      baseClass = SelfDescribing::class
    ) {
      subclass(
        ContextJetfmSdkV1_0_0.serializer()
      )
      subclass(
        ContextProducerV1_0_1.serializer()
      )
    }
  }
}

internal fun getJson(): Json = jsonInstance.value

/**
 * An empty list gives Pass, since no element is Fail.
 */
internal fun List<EvaluationResult>.combineAnd(): EvaluationResult = when {
  none { it == Fail } -> Pass
  else -> Fail
}

/**
 * An empty list gives Fail, since no element is Pass.
 */
internal fun List<EvaluationResult>.combineOr(): EvaluationResult = when {
  any { it == Pass } -> Pass
  else -> Fail
}

internal fun Property?.toComparable(properties: Properties): Comparable? = when (this) {
  // Only a property equal to Property("AppVersion") can become a Comparable, and only when a
  // provider with that key exists; otherwise null is returned after logging.
  Property("AppVersion") -> properties.restrictionsProviders.find { it.key == property }?.let { provider ->
    Comparable.VersionNumberValue(provider.valueSupplier())
  } ?: null.also {
    CompositeEventLogger.log(ConfigurationEvent.UnrecognisedEnum("Unrecognised Property found for Equatable: $property."))
  }

  null -> null.also {
    CompositeEventLogger.log(ConfigurationEvent.UnrecognisedEnum("Unrecognised Property found for Comparable."))
  }

  else -> null.also {
    CompositeEventLogger.log(ConfigurationEvent.Error("Incompatible Property found for Comparable: $property."))
  }
}

internal fun Property?.toEquatable(properties: Properties): Equatable? = when (this) {
  null -> null.also {
    CompositeEventLogger.log(ConfigurationEvent.UnrecognisedEnum("Unrecognised Property found for Equatable."))
  }

  else -> properties.restrictionsProviders.find { it.key == this.property }
    ?.let { provider ->
      Equatable.StringValue(provider.valueSupplier())
    }
    ?: null.also {
      CompositeEventLogger.log(ConfigurationEvent.UnrecognisedEnum("Unrecognised Property found for Equatable: $property."))
    }
}

/**
 * Returns the same map when it is valid, so calls can be chained; the checks run in order and the
 * first failure throws.
 */
internal fun Map<String, FeatureValue>.validateComposite(): Map<String, FeatureValue> = this.apply {
  when {
    this.isEmpty() -> throw SerializationException("Invalid composite: Composite can not be empty")
    this.keys.any { it.isEmpty() } -> throw SerializationException("Invalid composite: Composite can not have an empty key")
    this.values.any { it is FeatureValue.CompositeValue } -> throw SerializationException("Invalid composite: Composite can not contain a composite")
  }
}

/**
 * Callers use only the sign of the result, because string segments may return any compareTo
 * distance.
 */
internal fun Comparable.compareVersions(other: Comparable): Int {
  val delimiters = "[._\\-]".toRegex()
  val isDigit = "\\d+".toRegex()
  val separated = value.toString().split(delimiters)
  val otherSeparated = other.value.toString().split(delimiters)

  var indexDiff: Int
  var i = 0

  // Segments are compared in pairs up to the shorter length. Example: "1.10.0" against "1.9"
  // splits into [1, 10, 0] and [1, 9]; 10 beats 9 numerically, so the result is positive even
  // though "10" sorts before "9" as text.
  while (i < separated.size && i < otherSeparated.size) {
    indexDiff = when {
      // Both segments must be all digits for a numeric comparison; a pair such as "2" and "rc1"
      // falls back to plain string order.
      separated[i].matches(isDigit) && otherSeparated[i].matches(isDigit) ->
        separated[i].toInt().compareTo(otherSeparated[i].toInt())

      else -> separated[i].compareTo(otherSeparated[i])
    }
    if (indexDiff != 0) return indexDiff
    i++
  }
  // When the shared prefix is equal, the longer version wins, so "1.2" ranks below "1.2.0".
  return when {
    separated.size == otherSeparated.size -> 0
    separated.size > otherSeparated.size -> 1
    else -> -1
  }
}

internal fun Equatable.equalsIgnoreCase(other: Equatable): EvaluationResult = when {
  value.toString().lowercase() == other.value.toString().lowercase() -> Pass
  else -> Fail
}

// Inclusion
internal fun Equatable.matchesAny(list: List<Equatable>): EvaluationResult = list.map {
  // An empty list gives Fail here, which makes notIn on an empty list Pass.
  this.equalsIgnoreCase(it)
}.combineOr()

// Exclusion
internal fun Equatable.notIn(list: List<Equatable>): EvaluationResult = matchesAny(list).negate()

// Explicit Exclusion
internal fun Equatable.notEquals(other: Equatable): EvaluationResult = equalsIgnoreCase(other).negate()

internal fun EvaluationResult.isNotSatisfied(): Boolean = this == Fail

/**
 * Only Fail becomes Pass; every other result becomes Fail.
 */
internal fun EvaluationResult.negate(): EvaluationResult = when {
  isNotSatisfied() -> Pass
  else -> Fail
}

internal fun Comparable.greaterThan(other: Comparable): EvaluationResult = when {
  this.compareVersions(other) > 0 -> Pass
  else -> Fail
}

internal fun Comparable.greaterOrEqual(other: Comparable): EvaluationResult = when {
  this.compareVersions(other) >= 0 -> Pass
  else -> Fail
}

internal fun Comparable.lessThan(other: Comparable): EvaluationResult = when {
  this.compareVersions(other) < 0 -> Pass
  else -> Fail
}

internal fun Comparable.lessOrEqual(other: Comparable): EvaluationResult = when {
  this.compareVersions(other) <= 0 -> Pass
  else -> Fail
}

/**
 * Each check looks at the primitive's text content, so a quoted "true" or "5" also counts as a
 * boolean or an integer.
 */
internal val JsonPrimitive.isBoolean get() = booleanOrNull != null
internal val JsonPrimitive.isInteger get() = intOrNull != null
internal val JsonElement.isJsonObject get() = this is JsonObject
internal val JsonElement.isJsonPrimitive get() = this is JsonPrimitive
