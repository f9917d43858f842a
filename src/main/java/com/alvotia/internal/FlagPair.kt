package com.alvotia.internal

data class FlagPair(
  val hardwareRooted: Boolean?,
  val codeRooted: Boolean?
)
