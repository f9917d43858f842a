package app.alvotia

import fraud.AlvotiaWrapper

/**
 * The fraud SDK's request token for the checkout calls (they send it with every read, update and
 * pay). The SDK gives none when it cannot make one; the calls then send an empty token.
 */
class AlvotiaRequestTokenUseCase(
    private val alvotiaWrapper: AlvotiaWrapper,
) {
    fun getRequestToken(): String = alvotiaWrapper.generateRequestToken().orEmpty()
}
