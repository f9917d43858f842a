package com.alvotia.internal

// What each StartableRequest's PolicyChecker reads: the SDK's settings and its clock (SdkBootstrap builds one for all requests).
class PolicyDependencies(val configStore: ConfigRepository, val stateStore: NetworkTimeClock)
