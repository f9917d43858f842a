/*
 * Converts a FeeResponse into a Fee by dividing its value by 100 as a double, so 250 becomes 2.5;
 * calculation and currency are copied.
 */
package payments.mapping

import app.payment3.PaymentMethodItem.Fee
import com.privomex.payments.api.data.model.FeeResponse

class PaymentTypeFeeMapper {
    fun map(
        input: FeeResponse,
    ): Fee {
        return Fee(
            value = input.value.toDouble() / 100.toDouble(),
            calculation = input.calculation,
            currency = input.currency,
        )
    }
}
