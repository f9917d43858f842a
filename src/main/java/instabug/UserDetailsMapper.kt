/*
 * Maps token user details to reporting UserDetails, null to null; name is first name, space,
 * surname.
 */
package instabug

import app.auth6.TokenUserDetails
import app.model3.UserDetails

fun TokenUserDetails?.toUserInfo() = buildUserInfo()

private fun TokenUserDetails?.buildUserInfo() = this?.let { userDetails ->
    UserDetails(
        name = "${userDetails.userFirstName} ${userDetails.userSurname}",
        email = userDetails.userEmail
    )
}
