/*
 * On any service response, opens the stored navigation Item through the owner's bizTabs with the
 * stored controller, ignoring the contents of the Message.
 */
package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

public final class NavItemActionHandler implements ServiceCallback
{
    public final Item item;
    public final DeepLinkHandler owner;
    public final IFSActivityController controller;

    /**
     * Owner, controller and item are fixed at construction, so each pending response opens exactly
     * the item it was built for.
     */
    public NavItemActionHandler(final DeepLinkHandler owner, final IFSActivityController controller, final Item item) {
        super();
        this.owner = owner;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void handleServiceResponse(final Message message) {
        this.owner.bizTabs.openItem(this.controller, this.item);
    }
}
