/*
 * Describes a screen target that copies its seven constructor settings into an Intent as extras,
 * each under a fixed key, when `applyExtras` is called. It passes a fixed string to
 * `DispatcherDestination`. `equals`, `hashCode` and `toString` are written by hand over the same
 * seven values, so two instances with the same settings compare equal and hash alike. The nested
 * `Address` is the parcelable form of the address being edited. `AddressBookAction` lists four
 * address book operations.
 */
package app.addressbook

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.address2.ConsumerAddress2
import app.deeplink6.DispatcherDestination
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
class AddressBookDestination(
  private val returnAddressOnClick: Boolean,
  private val addressToEdit: Address?,
  private val initialAddress: ConsumerAddress2?,
  private val isPrefillAddress: Boolean,
  private val shouldCheckAccuracy: Boolean,
  private val shouldPrepopulateAddressFromLastSearch: Boolean,
  private val shouldShowForm: Boolean,
) : DispatcherDestination("v2-addressbook") {

  /**
   * Apply the extras to the intent.
   */
  override fun applyExtras(context: Context, intent: Intent) {
    // This flag is always written, so the receiver finds an explicit false rather than a missing
    // key.
    intent.putExtra(
      "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT",
      returnAddressOnClick,
    )
    // `addressToEdit` is written only when it is non-null, so a null leaves the key absent.
    // `initialAddress` below is handed to `putExtra` even when it is null.
    addressToEdit?.let {
      intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", it)
    }
    intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS", initialAddress)
    intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_IS_PREFILL_ADDRESS", isPrefillAddress)
    // The remaining boolean flags are always written, so each key is present whatever its value.
    intent.putExtra(
      "com.renvalio.app.IntentCreator.EXTRA_SHOULD_CHECK_ACCURACY",
      shouldCheckAccuracy,
    )
    intent.putExtra(
      "com.renvalio.app.IntentCreator.EXTRA_SHOULD_PREPOPULATE_ADDRESS_FROM_LAST_SEARCH",
      shouldPrepopulateAddressFromLastSearch,
    )
    intent.putExtra(
      "com.renvalio.app.IntentCreator.EXTRA_SHOULD_SHOW_FORM",
      shouldShowForm,
    )
  }

  /**
   * Compares all seven constructor values in turn and stops at the first difference. Any new
   * constructor value must be added here and in `hashCode` together, or equal objects could hash
   * differently.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddressBookDestination) return false

    if (returnAddressOnClick != other.returnAddressOnClick) return false
    if (addressToEdit != other.addressToEdit) return false
    if (initialAddress != other.initialAddress) return false
    if (isPrefillAddress != other.isPrefillAddress) return false
    if (shouldCheckAccuracy != other.shouldCheckAccuracy) return false
    if (shouldPrepopulateAddressFromLastSearch != other.shouldPrepopulateAddressFromLastSearch) return false
    return shouldShowForm == other.shouldShowForm
  }

  /**
   * Folds the same seven values in declaration order with multiplier 31, and a null address counts
   * as 0. For example, with `returnAddressOnClick` false and `addressToEdit` null, the first two
   * steps give 1237, then 31 × 1237 + 0 = 38347.
   */
  override fun hashCode(): Int {
    var result = returnAddressOnClick.hashCode()
    result = 31 * result + (addressToEdit?.hashCode() ?: 0)
    result = 31 * result + (initialAddress?.hashCode() ?: 0)
    result = 31 * result + isPrefillAddress.hashCode()
    result = 31 * result + shouldCheckAccuracy.hashCode()
    result = 31 * result + shouldPrepopulateAddressFromLastSearch.hashCode()
    result = 31 * result + shouldShowForm.hashCode()
    return result
  }

  override fun toString(): String {
    return "AddressBookDestination(" +
      "returnAddressOnClick=$returnAddressOnClick, " +
      "addressToEdit=$addressToEdit, " +
      "initialAddress=$initialAddress, " +
      "isPrefillAddress=$isPrefillAddress, " +
      "shouldCheckAccuracy=$shouldCheckAccuracy, " +
      "shouldPrepopulateAddressFromLastSearch=$shouldPrepopulateAddressFromLastSearch, " +
      "shouldShowForm=$shouldShowForm" +
      ")"
  }

  @Parcelize
  data class Address(
    val addressId: Long? = null,
    val addressName: String,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val line4: String? = null,
    val city: String? = null,
    val zipCode: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val door: String? = null,
    val companyName: String? = null,
    val block: String? = null,
    val flatNumber: String? = null,
    val intercom: String? = null,
    val apartmentName: String? = null,
    val accessCode: String? = null,
    val taxNumber: String? = null,
    val area: String? = null,
  ) : Parcelable

  enum class AddressBookAction {
    ADD, DELETE, UPDATE, SELECT
  }
}
