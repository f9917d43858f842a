package app.sprites

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import app.brand.BrandGradientDefaults
import app.brand.BrandGradientStops
import com.privomex.eldator.engine.SpriteSheet
import kotlin.math.max
import kotlin.random.Random

/**
 * Builds a small sprite sheet (atlas) from emoji using Android graphics.
 *
 * Each emoji is drawn into its own frame of the sheet, on top of a
 * shaded bubble.
 */
object EmojiSpriteSheet {

    /**
     * Builds a sprite sheet whose frames are emoji characters.
     *
     * The sheet layout is a simple grid:
     *
     *  - [frameSize] x [frameSize] per emoji.
     *  - [columns] emojis per row.
     *
     * Emojis are placed in the order of their sorted ids. The resulting
     * [SpriteSheet] keeps a mapping:
     *
     *  - frameOf[id] = index   // position of the id among the sorted ids
     */
    fun buildSpriteSheet(
        // Size of each emoji frame in pixels.
        frameSize: Int = 96,
        // Custom emoji *map* (id -> emoji string). Defaults to
        // EmojiCatalog.defaultEmojis so you do not have to curate a set.
        emojis: Map<String, String> = EmojiCatalog.defaultEmojis(),
        // Number of emojis per row.
        columns: Int = 8,
        // Not used when drawing; bubble fills are taken from [gradient].
        bubbleColor: Int = android.graphics.Color.argb(60, 100, 180, 255),
        // Fraction of the frame used for padding around the bubble.
        paddingFraction: Float = 0.12f,
        // Gradient stops from which each bubble's random fill color is picked.
        gradient: BrandGradientStops = BrandGradientDefaults.lightStops,
    ): SpriteSheet {
        // Frames follow sorted key order, so an id's frame index depends only on the key set, not
        // on map iteration order.
        val sortedIds = emojis.keys.sorted()
        val entries = sortedIds.mapNotNull { emojis[it] }
        // Ceiling division, e.g. 10 emojis in 8 columns gives 2 rows. Columns must be positive. An
        // empty map gives 0 rows, and createBitmap rejects a zero height.
        val rows = (entries.size + columns - 1) / columns

        val atlasWidth = frameSize * columns
        val atlasHeight = frameSize * rows

        val bitmap: Bitmap = Bitmap.createBitmap(
            atlasWidth,
            atlasHeight,
            Bitmap.Config.ARGB_8888,
        )

        val canvas = Canvas(bitmap)
        // Start fully transparent so unused cells are invisible.
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
        }
        // Centre alignment makes the x passed to drawText the horizontal middle of the glyph.
        val textPaint = TextPaint(paint).apply {
            // 96 px frames give 72 px text.
            textSize = frameSize * 0.75f
            textAlign = Paint.Align.CENTER
            isSubpixelText = true
        }

        val frameOf = mutableMapOf<String, Int>()
        val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Example: 96 * 0.12 + 0.5 = 12.02 px inset on every side of the cell.
        val padding = frameSize * paddingFraction + 0.5f

        val diameter = (frameSize - padding * 2f).toInt().coerceAtLeast(1)

        // The index is the position among all sorted ids. Every id comes from the map's keys, so
        // no slot is skipped.
        sortedIds.forEachIndexed { index, id ->
            val emoji = emojis[id] ?: return@forEachIndexed
            frameOf[id] = index

            // Example with 8 columns: index 9 is column 1, row 1.
            val col = index % columns
            val row = index / columns
            // For cell (0,0) at 96 px the bubble spans 12.02 to 83.98 on both axes.
            val left = col * frameSize + padding
            val top = row * frameSize + padding
            val right = (col + 1) * frameSize - padding
            val bottom = (row + 1) * frameSize - padding
            val bubbleRect = RectF(left, top, right, bottom)

            val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = android.graphics.Color.argb(12, 0, 0, 0)
            }
            // Shadow is the bubble's oval shifted slightly downwards.
            val shadowOffset = frameSize * 0.04f
            // Drawn before the bubble, so only the 3.84 px (at 96 px) strip below it stays
            // visible.
            canvas.drawOval(left, top + shadowOffset, right, bottom + shadowOffset, shadowPaint)

            // Unseeded, so bubble colours change on every build.
            val t = Random.nextFloat()

            // t in [0,1) spans the whole gradient piecewise. For example, t = 0.75 lands halfway
            // between mid and bottom.
            val fill = if (t < 0.5f) {
                val f = t / 0.5f
                interpolateColor(gradient.top, gradient.mid, f)
            } else {
                val f = (t - 0.5f) / 0.5f
                interpolateColor(gradient.mid, gradient.bottom, f)
            }
            val fillArgb = fill.toArgb()

            bubblePaint.color = fillArgb
            canvas.drawOval(bubbleRect, bubblePaint)

            val bubbleW = right - left
            val bubbleH = bottom - top
            val bubbleMax = max(bubbleW, bubbleH)
            val gradRadius = bubbleMax * 0.55f

            // The highlight centre sits up-left at 38%/30% of the bubble. It fades into the fill
            // colour, and CLAMP keeps the fill beyond the radius, so the flat fill stays unchanged
            // there.
            val highlight = RadialGradient(
                left + bubbleW * 0.38f,
                top + bubbleH * 0.3f,
                gradRadius,
                intArrayOf(android.graphics.Color.argb(140, 255, 255, 255), fillArgb),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP,
            )
            val gradPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = highlight }
            canvas.drawOval(bubbleRect, gradPaint)

            val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = android.graphics.Color.argb(240, 255, 255, 255)
                // Blur radius is 5.76 px at 96 px frames.
                maskFilter = BlurMaskFilter(
                    frameSize * 0.06f,
                    BlurMaskFilter.Blur.NORMAL,
                )
            }
            val glowRect = RectF(
                left + bubbleW * 0.12f,
                top + bubbleH * 0.1f,
                left + bubbleW * 0.42f,
                top + bubbleH * 0.34f,
            )
            canvas.drawOval(glowRect, glowPaint)

            val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                // The stroke is centred on the oval edge, half inside and half outside the bubble.
                strokeWidth = frameSize * 0.02f
                color = android.graphics.Color.argb(110, 255, 255, 255)
            }
            canvas.drawOval(bubbleRect, ringPaint)

            val fm = textPaint.fontMetrics
            // Ascent is negative, so this puts the glyph's vertical middle at the bubble centre.
            // With ascent -60 and descent 15, the baseline is centre + 22.5.
            val textY = bubbleRect.centerY() - (fm.ascent + fm.descent) / 2f

            canvas.drawText(emoji, bubbleRect.centerX(), textY, textPaint)
        }

        return SpriteSheet(
            image = bitmap.asImageBitmap(),
            frameWidth = frameSize,
            frameHeight = frameSize,
            columns = columns,
            rows = rows,
            frameOf = frameOf,
        )
    }

    /**
     * Blends each channel and alpha linearly. Fractions outside 0..1 are clamped to the end
     * colours.
     */
    private fun interpolateColor(start: Color, end: Color, fraction: Float): Color {
        val f = fraction.coerceIn(0f, 1f)
        return Color(
            red = start.red + (end.red - start.red) * f,
            green = start.green + (end.green - start.green) * f,
            blue = start.blue + (end.blue - start.blue) * f,
            alpha = start.alpha + (end.alpha - start.alpha) * f,
        )
    }

    /**
     * Composable convenience that builds the food emoji sprite sheet once and
     * keeps it in memory.
     *
     * Usage:
     *
     * ```
     * val foodSheet = EmojiSpriteSheet.rememberFoodSpriteSheet()
     * ```
     */
    @Composable
    fun rememberFoodSpriteSheet(): SpriteSheet = remember { buildSpriteSheet() }
}
