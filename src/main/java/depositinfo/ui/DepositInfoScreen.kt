/*
 * Shows deposit information for a country under a top bar with a back action. DepositInfoScreen
 * collects the view model's display state and passes it to DepositInfoContent, which draws only
 * the DepositInfo state. For Ireland it uses a single paragraph with an inline link; for every
 * other country it shows the text followed by a separate link row. In both layouts a link tap
 * sends a LearnMore event carrying the state's url back to the view model, and back calls the
 * caller's onCloseScreen.
 */
package depositinfo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme
import com.privomex.pie.components.NavigationItem
import com.privomex.pie.components.PieAppBar
import com.privomex.pie.components.PieHeader
import com.privomex.pie.utils.Action
import com.renvalio.menu.ui.depositinfo.DepositInfoViewModel
import app.config2.CountryCode
import depositmodel.DepositInfoState
import depositmodel.DepositInfoUiEvent
import com.renvalio.menu.ui.depositinfo.DepositInfoByCountry
import menu.R as MenuR
import pieicons.R as PieIconsR
import com.renvalio.utilities.text.asString
import theme.JetTheme
import toolbar.R as ToolbarR

@Composable
internal fun DepositInfoScreen(viewModel: DepositInfoViewModel, onCloseScreen: () -> Unit, modifier: Modifier = Modifier) {
    val displayDepositInfo = viewModel.displayDepositInfo
    // Collecting as state makes the screen recompose whenever the view model emits new deposit
    // info.
    val depositInfo by displayDepositInfo.collectAsState()

    val backgroundColor = JetTheme.colors.backgroundDefault

    // The content receives the Scaffold's padding so the text is not drawn under the top bar.
    Scaffold(
        modifier = modifier,
        backgroundColor = backgroundColor,
        topBar = {
            PieAppBar(
                NavigationItem.Back(Action(stringResource(ToolbarR.string.jet_toolbar_navigation_back_description), { onCloseScreen() })),
                PieHeader.HeaderTitle.RegularTitle(stringResource(MenuR.string.menu_product_details_deposit_screen_title)))
        },
        content = { paddingValues ->
            DepositInfoContent(
                depositInfo = depositInfo,
                onUrlClick = { url -> viewModel.dispatchUiEvent(DepositInfoUiEvent.LearnMore(url)) },
                modifier = Modifier.padding(paddingValues)
            )
        }
    )
}

@Composable
private fun DepositInfoContent(depositInfo: DepositInfoState?, onUrlClick: (String) -> Unit, modifier: Modifier = Modifier) {
    // A null or state other than DepositInfo leaves the content area empty; no loading or error view is drawn
    // here.
    if (depositInfo is DepositInfoState.DepositInfo) {
        // Ireland gets the inline-link layout; any other country code, including a null one, falls
        // to the default layout.
        if (depositInfo.countryCode == CountryCode.IE) {
            // Both branches close over depositInfo.url, so the url sent with LearnMore is the one
            // from the state being drawn.
            DepositInfoIe(depositInfo = depositInfo, onClick = { onUrlClick(depositInfo.url) }, modifier = modifier)
        } else {
            DepositInfoDefault(depositInfo = depositInfo, onClick = { onUrlClick(depositInfo.url) }, modifier = modifier)
        }
    }
}

@Composable
private fun DepositInfoDefault(depositInfo: DepositInfoState.DepositInfo, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.padding(all = JetTheme.spacings.medium.size)
    ) {
        depositInfo.mainText.asString().let { depositString ->
            Text(
                text = depositString,
                style = JetTheme.typography.bodyMediumStyle,
                color = JetTheme.colors.contentDefault
            )
        }

        // An empty url hides the link row entirely, whereas the Ireland layout appends its link
        // without checking the url.
        if (depositInfo.url.isNotEmpty()) {
            LearnMore(onClick = onClick, depositInfo = depositInfo)
        }
    }
}

@Composable
private fun DepositInfoIe(depositInfo: DepositInfoState.DepositInfo, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.padding(all = JetTheme.spacings.medium.size)
    ) {
        // The text and the link share one Text, so the link wraps with the paragraph instead of
        // sitting on its own line.
        val linkedDepositInfoText = buildAnnotatedStringWithLink(depositInfo = depositInfo, onClick = onClick)

        Text(
            text = linkedDepositInfoText,
            style = JetTheme.typography.bodyMediumStyle,
            color = JetTheme.colors.contentDefault
        )
    }
}

@Composable
private fun LearnMore(onClick: () -> Unit, depositInfo: DepositInfoState.DepositInfo, modifier: Modifier = Modifier) {
    // The whole row, label and icon together, is the tap target, not just the underlined text.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(top = JetTheme.spacings.medium.size)
            .clickable(onClick = onClick)
    ) {
        Text(
            text = depositInfo.urlText.asString(),
            style = JetTheme.typography.bodyMediumStyle.copy(textDecoration = TextDecoration.Underline),
            color = JetTheme.colors.contentLink
        )
        // With a null content description the icon is skipped by accessibility services, and the
        // row is announced by its label text.
        Image(
            modifier = Modifier
                .padding(all = JetTheme.spacings.small.size)
                .size(14.dp),
            painter = painterResource(id = PieIconsR.drawable.ic_pie_link_link_external),
            contentDescription = null,
            colorFilter = ColorFilter.tint(JetTheme.colors.contentLink)
        )
    }
}

@Composable
private fun buildAnnotatedStringWithLink(depositInfo: DepositInfoState.DepositInfo, onClick: () -> Unit): AnnotatedString {
    val annotatedString = buildAnnotatedString {
        // The trailing space separates the main text from the link text, and its length sets where
        // the link starts.
        val depositInfoString = depositInfo.mainText.asString() + " "
        val learnMoreString = depositInfo.urlText.asString()
        "$depositInfoString$learnMoreString."
            .let { fullText ->
                append(fullText)
                // The link covers the learn-more text and the trailing full stop
                val clickableTextStart = depositInfoString.length
                // For example, a main text of "Deposits are covered" (20 characters) plus the
                // space gives a start of 21; with "Learn more" the full text is "Deposits are
                // covered Learn more." (32 characters), so the link spans offsets 21 up to 32, end
                // excluded.
                val clickableTextEnd = fullText.length
                val pieLinkStyles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline))
                // Tapping the annotated range runs the listener, which calls onClick and so
                // dispatches LearnMore with the state's url; the tag is the link text itself.
                addLink(clickable = LinkAnnotation.Clickable(tag = learnMoreString, styles = pieLinkStyles, linkInteractionListener = { onClick() }),
                    start = clickableTextStart,
                    end = clickableTextEnd)
            }
    }

    return annotatedString
}

@Composable
private fun DepositInfoDefaultPreview() {
    JetBridgeTheme {
        // The sample state comes from DepositInfoByCountry for Germany, so this preview goes
        // through the default layout, and link taps do nothing.
        DepositInfoContent(depositInfo = DepositInfoByCountry(CountryCode.DE).get(), onUrlClick = {})
    }
}

@Composable
private fun DepositInfoIePreview() {
    JetBridgeTheme {
        // The Ireland sample takes the inline-link branch of DepositInfoContent.
        DepositInfoContent(depositInfo = DepositInfoByCountry(CountryCode.IE).get(), onUrlClick = {})
    }
}
