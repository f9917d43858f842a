package payments.bottomsheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Composable lambda singletons for the payment options "find out more" bottom sheet.
 */
internal object GarteRexSheetComposables {
    /**
     * Held as object properties so every use shares one instance; tracked = false fits because
     * neither block captures values that could change.
     */
    val contentLambda =
        composableLambdaInstance(
            key = 1335374781,
            tracked = false,
            block = @Composable {
                PaymentOptionsGarteRexBottomSheetContent()
            }
        )

    // Lazy list item content: the sheet content stretched by the layout modifier.
    val contentWithModifierLambda =
        composableLambdaInstance(
            key = 1050252483,
            tracked = false,
            block = @Composable fun LazyItemScope.() {
                // Only callable with a LazyItemScope receiver, inside lazy list items.
                PaymentOptionsGarteRexBottomSheetContent(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
}
