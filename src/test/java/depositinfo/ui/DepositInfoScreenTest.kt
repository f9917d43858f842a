package depositinfo.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config2.CountryCode
import app.theme.JetBridgeTheme
import com.renvalio.app.R
import com.renvalio.menu.ui.depositinfo.DepositInfoByCountry
import com.renvalio.menu.ui.depositinfo.DepositInfoViewModel
import com.renvalio.menu.ui.depositinfo.GetDepositInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DepositInfoScreenTest {
    private val compose = createComposeRule()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun depositSheetShowsTitleAndCountryTextAndClosesFromItsBackButton() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val viewModel = DepositInfoViewModel(GetDepositInfo(DepositInfoByCountry(CountryCode.DE)))
        var closed = 0
        compose.setContent {
            JetBridgeTheme {
                DepositInfoScreen(viewModel = viewModel, onCloseScreen = { closed++ })
            }
        }
        compose.onNodeWithText(context.getString(R.string.menu_product_details_deposit_screen_title)).assertExists()
        compose.onNodeWithText(context.getString(R.string.menu_deposit_info_text)).assertExists()
        compose.onNodeWithContentDescription(context.getString(R.string.jet_toolbar_navigation_back_description)).performClick()
        assertEquals(1, closed)
    }
}
