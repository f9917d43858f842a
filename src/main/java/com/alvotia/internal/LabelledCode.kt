package com.alvotia.internal

data class LabelledCode(
  val label: String?,
  val code: Int?
)
