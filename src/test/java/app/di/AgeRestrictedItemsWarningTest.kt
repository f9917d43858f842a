package app.di

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the menu's age-restricted items warning use case from the app's component: once the prompt was shown
 * for a basket it is remembered for that basket only, and showing it for another basket replaces it.
 */
@RunWith(RobolectricTestRunner::class)
class AgeRestrictedItemsWarningTest : BackendAppTest() {
    @Test
    fun promptIsRememberedForTheLastBasketOnly() {
        val useCase = component.appBindings.ageRestrictedItemsWarningUseCase
        runBlocking {
            assertFalse(useCase.queryIfPromptWasSuccessfullyShown("basket-1"))
            useCase.saveSuccessfulPromptDisplay("basket-1")
            assertTrue(useCase.queryIfPromptWasSuccessfullyShown("basket-1"))
            assertFalse(useCase.queryIfPromptWasSuccessfullyShown("basket-2"))
            useCase.saveSuccessfulPromptDisplay("basket-2")
            assertTrue(useCase.queryIfPromptWasSuccessfullyShown("basket-2"))
            assertFalse(useCase.queryIfPromptWasSuccessfullyShown("basket-1"))
        }
    }
}
