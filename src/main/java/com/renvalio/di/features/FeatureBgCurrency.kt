/*
 * Exposes the "currency_formatting_behaviour" country feature and turns its string value into a
 * CurrencyFormattingBehaviour. The factory builds a country-scoped delegate, and every Feature
 * member passes straight through to it. getFormattingBehaviour is the only member with its own
 * logic: it reads the feature string and maps it onto a display mode.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.Team
import app.evaluation.ValueType as FeatureType
import app.evaluation.EvaluationResult as FeatureValue
import currency.CurrencyDisplayMode as CurrencyFormattingBehaviour
import kotlinx.coroutines.flow.StateFlow

class FeatureBgCurrency(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * Name is both the key that creates the delegate and the key that getFormattingBehaviour
     * reads.
     */
    private val delegate = factory.createCountryFeature(
        Name
    )

    override val team: Team = Team.CORE

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * Each call asks the delegate again and nothing is cached here.
     */
    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun peek(type: FeatureType): FeatureValue = delegate.peek(type)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    /**
     * Uses the synchronous getter, so it can be called from code that does not suspend. The match
     * is exact and case-sensitive. For example, "showBoth" gives ShowLevAndEur, and "ShowBoth", an
     * empty string or any unknown value gives Default.
     */
    fun getFormattingBehaviour(): CurrencyFormattingBehaviour {
        return when (getFeatureString(Name)) {
            ShowLevOnly -> CurrencyFormattingBehaviour.ShowLev
            ShowBoth -> CurrencyFormattingBehaviour.ShowLevAndEur
            ShowEurOnly -> CurrencyFormattingBehaviour.ShowEur
            else -> CurrencyFormattingBehaviour.Default
        }
    }
}

private const val Name = "currency_formatting_behaviour"

private const val ShowLevOnly = "showLevOnly"
private const val ShowBoth = "showBoth"
/**
 * The matched text is "showEuroOnly", not the constant's own name, so remote values must use that
 * spelling.
 */
private const val ShowEurOnly = "showEuroOnly"
