package com.alvotia.internal

internal object AllStringsSupplier : () -> List<String> {
    override fun invoke(): List<String> = listOf(
        S.entry01.value, S.entry02.value, S.entry03.value, S.entry04.value, S.entry05.value,
        S.entry06.value, S.entry07.value, S.entry08.value, S.entry09.value, S.entry10.value,
        S.entry11.value, S.entry12.value, S.entry13.value, S.entry14.value, S.entry15.value,
        S.entry16.value, S.entry17.value, S.entry18.value, S.entry19.value, S.entry20.value,
        S.entry21.value, S.entry22.value, S.entry23.value, S.entry24.value, S.entry25.value,
        S.entry26.value, S.entry27.value, S.entry28.value, S.entry29.value, S.entry30.value,
        S.entry31.value, S.entry32.value, S.entry33.value, S.entry34.value, S.entry35.value,
        S.entry36.value, S.entry37.value, S.entry38.value, S.entry39.value, S.entry40.value,
        S.entry41.value, S.entry42.value, S.entry43.value, S.entry44.value, S.entry45.value,
        S.entry46.value, S.entry47.value, S.entry48.value, S.entry49.value, S.entry50.value,
        S.entry51.value, S.entry52.value, S.entry53.value, S.entry54.value, S.entry55.value,
        S.entry56.value, S.entry57.value, S.entry58.value, S.entry59.value, S.entry60.value,
        S.entry61.value, S.entry62.value, S.entry63.value, S.entry64.value, S.entry65.value,
        S.entry66.value, S.entry67.value, S.entry68.value, S.entry69.value, S.entry70.value,
        S.entry71.value, S.entry72.value, S.entry73.value, S.entry74.value, S.entry75.value,
        S.entry76.value, S.entry77.value, S.entry78.value, S.entry79.value, S.entry80.value,
        S.entry81.value, S.entry82.value, S.entry83.value, S.entry84.value, S.entry85.value,
        S.entry86.value, S.entry87.value, S.entry88.value, S.entry89.value, S.entry90.value,
        S.entry91.value, S.entry92.value, S.entry93.value, S.entry94.value, S.entry95.value,
        S.entry96.value, S.entry97.value, S.entry98.value
    )
}
