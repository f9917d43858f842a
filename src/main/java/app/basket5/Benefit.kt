/*
 * Wraps one DeliveryBenefit value; Membership2 keeps a list of these.
 */
package app.basket5

import app.order.codes.DeliveryBenefit

data class Benefit(val benefitType: DeliveryBenefit)
