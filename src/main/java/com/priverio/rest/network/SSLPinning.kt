package com.priverio.rest.network

/** Whether server certificates are pinned. */
data class SSLPinning(val isCertificatePinningEnabled: Boolean)
