package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import selvolin.composable.BasketSubstitution
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.BrandedCrossSell
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CrossSell
import app.crosssell.state.BrandedCrossSellUiModel
import crosssell.CrossSellUiModel
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme
import app.ordering.uimodel.ValviVanBasketUiModel

@Composable
private fun AddSubstitutionCardUiModelComponent(owner: ValviVanBasketUiModel.BasketParticipantUiModel.Owner) {
    // The Row is emitted even with no substitution card; it then has no children and takes no
    // space.
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The substitution card is only shown when the owner has one
        owner.substitutionCard?.let { card ->
            JetBridgeTheme(true) {
                BasketSubstitution(card.title, card.subtitle, card.actionLabel, card.onActionClick)
            }
        }
    }
}

@Composable
private fun BasketOwnerRow(
    owner: ValviVanBasketUiModel.BasketParticipantUiModel.Owner,
    uiModel: ValviVanBasketUiModel,
    isEditable: Boolean?,
    onInfo: (String, String) -> Unit,
    onAction: () -> Unit
) {
    Column {
        // The owner is always drawn at index 0, while the count comes from the whole participants
        // list; with three participants, the owner is item 0 of 3.
        ParticipantItem(owner, 0, uiModel.participants.size, isEditable, onInfo, onAction)
        Divider(
            Modifier.fillMaxWidth(),
            color = JetThemeValues.colors.divider,
            thickness = 1.dp
        )
    }
}

@Composable
private fun BrandedCrossSellRow(
    isVisible: Boolean,
    isNew: Boolean,
    model: BrandedCrossSellUiModel,
    getImageUrl: suspend (DishImageRequest) -> String
) {
    Column {
        JetBridgeTheme(true) {
            BrandedCrossSell(
                isVisible,
                isNew,
                model.uiState,
                getImageUrl,
                { model.onItemClick(it) },
                model.config
            )
        }
        // Equal section gaps on both sides of the divider set this block apart from the sections
        // around it. The owner row's divider has no such gap.
        Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
        Divider(
            Modifier.fillMaxWidth(),
            color = JetThemeValues.colors.divider,
            thickness = 1.dp
        )
        Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
    }
}

@Composable
private fun CrossSellRow(isVisible: Boolean, isNew: Boolean, crossSellUiModel: CrossSellUiModel) {
    Column {
        JetBridgeTheme(true) {
            CrossSell(isVisible, isNew, crossSellUiModel)
        }
        // The spacer, divider, spacer block is added only when isCrossSellEmpty returns true for
        // this model.
        if (isCrossSellEmpty(crossSellUiModel)) {
            Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
            Divider(
                Modifier.fillMaxWidth(),
                color = JetThemeValues.colors.divider,
                thickness = 1.dp
            )
            Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
        }
    }
}
