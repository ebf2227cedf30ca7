package app.mobile.core.utils

import app.ui.adapters.item.SelectableItem

/**
 * The approval selection shared between the approvals screens while the list is rebuilt: the
 * row chosen by the user (carried over from the intent or saved state) and the number of
 * payment (codeA), template (codeB) and user (codeC) approvals of the last list.
 */
object ApprovalSelection {
    @JvmField
    var handler: SelectableItem? = null

    @JvmField
    var codeA: Int = 0

    @JvmField
    var codeB: Int = 0

    @JvmField
    var codeC: Int = 0
}
