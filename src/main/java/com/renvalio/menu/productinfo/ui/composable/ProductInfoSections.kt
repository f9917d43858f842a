package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import productinfo.IconListItem
import productinfo.ProductInfoParagraphProvider
import productinfo.ProductInfoSection

/** A bulleted line of product info, its sub-lines indented under it. */
@Composable
fun TextWithBullet(text: String, subText: ImmutableList<String>, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text("\u2022 $text")
        subText.forEach { Text(it, Modifier.padding(start = 16.dp)) }
    }
}

/** A line of product info after its icon. */
@Composable
fun TextWithIcon(item: IconListItem, modifier: Modifier = Modifier) {
    Row(modifier) {
        Icon(painterResource(item.icon), contentDescription = null, modifier = Modifier.size(16.dp))
        Text(item.text, Modifier.padding(start = 8.dp))
    }
}

/** A paragraph of product info under its header. */
@Composable
fun ProductInfoParagraphSection(header: @Composable () -> Unit, body: String, modifier: Modifier = Modifier) {
    header()
    Text(body, modifier)
}

/** The title of a list section of product info, [paddingTop] above it. */
fun sectionHeader(
    type: ProductInfoSection,
    context: Context,
    titleTextStyle: TextStyle,
    paddingTop: Dp,
    modifier: Modifier = Modifier,
): @Composable () -> Unit = { Text(type.getText(context), modifier.padding(top = paddingTop), style = titleTextStyle) }

/** The title of a paragraph section of product info, [paddingTop] above it. */
fun paragraphSectionHeader(
    type: ProductInfoParagraphProvider,
    context: Context,
    titleTextStyle: TextStyle,
    paddingTop: Dp,
): @Composable () -> Unit = { Text(type.getText(context), Modifier.padding(top = paddingTop), style = titleTextStyle) }
