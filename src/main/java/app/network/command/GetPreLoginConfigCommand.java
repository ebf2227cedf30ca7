/*
 * Loads the pre-login configuration for one fiid and passes it to GetPreLoginConfigListener.
 * execute() enqueues the request with this command as its Callback. The base class then calls
 * deliverResult, which forwards the PreLoginConfig to onConfigLoaded, or deliverError, which
 * forwards the ErrorResponse to onError. A 204 marked valid hands onConfigLoaded a null config.
 */
package app.network.command;

import android.content.Context;

import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.PreLoginConfig;

import kotlin.jvm.internal.Intrinsics;

public final class GetPreLoginConfigCommand extends ContextCommand{
    public final String fiid;
    public final GetPreLoginConfigListener listener;

    public GetPreLoginConfigCommand(Context context, String fiid,final GetPreLoginConfigListener listener) {
        super(listener, context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fiid, "fiid");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.fiid = fiid;
        this.listener = listener;
    }

    @Override
    public void execute() {

        dataService.getPreLoginConfig(fiid).enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorBody");
        if (listener != null) {
            listener.onError(errorResponse);
        }
    }

    @Override
    public void deliverResult(Object result) {
        PreLoginConfig list = (PreLoginConfig) result;
        if (listener != null) {
            listener.onConfigLoaded(list);
        }
    }

    public interface GetPreLoginConfigListener extends CommandListener {
        void onConfigLoaded(PreLoginConfig response);

        void onError(ErrorResponse error);
    }
}
