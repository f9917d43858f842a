/*
 * Builds one shared json value when the object first loads, and its builder sets four boolean
 * flags and installs a module of LocalDateTime, Date and Any serializers.
 */
package serialization.json

import java.time.LocalDateTime
import java.util.Date
import jh1.c_2
import jh1.e_2
import jh1.w_2
import kh1.f_2
import zendesk.core.android.internal.serializer.AnySerializer
import zendesk.core.android.internal.serializer.DateSerializer
import zendesk.core.android.internal.serializer.LocalDateTimeSerializer

object JsonConfig {

    val json: c_2 = w_2.b {
        configureJson()
    }

    private fun e_2.configureJson() {
        g(true)
        i(true)
        h(false)
        j(true)
        // Contextual serializers for types without their own serializer
        val module = f_2().apply {
            c(LocalDateTime::class, LocalDateTimeSerializer)
            c(Date::class, DateSerializer)
            c(Any::class, AnySerializer)
        }.h()
        // The registrations inside apply run first, and then h() builds the module that is passed
        // here.
        l(module)
    }
}
