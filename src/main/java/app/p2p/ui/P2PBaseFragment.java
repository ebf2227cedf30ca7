package app.p2p.ui;

import android.content.Intent;
import android.os.Bundle;

import app.p2p.P2POobErrorEnum;
import app.p2p.P2PPaymentActionEnum;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

/**
 * Base class for the P2P fragments, built on SessionFragment.
 */
public abstract class P2PBaseFragment extends SessionFragment
{
  public P2PBaseFragment()
  {
    super();
  }

  /**
   * Called when data of the given type has been loaded. Does nothing by default.
   */
  public void onDataLoaded(int dataTypeLoaded, Bundle result, boolean success)
  {
  }

  /**
   * @return false by default
   */
  public boolean shouldShowConflict()
  {
    return false;
  }
  /**
   * Shows or hides the refreshing state. Does nothing by default.
   * @param refreshing
   */
  public void setRefreshing(boolean refreshing)
  {
    // no-op
  }

  /**
   * Called when a payload of the given type has been received. Does nothing by default.
   *
   * @param dataType (that was loaded).
   * @param result
   * @param error
   */
  public void onPayloadReceived(int dataType, Bundle result, int error)
  {
  }

  /**
   * Lets subclasses handle the result of a payment action.
   * @param action (that was attempted)
   * @param result
   * @return false by default
   */
  public boolean handleOtherResult(P2PPaymentActionEnum action, Intent result)
  {
    return false;
  }

  /**
   * Lets subclasses handle the result of a contacts action that ended with an OOB error.
   * @param oobError
   * @param result
   * @return false by default
   */
  public boolean handleContactsResult(P2POobErrorEnum oobError, Intent result)
  {
    return false;
  }

/**
 * Called when the session is reset. Does nothing by default.
 */
  public void onSessionReset()
  {
    // Subclasses override this to clear their in-memory data.
  }

/**
 * Looks the container up in the session map by its class name, so the cast holds only if that key
 * was stored with this type; returns null when no container is registered.
 */
public P2PPaymentsDataContainer getPaymentsContainer()
{
  return (P2PPaymentsDataContainer) AppSession.getInstance().dataContainers.get(P2PPaymentsDataContainer.class.getName());
}

public P2PFIDataContainer getFiContainer()
{
  return (P2PFIDataContainer) AppSession.getInstance().dataContainers.get(P2PFIDataContainer.class.getName());
}

public P2PContactsDataContainer getContactsContainer()
{
  return (P2PContactsDataContainer) AppSession.getInstance().dataContainers.get(P2PContactsDataContainer.class.getName());
}

/**
 * Counts to-do items without those on hold, and returns 0 when no user container is in the
 * session.
 */
public int getTodoCount()
{
  P2PUserDataContainer userDC = (P2PUserDataContainer) AppSession.getInstance().dataContainers.get(P2PUserDataContainer.class.getName());
  int cnt = 0;
  if (userDC != null)
    cnt = userDC.getTodoCountWithoutOnHold();
  return cnt;
}
}
