/*
 * A closed set of stateless assistant phases; each case is a singleton object.
 */
package app.assistant.state

sealed class AssistantPhase {
    object IdlePhase : AssistantPhase()
    object ListeningPhase : AssistantPhase()
    object ThinkingPhase : AssistantPhase()
    object SpeakingPhase : AssistantPhase()
    object StoppedPhase : AssistantPhase()
}
