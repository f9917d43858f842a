/*
 * Carries nullable ETA minutes: an approximate value plus lower and upper bounds.
 */
package eta

data class EtaRange(
  val etaMinutesApproximate: Int?,
  val etaMinutesLowerRange: Int?,
  val etaMinutesUpperRange: Int?
)
