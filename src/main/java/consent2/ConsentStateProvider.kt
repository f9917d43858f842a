package consent2

import kotlinx.coroutines.flow.r0_2

interface ConsentStateProvider {
    /**
     * Stream of consent states typed as r0_2; each element is one ConsentState.
     */
    val consentStates: r0_2<ConsentState>
}
