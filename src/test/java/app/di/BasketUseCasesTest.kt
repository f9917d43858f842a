package app.di

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.AddProduct
import app.basket.display.QuantityRestrictionState
import app.basket.events.SyncState
import app.basket4.Basket
import app.basket4.ParticipantRole
import app.basket4.ParticipantStatus
import app.basket4.getRole
import app.domain.BasketItem
import app.domain.BasketProduct
import app.domain.FulfilmentMethod
import app.domain.MenuState
import app.order.GroupingMode
import basket.core.BasketTiming
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase
import com.renvalio.menu.domain.RemoveFromBasket
import com.renvalio.menu.domain.SwitchServiceTypeUseCase
import com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase
import app.domain.MenuUpdate
import app.basket.display.MenuFilterType
import app.basket.events.SnackbarEvent
import app.basket.events.SubstitutionPreferenceUpdatedEvent
import app.livedata.SingleEvent
import basket.substitution.SubstitutionPreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * the menu's basket use cases from the app's component against the backend's basket API: once two
 * Margheritas are in the basket, fetching it shows them with the delivery fee, switching to collection drops the
 * fee, choosing substitution preferences stores them, changing the line to three updates it (and the sync state
 * completes), removing the line empties the basket; as a group basket the user shares their balance and orders again,
 * another (signed-in) user joins it through its link and leaves it, and cancelling the group order deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class BasketUseCasesTest : BackendAppTest() {
    @Test
    fun fetchUpdateAndRemoveTheBasketLine() {
        val bindings = component.appBindings
        // The basket API takes the app's client token, which the app fetches only on a validated network.
        validateNetwork()
        runBlocking {
            val created = bindings.basketRepository.addItemFromDetails(
                restaurantSeoName = "nonna-rosa", menuGroupId = "", serviceType = "delivery", areaId = "00-001",
                geoLocation = null, products = listOf(AddProduct(date = "2026-12-15T06:00:00Z", productId = "1011", quantity = 2, modifierGroups = null, removedIngredients = null, customerNotes = null)), deals = emptyList(),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(), sourceTag = "menu",
                mode = GroupingMode.NONE, isCertifiedPharmacy = false, selectedFulfilment = null,
            )
            assertTrue(created.toString(), created.isRight())

            val fetched = bindings.getBasketUseCase.fetchBasket()
            val basket = (fetched as Result.Success).value
            val line = basket.norsaRix.products.single()
            assertEquals("1011" to 2, line.productId to line.quantity)
            assertEquals(5.99, basket.norsaRix.deliveryCharge, 0.001) // 58.00 is below free delivery (60.00)

            // Switching to collection drops the delivery fee.
            val switched = bindings.switchServiceTypeUseCase(
                SwitchServiceTypeUseCase.Params(FulfilmentMethod.COLLECTION, "00-001", 52.2297, 21.0122, BasketTiming.Asap),
                MediatorLiveData(), MutableLiveData(),
            )
            assertTrue(switched.toString(), switched.isRight())
            assertEquals("collection" to 0.0, switched.getOrNull()!!.let { it.serviceType to it.norsaRix.deliveryCharge })

            // The substitution sheet's choice: refund by default, the best match for this line.
            val substitutionData = MediatorLiveData<Basket?>(switched.getOrNull())
            val snackBars = MutableLiveData<SingleEvent<SnackbarEvent>>()
            val substituted = bindings.updateBasketSubstitutionPreferenceUseCase(
                UpdateBasketSubstitutionPreferenceUseCase.Params(
                    MenuUpdate.MenuChanges(MenuFilterType.REFUND, mapOf(line.basketProductIds.first() to SubstitutionPreference.BEST_MATCH), emptyMap()),
                    substitutionData, MutableLiveData(), snackBars,
                )
            )
            assertTrue(substituted.toString(), substituted.isRight())
            assertEquals("Refund" to listOf("BestMatch"), substitutionData.value!!.let { it.substitutionPreference to it.norsaRix.products.map { p -> p.substitution.value } })
            assertEquals(SubstitutionPreferenceUpdatedEvent, snackBars.value!!.peekContent())

            val basketData = MediatorLiveData<Basket>()
            val syncData = MutableLiveData<SyncState>()
            val lineId = line.basketProductIds.first()
            val updated = bindings.updateBasketUseCase.updateBasket(
                BasketItem.Product2(lineId, "1011", 3, "Margherita", 29.0, false,
                    BasketProduct(lineId, quantity = 3, modifierGroups = emptyList(), quantityChange = 2), QuantityRestrictionState.NoLimit),
                basketData, syncData, resumeBasket = false, isCertifiedPharmacy = false, selectedFulfilment = BasketTiming.Asap,
            )
            assertTrue(updated.toString(), updated.isRight())
            assertEquals(listOf(3), basketData.value!!.norsaRix.products.map { it.quantity })
            assertEquals(SyncState.SyncComplete, syncData.value)

            val emptied = bindings.removeFromBasketUseCase.removeFromBasket(
                RemoveFromBasket(listOf(lineId), isDeal = false), MutableLiveData(), syncData, BasketTiming.Asap,
            )
            assertTrue(emptied.toString(), emptied.isRight())
            assertEquals(emptyList<Any>(), emptied.getOrNull()!!.norsaRix.products)
            assertEquals(SyncState.SyncComplete, syncData.value)

            // Made a group basket, its initiator (the user) cancels the group order: the basket is gone.
            val group = bindings.basketRepository.updateBasketModeToGroup(basket.menuGroupId)
            val groupBasket = group.getOrNull()!!
            assertEquals(GroupingMode.GROUP to ParticipantRole.INITIATOR, groupBasket.basketMode to groupBasket.groupSummary!!.getRole())
            // As the group's participant the user shares their balance (with a reference) and is ready, then orders again.
            val shared = bindings.shareBalanceUseCase.updateShareBalance(true, "REF-7")
            val me = (shared as Result.Success).value.groupSummary!!.participants.single()
            assertEquals(Triple(ParticipantStatus.READY, true, "REF-7"), Triple(me.status, me.balanceShare!!.hasOptedIn, me.balanceShare!!.referenceNumber))
            val reopened = bindings.restaurantBasketUseCase("nonna-rosa")
            assertEquals(ParticipantStatus.ORDERING, (reopened as Result.Success).value.groupSummary!!.participants.single().status)

            // A signed-in user opens the group order's link: they join it as a participant and land on ordering, then leave.
            signIn("demo@example.com", "demo-pass-1")
            val destination = bindings.getGroupOrderDestinationUseCase(
                GetGroupOrderDestinationUseCase.Params("nonna-rosa", groupBasket.groupSummary!!.groupSummaryId, null)
            ).first()
            assertEquals(MenuState.ParticipantOrdering, destination)
            // Opening the link again changes nothing: the participant sees only their own part.
            val joined = (bindings.basketRepository.getGroupBasket(groupBasket.groupSummary!!.groupSummaryId, "nonna-rosa") as Result.Success).value
            assertEquals(listOf(ParticipantRole.PARTICIPANT), joined.groupSummary!!.participants.map { it.role })
            val participantLeft = bindings.leaveValviVanBasketUseCase(joined)
            assertTrue(participantLeft.toString(), participantLeft is Result.Success)

            val left = bindings.leaveValviVanBasketUseCase(reopened.value)
            assertTrue(left.toString(), left is Result.Success)
            val gone = bindings.getBasketUseCase.getBasket(groupBasket.basketId)
            assertTrue(gone.toString(), gone is Result.Error)
        }
    }

    /** the basket use cases' error paths: with no current basket there is none to fetch; a basket the API doesn't know is not found (404). */
    @Test
    fun noCurrentBasketAndAnUnknownBasketAreErrors() {
        val bindings = component.appBindings
        validateNetwork()
        runBlocking {
            val none = bindings.getBasketUseCase.fetchBasket()
            assertTrue(none.toString(), (none as Result.Error).value is BasketState.BasketDoesNotExist)
            assertEquals(Result.Error(BasketState.NotFoundState), bindings.getBasketUseCase.getBasket("no-such-basket"))
        }
    }
}
