package com.banking;

import java.io.File;
import java.nio.file.Files;

import com.banking.stubserver.BankServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the stand-in bank server (stubs/server) starts on this machine, then
 * Robolectric, this app's host here, creates the application and launches the launcher activity
 * from the manifest as a phone does (AppDriver), then prints the visible texts of the screen and
 * saves a PNG of it under target/screens. With -Dsteps=FILE it then does each step of the file,
 * printing the screen after each one:
 * <pre>
 *   type ID TEXT     types TEXT into the field with that id name
 *   enter ID         presses the keyboard's action key (search, done) in the field with that id name
 *   tap ID|TEXT      taps the view with that id name, or the one showing that text
 *   tab LABEL        taps the bottom bar's tab with that label
 *   row TEXT         taps the list row showing that text
 *   menu TITLE       picks the item with that title from the screen's options menu
 *   scroll ID TEXT   scrolls the list with that id name down until a row shows TEXT
 *   page [ADDRESS] NAME=VALUE ...  sends the form of the bank's page in the screen's web view, which
 *                    loads nothing here, and hands the app the link the page answers (ADDRESS: a page
 *                    the app posted to, as the conversion page); prints the link
 *   back             presses back
 *   wait MILLIS      lets time pass
 *   phone answer|refuse LOGIN   the user answers the bank's text or call on their phone, or says no
 *   token ID LOGIN   types into the field with that id name the security code the user's token shows
 *   swipe TEXT       swipes the list row showing TEXT to the left
 *   touch ID|TEXT    touches a view that takes touches, not taps (a swiped row's buttons)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().start();
        app.show("start");
        // Without -Dsteps, only the starting screen is shown.
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a steps file can hold notes.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A line splits into at most three words, and the last keeps its spaces: "type memo
            // Rent for May" gives type, memo and "Rent for May".
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "type":
                    // A type or scroll line without text uses the empty string.
                    app.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "enter":
                    app.enter(words[1]);
                    break;
                case "tap":
                    // This takes the rest of the line after the keyword and its space, so a text
                    // with spaces stays whole. "tap " is 4 characters and "menu " is 5.
                    app.tap(line.substring(4).trim());
                    break;
                case "tab":
                    app.tapTab(line.substring(4).trim());
                    break;
                case "row":
                    app.tapRow(line.substring(4).trim());
                    break;
                case "menu":
                    app.menu(line.substring(5).trim());
                    break;
                case "scroll":
                    app.scrollTo(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "page":
                    // After "page ", every word is its own argument, and the first may be the
                    // ADDRESS.
                    System.out.println("   link: " + app.submitPage(line.substring(5).trim().split("\\s+")));
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    // MILLIS must be a whole number, or parsing throws.
                    app.waitFor(Long.parseLong(words[1]));
                    break;
                case "phone":
                    if ("answer".equals(words[1])) {
                        BankServer.answerOob(words[2]);
                    } else if ("refuse".equals(words[1])) {
                        BankServer.refuseOob(words[2]);
                    } else {
                        throw new IllegalArgumentException("unknown step: " + line);
                    }
                    break;
                case "token":
                    app.type(words[1], BankServer.tokenCode(words[2]));
                    break;
                case "swipe":
                    // The prefixes cut off are "swipe right " (12 characters), "swipe down " (11)
                    // and "swipe " (6). With no direction word, the row is swiped left.
                    if ("right".equals(words[1])) {
                        app.touch(line.substring(12).trim(), 340);
                    } else if ("down".equals(words[1])) {
                        app.touch(line.substring(11).trim(), 0, 200);
                    } else {
                        app.touch(line.substring(6).trim(), -340);
                    }
                    break;
                case "touch":
                    app.touch(line.substring(6).trim(), 0);
                    break;
                // An unknown keyword ends the run there, and the steps after it are not done.
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // Each step's screen is printed under the step's own line.
            app.show(line);
        }
    }
}
