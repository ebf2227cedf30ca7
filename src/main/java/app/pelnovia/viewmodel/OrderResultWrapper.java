/*
 * Stateless shared function that turns each incoming Resource into a new SingleUseContent wrapping
 * it.
 */
package app.pelnovia.viewmodel;

import app.event.Resource;
import app.event.SingleUseContent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OrderResultWrapper extends Lambda implements Function1 {
    public static final OrderResultWrapper INSTANCE = new OrderResultWrapper();

    public OrderResultWrapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Resource fails this cast with ClassCastException.
        Resource resource = (Resource) obj;
        return new SingleUseContent<>(resource);
    }

}
