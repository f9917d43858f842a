/*
 * Holds reusable composable lambdas for a loading placeholder: full-width blocks, fractional-width
 * bars, a spacer and section dividers, each drawn through SettingsSkeleton or SectionDivider with
 * theme spacing and shapes. Each lambda is a property of an object, so it is built once when
 * LoadingWidgetSingletons is first used, and the same instance is returned on every later read and
 * recomposition. surfaceContent wraps lazyColumnContent in a Surface. lazyColumnContent opens a
 * LazyColumn and passes its scope through buildLoadingList to addSettingsItems.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BadgeShape
import app.theme3.ThemeValues

/**
 * Cached composable lambdas for the settings screen loading widget.
 * The skeleton slots all render through [SettingsSkeleton].
 */
object LoadingWidgetSingletons {
    /**
     * The top padding comes after height in the chain, so it insets inside the fixed 80dp slot
     * rather than adding to it: with a medium spacing of 16dp the skeleton draws 64dp tall while
     * the item still takes 80dp.
     */
    val placeholderTall: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.large)
        )
    }

    /**
     * Unlike the skeleton slots, this adds only empty vertical space of the theme's large spacing
     * and draws nothing.
     */
    val spacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(ThemeValues.spacings.large))
    }

    /**
     * Same layout as placeholderTall with a 100dp slot, so the drawn height is 100dp minus the
     * medium spacing.
     */
    val placeholderLarge: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.large)
        )
    }

    /**
     * fillMaxWidth(0.5f) takes half the incoming max width: in a 360dp wide list the bar is 180dp.
     * The same padding-after-height rule applies, so the visible bar is DefaultSkeletonSize minus
     * the medium spacing.
     */
    val bar50: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    val bar80: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    val bar70: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    /**
     * The divider gets the same top padding as the bars, so it keeps the spacing of the skeleton
     * rows around it.
     */
    val sectionDivider: @Composable LazyItemScope.() -> Unit = {
        SectionDivider(Modifier.padding(top = ThemeValues.spacings.medium))
    }

    val bar40: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    /**
     * Has the same layout as bar80 but is a separate lambda instance.
     */
    val bar80Second: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    val bar50Second: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    val sectionDividerSecond: @Composable LazyItemScope.() -> Unit = {
        SectionDivider(Modifier.padding(top = ThemeValues.spacings.medium))
    }

    val bar80Third: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    val bar60: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    val bar50Third: @Composable LazyItemScope.() -> Unit = {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(DefaultSkeletonSize)
                .padding(top = ThemeValues.spacings.medium),
            shape = BadgeShape.Box(ThemeValues.shapes.small)
        )
    }

    /**
     * The body reads lazyColumnContent when it runs, not when this property is created. By the
     * time it is composed, every initializer in the object has run, so the later declaration is
     * already set.
     */
    val surfaceContent: @Composable () -> Unit = {
        Surface(content = lazyColumnContent)
    }

    val lazyColumnContent: @Composable () -> Unit = {
        LazyColumn {
            // Inside the LazyColumn block, this is the LazyListScope, which is the receiver that
            // addSettingsItems needs.
            buildLoadingList(this)
        }
    }

    /**
     * Takes the scope as a parameter and calls the extension on it, so callers do not need a
     * LazyListScope receiver of their own.
     */
    private fun buildLoadingList(lazyColumn: LazyListScope) {
        lazyColumn.addSettingsItems()
    }
}
