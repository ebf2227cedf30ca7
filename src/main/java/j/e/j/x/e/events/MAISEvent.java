/*
 * Base of the success events delivered to onSuccess; each subclass fixes type in its constructor,
 * although the field stays public and writable.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public abstract class MAISEvent {

    public MAISEventEnum type;

    public MAISEvent(MAISEventEnum mType) {
        this.type = mType;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("MAISEvent{");
        sb.append("mType=").append(type);
        sb.append('}');
        return sb.toString();
    }
}
