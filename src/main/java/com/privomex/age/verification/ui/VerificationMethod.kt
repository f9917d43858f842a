/*
 * Lists the verification methods the flow offers; MIT_ID is the only value.
 */
package com.privomex.age.verification.ui

enum class VerificationMethod {
    MIT_ID
}
