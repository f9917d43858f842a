/*
 * Three states of an upload flow: idle, recording or uploading.
 */
package app.upload

enum class UploadState {
    Idle, Recording, Uploading
}
