/*
 * Loads every recipient and converts each into an EpoxyIntraFIRecipientResponse. It stores the
 * list in AppSession and asks the owning MakeTransferFragment to re-check its session state. That
 * fragment is reached through the loader's fragment field, which supplies both the conversion and
 * the error handling. Errors are reported with the "IntraFI Epoxy Error" tag.
 */
package app.network.command;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientsResponse;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.RecipientModel;
import com.banking.core.models.response.RecipientsResponseModel;

import app.session.AppSession;
import app.ui.listeners2.MakeTransferFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all recipients; the listener must be a MakeTransferFragment.RecipientLoader.
 */
public final class GetRecipientsCommand extends ContextCommand {
    public GetRecipientsListener listener;
    public GetRecipientsCommand(Context context, GetRecipientsListener getRecipientsCommandListener) {
        super(getRecipientsCommandListener,context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(getRecipientsCommandListener, "getRecipientsCommandListener");
        this.listener = getRecipientsCommandListener;
    }

    @Override
    public void execute() {
        dataService.getRecipients().enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        String errorMessage = errorResponse.getMessage() + "";

        MakeTransferFragment.RecipientLoader mFragRef = (MakeTransferFragment.RecipientLoader)this.listener;
        mFragRef.fragment.handleSystemError(errorResponse, "IntraFI Epoxy Error");
    }

    @Override
    public void deliverResult(Object result) {
        RecipientsResponseModel recipientsResponse = (RecipientsResponseModel)result;
        MakeTransferFragment.RecipientLoader mFragRef = (MakeTransferFragment.RecipientLoader)this.listener;
        if (recipientsResponse != null) {
            MakeTransferFragment fragment = mFragRef.fragment;
            List<RecipientModel> recipientsList = recipientsResponse.getRecipientsList();
            ArrayList<EpoxyIntraFIRecipientResponse> recipients = new ArrayList<>();
            // getRecipientsList() must be non-null, since the loop iterates it directly; an empty
            // list stores an empty container.
            for (RecipientModel recipientModel : recipientsList) {
                recipients.add(fragment.toIntraFIRecipientResponse(recipientModel));
            }
            recipients.size();
            EpoxyIntraFIRecipientsResponse epoxyRecipients = new EpoxyIntraFIRecipientsResponse(recipients);
            // The container is stored before checkSessionState(true) runs, so the session already
            // holds the new list when the fragment re-checks.
            AppSession.getInstance().putDataContainer(epoxyRecipients);
            mFragRef.fragment.checkSessionState(true);
        }
    }

    public interface GetRecipientsListener extends CommandListener {
    }
}
