package app.ui.listeners2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppDriver;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.stubserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class P2PTest {
    @Before
    public void startServer() {
        BankServer.start(8089);
    }

    @After
    public void stopServer() {
        BankServer.stop();
    }

    @Test
    public void explore() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        Robolectric.setupContentProvider(EmptyAddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        app.current().startActivity(new Intent(app.current(), P2PActivity.class));
        app.waitFor(5000);
        app.show("p2p");
        app.type("Edt_Who", "Carol");
        app.waitFor(3000);
        app.show("who");
        ListView contacts = (ListView) app.find("p2pContactList");
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        app.waitFor(3000);
        app.show("send");
        EditText amount = (EditText) app.find("p2p_amount_control");
        for (char key : "2500".toCharArray()) {
            amount.setSelection(amount.length());
            amount.getText().append(key);
            app.waitFor(100);
        }
        app.show("amount");
        app.tap("Btn_SendMoney");
        app.waitFor(3000);
        app.show("fee");
        app.tap("Btn_SendMoney");
        app.show("confirm");
        app.tap("p2p_confirm_popup_confirm_btn");
        app.waitFor(4000);
        app.show("sent");
    }

    /** The phone's address book, with no contacts in it. */
    public static class EmptyAddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return new MatrixCursor(columns); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
