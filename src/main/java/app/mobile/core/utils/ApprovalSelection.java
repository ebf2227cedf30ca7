/*
 * Keeps one selected SelectableItem together with payment, template and user counts, which code
 * elsewhere reads and sets.
 */
package app.mobile.core.utils;

import app.ui.adapters.item.SelectableItem;

public final class ApprovalSelection
{
    /**
     * Process-wide static state shared without synchronization; values are lost when the process
     * ends.
     */
    public static SelectableItem selectedRow;
    public static int paymentCount;
    public static int templateCount;
    public static int userCount;
}
