/*
 * When any service response arrives, opens the navigation item it was built with in the owner's
 * tabs, using the stored controller; the Message itself is never read.
 */
package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

import app.navigation.BaseNavigationItem;

import com.banking.bankinglibrary.controller.IFSActivityController;

public final class FrameActionHandler implements ServiceCallback
{
    public final IFSActivityController controller;
    public final BaseNavigationItem data;
    public final DeepLinkHandler owner;
    
    /**
     * All three values are fixed at construction and kept for the handler's whole life.
     */
    public FrameActionHandler(final DeepLinkHandler owner, final IFSActivityController controller, final BaseNavigationItem data) {
        super();
        this.owner = owner;
        this.controller = controller;
        this.data = data;
    }
    
    @Override
    public final void handleServiceResponse(final Message message) {
        this.owner.tabs.openItem(this.controller, this.data);
    }
}
