package app.di

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.privomex.tellenia.shared.info.composable.createStandardShowcaseData
import com.renvalio.menu.ui.CashbackDetailsBottomSheetFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the menu's cashback sheet (as the landing page shows it for a restaurant's cashback reward), injected through
 * the component's fragment part on a host activity (see BackendAppTest.host): it shows the reward's amount.
 */
@RunWith(RobolectricTestRunner::class)
class CashbackSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCashbackSheetShowsTheReward() {
        val controller = host()
        val fm = controller.get().supportFragmentManager
        val reward = component.moneyFormatter().format(12.5)
        CashbackDetailsBottomSheetFragment.newInstance(reward, null, true, createStandardShowcaseData(component.moneyFormatter(), 10))
            .show(fm, "TAG_CASHBACK_INFO")
        fm.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(compose.onAllNodesWithText(reward, substring = true).fetchSemanticsNodes().isNotEmpty())
        controller.pause().stop().destroy()
    }
}
