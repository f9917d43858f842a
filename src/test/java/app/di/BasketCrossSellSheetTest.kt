package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import checkout.dispatch.DispatcherData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * with a basket over the minimum order, the basket page's checkout first opens the cross-sell sheet, which offers
 * the restaurant's items that the basket does not hold yet (the backend's cross-sell from the menu); the sheet's
 * continue starts the checkout form ("dispatcher://checkout-customer-details") for that basket.
 */
@RunWith(RobolectricTestRunner::class)
class BasketCrossSellSheetTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCheckoutOpensTheCrossSellSheetWithTheItemsNotInTheBasketThenTheCheckoutForm() {
        val (activity, viewModel) = openMenu()
        views(row(activity.findViewById(R.id.menuRecyclerView), "Diavola")).first { it is TextView && it.text.toString() == "+" }.performClick()
        waitUntil("the basket's line") { viewModel.basketData.value?.norsaRix?.products?.isNotEmpty() == true }
        compose.onNodeWithText(activity.getString(R.string.basket_tray_complete_status)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Diavola").fetchSemanticsNodes().isNotEmpty() }
        waitUntil("the cross-sell") { viewModel.crossSellData.value?.algorithmCrossSell?.recommendations?.isNotEmpty() == true }

        compose.onNodeWithTag("BASKET_TO_CHECKOUT_BTN").performClick()
        val sheet = hasAnyAncestor(hasTestTag("cross_sell_bottom_sheet_test_tag"))
        waitUntil("the cross-sell sheet") { compose.onAllNodes(sheet and hasText("Lemonade")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(sheet and hasText("Diavola")).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithTag("cross_sell_bottom_sheet_continue_test_tag").performClick()
        waitUntil("the checkout form started") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(
            "com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity",
            app.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        )
        @Suppress("DEPRECATION")
        val data = started.getParcelableExtra<DispatcherData>("EXTRA_DISPATCHER_PARAMS")!!
        assertEquals(viewModel.basketData.value!!.basketId, data.basketId)
    }

    private fun row(list: RecyclerView, text: String): View {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).asSequence().map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }.first { row -> views(row).any { it is TextView && it.text.toString() == text } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
