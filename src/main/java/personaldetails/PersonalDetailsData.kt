/*
 * Immutable user details where userName may be null, email is required and guestUser marks a
 * guest.
 */
package personaldetails

data class PersonalDetailsData(
    val userName: String?,
    val email: String,
    val guestUser: Boolean
)
