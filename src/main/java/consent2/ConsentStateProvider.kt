package consent2

import kotlinx.coroutines.flow.StateFlow

interface ConsentStateProvider {
    /**
     * Stream of consent states typed as StateFlow; each element is one ConsentState.
     */
    val consentStates: StateFlow<ConsentState>
}
