/*
 * Holds the data for a loaded help step; the order is a result, so it can carry an order API
 * error.
 */
package com.renvalio.helpcentre.ui.helpcentre

import app.basket5.Order
import app.basket5.OrderApiError
import app.helpcontext.model.Customisation
import model.HelpSection
import result.Result as Result2

sealed class HelpStepDisplay {
    data class Success(
        val customisation: Customisation,
        val order: Result2<OrderApiError, Order>,
        val sectionList: List<HelpSection>
    ) : HelpStepDisplay()
}
