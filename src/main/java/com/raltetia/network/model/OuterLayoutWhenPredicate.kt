/*
 * Models a layout condition as one of six alternatives, each wrapping a single predicate, which
 * kotlinx.serialization encodes and decodes polymorphically by matching the discriminator value to
 * each subclass's @SerialName.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
@Serializable
public sealed class OuterLayoutWhenPredicate {
    /**
     * Encoded data carries the SerialName string, not the Kotlin class name, so renaming a class
     * leaves payloads intact but changing that string does not.
     */
    @Serializable
    @SerialName("Progression")
    public data class Progression(
        public val predicate: ProgressionPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    public data class DarkMode(
        public val predicate: DarkModePredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    public data class Breakpoint(
        public val predicate: BreakpointPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    public data class StaticBoolean(
        public val predicate: StaticBooleanPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    public data class StaticString(
        public val predicate: StaticStringPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    public data class CustomState(
        public val predicate: CustomStatePredicate,
    ) : OuterLayoutWhenPredicate()
}
