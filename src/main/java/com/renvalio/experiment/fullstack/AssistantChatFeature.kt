package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Binds the feature behaviour, [FeatureFlag.ASSISTANT_CHAT]
 * to its value, enabling or disabling it depending on the current variant.
 */
open class AssistantChatFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * Every Feature override forwards here, including the reads made by areEmployeesEnabled
     * below.
     */
    private val feature = factory.createFlagFeature(
        FeatureFlag.ASSISTANT_CHAT,
        "feature_assistant_chat"
    )

    /**
     * This is re-read through getFeatureBoolean on every access, since the delegate stores
     * nothing.
     */
    private val areEmployeesEnabled: Boolean by featureFlag<Boolean>("feature_assistant_chat_jet_employee")

    /**
     * Checks whether the e-mail belongs to one of the employee domains.
     */
    private fun isEmployeeEmail(userEmail: String?): Boolean {
        if (userEmail == null) return false
        // The list is rebuilt on each call. Its order does not change the result.
        val acceptedDomains =
            listOf("@corp-main.example", "@corp-uk.example", "@corp-global.example", "@corp-catering.example", "@corp-orders.example")
        for (domain in acceptedDomains) {
            // This is a case-insensitive match on the end of the address, so
            // "A@CORP-UK.EXAMPLE" matches.
            if (userEmail.endsWith(domain, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks whether the assistant chat is available for the given user e-mail.
     */
    fun isAssistantChatAvailable(userEmail: String?): Boolean {
        // A null or blank e-mail always gives false. Otherwise && binds before ||, so employees
        // need the employee flag, while anyone passes when the main feature is enabled.
        // areEmployeesEnabled is only read for employee e-mails.
        return userEmail?.isNotBlank() == true && (isEmployeeEmail(userEmail) && areEmployeesEnabled || isFeatureEnabled())
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    /** @suppress */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    /** @suppress */
    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    /** @suppress */
    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    /**
     * Returns whether the feature is enabled.
     */
    override fun isFeatureEnabled(): Boolean {
        // Non-suspending. isAssistantChatAvailable relies on this method, not on
        // isFeatureEnabledSafe.
        return feature.isFeatureEnabled()
    }

    /** @suppress */
    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * Identifies and returns the feature's current composite boolean value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    /**
     * Identifies and returns the feature's current composite integer value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    /**
     * Identifies and returns the feature's current composite string value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    /** @suppress */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    /** @suppress */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * The companion is empty. It gives AssistantChatFeature.Companion a name that can be
     * referenced.
     */
    companion object
}
