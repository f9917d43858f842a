package com.alvotia.internal

object WaitingForDebugger : NamedType("WaitingForDebuggerToAttach")
