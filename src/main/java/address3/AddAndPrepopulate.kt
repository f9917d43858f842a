/*
 * Holds optional address, access-detail and company fields, each defaulting to null, so a caller
 * sets only the ones it has and leaves the rest null.
 */
package address3

data class AddAndPrepopulate(
  val addressLine1:String ?= null,
  val addressLine2:String ?= null,
  val addressLine3:String ?= null,
  val addressLine4:String ?= null,
  val city:String ?= null,
  val postCode:String ?= null,
  val entrance:String ?= null,
  val floor:String ?= null,
  val flatNumber:String ?= null,
  val accessCode:String ?= null,
  val apartment: String? = null,
  val intercom: String? = null,
  val door: String? = null,
  val companyName: String? = null,
  val taxNumber: String? = null,
)
