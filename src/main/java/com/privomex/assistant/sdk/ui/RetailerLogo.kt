package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import app.chips.CloudinaryImageUrlBuilder
import app.theme3.AppTheme
import theme.JetTheme
import app.assistant4.AppDrawables

/**
 * Retailer logo loaded from [logoUrl], clipped and bordered, with a placeholder drawable shown while loading and on error.
 *
 * @param logoUrl the url of the retailer.
 * @param title the title of the retailer.
 * @param addPadding indicates if this should have some padding added or not.
 */
@Composable
fun RetailerLogo(
  logoUrl: String,
  title: String,
  addPadding: Boolean = true
) {
  val imageUrl = CloudinaryImageUrlBuilder.passThroughUrl(logoUrl)
  val size = 56.dp
  // Padding comes after size, so it shrinks the image inside the fixed 56dp box instead of growing
  // it. With padding, the image and border span 56 - 2×4 = 48dp; without it, the full 56dp. The
  // outer footprint stays 56dp either way.
  val placeholderImageModifier: Modifier = Modifier
    .size(size)
    .padding(if (addPadding) 4.dp else 0.dp)

  // Clip and border share AppTheme.shapes.medium, so the outline follows the clipped corners.
  // Placeholder and error use one drawable, so a failed load looks the same as one still loading.
  AsyncImage(
    model = imageUrl,
    contentDescription = "$title Logo",
    modifier = placeholderImageModifier
      .clip(AppTheme.shapes.medium)
      .border(1.dp, AppTheme.colors.outline, AppTheme.shapes.medium),
    placeholder = painterResource(AppDrawables.ic_internal_assistant_restaurant_logo_placeholder),
    error = painterResource(AppDrawables.ic_internal_assistant_restaurant_logo_placeholder)
  )
}

@Preview
@Composable
private fun RetailerLogoPreview() {
  JetTheme(true) {
    Box(modifier = Modifier.background(AppTheme.colors.surface), contentAlignment = Alignment.TopStart) {
      RetailerLogo(
        logoUrl = "http://images.example/uk/images/restaurants/180552.gif",
        title = "Sample Grill",
        addPadding = false,
      )
    }
  }
}
