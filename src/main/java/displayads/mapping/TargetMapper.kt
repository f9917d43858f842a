/*
 * End of the mapping chain: copies a target response's type and value into a Target.
 */
package displayads.mapping

import app.ads.Target
import com.renvalio.ordersapi.data.remote.model.displayads.TargetResponse

class TargetMapper {

    fun toTargetModel(input: TargetResponse): Target {
        return Target(type = input.type, value = input.value)
    }

}
