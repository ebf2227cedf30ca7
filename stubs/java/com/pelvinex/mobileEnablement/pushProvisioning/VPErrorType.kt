// Stand-in for part of the Visa push-provisioning SDK (here under com.pelvinex.mobileEnablement; a
// vendor SDK no public registry serves; the tree holds its data classes and a factory).
// Kind of a VPError; the app reads no particular kind.
package com.pelvinex.mobileEnablement.pushProvisioning

enum class VPErrorType
