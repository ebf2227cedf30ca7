package com.priverio.rest.network

/**
 * The receipts servers the module can talk to, chosen by name (R.string.sensibill_environment).
 * LOCAL is a server on the device's own host (http, for development and tests).
 */
enum class DefaultEnvironment(private val host: String, private val secure: Boolean, private val port: Int) : SBEnvironment {
    LOCAL("localhost", false, 8089),
    SANDBOX("receipts-sandbox.priverio.com", true, 443),
    BETA("receipts-beta.priverio.com", true, 443),
    PRODUCTION("receipts.priverio.com", true, 443);

    override fun getHostName(): String = host

    override fun getBaseUrl(): String {
        val scheme = if (secure) "https" else "http"
        val defaultPort = if (secure) 443 else 80
        // The port is left out when it is the scheme's default. LOCAL gets ":8089"; the three
        // https servers get no port part.
        val portPart = if (port == defaultPort) "" else ":$port"
        return "$scheme://$host$portPart/api/v2/"
    }

    companion object {
        /** The environment with the given host name, or null. */
        @JvmStatic
        fun fromHostName(hostName: String?): DefaultEnvironment? = values().firstOrNull { it.host == hostName }
    }
}
