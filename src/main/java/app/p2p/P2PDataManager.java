/*
 * Drives the P2P start-up flow: reads cached data containers from AppSession, sends requests to
 * P2PService when something is missing, and reduces the cached state to an integer step that
 * P2PActivity.handleUserStatus acts on. Service results arrive through handleServiceResponse,
 * which forwards them to the current fragment and records failures. initializeP2PData and
 * stopAllRequests first drain AppSession's completedMessages queue through handleServiceResponse.
 * onTimeout re-runs the resolution or reports an external request. The retryCount, hasError,
 * isReload and onHoldInOob fields carry state between resolutions and can be saved with saveState.
 */
package app.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PDataChangeContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PDataChangesContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PEntityEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMitigationOptionsEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserRegistrationStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.services.P2PService;

import app.banking.helpers2.AppUtils;
import app.callbacks.Refreshable;
import app.callbacks.Scrollable;
import app.callbacks.TimeoutAware;
import app.p2p.ui.P2PBaseFragment;
import app.push.FcmUtils;
import app.session.AppSession;
import app.surface.EnumLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class P2PDataManager implements TimeoutAware, Scrollable
{

    public Context context;
    public Refreshable listener;
    /**
     * Counts the retry waits started while data-change entries were not fresh. Once it reaches
     * maxRetries, resolveNextStep stops waiting and requests the missing data.
     */
    public int retryCount = 0;
    /**
     * Read from the P2PRetryMax integer resource in the constructor.
     */
    public int maxRetries;
    /**
     * Set when a request other than the data-change fetch fails. While true, resolveNextStep sends
     * no user or FI request and treats missing accounts and contacts as loaded. In this class only
     * onTimeout with a non-zero alarm time clears it.
     */
    public boolean hasError = false;
    /**
     * Makes the next resolution with no user container request the risk status instead of the
     * user; it is reset after one use.
     */
    public boolean isReload = false;
    public boolean clearOnExit = false;
    /**
     * Chooses step 11 over step 9 for a user with mobile mitigation. stopAllRequests resets it.
     */
    public boolean onHoldInOob = false;

    /**
     * listener must be a P2PActivity, because onTimeout and initializeP2PData cast it to one.
     */
    public P2PDataManager(Context context,Refreshable listener)
    {
        this.context = context;
        this.listener = listener;
        maxRetries = AppUtils.getInteger(R.integer.P2PRetryMax);
    }

    @Override
    public void onTimeout(long alarmTime)
    {

        int resolveNext = 0;
        // An alarm time of 0 re-runs the resolution, which may send requests. Any other value
        // reports step 27 and clears hasError, so later resolutions may send requests again.
        if(0L == alarmTime)
        {
            resolveNext = resolveNextStep();
            AppUtils.logMessage("P2PDataManager","onRequestProcessingComplete " + EnumLookup.P2PUserStateEnum_name(resolveNext));
        }
        else
        {
            resolveNext = 27;
            hasError = false;
            AppUtils.logMessage("P2PDataManager", "onRequestProcessingComplete " + "EXTERNAL_P2P_REQUEST");
        }

        ((P2PActivity)listener).handleUserStatus(resolveNext);
    }


    public final void stopAllRequests()
    {
        // Pending results are handled before the service stops and the containers are removed, so
        // the current fragment still receives them.
        ConcurrentLinkedQueue<Message> messages = AppSession.getInstance().completedMessages;
        if(messages.size() > 0)
        {
            while(!messages.isEmpty())
            {
              handleServiceResponse(messages.poll());
            }
        }

        AppUtils.logMessage("P2PDataManager","stopAllRequests" );

        // After this, every container the resolution reads is gone, so the next resolveNextStep
        // starts again at the user check. retryCount and hasError are kept.
        Intent intent = new Intent(context, P2PService.class);
        context.stopService(intent);
        AppSession.getInstance().dataContainers.remove(P2PUserDataContainer.class.getName());
        AppSession.getInstance().dataContainers.remove(P2PFIDataContainer.class.getName());
        AppSession.getInstance().dataContainers.remove(P2PDataChangesContainer.class.getName());
        AppSession.getInstance().dataContainers.remove(P2PAccountsDataContainer.class.getName());
        AppSession.getInstance().dataContainers.remove(P2PContactsDataContainer.class.getName());
        AppSession.getInstance().dataContainers.remove(P2PPaymentsDataContainer.class.getName());
        onHoldInOob = false;
    }

    public final P2PAccountsDataContainer getAccountsContainer()
    {
        return (P2PAccountsDataContainer) AppSession.getInstance().dataContainers.get(P2PAccountsDataContainer.class.getName());
    }

    public final P2PContactsDataContainer getContactsContainer()
    {
        return (P2PContactsDataContainer) AppSession.getInstance().dataContainers.get(P2PContactsDataContainer.class.getName());
    }

    public final P2PUserDataContainer getUserContainer()
    {
        return (P2PUserDataContainer) AppSession.getInstance().dataContainers.get(P2PUserDataContainer.class.getName());
    }

    public void initializeP2PData()
    {

        // Registers this object for network callbacks under the service start time, then applies
        // queued results so the resolution sees them.
        AppSession.getInstance().setNetworkListener(P2PService.startTime, this);

        ConcurrentLinkedQueue<Message> messages = AppSession.getInstance().completedMessages;
        if(messages.size() > 0)
        {
            while(!messages.isEmpty())
            {
                handleServiceResponse(messages.poll());
            }
        }

        int resolveNext = resolveNextStep();

        AppUtils.logMessage("P2PDataManager","initializeP2PData " + EnumLookup.P2PUserStateEnum_name(resolveNext));
        // Step 26 (everything loaded) is reported as 27 here, the same step onTimeout reports for
        // an external request.
        if(26 == resolveNext)
        {
            resolveNext = 27;
        }
        ((P2PActivity)listener).handleUserStatus(resolveNext);

    }

    public final void startRequests(int[] requestTypes, Bundle[] requestBundles, boolean installId)
    {
        // requestBundles must be at least as long as requestTypes. Bundle i travels under the
        // extra key "i", so types {A, B} put their bundles under "0" and "1". With installId the
        // request id is the current time in milliseconds; otherwise it is 0.
        Intent intent = new Intent(context, P2PService.class);
        intent.putExtra("p2p_service_requesttypes", requestTypes);
        intent.putExtra("p2p_service_requestid", installId?System.currentTimeMillis():0);
        for(int i=0; i<requestTypes.length; i++)
        {
            intent.putExtra(Integer.toString(i), requestBundles[i]);
        }

        context.startService(intent);
    }

    /**
     * Resolves the next step from the cached containers, in order: user, then FI, then accounts
     * and contacts. It may send a service request as a side effect. On the first call a missing
     * user sends the risk-status request on reload, or the user request otherwise, and returns 3. Invalid user data is
     * removed and returns 4.
     */
    public final int resolveNextStep()
    {
        int resolveResult = 0;

        P2PUserDataContainer userDataContainer = getUserContainer();

        // A missing user while hasError is set falls to the last branch, which returns 4 instead
        // of sending another request.
        if (null == userDataContainer && !hasError )
        {

            if(isReload)
            {
                resolveResult = 3;
                sendSingleRequest(BaseRequestCreator.REQUEST_P2P_USER_RISK_STATUS);
                isReload = false;
            }
            else
            {
                resolveResult = 3;
                sendSingleRequest(BaseRequestCreator.REQUEST_P2P_USER);
            }


        }
        else if (null != userDataContainer && userDataContainer.hasValidData())
        {
            P2PUserStatusEnum userStatus = userDataContainer.getStatus();
            if(P2PUserStatusEnum.UNREGISTERED == userStatus)
            {
                resolveResult = 5;
            }
            else
            {

                // The registration status list must be non-null here. An unaccepted agreement
                // returns 7 before any hold handling is reached.
                if(!userDataContainer.getUserRegistrationStatus().isEmpty() && userDataContainer.getUserRegistrationStatus().contains(P2PUserRegistrationStatusEnum.AGREEMENT_NOT_ACCEPTED))
                {
                    resolveResult = 7;
                }
                else
                {
                    // For an on-hold user without a transaction id, the id is taken from the
                    // session setting named by di_p2p_oob_auth: the text after the first '=', with
                    // quotes removed. For example, "id='abc'" gives index 2, then 3, and yields
                    // abc. A value with no '=' or ending in '=' leaves the id null.
                    if(P2PUserStatusEnum.ON_HOLD == userStatus && TextUtils.isEmpty(userDataContainer.getOOBTrnxId()))
                    {
                        AppSession session = AppSession.getInstance();
                        HashMap<String, String> settings = null != session ? session.settings : null;
                        String oobSession = null;
                        if(null != settings)
                        {
                            String sesionId = settings.get(AppUtils.getStringResource(R.string.di_p2p_oob_auth));
                            if(null != sesionId)
                            {
                                int seperatorIndex = sesionId.indexOf('=');
                                seperatorIndex++;
                                if(seperatorIndex > 0 && seperatorIndex < sesionId.length())
                                {
                                    oobSession = sesionId.substring(seperatorIndex).replace("'","").replace("\"", "");
                                }

                            }

                        }
                        userDataContainer.setOOBTrnxId(oobSession);
                    }
                    // Every registered user whose agreement is accepted reaches step 2, on hold or
                    // not, and continues to the FI check.
                    resolveResult = 2;
                }
            }

        }
        else
        {
            AppSession.getInstance().dataContainers.remove(P2PUserDataContainer.class.getName());
            resolveResult = 4;
        }

        if(2 == resolveResult)
        {
            // Only a user resolved to step 2 goes on to the FI check. A missing FI container sends
            // the FI request (step 16), unless an error is already flagged.
            P2PFIDataContainer fiDataContainer = (P2PFIDataContainer) AppSession.getInstance().dataContainers.get(P2PFIDataContainer.class.getName());

            if (null == fiDataContainer && !hasError )
            {
                resolveResult = 16;
                sendSingleRequest(BaseRequestCreator.REQUEST_P2P_FI);
            }
            else if(null != fiDataContainer && fiDataContainer.hasValidData())
            {
                if(null != userDataContainer && userDataContainer.hasValidData())
                {
                    P2PUserStatusEnum userStatus = userDataContainer.getStatus();
                    if(P2PUserStatusEnum.ACTIVE == userStatus)
                    {
                        resolveResult = 15;
                    }
                    else
                    {
                        // Statuses with ordinals 1 and 3 go through the mitigation options
                        switch (userStatus.ordinal())
                        {
                            case 1:
                            case 3:
                            {
                                List<P2PMitigationOptionsEnum> options = userDataContainer.getMitigationOptions();
                                // With mitigation options present, mobile mitigation gives 9, or
                                // 11 when onHoldInOob is set. Otherwise a WEB option counts only
                                // for an ON_HOLD user and gives 12; anything else gives 13. No
                                // options gives 8.
                                if(null != options && !options.isEmpty())
                                {
                                    if(FcmUtils.hasMobileMitigation(userDataContainer))
                                    {
                                        resolveResult =  (!onHoldInOob ? 9 : 11);
                                    }
                                    else
                                    {
                                        boolean hasWebMitigation = false;
                                        if(P2PUserStatusEnum.ON_HOLD == userDataContainer.getStatus())
                                        {
                                            List<P2PMitigationOptionsEnum> mitigationOptions = userDataContainer.getMitigationOptions();
                                            if(null != mitigationOptions && !mitigationOptions.isEmpty())
                                            {
                                                for(Iterator<P2PMitigationOptionsEnum> iterator = mitigationOptions.iterator(); !hasWebMitigation && iterator.hasNext();)
                                                {
                                                    P2PMitigationOptionsEnum option = iterator.next();
                                                    if(P2PMitigationOptionsEnum.WEB == option)
                                                    {
                                                        hasWebMitigation = true;
                                                    }
                                                }
                                            }
                                        }
                                        resolveResult =  hasWebMitigation ? 12 : 13;
                                    }
                                }
                                else
                                {
                                    resolveResult = 8;
                                }

                            }
                                break;
                            // Ordinal 2 gives 14, and any other non-active ordinal gives 17.
                            case 2:
                            {
                                resolveResult = 14;
                            }
                                break;
                            default:
                            {
                                resolveResult = 17;
                            }
                                break;
                        }
                    }
                }
            }
            else
            {
                // An invalid FI container, or a missing one while hasError is set, gives 17.
                resolveResult = 17;
            }
        }

        if(15 == resolveResult)
        {
            P2PAccountsDataContainer accountsDataContainer = getAccountsContainer();
            P2PContactsDataContainer contactsDataContainer = getContactsContainer();

            // Having both containers cached, or an earlier failure, ends loading: accounts are
            // checked first, then contacts, and the step stays 20 if accounts are missing or
            // invalid. For example, valid accounts with two active accounts and no low balance
            // give 23. Valid contacts then turn that into 25 and finally 26.
            if ((null != accountsDataContainer && null != contactsDataContainer) || hasError)
            {
                resolveResult = 20;
                if(null != accountsDataContainer && accountsDataContainer.hasValidData())
                {
                    if(accountsDataContainer.activeAccountCount() <= 0)
                    {
                        resolveResult = 21;
                    }
                    else if(accountsDataContainer.hasLowBalance())
                    {
                        resolveResult = 22;
                    }
                    else
                    {
                        resolveResult = 23;
                    }
                }

                if(23 == resolveResult)
                {
                    if(null != contactsDataContainer && contactsDataContainer.hasValidData())
                    {
                        resolveResult = 25;
                    }
                    else
                    {
                        resolveResult = 24;
                    }
                }

                if(25 == resolveResult)
                {
                    resolveResult = 26;
                }
            }
            else
            {
                // Otherwise the data-change container decides whether to fetch now or wait. Both
                // the ACCOUNT and CONTACT entries must be valid and fresh, or the retries must be
                // used up.
                P2PDataChangesContainer changesContainer = (P2PDataChangesContainer) AppSession.getInstance().dataContainers.get(P2PDataChangesContainer.class.getName());

                if(null != changesContainer)
                {
                    ArrayList<P2PEntityEnum> missingEntities = new ArrayList<>(2);
                    missingEntities.add(P2PEntityEnum.ACCOUNT);
                    missingEntities.add(P2PEntityEnum.CONTACT);

                    // Once retryCount reaches maxRetries, the freshness scan is skipped and
                    // missing data is requested at once.
                    boolean resetAndLoadAll = maxRetries <= retryCount;

                    if(!resetAndLoadAll)
                    {
                        Iterator<P2PDataChangeContainer> entityIterator = changesContainer.getDataChanges().iterator();
                        while(missingEntities.size() > 0 && entityIterator.hasNext())
                        {
                            P2PDataChangeContainer entity = entityIterator.next();
                            AppUtils.logMessage("P2PDataManager",entity.toString());
                            // Each entity is removed at most once, and the loop ends early when
                            // both have been seen fresh.
                            if(entity.hasValidData() && missingEntities.contains(entity.getEntityName()) && entity.isEntityFresh())
                            {
                                missingEntities.remove(entity.getEntityName());
                            }
                        }

                        resetAndLoadAll = missingEntities.size() == 0 ? true : false;
                    }

                    if(resetAndLoadAll)
                    {
                        ArrayList<Integer> missingRequests = new ArrayList<>();
                        if(null == getAccountsContainer())
                        {
                            missingRequests.add(BaseRequestCreator.REQUEST_P2P_ACCOUNTS);
                        }

                        if(null == getContactsContainer())
                        {
                            missingRequests.add(BaseRequestCreator.REQUEST_P2P_CONTACTS);
                        }
                        if(missingRequests.size() > 0)
                        {
                            int[] actionTypes = new int[missingRequests.size()];
                            int index = 0;
                            for(Integer value : missingRequests)
                            {
                                // A null list element would become request type 0, but the list is
                                // filled only with the request constants above.
                                actionTypes[index] = null == value ? 0 :value.intValue();
                                index++;
                            }

                            // Only the missing containers are requested, with null bundles.
                            // If both are already present, the
                            // result is step 26.
                            startRequests(actionTypes, new Bundle[missingRequests.size()], false);
                            resolveResult = 19;
                        }
                        else
                        {
                            resolveResult = 26;
                        }

                    }
                    else
                    {
                        // When data is not fresh yet, the changes container is dropped, so a later
                        // resolution finding none sends a new data-change request. WaitTask gets
                        // this object as delegate and the P2PRetryWait delay. For example, with
                        // maxRetries 3, after the third wait retryCount is 3, and the next pass
                        // requests the data directly.
                        AppSession.getInstance().dataContainers.remove(P2PDataChangesContainer.class.getName());
                        retryCount++;
                        WaitTask waitTask = new WaitTask();
                        waitTask._delegate = this;
                        waitTask._delay = AppUtils.getInteger(R.integer.P2PRetryWait);
                        waitTask.execute();
                        resolveResult = 18;
                    }


                }
                else
                {
                    resolveResult = 18;
                    // With no changes container, the data-change request fetches it, and the step is 18.
                    sendSingleRequest(BaseRequestCreator.REQUEST_P2P_DATA_CHANGE);
                }
            }

        }
        else if(9 == resolveResult)
        {
            // For a mobile-mitigation user, step 9 first requests contacts if they are not cached,
            // and becomes 10 once they are.
            if (null == getContactsContainer())
            {
                sendSingleRequest(BaseRequestCreator.REQUEST_P2P_CONTACTS);
            }
            else
            {
                resolveResult = 10;
            }

        }

        return resolveResult;
    }

    public void saveState(Bundle outstate)
    {
       // maxRetries is not saved, because the constructor reads it from resources again.
       outstate.putInt("p2p_datamanager_retry_count", retryCount);
       outstate.putBoolean("p2p_datamanager_is_error", hasError);
        outstate.putBoolean("p2p_datamanager_is_reload", isReload);
        outstate.putBoolean("p2p_datamanager_do_clear_on_exit", clearOnExit);
        outstate.putBoolean("p2p_datamanager_on_hold_in_oob", onHoldInOob);

    }


    public final void sendSingleRequest(int requestType)
    {
        // Sends one request with a null bundle and a request id of 0.
        startRequests(new int[]{requestType}, new Bundle[]{null}, false);
    }


    @Override
    public void handleServiceResponse(Message message)
    {

            // arg1 2001 marks a completed request and 2002 a failed one; any other value is
            // ignored.
            switch(message.arg1)
            {
                case 2001:
                {
                    AppUtils.logMessage("P2PDataManager", "sendNotification - SUCCESS " + message.arg2);
                    // On success, the request type in arg2 and the result data go to the fragment
                    // currently shown by the P2P fragment. Nothing happens if any link in that
                    // chain is null.
                    if (null != listener)
                    {
                        P2PFragment p2pFragment = ((P2PActivity) listener).getP2PFragment();
                        if (null != p2pFragment)
                        {
                            P2PBaseFragment currentFragment = p2pFragment.getCurrentFragment();
                            if (null != currentFragment)
                            {
                                currentFragment.onDataLoaded(message.arg2, message.getData(), true);
                            }
                        }
                    }
                }
                break;
                case 2002:
                {
                    int requestType = message.getData().getInt("p2p_key_request_type");
                    AppUtils.logMessage("P2PDataManager", "sendNotification - FAIL " + requestType);
                    // A failed data-change fetch sets retries to the maximum, so the next resolve loads
                    // missing data directly instead of waiting again. Other failures set hasError,
                    // which stops any further automatic requests.
                    if(BaseRequestCreator.REQUEST_P2P_DATA_CHANGE == requestType)
                    {
                        retryCount = maxRetries;
                    }
                    else
                        {
                        // hasError is set only when a listener is present, so with no listener a
                        // failure leaves later automatic requests enabled.
                        if (null != listener)
                        {
                            hasError = true;
                            int errorCode = message.getData().getInt("p2p_key_request_error");
                            P2PFragment p2pFragment = ((P2PActivity) listener).getP2PFragment();
                            if (null != p2pFragment)
                            {
                                P2PBaseFragment currentFragment = p2pFragment.getCurrentFragment();
                                if (null != currentFragment)
                                {
                                    currentFragment.onPayloadReceived(requestType, message.getData(), errorCode);
                                }
                            }
                        }
                    }
                }
                break;
            }

    }
}
