/*
 * Function that returns element 1 of an Object array, cast to NavigationMenuHelper.Entry2; any
 * other argument throws ClassCastException.
 */
package app.navigation;

import java.util.Map;
import java.util.function.Function;

public final class SecondElementMapper implements Function {
    public static final SecondElementMapper INSTANCE = new SecondElementMapper();

    @Override
    public final Object apply(Object obj) {
        Map<String, NavigationMenuHelper.Entry2> map = NavigationMenuHelper.transferLabels;
        return (NavigationMenuHelper.Entry2) ((Object[]) obj)[1];
    }
}
