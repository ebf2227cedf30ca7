/*
 * Shared, stateless one-argument function that takes a Resource and returns it wrapped in a fresh
 * SingleUseContent.
 */
package app.pelnovia.viewmodel;

import app.event.Resource;
import app.event.SingleUseContent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EligibleResultWrapper extends Lambda implements Function1 {
    public static final EligibleResultWrapper INSTANCE = new EligibleResultWrapper();

    public EligibleResultWrapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Resource fails at this cast with ClassCastException.
        Resource resource = (Resource) obj;
        return new SingleUseContent<>(resource);
    }

}
