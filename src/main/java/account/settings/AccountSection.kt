/*
 * Closed set of account screen sections: two sections carry a CreditState, the Plus entry carries
 * its type, a brand name and a hide flag, and the rest carry nothing.
 */
package account.settings

import com.privomex.plus.management.api.networking.PlusType

sealed class AccountSection {
    data class AccountCredit(val status: CreditState) : AccountSection()
    data class LanraLia(val label: String, val status: CreditState) : AccountSection()
    data class PlusMembershipManagement(val plusType: PlusType, val brandPlusName: String, val hideManagement: Boolean) : AccountSection()
    data object DeliveryAddresses : AccountSection()
    data object PersonalDetails : AccountSection()
}
