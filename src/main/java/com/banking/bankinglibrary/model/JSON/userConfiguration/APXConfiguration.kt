/*
 * Gson maps the authentication settings onto nested read-only classes: authentication, then TOTP,
 * then its prompt, then the authenticator app URLs. Each level starts as a default instance, so
 * when a key is missing callers can walk the chain without null checks and read false or an empty
 * string.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration

import com.google.gson.annotations.SerializedName

class APXConfiguration : FeatureConfiguration {
    @SerializedName("authentication")
    val authentication: Authentication = Authentication()

    class Authentication {
        @SerializedName("enabled")
        var isEnabled = false
            private set

        @SerializedName("totp")
        val totp: TOTP = TOTP()

        class TOTP {
            @SerializedName("enabled")
            var isEnabled = false
                private set

            @SerializedName("prompt")
            val prompt: TOTPPrompt = TOTPPrompt()

            class TOTPPrompt {

                @SerializedName("enabled")
                var isEnabled: Boolean = false
                    private set

                @SerializedName("path")
                val totpPromptPath: String? = ""

                @SerializedName("appUrl")
                val appUrl : TOTPAppUrl = TOTPAppUrl()

                class TOTPAppUrl {

                    @SerializedName("googleAuthenticator")
                    val googleAuthenticator: String? = ""

                    @SerializedName("microsoftAuthenticator")
                    val microsoftAuthenticator: String? = ""
                }
            }
        }
    }
}
