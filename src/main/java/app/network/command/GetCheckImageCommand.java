/*
 * Fetches the front and back check images for one transaction and shows them in a
 * CheckImageDisplayFragment; both callbacks cast the listener to that type, so it must be one.
 * execute() reads six optional query values and enqueues the request. deliverResult stores both
 * images on the fragment and displays them only when both are non-empty; otherwise it shows the
 * backend-server-error alert. Errors go to the fragment's showErrorResponse with the "Check Image
 * Error" tag.
 */
package app.network.command;

import android.content.Context;

import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;
import com.banking.core.models.response.CheckImageResponseModel;
import com.banking.core.models.response.ErrorResponse;

import app.network2.BankingApi;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class GetCheckImageCommand extends ContextCommand {
    public Map<String, String> queryParameters;
    public GetCheckImageListener listener;

    public GetCheckImageCommand(Context context, Map<String, String> queryParameters, GetCheckImageListener getCheckImageCommandListener) {
        super(getCheckImageCommandListener,context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(getCheckImageCommandListener, "getCheckImageCommandListener");
        // queryParameters is not null-checked; if it is null, execute() sends null for every
        // value.
        this.queryParameters = queryParameters;
        this.listener = getCheckImageCommandListener;
    }

    @Override
    public void execute() {
        BankingApi api = dataService;
        Map params = queryParameters;
        // Each key is read on its own, and a null map or a missing key yields null for that
        // argument. The values are passed in this order: id, date, check number, account id,
        // allowAccountsCall, fiId.
        String id = params != null ? (String)params.get("checkImageIdentifier") : null;
        params = queryParameters;
        String date = params != null ? (String)params.get("dateTransaction") : null;
        params = queryParameters;
        String checkNum = params != null ? (String)params.get("checkNumber") : null;
        params = queryParameters;
        String accId = params != null ? (String)params.get("accountId") : null;
        params = queryParameters;
        String allowAccountCall = params != null ? (String)params.get("allowAccountsCall") : null;
        params = queryParameters;
        String fiId = params != null ? (String)params.get("fiId") : null;
        api.getCheckImage(id, date, checkNum, accId,allowAccountCall,fiId).enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        String errorMessage = errorResponse.getMessage() + "";

        CheckImageDisplayFragment mFragRef = (CheckImageDisplayFragment)this.listener;
        mFragRef.showErrorResponse(errorResponse, "Check Image Error");
    }

    @Override
    public void deliverResult(Object result) {
        CheckImageResponseModel checkImageResponseModel = (CheckImageResponseModel)result;
        CheckImageDisplayFragment mFragRef = (CheckImageDisplayFragment)this.listener;
        // A null model, as from a 204 marked valid, leaves the screen unchanged.
        if (checkImageResponseModel != null) {
            CheckImageResponseModel.CheckImageResponse checkImageResponse = checkImageResponseModel.getCheckImageResponse();
            if (checkImageResponse != null) {
                mFragRef.frontImage = checkImageResponse.getChkImageFront();
                mFragRef.backImage = checkImageResponse.getChkImageBack();

                // Both images must be non-null and non-empty; for example, a front image with an
                // empty back string shows the alert instead.
                if (mFragRef.frontImage != null && mFragRef.frontImage.length() > 0 && mFragRef.backImage != null && mFragRef.backImage.length() > 0) {
                    // In display mode 2 the image views are made visible before the images are set
                    // on them.
                    if (mFragRef.displayMode == 2) {
                       mFragRef.showImageViews();
                    }

                    mFragRef.displayImages(mFragRef.buildImages(mFragRef.frontImage, mFragRef.backImage));
                } else {
                    mFragRef.showAlert(com.banking.bankinglibrary.R.string.AlertMessage_BackendServerError, com.banking.bankinglibrary.R.string.AlertTitle_BackendServerError);
                }
            } else {
                mFragRef.showAlert(com.banking.bankinglibrary.R.string.AlertMessage_BackendServerError, com.banking.bankinglibrary.R.string.AlertTitle_BackendServerError);
            }
        }
    }

    public interface GetCheckImageListener extends CommandListener {
    }
}
