/*
 * Checked exception that wraps a parsing failure as its cause, so callers can turn it into a parse
 * error event.
 */
package j.e.j.x.e.exceptions;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

/**
 * Excepción de un MAIS Event.
 */
public class MAISEventException extends Exception{

    public MAISEventException(MAISEventEnum type, Throwable cause) {
        super(cause);
    }
}
