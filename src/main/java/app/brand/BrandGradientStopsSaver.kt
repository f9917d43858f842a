package app.brand

import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.graphics.Color

// Colors are saved as their raw packed values and restored without conversion.
val stopsSaver = listSaver<BrandGradientStops, Any>(
    save = { stops ->
        listOf(
            stops.top.value.toLong(),
            stops.mid.value.toLong(),
            stops.bottom.value.toLong()
        )
    },
    restore = { value ->
        BrandGradientStops(
            top = Color((value[0] as Long).toULong()),
            mid = Color((value[1] as Long).toULong()),
            bottom = Color((value[2] as Long).toULong())
        )
    }
)
