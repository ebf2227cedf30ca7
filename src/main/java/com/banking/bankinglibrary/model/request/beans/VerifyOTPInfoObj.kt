package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * strict = false lets the serializer skip unknown elements; the default namespace is the authToken
 * one, with ns2 and ns3 prefixes declared on the root.
 */
@Root(name = "AuthToken", strict = false)
@NamespaceList(
        Namespace(prefix = "ns2", reference = "http://schema.bankvendor.example/fs/common/v2"),
        Namespace(prefix = "", reference = "http://schema.bankvendor.example/platform/integration/identity/authToken/v2"),
        Namespace(prefix = "ns3", reference = "http://schema.bankvendor.example/domain/banking/notification/v2")
)

class VerifyOTPInfoObj : BaseInfoObj() {

    /**
     * Always sent as MOBILE_APP; it is a private val so callers cannot change it.
     */
    @Element(name = "requestChannel")
    private val mRequestChannel = "MOBILE_APP"

    /**
     * Taken from resources when the bean is created, normalized the same way as the FIID in the
     * URL.
     */
    @Element(name = "fiid")
    private val mFiid = AppUtils.normalizeDiPrefix(AppUtils.getStringById(R.string.fiid))

    init {
        setRequestType(2024)
    }

    /**
     * Required: serializing with a null passcode fails, unlike the optional fields below.
     */
    @Path("mfaInfo")
    @Element(name = "oneTimePasscode")
    var oneTimePasscode: String? = null

    @Path("authInfo")
    @Element(name = "authId", required = false)
    var authId: String? = null

    /**
     * Protocol and id share the chosenDestination path, so both are written into one element in
     * the notification namespace.
     */
    @Path("mfaInfo/chosenDestination")
    @Element(name = "protocol", required = false)
    @Namespace(prefix = "", reference = "http://schema.bankvendor.example/domain/banking/notification/v2")
    var channelType: String? = null

    @Path("mfaInfo/chosenDestination")
    @Element(name = "id", required = false)
    @Namespace(prefix = "", reference = "http://schema.bankvendor.example/domain/banking/notification/v2")
    var destId: String? = null
}
