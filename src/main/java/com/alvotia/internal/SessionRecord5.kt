package com.alvotia.internal

data class SessionRecord5(
  val startedAt: Long?,
  val endedAt: Long?,
  val deviceId: String?,
  val appVersion: String?,
  val osVersion: String?,
  val locale: String?,
  val platform: String?,
  val durationMs: Long?,
  val sequence: Long?,
  val retryCount: Long?,
  val events: List<SignalData>?,
  val lastEventAt: Long?,
  val bytesSent: Long?,
  val errorCode: Long?
)
