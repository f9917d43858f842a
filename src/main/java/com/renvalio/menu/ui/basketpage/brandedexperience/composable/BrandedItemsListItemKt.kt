/*
 * Draws one row of a branded item list: title, price and description on the left, an optional dish
 * image on the right, and a round add button laid over the top end corner. BrandedItemsListItem
 * turns imageUri into a display address through the supplied suspend function, gives that address
 * to a Coil painter, and passes the painter down to ItemImage. ItemDetails and ItemImage extend
 * RowScope so they can take weights, and AddItemButton extends BoxScope so it can align itself
 * inside the outer Box. A tap on the row calls onItemSelected, and a tap on the button calls
 * onAddListener.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.renvalio.imageprovider.DishImageRequest
import app.theme3.AppTheme
import app.image.DimensionFixed
import app.theme.JetBridgeTheme

@Composable
fun BrandedItemsListItem(
    title: String,
    price: String,
    description: String,
    imageUri: String?,
    onAddListener: () -> Unit,
    onItemSelected: () -> Unit,
    count: Int,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    modifier: Modifier = Modifier
) {
    // Starts empty and survives configuration changes, so until the lookup below finishes the
    // painter is built with an empty data value.
    var imageUrl: String by rememberSaveable { mutableStateOf("") }
    // The 120 and 90 here match the width and height given to the image in ItemImage; remember
    // keeps one instance across recompositions.
    val imageSize: DimensionFixed by remember { mutableStateOf(DimensionFixed(120, 90)) }

    // Keyed on imageUri, so the lookup runs again only when the uri changes. A running lookup is
    // cancelled if the key changes or the row leaves composition. A null uri is still sent, as an
    // empty string through orEmpty, but its result is never drawn because ItemImage is skipped for
    // null.
    LaunchedEffect(key1 = imageUri) {
        imageUrl = getDishImageUri(
            DishImageRequest(
                imageSize,
                imageUri.orEmpty(),
                true
            )
        )
    }

    // The request is rebuilt from the current imageUrl on each composition. Size.ORIGINAL asks for
    // the image at its own dimensions instead of the drawn size, and crossfade fades it in once it
    // loads.
    val painter = rememberAsyncImagePainter(
        ImageRequest
            .Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .crossfade(true)
            .build()
    )

    Surface(
        modifier = modifier,
    ) {
        Box {
            // The click covers both the details and the image. The add button is outside this Row
            // and is drawn after it in the Box, so it sits on top and takes its own taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
                    .wrapContentHeight()
                    .clickable { onItemSelected() },
                verticalAlignment = Alignment.Top
            ) {
                // Details have weight 2 and the image weight 1, so with an image the text gets two
                // thirds of the width. Without an image the details are the only weighted child
                // and take the whole width.
                ItemDetails(
                    title = title,
                    price = price,
                    description = description
                )

                // Tests the raw imageUri, not the resolved imageUrl, so the image frame appears at
                // once and stays blank until the lookup and load finish.
                if (imageUri != null) {
                    ItemImage(painter = painter)
                }
            }

            // Overlaid on the top end corner of the item
            AddItemButton(
                count = count,
                onClick = onAddListener
            )
        }
    }
}

@Composable
private fun RowScope.ItemDetails(
    title: String,
    price: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .weight(2f)
            .padding(
                top = AppTheme.spacings.medium,
                end = AppTheme.spacings.small,
                bottom = AppTheme.spacings.medium
            )
    ) {
        // The test tags here and below let UI tests find each text by a fixed name.
        Text(
            text = title,
            style = AppTheme.typography.title,
            modifier = Modifier
                .padding(end = AppTheme.spacings.medium)
                .testTag("TAG_BRANDED_EXPERIENCE_ITEM_NAME")
        )
        Text(
            text = price,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .testTag("TAG_BRANDED_EXPERIENCE_ITEM_PRICE")
        )
        // An empty description adds no Text at all; a long one is cut to two lines and ends with
        // an ellipsis.
        if (description.isNotEmpty()) {
            Text(
                text = description,
                modifier = Modifier
                    .testTag("TAG_BRANDED_EXPERIENCE_ITEM_DESCRIPTION"),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun RowScope.ItemImage(
    painter: AsyncImagePainter,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .weight(1f)
            .padding(
                top = AppTheme.spacings.medium,
                end = AppTheme.spacings.medium,
                bottom = AppTheme.spacings.medium
            )
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .height(90.dp)
                .width(120.dp)
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                    shape = AppTheme.shapes.rounded
                )
        )
    }
}

@Composable
private fun BoxScope.AddItemButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(AppTheme.spacings.large)
            .align(Alignment.TopEnd)
    ) {
        // A count above zero shows the number on the active colour, so count 3 shows "3". Zero or
        // a negative count shows "ADD" on the inactive colour with a border. Both branches share
        // the tag and onClick, so tests and callers see one button either way.
        if (count > 0) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .size(32.dp)
                    .testTag("TAG_BRANDED_EXPERIENCE_ADD_BUTTON"),
                shape = CircleShape,
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.buttonActive
                )
            ) {
                Text(
                    text = "$count",
                    style = AppTheme.typography.label,
                    color = AppTheme.colors.onButton
                )
            }
        } else {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .size(32.dp)
                    .testTag("TAG_BRANDED_EXPERIENCE_ADD_BUTTON"),
                border = BorderStroke(1.dp, AppTheme.colors.border),
                shape = CircleShape,
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.buttonInactive
                )
            ) {
                Text(
                    text = "ADD",
                    style = AppTheme.typography.label,
                    color = AppTheme.colors.onButton
                )
            }
        }
    }
}

/**
 * With imageUri null and count 0, the preview shows text only and the "ADD" button, and its lookup
 * lambda returns an empty string.
 */
@Preview(showBackground = false)
@Composable
private fun BrandedItemsListItemsPreview() {
    JetBridgeTheme(true) {
        BrandedItemsListItem(
            title = "Title",
            price = "1.00",
            description = "Description",
            imageUri = null,
            onAddListener = {},
            onItemSelected = {},
            count = 0,
            getDishImageUri = { "" }
        )
    }
}
