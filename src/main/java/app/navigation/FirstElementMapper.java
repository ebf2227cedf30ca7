/*
 * Function that returns element 0 of an Object array, cast to String; a non-array or non-String
 * argument throws ClassCastException.
 */
package app.navigation;

import java.util.Map;
import java.util.function.Function;

public final class FirstElementMapper implements Function {
    public static final FirstElementMapper INSTANCE = new FirstElementMapper();

    @Override
    public final Object apply(Object obj) {
        Map<String, NavigationMenuHelper.Entry2> map = NavigationMenuHelper.transferLabels;
        return (String) ((Object[]) obj)[0];
    }
}
