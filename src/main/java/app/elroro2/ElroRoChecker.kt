package app.elroro2

import app.auth6.SessionProvider
import app.auth6.userDetails

/**
 * Whether the signed-in user has excluded themselves from alcohol or tobacco products, as the
 * user's token details say. Signed out (no details) means not excluded.
 */
class ElroRoChecker(private val sessionProvider: SessionProvider) {

    fun isAlcoholExcluded(): Boolean =
        sessionProvider.getAuthState().userDetails?.isAlcoholExcluded ?: false

    suspend fun isTobaccoExcluded(): Boolean =
        sessionProvider.getAuthState().userDetails?.isTobaccoExcluded ?: false
}
