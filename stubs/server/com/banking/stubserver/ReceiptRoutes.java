// Stands in for the receipts module's own API (api/v2, JSON read by its Retrofit/Gson models) of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Call;
import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.banking.stubserver.Bank.maps;
import static com.banking.stubserver.Bank.num;
import static com.banking.stubserver.Bank.str;

/** Receipts, folders and reminders a user keeps with the receipts module, under api/v2/. */
final class ReceiptRoutes {
    private ReceiptRoutes() {}

    static void register(Routes r, Bank bank) {
        r.add("GET", "sb_user", "api/v2/users/me", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> m = obj("id", "rcpt-" + str(c.user, "ficustomerId"), "receiptAccountEmail", null);
            m.put("folders", folders(c.user));
            m.put("receiptCounts", obj("total", maps(c.user, "receipts").size(), "recentlyAdded", 0));
            return Reply.json(m);
        });
        r.add("GET", "sb_client", "api/v2/clientInformation", c -> Reply.json(obj("policies", new ArrayList<>())));
        r.add("GET", "sb_locales", "api/v2/lookups/locales", c -> Reply.json(obj("locales", new ArrayList<>())));
        r.add("GET", "sb_currencies", "api/v2/lookups/currencies", c -> Reply.json(List.of(obj("code", "USD", "symbol", "$", "name", "US Dollar"))));
        r.add("GET", "sb_categories", "api/v2/lookups/categories", c -> Reply.json(new ArrayList<>()));
        r.add("GET", "sb_tags", "api/v2/tags", c -> Reply.json(new ArrayList<>()));
        r.add("GET", "sb_tips", "api/v2/tips", c -> Reply.json(obj("tips", new ArrayList<>())));

        // The list: newest first, optionally those in (or not in) one folder.
        r.add("GET", "sb_receipts", "api/v2/receipts", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rc : maps(c.user, "receipts")) {
                List<?> in = (List<?>) rc.getOrDefault("folders", List.of());
                if (c.query.get("folder") != null && !in.contains(c.query.get("folder"))) continue;
                if (c.query.get("excludeFolder") != null && in.contains(c.query.get("excludeFolder"))) continue;
                out.add(0, receipt(rc));
            }
            return Reply.json(obj("count", out.size(), "receipts", out));
        });
        r.add("GET", "sb_folders", "api/v2/folders", c -> {
            if (c.user == null) return BankServer.noSession();
            return Reply.json(obj("folders", folders(c.user)));
        });
    }

    /** A kept receipt as the module's SBReceipt reads it. */
    static Map<String, Object> receipt(Map<String, Object> rc) {
        String amount = String.format("$%.2f", num(rc, "total"));
        Map<String, Object> m = obj("id", str(rc, "id"), "arrivalTime", str(rc, "arrivalTime"), "receiptDate", str(rc, "date"),
                "sortingDate", str(rc, "date"), "listingSortDate", str(rc, "date"), "validationRequired", false);
        m.put("merchant", obj("name", str(rc, "merchant")));
        m.put("total", obj("grand", num(rc, "total").doubleValue(), "currencyCode", "USD"));
        m.put("sharedMetaData", obj("note", rc.get("note"), "expenseType", rc.get("expenseType"), "folders", rc.getOrDefault("folders", List.of())));
        m.put("display", obj("name", obj("text", str(rc, "merchant")), "date", obj("text", str(rc, "date")), "amount", obj("text", amount)));
        return m;
    }

    static List<Object> folders(Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : maps(user, "receiptFolders")) {
            int count = 0;
            for (Map<String, Object> rc : maps(user, "receipts")) {
                if (((List<?>) rc.getOrDefault("folders", List.of())).contains(str(f, "id"))) count++;
            }
            out.add(obj("id", str(f, "id"), "name", str(f, "name"), "color", f.get("color"), "count", count, "updatedAt", f.get("updatedAt")));
        }
        return out;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
