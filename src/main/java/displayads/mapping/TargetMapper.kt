package displayads.mapping

import app.ads.Target2
import com.renvalio.ordersapi.data.remote.model.displayads.TargetResponse

class TargetMapper {

    /**
     * Copies type and value one-to-one, with no validation or defaulting.
     */
    fun toTargetModel(input: TargetResponse): Target2 {
        return Target2(type = input.type, value = input.value)
    }

}
