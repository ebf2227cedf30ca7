/*
 * Collects the host names of three configured base URLs into a shared set, and provides one shared
 * callback whose override logs each result for a host unless that result is an f.b.
 */
package app.network.client

import app.banking.helpers2.AppUtils as Utils
import com.banking.bankinglibrary.R
import j.d.a.c
import j.d.a.f
import java.net.URL

class CertificateTransparencyHelper {
    class CertificateTransparencyCallback : c {
        override fun a(host: String, result: f) {
            if (result !is f.b) {
                Utils.logMessage(
                    "CertificateTransparencyHelper",
                    "Host: $host with certificate transparency verification result: $result"
                )
            }
        }
    }

    companion object {
        /**
         * Filled once, when the companion object is first used; an entry that URL cannot parse is
         * logged and skipped, so the set can hold fewer than three hosts, and two URLs on the same
         * host give one entry.
         */
        @JvmField val certificateHosts = hashSetOf<String>().apply {
            arrayOf(
                Utils.getStringForId(R.string.base_url),
                Utils.getStringForId(R.string.sensibill_base_url),
                Utils.getStringForId(R.string.mobile_cash_base_url)
            ).forEach { url ->
                try {
                    val s = URL(url).host
                    add(s)
                } catch (ex: Exception) {
                    Utils.logMessage("CertificateTransparencyHelper", ex.message)
                }
            }
        }

        @JvmField val transparencyCallback = CertificateTransparencyCallback()
    }
}
