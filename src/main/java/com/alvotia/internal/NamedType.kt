package com.alvotia.internal

abstract class NamedType(val name: String) {

    val isBuiltIn: Boolean
        get() = this == ItemSpecAlpha || this == ItemSpecBravo || this == ItemSpecCharlie || this == ItemSpecDelta
            || this == ItemSpecEcho || this == ItemSpecFoxtrot || this == ItemSpecGolf || this == ItemSpecHotel
            || this == ItemSpecIndia || this == WaitingForDebugger || this == ItemSpecJuliett || this == ItemSpecKilo
            || this == ItemSpecLima || this == ItemSpecMike || this == ItemSpecNovember || this == ItemSpecOscar
            || this == ItemSpecPapa || this == ItemSpecQuebec || this == ItemSpecRomeo || this == ItemSpecSierra
            || this == ItemSpecTango || this == ItemSpecUniform

    companion object {
        val scope by lazy { DefaultItemsSupplier() }
    }
}
