package confirm.compose.text

import app.config2.CountryCode
import confirmmodel.ConfirmCountryUiState
import confirmmodel.UserCategory
import country.CountryIdResolver
import preview.PreviewItem

/**
 * The page that BodyText's preview shows: a guest confirming a detected country.
 */
internal fun PreviewItem.contentPredefined(): ConfirmCountryUiState.Content =
    ConfirmCountryUiState.Content.Detected(UserCategory.Guest, CountryIdResolver().getCountryId(CountryCode.UK))
