/*
 * Maps the current window to a ScreenSize. The width size class picks the bucket, and for medium
 * widths the posture of the first folding feature chooses between the small and expanded variants;
 * the extensions give rank, fraction and compactness.
 */
package app.foldable

import android.app.Activity
import app.foldable.ScreenSize.EXPANDED
import app.foldable.ScreenSize.MEDIUM_EXPANDED
import app.foldable.ScreenSize.MEDIUM_SMALL
import app.foldable.ScreenSize.SMALL
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.window.layout.FoldingFeature
import com.google.accompanist.adaptive.calculateDisplayFeatures

/**
 * SMALL and MEDIUM_SMALL share rank 1, so rank comparisons cannot tell them apart.
 */
fun ScreenSize.sizeRank(): Int = when (this) {
  SMALL, MEDIUM_SMALL -> 1
  MEDIUM_EXPANDED -> 2
  EXPANDED -> 3
}

fun ScreenSize.fraction(): Float = screenFraction

fun ScreenSize.isCompact(): Boolean =
  this == SMALL || this == MEDIUM_SMALL

/**
 * A half-opened fold counts only when vertical; a half-opened horizontal fold falls through to
 * NormalPosture.
 */
private fun isBookPosture(foldFeature: FoldingFeature) =
  foldFeature.state == FoldingFeature.State.HALF_OPENED &&
    foldFeature.orientation == FoldingFeature.Orientation.VERTICAL

private fun isSeparatingPosture(foldFeature: FoldingFeature) =
  foldFeature.state == FoldingFeature.State.FLAT && foldFeature.isSeparating

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun getScreenContentType(activity: Activity): ScreenSize {
  val windowSizeClass = calculateWindowSizeClass(activity)
  // Only the first folding feature is considered; with none, the posture is NormalPosture.
  val foldingFeature = calculateDisplayFeatures(activity)
    .filterIsInstance<FoldingFeature>()
    .firstOrNull()

  val screenType =
    when {
      foldingFeature != null && isBookPosture(foldingFeature) -> BookPosture(foldingFeature.bounds)
      foldingFeature != null && isSeparatingPosture(foldingFeature) -> Separating(
        foldingFeature.bounds,
        foldingFeature.orientation
      )

      else -> NormalPosture
    }

  return when (windowSizeClass.widthSizeClass) {
    WindowWidthSizeClass.Compact -> SMALL
    // Example: a medium width with a flat separating hinge gives MEDIUM_EXPANDED, and with no fold
    // gives MEDIUM_SMALL; for other widths the posture is ignored.
    WindowWidthSizeClass.Medium -> when (screenType) {
      NormalPosture -> MEDIUM_SMALL
      else -> MEDIUM_EXPANDED
    }

    WindowWidthSizeClass.Expanded -> EXPANDED
    else -> {
      SMALL
    }
  }
}
