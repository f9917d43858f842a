package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import com.renvalio.checkout.customerdetails.model.GarteRexBenefitModelUiModel
import com.renvalio.checkout.customerdetails.model.GarteRexFaqModel

/**
 * The Find Out More sheet's benefit icon and FAQ answer (GarteRexBottomSheet's benefit card
 * and FAQ accordion call them). The icon sits centred in its card, tinted when the model says so; the shimmer
 * modifier covers it while loading.
 */
@Composable
internal fun BoxScope.BenefitCardContent(benefit: GarteRexBenefitModelUiModel, shimmerModifier: Modifier) {
    Image(
        painter = painterResource(benefit.imageModel.imageId),
        contentDescription = null,
        modifier = shimmerModifier.align(Alignment.Center).size(32.dp),
        colorFilter = if (benefit.imageModel.tintedIcon) ColorFilter.tint(JetThemeValues.colors.contentDefault) else null,
    )
}

/** The FAQ's answer (HTML, as its question) inside the accordion. */
@Composable
internal fun FaqAccordionContent(faq: GarteRexFaqModel) {
    Text(
        text = AnnotatedString.fromHtml(faq.contentText),
        color = JetThemeValues.colors.contentDefault,
        style = JetThemeValues.typography.body,
    )
}
