package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders users by "first last" name, ignoring case.
 */
public final class UserNameComparator<T> implements Comparator {
    public static final UserNameComparator INSTANCE = new UserNameComparator<>();

    @Override
    public int compare(Object obj, Object obj2) {
        UserAccessConfiguration.User user1 = (UserAccessConfiguration.User) obj;
        UserAccessConfiguration.User user2 = (UserAccessConfiguration.User) obj2;
        // A null name part becomes the text "null" in the compared string rather than failing.
        String User1 = user1.getFirstName() + " " + user1.getLastName();
        String User2 = user2.getFirstName() + " " + user2.getLastName();
        Intrinsics.checkNotNullParameter(User1, "$this$compareTo");
        Intrinsics.checkNotNullParameter(User2, "other");
        return User1.compareToIgnoreCase(User2);
    }
}
