/*
 * Gson-mapped demo-mode settings. The defaults (enabled, a user ID pattern and a config URL) apply
 * when the JSON omits those keys.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.google.gson.annotations.SerializedName

class BMADemoConfiguration {

    @SerializedName("enabled")
    val isEnabled: Boolean = true

    @SerializedName("userIdPattern")
    val userIdPattern: String = "^demotestaccount$"

    @SerializedName("httpSimConfigUrl")
    val configUrl: String = "https://resource.qal1.demo-bank.example/httpsim/demo.cfg"
}
