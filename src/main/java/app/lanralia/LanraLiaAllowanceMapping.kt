/*
 * Converts a network allowance response into the model allowance, copying the employee id and the
 * three amount fields unchanged.
 */
package app.lanralia

import com.renvalio.lanralia.api.network.model.LanraLiaAllowanceResponse
import jetpaymodel.LanraLiaAllowance

fun LanraLiaAllowanceResponse.toAllowanceModel(): LanraLiaAllowance = LanraLiaAllowance(
    employeeId = this.employeeId,
    fundsRemaining = this.fundsRemaining,
    loadAmount = this.loadAmount,
    amountSpent = this.amountSpent
)
