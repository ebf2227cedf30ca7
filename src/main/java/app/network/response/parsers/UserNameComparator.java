/*
 * Orders UserAccessConfiguration users by first name, a space and last name, compared without
 * regard to case. The shared INSTANCE is the comparator that UserAccessParser sorts with.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class UserNameComparator<T> implements Comparator {
    public static final UserNameComparator INSTANCE = new UserNameComparator<>();

    @Override
    public int compare(Object o1, Object o2) {
        UserAccessConfiguration.User user1 = (UserAccessConfiguration.User) o1;
        UserAccessConfiguration.User user2 = (UserAccessConfiguration.User) o2;
        // A null name part becomes the text "null" through concatenation, so a user without a
        // first name compares as "null Smith".
        String name1 = user1.getFirstName() + " " + user1.getLastName();
        String name2 = user2.getFirstName() + " " + user2.getLastName();
        Intrinsics.checkNotNullParameter(name1, "$this$compareTo");
        Intrinsics.checkNotNullParameter(name2, "other");
        return name1.compareToIgnoreCase(name2);
    }
}
