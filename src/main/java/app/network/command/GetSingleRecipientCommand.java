/*
 * Fetches one recipient by id and converts it through
 * MakeTransferFragment.toIntraFIRecipientResponse. It stores the recipient in AppSession and has
 * the fragment re-check its session state. execute() enqueues the request with this command as its
 * Callback, and the base class picks deliverResult or deliverError. Errors reach the fragment's
 * handleSystemError with the "IntraFI Epoxy Error" tag.
 */
package app.network.command;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.RecipientModel;

import app.session.AppSession;
import app.ui.listeners2.MakeTransferFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads one recipient by id; the listener must be a MakeTransferFragment.
 */
public final class GetSingleRecipientCommand extends ContextCommand {

        public String recipientId;
        public GetSingleRecipientListener listener;
    
        public GetSingleRecipientCommand(Context context, String recipientId,final GetSingleRecipientListener getSingleRecipientCommandListener) {
            super(getSingleRecipientCommandListener,context);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(recipientId, "recipientId");
            Intrinsics.checkNotNullParameter(getSingleRecipientCommandListener, "getSingleRecipientCommandListener");
            this.recipientId = recipientId;
            this.listener = getSingleRecipientCommandListener;
        }
    
        @Override
        public void execute() {
            dataService.getRecipient(recipientId).enqueue((this));
        }
 

        @Override
        public void deliverError(ErrorResponse errorResponse) {
            Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
            String errorMessage = errorResponse.getMessage() + "";

            MakeTransferFragment mFragRef = (MakeTransferFragment)this.listener;
       
            mFragRef.handleSystemError(errorResponse, "IntraFI Epoxy Error");
         }

        @Override
        public void deliverResult(Object result) {
            RecipientModel recipientResponse = (RecipientModel)result;
            MakeTransferFragment mFragRef = (MakeTransferFragment)this.listener;
            // A null body, as from a 204 marked valid, leaves both the session and the screen
            // unchanged.
            if (recipientResponse != null) {
                EpoxyIntraFIRecipientResponse recipient = mFragRef.toIntraFIRecipientResponse(recipientResponse);
                // Storing before checkSessionState(true) means the session already holds the
                // recipient when the fragment re-checks.
                AppSession.getInstance().putDataContainer(recipient);
                mFragRef.checkSessionState(true);

            }
    
        }
    
        public interface GetSingleRecipientListener extends BaseCommand.CommandListener {
        }

}
