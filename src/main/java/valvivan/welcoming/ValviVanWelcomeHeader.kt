package valvivan.welcoming

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The welcome screens' top row: the close icon, which calls onBackClicked.
@Composable
internal fun ValviVanWelcomeHeader(onBackClicked: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth()) {
        IconButton(onClick = onBackClicked) { ValviVanWelcomeHeaderSingletons.iconLambda() }
    }
}
