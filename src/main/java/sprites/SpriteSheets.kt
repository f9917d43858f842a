package sprites

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import com.privomex.eldator.engine.SpriteSheet

private const val FRAME = 64

/** The food frames, plain coloured discs, one a column, keyed by the food's word. */
private val foods = listOf(
    "pizza" to Color(0xFFE57373),
    "burger" to Color(0xFF8D6E63),
    "sushi" to Color(0xFF4DB6AC),
    "salad" to Color(0xFF81C784),
    "fries" to Color(0xFFFFD54F),
    "noodles" to Color(0xFFFFB74D),
    "curry" to Color(0xFFBA68C8),
    "cake" to Color(0xFFF06292),
)

private fun discSheet(colors: List<Color>, radius: Float): ImageBitmap {
    val image = ImageBitmap(FRAME * colors.size, FRAME)
    val canvas = Canvas(image)
    colors.forEachIndexed { i, color ->
        canvas.drawCircle(Offset(FRAME * i + FRAME / 2f, FRAME / 2f), radius, Paint().apply { this.color = color })
    }
    return image
}

@Composable
fun rememberFoodSpriteSheet(): SpriteSheet = remember {
    SpriteSheet(
        discSheet(foods.map { it.second }, FRAME / 2f - 2f),
        FRAME,
        FRAME,
        foods.size,
        1,
        foods.mapIndexed { i, (word, _) -> word to i }.toMap(),
    )
}

@Composable
fun rememberBulletSpriteSheet(): SpriteSheet = remember {
    SpriteSheet(discSheet(listOf(Color(0xFFFFF176)), FRAME / 4f), FRAME, FRAME, 1, 1)
}
