package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the payment method selection's rows: the inset of a saved method's logo in its box. */
object PaymentProvidersDimens {
    val imagePadding: Dp = 2.dp
}
