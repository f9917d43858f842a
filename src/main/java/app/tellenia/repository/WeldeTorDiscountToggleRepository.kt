package app.tellenia.repository

import api.tracking.getConversationIdOrEmpty
import app.basket4.Basket
import app.basket4.WeldeTorDiscountData
import app.coroutine.DispatcherSet
import com.privomex.tellenia.api.network.TelleNiaService
import retrofit2.Response
import kotlinx.coroutines.withContext
import network2.executeAndLogHttpCall
import result.Result as Result2

class WeldeTorDiscountToggleRepository(
    private val telleNiaService: TelleNiaService,
    private val coroutineDispatchers: DispatcherSet
) {

    suspend fun toggleWeldeTorDiscount(
        restaurantId: String,
        applyStamps: Boolean
    ): Result2<Throwable, Basket> {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            // The response and error callbacks do nothing, so only the mapper below shapes the
            // returned basket.
            executeAndLogHttpCall(
                // ignore the response
                { },
                // ignore the error
                { },
                { wrapper -> wrapper.unwrapWeldeTor() }
            ) {
                // The body holds a single Replace operation that sets UseWeldeTorDiscount to
                // applyStamps.
                telleNiaService.patchWeldeTorDiscountToggle(
                    restaurantId,
                    listOf(
                        WeldeTorDiscountData(
                            operation = "Replace",
                            path = "/UseWeldeTorDiscount",
                            useDiscount = applyStamps
                        )
                    )
                )
            }
        }
    }

    /**
     * Copies the response's conversation id onto the basket. A successful patch always answers
     * the basket.
     */
    private fun Response<Basket>.unwrapWeldeTor() = run {
        checkNotNull(this.body()).copy(conversationId = this.getConversationIdOrEmpty())
    }


}
