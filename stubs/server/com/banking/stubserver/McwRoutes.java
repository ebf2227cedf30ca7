// Stands in for the cardless ATM (MCW) interaction service of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.banking.stubserver.Bank.maps;
import static com.banking.stubserver.Bank.num;
import static com.banking.stubserver.Bank.str;

/** 1071: a withdrawal at the ATM whose QR code the app read, paid from the user's account (token from 1070 apigee/oauth2). */
final class McwRoutes {
    private McwRoutes() {}

    static void register(Routes r, Bank bank) {
        r.add("POST", "mcw_interaction_url", "mcw/interaction", c -> {
            if (c.user == null) return BankServer.noSession();
            String interactionId = Xml.text(c.body, "interactionId");
            Map<String, Object> account = Bank.find(maps(c.user, "accounts"), "id", Xml.text(c.body, "accountId"));
            String text = Xml.text(c.body, "amount");
            BigDecimal amount = text != null && text.matches("\\d+(\\.\\d+)?") ? new BigDecimal(text) : BigDecimal.ZERO;
            if (account == null || interactionId == null || c.header("AtmId") == null || amount.signum() <= 0) {
                return Reply.error(400, "INVALID_INTERACTION", "The withdrawal request is not complete.", "USER_ERROR");
            }
            synchronized (bank) {
                if (Bank.find(maps(c.user, "mcwWithdrawals"), "interactionId", interactionId) != null) {
                    return Reply.error(400, "INTERACTION_USED", "This ATM code was already used.", "USER_ERROR");
                }
                if (num(account, "available").compareTo(amount) < 0) {
                    return Reply.error(400, "INSUFFICIENT_FUNDS", "Insufficient funds", "USER_ERROR");
                }
                bank.post(account, amount.negate(), "Cardless ATM withdrawal", c.header("AtmId"));
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("interactionId", interactionId);
                w.put("atmId", c.header("AtmId"));
                w.put("accountId", str(account, "id"));
                w.put("amount", amount.doubleValue());
                w.put("receipt", "1".equals(Xml.text(c.body, "receiptCode")));
                w.put("status", "INITIATED");
                maps(c.user, "mcwWithdrawals").add(w);
            }
            return Reply.xml(new Xml("Interaction").el("id", interactionId).el("status", "INITIATED"));
        });
    }
}
