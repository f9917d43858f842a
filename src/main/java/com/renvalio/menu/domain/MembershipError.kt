/*
 * Lists the membership error cases; only the unlink case carries data, a brand title.
 */
package com.renvalio.menu.domain

sealed class MembershipError {
  data object GeneralError : MembershipError()

  data object InvalidMembershipNumber : MembershipError()

  data class UnLinkError(val brandTitle: String) : MembershipError()
}
