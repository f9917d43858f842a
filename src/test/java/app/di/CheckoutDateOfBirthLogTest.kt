package app.di

import app.checkout.logging2.DateOfBirthVerificationLogger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.PaperLog

/**
 * the checkout's date-of-birth check log, as the checkout form binds it on the app's log book: a
 * refused check logs only the year and month of the date of birth entered.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutDateOfBirthLogTest : BackendAppTest() {

    @Test
    fun aRefusedDateOfBirthCheckLogsOnlyItsYearAndMonth() {
        DateOfBirthVerificationLogger(component.appBindings.kirk).logVerificationSubmit(
            DateOfBirthVerificationLogger.VerificationSubmit.Error("refused", true, false, "1990-05-12T00:00:00Z"),
        )
        waitUntil("the check in the log") {
            val log = PaperLog()
            log.getLogKeys().mapNotNull { log.readValue(it) }.any { "\"Label\":\"Error\"" in it && "\"YearMonth\":\"1990-05\"" in it }
        }
    }
}
