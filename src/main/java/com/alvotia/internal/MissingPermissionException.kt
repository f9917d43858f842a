package com.alvotia.internal

data class MissingPermissionException(val permission: String) :
    ProcessException("Data Exception: missing permission to collect $permission")
