package benefits

import androidx.compose.runtime.Immutable

@Immutable
data class BenefitItem(
    val header: String,
    val subtitle: String,
    val iconId: String,
)
