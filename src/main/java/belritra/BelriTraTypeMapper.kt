/*
 * Maps each basket type to its analytics context type; the when has no else, so any new BasketType
 * constant must be mapped here before it compiles.
 */
package belritra

import com.privomex.analytics.model.cust.ContextBelriTraV1_0_0
import app.basket3.BasketType

class BelriTraTypeMapper {

    fun toContextType(belriTraType: BasketType): ContextBelriTraV1_0_0.Type {
        return when (belriTraType) {
            BasketType.SINGLE -> ContextBelriTraV1_0_0.Type.SINGLE
            BasketType.GROUP -> ContextBelriTraV1_0_0.Type.GROUP
        }
    }
}
