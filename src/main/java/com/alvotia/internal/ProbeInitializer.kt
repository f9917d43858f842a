package com.alvotia.internal

/** The kinds of Probe, loaded with the class (as its siblings' kind lists). */
internal object ProbeInitializer : () -> List<Probe> {
    override fun invoke(): List<Probe> =
        listOf(DisabledState.INSTANCE, ImmediateRunner.INSTANCE, AsyncFlags.instance, DefaultFlags.instance, FlagsProvider.instance)
}
