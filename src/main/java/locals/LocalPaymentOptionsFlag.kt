package locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the payment options are still loading (the shimmer placeholders read it); false wherever no
 * provider sets it, as app.payments.view.LocalPaymentOptionsFlag beside the payment options screen.
 */
val LocalPaymentOptionsFlag: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { false }
