package app.di

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import app.allergy.OrderDialogs
import app.basket.fees.DeliveryFeeItem
import app.basket.fees.DeliveryFeeUiModel
import app.basket9.FeeAndChargesUiModel
import app.basket9.FeeViewType
import app.linkify.UiText
import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.BagFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment
import kotlinx.collections.immutable.persistentListOf
import app.basket.display.DisplayDeliveryFeeBand
import app.basket.display.DisplayDeliveryFees
import app.config2.CountryCode
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuTopUpDetailsFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * the basket's fee sheets, injected through the component's fragment part: the service fee
 * sheet and the menu's top-up details sheet; the delivery fee, deposit, bag fee and fees-and-charges sheets. Their callers (basket, menu) are out: the host is a test
 * activity on the app's activity component.
 */
@RunWith(RobolectricTestRunner::class)
class FeeSheetsFragmentTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theServiceFeeSheetShowsTheFeeAndTheCountrysBody() {
        val controller = host()
        val fm = controller.get().supportFragmentManager
        fun sheet(compliant: Boolean): Pair<String, String> {
            val fragment = ServiceFeeInfoBottomSheetFragment.newInstance("Service fee 2%", compliant)
            fragment.show(fm, "fee$compliant")
            fm.executePendingTransactions()
            shadowOf(Looper.getMainLooper()).idle() // the dialog's show listener lays the sheet out
            val view = fragment.requireView()
            return view.findViewById<TextView>(R.id.serviceFeeInfoHeading).text.toString() to
                view.findViewById<TextView>(R.id.serviceFeeInfoBody).text.toString()
        }
        // The app's build country (PL) takes the delivery-only body; the compliant body is shared.
        assertEquals(CountryCode.PL, component.countryCode())
        val app = controller.get()
        assertEquals("Service fee 2%" to app.getString(R.string.menu_service_fee_body_for_delivery_only), sheet(false))
        assertEquals("Service fee 2%" to app.getString(R.string.menu_service_fee_compliant_body), sheet(true))
        controller.pause().stop().destroy()
    }

    @Test
    fun theTopUpSheetShowsTheMinimumOrderValueAndClosesFromItsButton() {
        val controller = host()
        val fm = controller.get().supportFragmentManager
        val fragment = MenuTopUpDetailsFragment.newInstance("£15.00")
        fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        fm.executePendingTransactions()
        val app = controller.get()
        compose.onNodeWithText(app.getString(R.string.topup_orders_bottom_sheet_list_item_delivery_voucher, "£15.00"))
            .assertExists()
        compose.onNodeWithText(app.getString(R.string.topup_orders_bottom_sheet_accept_button)).performClick()
        compose.waitForIdle()
        fm.executePendingTransactions()
        assertTrue(!fragment.isAdded)
        controller.pause().stop().destroy()
    }

    /** The delivery fee dialog (shown by OrderDialogs, its formatter from the activity's entry point): bands and the benefit footer. */
    @Test
    fun theDeliveryFeeDialogListsTheBandsAndTheBenefit() {
        val controller = host()
        val activity = controller.get()
        val money = component.moneyFormatter()
        val fees = DisplayDeliveryFees(
            10.0, emptyList(),
            listOf(DisplayDeliveryFeeBand(0.0, 20.0), DisplayDeliveryFeeBand(3.5, 0.0), DisplayDeliveryFeeBand(2.0, 10.0)),
            isDeliveryBenefit = true, isMovHigherThanBenefitMov = false,
        )
        OrderDialogs(activity, activity.supportFragmentManager).showDeliveryFeesInfoDialog(fees, money)
        activity.supportFragmentManager.executePendingTransactions()
        val view = activity.supportFragmentManager.findFragmentByTag("delivery_fees_info_dialog")!!.requireView()
        // The bands rule is DeliveryFeesPresenterTest's; here: one row a band, its fee in the entry point's currency.
        val bands = view.findViewById<android.view.ViewGroup>(R.id.deliveryFeesBandsLayout)
        assertEquals(3, bands.childCount)
        assertEquals(money.formatWithTruncation(3.5, true), bands.getChildAt(0).findViewById<TextView>(R.id.deliveryFee).text.toString())
        assertEquals(
            activity.getString(R.string.delivery_fees_info_dialog_footer_text) + " " +
                activity.getString(R.string.delivery_fees_info_dialog_footer_benefit),
            view.findViewById<TextView>(R.id.deliveryFeesDialogFooterText).text.toString(),
        )
        assertEquals(android.view.View.GONE, view.findViewById<android.view.View>(R.id.higherMovInfoText).visibility)
        controller.pause().stop().destroy()
    }

    /** The delivery fee bands of the fee sheets' models (plain texts: the formatting is the presenter's). */
    private val deliveryFees = DeliveryFeeUiModel(
        UiText.fromString("Minimum order 40 zl"),
        persistentListOf(
            DeliveryFeeItem(UiText.fromString("5,99 zl"), UiText.fromString("under 60 zl")),
            DeliveryFeeItem(UiText.fromString("free"), UiText.fromString("over 60 zl")),
        ),
    )

    /** Shows [sheet] from an activity on the app's activity component (its injection through FragmentC); returns the host. */
    private fun show(sheet: androidx.fragment.app.DialogFragment) = host().also { controller ->
        val fm = controller.get().supportFragmentManager
        sheet.show(fm, "sheet")
        fm.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** the basket's delivery fee sheet: its title, the minimum order line and one row a band. */
    @Test
    fun theDeliveryFeeSheetShowsTheMinimumOrderAndEachBand() {
        val sheet = DeliveryFeeInfoBottomSheetFragment.newInstance(deliveryFees)
        val host = show(sheet)
        assertEquals(app.getString(R.string.delivery_fee), sheet.toolbarTitle.value)
        compose.onNodeWithText("Minimum order 40 zl").assertExists()
        compose.onNodeWithText("under 60 zl").assertExists()
        compose.onNodeWithText("free").assertExists()
        host.pause().stop().destroy()
    }

    /** the menu's fees and charges sheet draws one section an entry of its model, in order, and only those. */
    @Test
    fun theFeesAndChargesSheetShowsTheSectionsItsModelLists() {
        val model = FeeAndChargesUiModel(deliveryFees, listOf(FeeViewType.DELIVERY_FEE_VIEW, FeeViewType.DIVIDER, FeeViewType.SERVICE_FEE_IN_DELIVERY, FeeViewType.BAG_FEE),
            UiText.fromString("A 2% service fee"))
        val host = show(FeesAndChargesBottomSheetFragment.newInstance(model))
        compose.onNodeWithText("over 60 zl").assertExists()
        compose.onNodeWithText("A 2% service fee").assertExists()
        compose.onNodeWithText(app.getString(R.string.menu_bag_fee_explanation)).assertExists()
        assertEquals(0, compose.onAllNodesWithText(app.getString(R.string.menu_deposit)).fetchSemanticsNodes().size)
        host.pause().stop().destroy()
    }

    /** the deposit sheet (its country's texts from FragmentC) and the bag fee sheet (the fee's name as its header) show their headers and texts. */
    @Test
    fun theDepositAndBagFeeSheetsShowTheirTexts() {
        val depositHost = show(DepositInfoBottomSheetFragment())
        compose.onNodeWithText(app.getString(R.string.menu_deposit)).assertExists()
        depositHost.pause().stop().destroy()
        val bagHost = show(BagFeeInfoBottomSheetFragment.newInstance("Bag fee 0,50 zl"))
        compose.onNodeWithText("Bag fee 0,50 zl").assertExists()
        compose.onNodeWithText(app.getString(R.string.menu_bag_fee_explanation)).assertExists()
        bagHost.pause().stop().destroy()
    }
}
