/*
 * Holds Compose content for an address book loading skeleton as lambdas stored in `val`s on a
 * singleton object, so each lambda is built once and reused on every recomposition.
 * `lazyColumnContent` opens a `LazyColumn` and fills it through `populateLoadingList`. The
 * `LazyItemScope` lambdas each draw one placeholder piece: a rounded `Skeleton` box or bar, a
 * spacer or a `PieDivider`. They all read sizes and corners from `AppTheme`, so they must run
 * inside that theme's composition.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.PieDivider

import app.theme3.AppTheme

/**
 * Shared composable lambdas for the address book loading skeleton: the list itself,
 * the single skeleton rows and dividers it is built from, and the full loading screen.
 */
object LoadingComposableSingletons  {
    // a text line's skeleton height (a body text line's height)
    private val optionalTextMedium = 16.dp


    /**
     * The lambda takes no parameters, so the column's content depends only on what
     * `populateLoadingList` registers.
     */
    val lazyColumnContent : @Composable () -> Unit = {
        LazyColumn {
            // Runs in the `LazyListScope` builder, where items are registered. It does not run
            // when each row is composed.
            populateLoadingList()
        }
    }

    /**
     * Being an extension on `LazyListScope`, this can only be called from inside a lazy list's
     * content block. It hands all item registration to `addSkeletonItems`.
     */
    private fun LazyListScope.populateLoadingList() {
        addSkeletonItems()
    }

    /**
     * Here 80 is a height in dp, unlike `skeleton80Width`, where 80 means a width fraction.
     * Because `height` comes before `padding`, the top spacing is taken out of the fixed 80dp
     * rather than added to it.
     */
    val skeleton80Item: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth().height(80.dp)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.large)
        )
    }

    /**
     * Adds vertical space only, with no placeholder drawn.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.spacings.large))
    }

    /**
     * The fraction is of the width the parent offers: in a 360dp wide list, 0.5 gives a 180dp bar.
     * The same fraction rule applies to the 0.4, 0.6, 0.7 and 0.8 bars below.
     */
    val skeleton50Item: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.5f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * As with the other text-line bars, `spacings.medium` is subtracted from the 16dp height, so
     * raising that spacing makes the visible bar thinner.
     */
    val skeleton80Width: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.8f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    val skeleton70Item: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.7f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * Gets the same top padding as the skeleton rows, so the gaps around it match.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        PieDivider(Modifier.padding(top = AppTheme.spacings.medium))
    }

    /**
     * This is the tallest block, at 100dp of full width, with the large corner radius used for
     * card-like placeholders.
     */
    val skeleton100Item: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth().height(100.dp)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.large)
        )
    }

    /**
     * A 0.4-width text-line bar with small corners.
     */
    val skeleton40Item: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.4f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * Draws the same as `skeleton80Width`, but is kept as its own value.
     */
    val skeleton80ItemB: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.8f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * Draws the same as `skeleton50Item`.
     */
    val skeleton50ItemB: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.5f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * Draws the same as `dividerItem`.
     */
    val dividerItemB: @Composable LazyItemScope.() -> Unit = {
        PieDivider(Modifier.padding(top = AppTheme.spacings.medium))
    }

    /**
     * Draws the same as `skeleton80Width` and `skeleton80ItemB`.
     */
    val skeleton80ItemC: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.8f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * A 0.6-width text-line bar with small corners.
     */
    val skeleton60Item: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
            modifier = Modifier.fillMaxWidth(0.6f).height(optionalTextMedium)
                .padding(top = AppTheme.spacings.medium),
            shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }

    /**
     * Draws the same as `skeleton50Item` and `skeleton50ItemB`.
     */
    val skeleton50ItemC: @Composable LazyItemScope.() -> Unit = {
        Skeleton(
                modifier = Modifier.fillMaxWidth(0.5f).height(optionalTextMedium)
                                .padding(top = AppTheme.spacings.medium),
                shape = BadgeShape.Box(corners = AppTheme.shapes.small)
        )
    }


    /**
     * Wraps `AddressBookLoadingScreen` with no arguments, so every caller gets the same screen.
     */
    val loadingScreen: @Composable () -> Unit = {
        AddressBookLoadingScreen()
    }

}
