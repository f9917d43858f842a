package loading

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the content below draws its skeleton placeholders instead of its data (a screen still
 * loading provides true). Outside any provider nothing is loading.
 */
val LocalShowSkeleton: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
