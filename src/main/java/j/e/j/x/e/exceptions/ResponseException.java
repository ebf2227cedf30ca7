package j.e.j.x.e.exceptions;

/**
 * Excepción de respuesta con el mensaje de estado.
 */
public class ResponseException extends Exception{
    /**
     * Only the message is kept; the status code is dropped.
     */
    public ResponseException(int statusCode, String statusMessage) {
        super(statusMessage);
    }
}
