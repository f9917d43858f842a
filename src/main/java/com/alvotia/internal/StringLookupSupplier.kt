package com.alvotia.internal

val stringLookupSupplier: () -> Any? = { StringTable.lookupValue.value }
