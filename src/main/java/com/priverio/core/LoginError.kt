package com.priverio.core

/** Reasons reported to [SDKStartup.onSDKFailed]. */
enum class LoginError {
    SDK_NOT_INITIALIZED,
    INVALID_SESSION_TOKEN,
    FIRST_INITIALIZATION_FAILURE
}
