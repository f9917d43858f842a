package account.viewmodel

import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel

/**
 * Computed once when the file loads, from the view model's simple class name.
 */
private val TAG = AccountViewModel::class.java.simpleName

fun getTag(): String {
  return TAG
}
