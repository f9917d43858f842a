package ui.style

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uikit.model.FontWeight2
import uikit.serialization.CsvColorSerializer

/**
 * Стиль для тултипа
 *
 * @property backgroundColor цвет фона
 * @property textColor цвет текста
 * @property textSize размер текста
 * @property fontWeight толщина шрифта
 * @see CsvColorSerializer
 * @see ThemeColor
 * @see FontWeight2
 */
@Serializable
@SerialName("com.sendbird.uikit.internal.model.notifications.TooltipStyle")
data class TooltipStyle(
    @Serializable(with = CsvColorSerializer::class)
    val backgroundColor: ThemeColor,
    @Serializable(with = CsvColorSerializer::class)
    val textColor: ThemeColor,
    val textSize: Int = 14,
    val fontWeight: FontWeight2 = FontWeight2.Normal,
)
