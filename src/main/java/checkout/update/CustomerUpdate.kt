/*
 * Optional customer details; every field is nullable and may be absent.
 */
package checkout.update

data class CustomerUpdate(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val taxId: String?
)
