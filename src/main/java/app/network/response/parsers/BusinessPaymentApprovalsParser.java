/*
 * Decodes a payment approvals response and lets the container run its out-of-band action and
 * description steps. It then writes the number of approvals into the session's existing approval
 * count container. Last, it publishes and returns the approvals container under AppSession.lock. A
 * count container must already be in the session, for example one stored by
 * BusinessApprovalCountParser, or the non-null check on it fails.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessApprovalCountDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.List;

public final class BusinessPaymentApprovalsParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) {
        Integer approvalsCount = null;
        Intrinsics.checkNotNullParameter(response, "response");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        String string = new String(body, Charsets.UTF_8);
        Class<BusinessPaymentApprovalsDataContainer> cls = BusinessPaymentApprovalsDataContainer.class;
        GsonBuilder gsonBuilder = new GsonBuilder();
        Object approvalsContainer = gsonBuilder.create().fromJson(string, cls);
        Intrinsics.checkNotNullExpressionValue(approvalsContainer, "gson.fromJson(data, Busi\u2026ataContainer::class.java)");
        BusinessPaymentApprovalsDataContainer businessPaymentApprovalsDataContainer = (BusinessPaymentApprovalsDataContainer) approvalsContainer;
        businessPaymentApprovalsDataContainer.setOOBActions();
        businessPaymentApprovalsDataContainer.parseDescription();
        List<BusinessPaymentApprovalsDataContainer.Approval> list = businessPaymentApprovalsDataContainer.getApprovals();
        // A missing approvals list leaves the count null, and String.valueOf then stores the text
        // "null", not "0". Three approvals store "3".
        if (list != null) {
            int approvalCount = list.size();
            approvalsCount = approvalCount;
        }
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        // The count container is read without the lock, and it is changed in place instead of
        // replaced.
        BusinessApprovalCountDataContainer businessApprovalCountDataContainer = dataStore.businessApprovalCount;
        Intrinsics.checkNotNullExpressionValue(businessApprovalCountDataContainer, "dataStore.businessApprovalCount");
        businessApprovalCountDataContainer.setApprovalsTotalCount(String.valueOf(approvalsCount));
        synchronized (AppSession.lock) {
            dataStore.businessPaymentApprovals = businessPaymentApprovalsDataContainer;
            return businessPaymentApprovalsDataContainer;
        }
    }
}
