package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.stubserver.BankServer;

import app.session.AppSession;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** A business user signs in, approves and declines payments, and manages the company's users. */
@RunWith(RobolectricTestRunner.class)
public class BusinessBankingTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void approvesOnePaymentAndDeclinesAnother() throws Exception {
        AppDriver app = signInBusiness();
        assertTrue(app.texts().toString(), app.texts().contains("Chen Supply LLC"));
        // The intent the navigation's BBApproval item builds.
        app.current().startActivity(new Intent(app.current(), ApprovalsActivity.class));
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Harbor Steel Co", "$4200.00", "Payroll January")));

        // Declining the wire with its row's button, shown by swiping the row to the left.
        ListView list = app.current().findViewById(R.id.approval_list);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400, 0}, {MotionEvent.ACTION_MOVE, 250, 20}, {MotionEvent.ACTION_UP, 60, 40}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + e[2], e[0], e[1] + at[0], at[1] + 10, 0));
        }
        app.current();
        list.getChildAt(0).findViewById(R.id.payment_decline_txtview)
                .dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 5, 5, 0));
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Payment Declined!"));
        assertTrue(app.texts().toString(), !app.texts().contains("Harbor Steel Co"));
        decide(app, 0, "Btn_ApproveApprovalItem");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Payment Approved!"));
        assertTrue(app.texts().toString(), !app.texts().contains("Payroll January"));

        List<Map<String, Object>> approvals = list(BankServer.user("carol"), "approvals");
        assertEquals("DECLINED", approvals.get(0).get("status"));
        assertEquals("APPROVED", approvals.get(1).get("status"));
    }

    @Test
    public void holdsAUserAndResetsPasswordAndIssuesAccessCode() throws Exception {
        AppDriver app = signInBusiness();
        // The intent the navigation's BBEntitlements item builds.
        app.current().startActivity(new Intent(app.current(), UserAccessActivity.class));
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Dan Diaz", "Erin Evans", "Active")));
        Map<String, Object> dan = list(BankServer.user("carol"), "businessUsers").get(0);

        row(app, 0).findViewById(R.id.user_access_switch).performClick();
        app.waitFor(2000);
        assertEquals(true, dan.get("disabled"));
        assertTrue(app.texts().toString(), app.texts().contains("On hold"));
        row(app, 0).findViewById(R.id.user_access_switch).performClick();
        app.waitFor(2000);
        assertEquals(false, dan.get("disabled"));
        assertEquals(List.of("Active", "Active"), List.of(status(app, 0), status(app, 1)));

        // Reset password, sent by text to Dan's phone.
        option(app, 0, 2);
        ((AlertDialog) app.dialog()).getListView().performItemClick(null, 0, 0);
        app.waitFor(2000);
        assertEquals("U3002-SMS", dan.get("passwordResetTo"));
        assertTrue(app.texts().toString(), app.texts().toString().contains("User reset password success msg"));
        app.tap("OK");
        app.waitFor(2000);

        // Access code: the dialog shows the code the bank issued.
        option(app, 0, 8);
        app.waitFor(2000);
        assertTrue(app.texts().toString(), app.texts().toString().contains((String) dan.get("accessCode")));
    }

    /** Signs in carol; the business (TIN) build of the app runs with the session's TIN flag on. */
    private static AppDriver signInBusiness() throws Exception {
        AppDriver app = new AppDriver().start();
        AppSession.getInstance().tinEnabled = true;
        app.waitFor(4000);
        app.type("Edt_UserId", "carol");
        app.type("Edt_Password", "secret");
        app.tap("Btn_Login");
        app.waitFor(6000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        return app;
    }

    /** Opens the approval at this list position, taps the detail screen's button, confirms, and hands the answer back. */
    private static void decide(AppDriver app, int position, String button) {
        ApprovalsActivity approvals = (ApprovalsActivity) app.current();
        ListView list = approvals.findViewById(R.id.approval_list);
        list.performItemClick(list.getChildAt(position), position, position);
        Activity detail = app.current();
        assertEquals(ApprovalDetailActivity.class, detail.getClass());
        app.tap(button);
        app.tap("Alert button yes");
        approvals.onActivityResult(501, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static android.view.View row(AppDriver app, int position) {
        return ((ListView) app.current().findViewById(R.id.user_list)).getChildAt(position);
    }

    private static String status(AppDriver app, int position) {
        return ((android.widget.TextView) row(app, position).findViewById(R.id.user_access_status)).getText().toString();
    }

    /** Picks an item of the row's options menu (2 reset password, 8 access code). */
    private static void option(AppDriver app, int position, int item) {
        row(app, position).findViewById(R.id.user_options_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(item, 0);
        app.current();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.get(key);
    }
}
