/*
 * Exposes the agent-check flag as a Feature by delegating all Feature members to a flag feature
 * built by the factory.
 */
package app.helpcentre.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class AgentCheckFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.HELPCENTRE_USE_AGENT_CHECK,
    "helpcentre_use_agent_check"
) {
    companion object
}
