package ui.style

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uikit.model.FontWeight2
import uikit.serialization.CsvColorSerializer

/**
 * Стиль для таймлайна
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
@SerialName("com.sendbird.uikit.internal.model.notifications.TimelineStyle")
data class TimelineStyle(
    @Serializable(with = CsvColorSerializer::class)
    val backgroundColor: ThemeColor,
    @Serializable(with = CsvColorSerializer::class)
    val textColor: ThemeColor,
    val textSize: Int = 12,
    val fontWeight: FontWeight2 = FontWeight2.Normal,
)
