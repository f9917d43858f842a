/*
 * Shows a consumer's saved addresses in Compose, or an empty state when there are none.
 * AddressListScreen picks either EmptyState or a LazyColumn of AddressItem rows with an add button
 * below it. It holds no state of its own; every tap goes back to the caller through the callbacks.
 * Both add buttons call onAddNewAddressClicked with null, while a row tap or an edit tap passes
 * that row's address. AddressItem folds the address's optional fields into one multi-line text
 * block, and EmptyState sizes its picture by the window's width class.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import app.address3.StringResourceIds
import app.resources5.PieImageIds
import app.theme3.ThemeValues

import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import com.renvalio.consumer.api.repository.model.ConsumerAddress

import drawables.PieIconIds

/**
 * Stateless entry point: it redraws whatever list it is given, so the caller owns loading and
 * updating addresses and decides what null from the add callback means.
 */
@Composable
fun AddressListScreen(
    addresses: List<ConsumerAddress>,
    onAddNewAddressClicked: (ConsumerAddress?) -> Unit,
    onEditAddressClicked: (ConsumerAddress) -> Unit,
    onAddressSelected: (ConsumerAddress) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeValues.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list swaps out the whole list and the bottom button, so only one add button is
        // ever on screen.
        if (addresses.isEmpty()) {
            EmptyState(
                onAddClick = {
                    onAddNewAddressClicked(null)
                }
            )
        } else {
            // The weight lets the list take only the height left after the button box is measured.
            // Without it the list could fill the Column and push the add button off screen.
            LazyColumn(
                modifier = Modifier.weight(1f) // Takes remaining space
            ) {
                // The index is used only to decide whether a divider follows the row.
                itemsIndexed(addresses) { index, address ->
                    AddressItem(
                        address = address,
                        onClick = {
                            onAddressSelected(address)
                        },
                        onEditClick = {
                            onEditAddressClicked(address)
                        }
                    )
                    // Dividers go only between rows: with three addresses lastIndex is 2, so
                    // dividers follow index 0 and 1 and none follows the last row.
                    if (index < addresses.lastIndex) {
                        PieDivider(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
            // This box sits outside the LazyColumn, so the add button stays fixed below the list
            // instead of scrolling with it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ThemeValues.spacings.medium),
                contentAlignment = Alignment.Center
            ) {
                // Add new address button
                PieButton(
                    label = stringResource(StringResourceIds.customer_details_action_add_new_address),
                    onClick = {
                        onAddNewAddressClicked(null)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant2.Primary,
                    width = WidthMode.Fluid
                )
            }
        }
    }
}

@Composable
private fun AddressItem(
    address: ConsumerAddress,
    onClick: () -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tapping anywhere on the row selects the address; the edit button at the end handles its own
    // click and calls onEditClick instead.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The pin is decorative, so it has no content description. Its width comes from the
        // theme's small spacing, not a fixed dp.
        Icon(
            painter = painterResource(PieIconIds.ic_pie_location_location_pin),
            contentDescription = null,
            modifier = Modifier.width(ThemeValues.spacings.small),
            tint = ThemeValues.colors.onSurfaceVariant
        )

        // The weight gives the text column the width left between the pin and the edit button, so
        // long lines wrap instead of pushing the edit button out of the row.
        Column(
            modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = address.addressName,
                modifier = Modifier.padding(bottom = 4.dp),
                style = ThemeValues.typography.bodyMedium.copy(color = ThemeValues.colors.onSurface),
            )

            // City and zip share one line and the zip is never shown without a city. City "Oslo"
            // with zip "0150" gives "Oslo, 0150", a blank zip gives "Oslo", and a null city gives
            // null, which is then dropped.
            val cityWithZip = address.city?.let {
                val zipCode = address.zipCode
                if (!zipCode.isNullOrBlank()) "$it, ${address.zipCode}" else it
            }

            // Null fields are dropped by listOfNotNull and blank ones by the filter, and the rest
            // are joined one per line in this fixed order. For example line1 "A", line2 "" and
            // everything else null gives just "A". If every field is null or blank, the text is
            // empty.
            val addressLines = listOfNotNull(
                address.line1,
                address.line2,
                address.line3,
                address.line4,
                cityWithZip,
                address.entrance,
                address.floor,
                address.flatNumber,
                address.accessCode,
                address.apartmentName,
                address.intercom,
                address.door,
                address.companyName,
                address.taxNumber
            ).filter { it.isNotBlank() }.joinToString("\n")

            // Line height is set to 1.5 times bodySmall's font size so the stacked address lines
            // are spaced evenly.
            val fontSize = ThemeValues.typography.bodySmall.fontSize
            Text(
                text = addressLines,
                style = ThemeValues.typography.bodySmall.copy(color = ThemeValues.colors.onSurface),
                lineHeight = fontSize * 1.5
            )
        }
        // The edit button overrides the Row's Top alignment with CenterVertically, so it stays
        // centred however many address lines the text column has.
        PieIconButton(
            icon = IconContent.AccessibleIcon(
                painter = painterRes(PieIconIds.ic_pie_functionality_edit),
                contentDescription = stringResource(StringResourceIds.global_customer_details_toolbar_title_edit_address)
            ),
            onClick = onEditClick,
            variant = ButtonKind.Inverse,
            modifier = Modifier.align(Alignment.CenterVertically),
            size = ButtonSize.Large
        )
    }
}

@Composable
private fun EmptyState(
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit,
) {
    // Reads the current window size class, so the choice below updates when the window is resized.
    val windowInfo = currentWindowAdaptiveInfo()
    // Expanded-width windows get the 64dp picture, and every other width class gets 128dp.
    val size = if (windowInfo.windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED) 64.dp else 128.dp
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeValues.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        // Center arrangement centres the content when it fits, and verticalScroll lets it scroll
        // when the window is too short, for example in landscape.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(ThemeValues.spacings.medium)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(PieImageIds.img_pie_looking_1_large),
                contentDescription = null,
                modifier = Modifier.size(size),
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.large))

            Text(
                text = stringResource(StringResourceIds.address_no_adresses_heading),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = ThemeValues.typography.titleLarge.copy(color = ThemeValues.colors.onSurface)
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.large))

            Text(
                text = stringResource(StringResourceIds.address_no_adresses_subheading),
                textAlign = TextAlign.Center,
                style = ThemeValues.typography.bodyMedium.copy(color = ThemeValues.colors.onSurface)
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.large))

            // Same label and style as the list's bottom button; the caller's onAddClick forwards
            // null to onAddNewAddressClicked.
            PieButton(
                label = stringResource(StringResourceIds.customer_details_action_add_new_address),
                onClick = onAddClick,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant2.Primary,
                width = WidthMode.Fluid
            )
        }
    }
}
