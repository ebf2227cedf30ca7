/*
 * Describes the XML body that verifies a one-time passcode, written as an AuthToken element from
 * these annotated fields. Channel and institution ID are fixed at construction. The caller must
 * set the passcode before serializing, since it is a required element, and may set the auth ID and
 * chosen destination.
 */
package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.model.request.BaseRequestCreator
import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * strict = false lets reading skip unmapped elements; the empty-prefix namespace is the root's
 * default.
 */
@Root(name = "AuthToken", strict = false)
@NamespaceList(
        Namespace(prefix = "ns2", reference = "http://schema.bankvendor.example/fs/common/v2"),
        Namespace(prefix = "", reference = "http://schema.bankvendor.example/platform/integration/identity/authToken/v2"),
        Namespace(prefix = "ns3", reference = "http://schema.bankvendor.example/domain/banking/notification/v2")
)

class VerifyOTPInfoObj : BaseInfoObj() {

    /**
     * Always sent as MOBILE_APP; it is private so callers cannot change it (a var: the serializer
     * takes no read-only field).
     */
    // The XML annotations go on the fields (field:), where the serializer reads them.
    @field:Element(name = "requestChannel")
    private var mRequestChannel = "MOBILE_APP"

    /**
     * Read from resources and normalized at construction, the same value VerifyOTPRequest puts in
     * its URL.
     */
    @field:Element(name = "fiid")
    private var mFiid = AppUtils.normalizeDiPrefix(AppUtils.getStringById(R.string.fiid))

    init {
        setRequestType(BaseRequestCreator.REQUEST_BIZ_VERIFY_OTP)
    }

    @field:Path("mfaInfo")
    @field:Element(name = "oneTimePasscode")
    var oneTimePasscode: String? = null

    @field:Path("authInfo")
    @field:Element(name = "authId", required = false)
    var authId: String? = null

    /**
     * protocol and id share the path mfaInfo/chosenDestination, so both go into one
     * chosenDestination element in the notification namespace.
     */
    @field:Path("mfaInfo/chosenDestination")
    @field:Element(name = "protocol", required = false)
    @field:Namespace(prefix = "", reference = "http://schema.bankvendor.example/domain/banking/notification/v2")
    var channelType: String? = null

    @field:Path("mfaInfo/chosenDestination")
    @field:Element(name = "id", required = false)
    @field:Namespace(prefix = "", reference = "http://schema.bankvendor.example/domain/banking/notification/v2")
    var destId: String? = null
}
