package app.mobile.core.utils;

import app.ui.adapters.item.SelectableItem;

public final class ApprovalSelection
{
    /**
     * Process-wide static state shared without synchronization; values are lost when the process
     * ends.
     */
    public static SelectableItem handler;
    public static int codeA;
    public static int codeB;
    public static int codeC;
}
