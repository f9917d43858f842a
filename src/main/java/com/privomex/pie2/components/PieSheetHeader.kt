package com.privomex.pie2.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Defines the header content displayed at the top of a [PieSheet].
 *
 * Use this sealed interface to configure what appears in the header area
 * of the bottom sheet, such as an illustration, custom content, or nothing at all.
 *
 */
@Immutable
sealed interface PieSheetHeader {
  /** Indicates whether the header should be hidden when the device is in landscape mode. */
  val hideInLandscapeMode: Boolean

  /**
   * Displays a large illustration at the top of the sheet.
   */
  data class Illustration(
    /** The illustration image to display. */
    val painter: Painter,
    override val hideInLandscapeMode: Boolean = true,
  ) : PieSheetHeader

  /**
   * Displays a standard-style image header to match the content layout of Pie
   */
  data class Image(
    /** The image to display. */
    val painter: Painter,
    /** The size of the image. */
    val size: ImageSize,
    /** The content description for the image. Pass null if decorative. */
    val contentDescription: String?,
    override val hideInLandscapeMode: Boolean = true,
    /** Indicates if this image should fill the entire width of the SheetHeader content (Currently the default), or be inset the same margins as the SheetContent */
    val width: ImageWidth = ImageWidth.FullBleed,
  ) : PieSheetHeader {
    /** Defines the available image size options for [Image]. */
    @Immutable
    enum class ImageSize {
      /**
       * Declared smallest to largest, so ordinal and entries order follow size; reordering changes
       * both.
       */
      Small,
      Medium,
      Large,
    }

    /** Defines the available image width options relative to the content area of the sheet. */
    @Immutable
    enum class ImageWidth {
      /** The image fills the entire width of the sheet content area. */
      FullBleed,

      /** The image is inset with the same margins as the sheet body content. */
      ContentMargins,
    }
  }

  /**
   * Displays custom content in the header area.
   */
  data class Custom(
    override val hideInLandscapeMode: Boolean = true,
    /** A composable block providing full control over the header content. */
    val content: @Composable ColumnScope.(PaddingValues) -> Unit,
  ) : PieSheetHeader

  /** Displays no header content. */
  data object None : PieSheetHeader {
    /**
     * None takes no parameters, so this value is fixed and cannot be turned off.
     */
    override val hideInLandscapeMode: Boolean = true
  }
}
