/*
 * Single-callback listener: submitRequestTyped reports both success and errors to it as an
 * ErrorCode.
 */
package service.callbacks;

public interface ResponseListener {

    void onResult(RequestManager.ErrorCode errorCode);
}
