package com.alvotia.internal

internal object AllStringsSupplier : () -> List<String> {
    override fun invoke(): List<String> = listOf(
        StringTable.entry01.value, StringTable.entry02.value, StringTable.entry03.value, StringTable.entry04.value, StringTable.entry05.value,
        StringTable.entry06.value, StringTable.entry07.value, StringTable.entry08.value, StringTable.entry09.value, StringTable.entry10.value,
        StringTable.entry11.value, StringTable.entry12.value, StringTable.entry13.value, StringTable.entry14.value, StringTable.entry15.value,
        StringTable.entry16.value, StringTable.entry17.value, StringTable.entry18.value, StringTable.entry19.value, StringTable.entry20.value,
        StringTable.entry21.value, StringTable.entry22.value, StringTable.entry23.value, StringTable.entry24.value, StringTable.entry25.value,
        StringTable.entry26.value, StringTable.entry27.value, StringTable.entry28.value, StringTable.entry29.value, StringTable.entry30.value,
        StringTable.entry31.value, StringTable.entry32.value, StringTable.entry33.value, StringTable.entry34.value, StringTable.entry35.value,
        StringTable.entry36.value, StringTable.entry37.value, StringTable.entry38.value, StringTable.entry39.value, StringTable.entry40.value,
        StringTable.entry41.value, StringTable.entry42.value, StringTable.entry43.value, StringTable.entry44.value, StringTable.entry45.value,
        StringTable.entry46.value, StringTable.entry47.value, StringTable.entry48.value, StringTable.entry49.value, StringTable.entry50.value,
        StringTable.entry51.value, StringTable.entry52.value, StringTable.entry53.value, StringTable.entry54.value, StringTable.entry55.value,
        StringTable.entry56.value, StringTable.entry57.value, StringTable.entry58.value, StringTable.entry59.value, StringTable.entry60.value,
        StringTable.entry61.value, StringTable.entry62.value, StringTable.entry63.value, StringTable.entry64.value, StringTable.entry65.value,
        StringTable.entry66.value, StringTable.entry67.value, StringTable.entry68.value, StringTable.entry69.value, StringTable.entry70.value,
        StringTable.entry71.value, StringTable.entry72.value, StringTable.entry73.value, StringTable.entry74.value, StringTable.entry75.value,
        StringTable.entry76.value, StringTable.entry77.value, StringTable.entry78.value, StringTable.entry79.value, StringTable.entry80.value,
        StringTable.entry81.value, StringTable.entry82.value, StringTable.entry83.value, StringTable.entry84.value, StringTable.entry85.value,
        StringTable.entry86.value, StringTable.entry87.value, StringTable.entry88.value, StringTable.entry89.value, StringTable.entry90.value,
        StringTable.entry91.value, StringTable.entry92.value, StringTable.entry93.value, StringTable.entry94.value, StringTable.entry95.value,
        StringTable.entry96.value, StringTable.entry97.value, StringTable.entry98.value
    )
}
