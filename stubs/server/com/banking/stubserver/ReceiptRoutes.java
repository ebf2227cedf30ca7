// Stands in for the receipts module's own API (api/v2, JSON read by its Retrofit/Gson models) of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Call;
import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
            Map<String, Object> m = obj("id", "rcpt-" + str(c.user, "ficustomerId"), "receiptAccountEmail", c.user.get("receiptEmail"));
            m.put("folders", folders(c.user));
            m.put("receiptCounts", counts(c.user));
            return Reply.json(m);
        });
        // The client's policies (its receipt e-mail domains among them) as the data file gives them.
        r.add("GET", "sb_client", "api/v2/clientInformation", c -> Reply.json(obj("policies", Bank.maps(Bank.map(bank.data, "receiptsClient"), "policies"))));
        r.add("GET", "sb_locales", "api/v2/lookups/locales", c -> Reply.json(obj("locales", new ArrayList<>())));
        r.add("GET", "sb_currencies", "api/v2/lookups/currencies", c -> Reply.json(List.of(obj("code", "USD", "symbol", "$", "name", "US Dollar"),
                obj("code", "CAD", "symbol", "$", "name", "Canadian Dollar"))));
        r.add("GET", "sb_categories", "api/v2/lookups/categories", c -> Reply.json(List.of(obj("code", "groceries-liquor", "name", "Groceries & Liquor"),
                obj("code", "restaurants-cafes", "name", "Restaurants & Cafes"), obj("code", "shopping", "name", "Shopping"))));
        r.add("GET", "sb_tags", "api/v2/tags", c -> Reply.json(new ArrayList<>()));
        r.add("GET", "sb_email_available", "api/v2/users/receiptEmail/availability", c -> Reply.json(obj("email", c.query.get("email"),
                "available", bank.users.stream().noneMatch(u -> c.query.get("email") != null && c.query.get("email").equalsIgnoreCase(str(u, "receiptEmail"))))));
        // The user's receipt e-mail address is created once, in the client's domain, and kept.
        r.add("PUT", "sb_email_create", "api/v2/users/me/receiptEmail", c -> {
            if (c.user == null) return BankServer.noSession();
            String email = str(c.json(), "email");
            if (c.user.get("receiptEmail") != null) return Reply.jsonError(400, "9002", "The receipt email can't be updated", "USER_ERROR");
            if (email == null || bank.users.stream().anyMatch(u -> email.equalsIgnoreCase(str(u, "receiptEmail")))) {
                return Reply.jsonError(400, "9002", "The receipt email is already taken", "USER_ERROR");
            }
            c.user.put("receiptEmail", email);
            return Reply.json(obj("email", email));
        });
        emails(r, bank);
        r.add("GET", "sb_tips", "api/v2/tips", c -> Reply.json(obj("tips", new ArrayList<>())));

        // The list: newest first, optionally those in (or not in) one folder.
        r.add("GET", "sb_receipts", "api/v2/receipts", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rc : maps(c.user, "receipts")) {
                List<?> in = (List<?>) rc.getOrDefault("folders", List.of());
                if (c.query.get("folder") != null && !in.contains(c.query.get("folder"))) continue;
                if (c.query.get("excludeFolder") != null && in.contains(c.query.get("excludeFolder"))) continue;
                // A search finds the text in the merchant's name; the category filter keeps those in one of its categories.
                String text = c.query.get("fullText"), categories = c.query.get("receiptCategory");
                if (text != null && !str(rc, "merchant").toLowerCase().contains(text.toLowerCase())) continue;
                if (categories != null && !java.util.Arrays.asList(categories.split(",")).contains(rc.get("category"))) continue;
                out.add(0, receipt(rc));
            }
            return Reply.json(obj("count", out.size(), "receipts", out));
        });
        // An uploaded image (multipart "image1") becomes a receipt at once; its merchant and total are left to the user to edit.
        r.add("POST", "sb_upload", "api/v2/receipts", c -> {
            if (c.user == null) return BankServer.noSession();
            if (!c.body.contains("name=\"image")) return BankServer.Reply.jsonError(400, "9001", "No receipt image", "USER_ERROR");
            // The image part's bytes (after its header's blank line) must be a JPEG or PNG, as the API only takes images.
            String bytes = new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
            String part = bytes.substring(bytes.indexOf("\r\n\r\n", bytes.indexOf("name=\"image")) + 4);
            if (!part.startsWith("\u00FF\u00D8\u00FF") && !part.startsWith("\u0089PNG")) return BankServer.Reply.jsonError(400, "9001", "The receipt image is not an image", "USER_ERROR");
            // The user's next uploads the data marks to fail get the API's error; each such upload uses up one.
            int failing = num(c.user, "receiptUploadsToFail").intValue();
            if (failing > 0) {
                c.user.put("receiptUploadsToFail", failing - 1);
                return Reply.jsonError(500, "9005", "The receipt could not be processed", "SYSTEM_ERROR");
            }
            String id = bank.newId("R");
            Map<String, Object> rc = obj("id", id, "merchant", "New receipt", "total", 0, "date", Bank.today(), "arrivalTime", Bank.now(),
                    "folders", new ArrayList<>(), "imageBytes", c.body.length(), "viewed", false);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"sharedMetaData\\[expenseType\\]\"\\s+(\\S+)").matcher(c.body);
            if (m.find()) rc.put("expenseType", m.group(1));
            maps(c.user, "receipts").add(rc);
            return Reply.json(obj("id", bank.newId("TX"), "status", "completed", "receipts", List.of(obj("id", id))));
        });
        r.add("GET", "sb_receipt", "api/v2/receipts/%1$s", c -> {
            Map<String, Object> rc = c.user == null ? null : Bank.find(maps(c.user, "receipts"), "id", c.arg(0));
            if (rc == null) return BankServer.Reply.jsonError(404, "9005", "No such receipt", "USER_ERROR");
            rc.put("viewed", true);
            Map<String, Object> receipt = receipt(rc);
            receipt.put("userSubmittedData", obj("receiptDate", str(rc, "date") + "T00:00:00.000Z", "grandTotal", num(rc, "total").doubleValue(),
                    "currencyCode", rc.getOrDefault("currency", "USD"), "merchantName", str(rc, "merchant")));
            Map<String, Object> display = obj("original", obj("type", "image", "url", "http://localhost:8089/api/v2/receipts/" + str(rc, "id") + "/image"),
                    "general", obj("validationRequired", Bank.flag(rc, "validationRequired"), "hasEnhanced", rc.get("enhanced") != null), "header", obj("tearColor", "DDDDDD",
                    "receiptCategory", obj("text", "Uncategorized"), "topBar", obj("text", str(rc, "merchant"), "color", "1E5AA8", "textColor", "FFFFFF")),
                    "summary", obj("dateLine1", str(rc, "date"), "dateLine2", "", "dividingDotColor", "DDDDDD", "amount", String.format("$%.2f", num(rc, "total")),
                    "notes", rc.get("note")), "sections", new ArrayList<>());
            // An enhanced receipt carries its items (a section of rows) and its barcodes.
            Map<String, Object> enhanced = Bank.map(rc, "enhanced");
            if (!enhanced.isEmpty()) {
                display.put("sections", List.of(obj("type", "item", "header", obj("text", "Items"), "rows", Bank.maps(enhanced, "items"))));
                display.put("barcodes", Bank.maps(enhanced, "barcodes"));
            }
            return Reply.json(obj("display", display, "merchant", obj("name", str(rc, "merchant")), "receipt", receipt,
                    "edit", obj("note", rc.get("note"), "amount", num(rc, "total").doubleValue(), "expenseType", rc.get("expenseType"),
                            "warrantyPeriod", period(rc, "warrantyPeriod"), "returnPeriod", period(rc, "returnPeriod"))));
        });
        // An edit ({"edit": {...}}) changes only the fields it carries, the receipt's folders included.
        r.add("PUT", "sb_receipt_edit", "api/v2/receipts/%1$s", c -> {
            Map<String, Object> rc = c.user == null ? null : Bank.find(maps(c.user, "receipts"), "id", c.arg(0));
            if (rc == null) return Reply.jsonError(404, "9005", "No such receipt", "USER_ERROR");
            Map<String, Object> edit = Bank.map(c.json(), "edit");
            String[][] fields = {{"merchantName", "merchant"}, {"amount", "total"}, {"receiptDate", "date"}, {"note", "note"}, {"expenseType", "expenseType"}, {"folders", "folders"},
                {"warrantyPeriod", "warrantyPeriod"}, {"returnPeriod", "returnPeriod"}};
            for (String[] f : fields) if (edit.get(f[0]) != null) rc.put(f[1], edit.get(f[0]));
            // The edit screen also sends the currency and category, and the date as yyyy-MM-ddTHH:mm:ss.SSSZ.
            if (edit.get("currencyCode") != null) rc.put("currency", edit.get("currencyCode"));
            if (edit.get("receiptCategory") != null) rc.put("category", edit.get("receiptCategory"));
            rc.put("date", str(rc, "date").substring(0, 10));
            return Reply.json(obj("id", str(rc, "id")));
        });
        r.add("GET", "sb_receipt_image", "api/v2/receipts/%1$s/image", c -> new Reply(200, "image/png",
                java.util.Base64.getDecoder().decode(AccountRoutes.picture("Receipt " + c.arg(0)))));
        r.add("GET", "sb_folders", "api/v2/folders", c -> {
            if (c.user == null) return BankServer.noSession();
            return Reply.json(obj("folders", folders(c.user)));
        });
        // A new folder ({"name", "color"}); receipts are put in (or taken out of) a folder by id.
        r.add("POST", "sb_folder_new", "api/v2/folders", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> body = c.json();
            String id = bank.newId("F");
            maps(c.user, "receiptFolders").add(obj("id", id, "name", body.get("name"), "color", body.get("color"), "updatedAt", Bank.now()));
            return Reply.json(obj("id", id));
        });
        r.add("GET", "sb_folder", "api/v2/folders/%1$s", c -> {
            if (c.user == null) return BankServer.noSession();
            for (Object f : folders(c.user)) if (c.arg(0).equals(((Map<?, ?>) f).get("id"))) return Reply.json(f);
            return Reply.jsonError(404, "9005", "No such folder", "USER_ERROR");
        });
        // An edit changes the fields it carries.
        r.add("PUT", "sb_folder_edit", "api/v2/folders/%1$s", c -> {
            Map<String, Object> f = c.user == null ? null : Bank.find(maps(c.user, "receiptFolders"), "id", c.arg(0));
            if (f == null) return Reply.jsonError(404, "9005", "No such folder", "USER_ERROR");
            Map<String, Object> body = c.json();
            for (String k : List.of("name", "color", "updatedAt")) if (body.get(k) != null) f.put(k, body.get(k));
            return Reply.json(obj("id", c.arg(0)));
        });
        // A deleted folder leaves its receipts, out of it; with deleteReceipts=true they go too.
        r.add("DELETE", "sb_folder_delete", "api/v2/folders/%1$s", c -> {
            if (c.user == null || !maps(c.user, "receiptFolders").removeIf(f -> c.arg(0).equals(f.get("id")))) return Reply.jsonError(404, "9005", "No such folder", "USER_ERROR");
            boolean withReceipts = "true".equals(c.query.get("deleteReceipts"));
            maps(c.user, "receipts").removeIf(rc -> ((List<?>) rc.getOrDefault("folders", new ArrayList<>())).remove(c.arg(0)) && withReceipts);
            return Reply.json(obj("id", c.arg(0)));
        });
        r.add("POST", "sb_folder_add", "api/v2/folders/%1$s/receipts", c -> folderReceipts(c, true));
        r.add("DELETE", "sb_folder_remove", "api/v2/folders/%1$s/receipts", c -> folderReceipts(c, false));
        reminders(r, bank);
        exports(r, bank);
    }

    // Reminders: one per receipt and type ("warranty" or "return"), due their period before that period of the receipt ends.
    static void reminders(Routes r, Bank bank) {
        r.add("GET", "sb_reminders", "api/v2/reminders", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : maps(c.user, "receiptReminders")) {
                Map<String, Object> reminder = reminder(m);
                if (c.query.get("status") != null && !c.query.get("status").equals(reminder.get("status"))) continue;
                if (c.query.get("receiptID") == null || c.query.get("receiptID").equals(m.get("receiptID"))) out.add(reminder);
            }
            return Reply.json(obj("reminders", out));
        });
        r.add("POST", "sb_reminder_new", "api/v2/reminders", c -> saveReminder(c, bank.newId("RM")));
        r.add("PUT", "sb_reminder_edit", "api/v2/reminders/%1$s", c -> saveReminder(c, c.arg(0)));
        r.add("DELETE", "sb_reminder_delete", "api/v2/reminders/%1$s", c -> {
            if (c.user == null) return BankServer.noSession();
            maps(c.user, "receiptReminders").removeIf(m -> c.arg(0).equals(m.get("id")));
            return Reply.json(obj("id", c.arg(0)));
        });
    }

    static Reply saveReminder(Call c, String id) {
        if (c.user == null) return BankServer.noSession();
        Map<String, Object> body = c.json();
        Map<String, Object> rc = Bank.find(maps(c.user, "receipts"), "id", str(body, "receiptID"));
        Map<String, Object> end = rc == null ? null : period(rc, "warranty".equals(body.get("type")) ? "warrantyPeriod" : "returnPeriod");
        if (end == null) return Reply.jsonError(400, "9002", "The receipt has no such period", "USER_ERROR");
        Map<String, Object> before = Bank.map(body, "reminderDatePeriod");
        String date = LocalDate.parse(str(end, "calculatedDate")).minus(num(before, "duration").longValue(), unit(before)).toString();
        maps(c.user, "receiptReminders").removeIf(m -> id.equals(m.get("id")));
        Map<String, Object> reminder = obj("id", id, "receiptID", str(rc, "id"), "type", body.get("type"), "reminderDatePeriod", before,
                "reminderDate", date);
        maps(c.user, "receiptReminders").add(reminder);
        return Reply.json(reminder(reminder));
    }

    /** A kept reminder as the API answers it: its date as a timestamp, triggered once that date has passed. */
    static Map<String, Object> reminder(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>(m);
        out.put("reminderDate", str(m, "reminderDate") + "T00:00:00.000Z");
        out.put("status", triggered(m) ? "triggered" : "untriggered");
        return out;
    }

    /** A reminder is triggered once its date has passed. */
    static boolean triggered(Map<String, Object> reminder) {
        return !LocalDate.parse(str(reminder, "reminderDate")).isAfter(LocalDate.now());
    }

    /**
     * The user's receipt counts: all, those not opened since they were added, those waiting for the user's
     * check, those sharing merchant, date and total with another, and the reminders triggered.
     */
    static Map<String, Object> counts(Map<String, Object> user) {
        List<Map<String, Object>> receipts = maps(user, "receipts");
        int recent = 0, pending = 0, duplicates = 0;
        for (Map<String, Object> rc : receipts) {
            if (Boolean.FALSE.equals(rc.get("viewed"))) recent++;
            if (Bank.flag(rc, "validationRequired")) pending++;
            for (Map<String, Object> other : receipts) {
                if (other != rc && str(other, "merchant").equalsIgnoreCase(str(rc, "merchant")) && str(other, "date").equals(str(rc, "date"))
                        && num(other, "total").compareTo(num(rc, "total")) == 0) {
                    duplicates++;
                    break;
                }
            }
        }
        long reminders = maps(user, "receiptReminders").stream().filter(ReceiptRoutes::triggered).count();
        return obj("total", receipts.size(), "recentlyAdded", recent, "pendingValidation", pending, "duplicates", duplicates,
                "triggeredReminders", (int) reminders);
    }

    // E-mails sent to the user's receipt address that were not taken as receipts: listed, opened, made a receipt or deleted.
    static void emails(Routes r, Bank bank) {
        r.add("GET", "sb_emails", "api/v2/emails", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : maps(c.user, "receiptEmails")) {
                LocalDateTime at = LocalDateTime.parse(str(e, "receivedAt"));
                out.add(obj("id", str(e, "id"), "sender", str(e, "sender"), "subject", str(e, "subject"),
                        "date", at.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)), "time", at.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)),
                        "url", "http://localhost:8089/api/v2/emails/" + str(e, "id") + "/body", "hasError", Bank.flag(e, "hasError"), "viewed", Bank.flag(e, "viewed")));
            }
            return Reply.json(out);
        });
        r.add("GET", "sb_email_body", "api/v2/emails/%1$s/body", c -> {
            Map<String, Object> e = c.user == null ? null : Bank.find(maps(c.user, "receiptEmails"), "id", c.arg(0));
            return e == null ? Reply.jsonError(404, "9005", "No such email", "USER_ERROR")
                    : new Reply(200, "text/html", str(e, "body").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        r.add("PATCH", "sb_emails_viewed", "api/v2/emails/viewed", c -> {
            if (c.user == null) return BankServer.noSession();
            for (Map<String, Object> e : maps(c.user, "receiptEmails")) e.put("viewed", true);
            return Reply.json(obj());
        });
        r.add("PATCH", "sb_email_viewed", "api/v2/emails/%1$s/viewed", c -> {
            Map<String, Object> e = c.user == null ? null : Bank.find(maps(c.user, "receiptEmails"), "id", c.arg(0));
            if (e == null) return Reply.jsonError(404, "9005", "No such email", "USER_ERROR");
            e.put("viewed", true);
            return Reply.json(obj("id", c.arg(0)));
        });
        r.add("DELETE", "sb_email_delete", "api/v2/emails/%1$s", c -> {
            if (c.user == null) return BankServer.noSession();
            if (!maps(c.user, "receiptEmails").removeIf(e -> c.arg(0).equals(e.get("id")))) return Reply.jsonError(404, "9005", "No such email", "USER_ERROR");
            return Reply.json(obj("id", c.arg(0)));
        });
        // An e-mail made a receipt: its sender is the merchant and its day the date; the e-mail leaves the list.
        r.add("POST", "sb_email_convert", "api/v2/emails/%1$s/receipt", c -> {
            Map<String, Object> e = c.user == null ? null : Bank.find(maps(c.user, "receiptEmails"), "id", c.arg(0));
            if (e == null) return Reply.jsonError(404, "9005", "No such email", "USER_ERROR");
            maps(c.user, "receiptEmails").remove(e);
            String id = bank.newId("R");
            maps(c.user, "receipts").add(obj("id", id, "merchant", str(e, "sender"), "total", 0, "date", str(e, "receivedAt").substring(0, 10),
                    "arrivalTime", Bank.now(), "folders", new ArrayList<>(), "viewed", false));
            return Reply.json(obj("id", bank.newId("TX"), "status", "completed", "receipts", List.of(obj("id", id))));
        });
    }

    /** A receipt's warranty or return period with the date it ends, or null. */
    static Map<String, Object> period(Map<String, Object> rc, String key) {
        Map<String, Object> p = Bank.map(rc, key);
        if (p.isEmpty()) return null;
        String ends = LocalDate.parse(str(rc, "date")).plus(num(p, "duration").longValue(), unit(p)).toString();
        return obj("unit", p.get("unit"), "duration", num(p, "duration").intValue(), "calculatedDate", ends);
    }

    static ChronoUnit unit(Map<String, Object> p) {
        return ChronoUnit.valueOf(str(p, "unit").toUpperCase() + "S");
    }

    // Exports: a CSV file of the receipts asked for (by id, or those in the folders asked for), kept with the user.
    @SuppressWarnings("unchecked")
    static void exports(Routes r, Bank bank) {
        r.add("GET", "sb_exports", "api/v2/exports", c -> c.user == null ? BankServer.noSession() : Reply.json(maps(c.user, "receiptExports")));
        r.add("GET", "sb_export", "api/v2/exports/%1$s", c -> {
            Map<String, Object> e = c.user == null ? null : Bank.find(maps(c.user, "receiptExports"), "id", c.arg(0));
            return e == null ? Reply.jsonError(404, "9005", "No such export", "USER_ERROR") : Reply.json(e);
        });
        r.add("POST", "sb_export_new", "api/v2/exports", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> body = c.json();
            List<Object> ids = (List<Object>) body.getOrDefault("receiptIDs", List.of()), folders = (List<Object>) body.getOrDefault("folders", List.of());
            StringBuilder csv = new StringBuilder("Date,Merchant,Total\n");
            int n = 0;
            for (Map<String, Object> rc : maps(c.user, "receipts")) {
                List<?> in = (List<?>) rc.getOrDefault("folders", List.of());
                if (!ids.contains(str(rc, "id")) && in.stream().noneMatch(folders::contains)) continue;
                csv.append(str(rc, "date")).append(',').append(str(rc, "merchant")).append(',').append(Bank.money(rc.get("total"))).append('\n');
                n++;
            }
            String id = bank.newId("EX");
            Map<String, Object> e = obj("id", id, "status", "completed", "outputFormats", body.get("outputFormats"), "contentType", "text/csv",
                    "fileName", "receipts-" + id + ".csv", "fileURL", "http://localhost:8089/api/v2/exports/" + id + "/file", "createdAt", Bank.now(), "resultSize", n);
            maps(c.user, "receiptExports").add(0, e);
            e.put("csv", csv.toString());
            return Reply.json(e);
        });
        r.add("GET", "sb_export_file", "api/v2/exports/%1$s/file", c -> {
            Map<String, Object> e = c.user == null ? null : Bank.find(maps(c.user, "receiptExports"), "id", c.arg(0));
            return e == null ? Reply.jsonError(404, "9005", "No such export", "USER_ERROR")
                    : new Reply(200, "text/csv", str(e, "csv").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    @SuppressWarnings("unchecked")
    static Reply folderReceipts(Call c, boolean add) {
        if (c.user == null) return BankServer.noSession();
        if (Bank.find(maps(c.user, "receiptFolders"), "id", c.arg(0)) == null) return Reply.jsonError(404, "9005", "No such folder", "USER_ERROR");
        List<Object> ids = (List<Object>) c.json().getOrDefault("receiptIds", List.of());
        for (Map<String, Object> rc : maps(c.user, "receipts")) {
            if (!ids.contains(str(rc, "id"))) continue;
            List<Object> in = (List<Object>) rc.computeIfAbsent("folders", k -> new ArrayList<>());
            in.remove(c.arg(0));
            if (add) in.add(c.arg(0));
        }
        return Reply.json(obj("receiptIds", ids));
    }

    /** A kept receipt as the module's SBReceipt reads it. */
    static Map<String, Object> receipt(Map<String, Object> rc) {
        String amount = String.format("$%.2f", num(rc, "total"));
        Map<String, Object> m = obj("id", str(rc, "id"), "arrivalTime", str(rc, "arrivalTime"), "receiptDate", str(rc, "date") + "T00:00:00.000Z",
                "sortingDate", str(rc, "date") + "T12:00:00.000Z", "listingSortDate", str(rc, "date") + "T12:00:00.000Z", "validationRequired", Bank.flag(rc, "validationRequired"));
        m.put("merchant", obj("name", str(rc, "merchant")));
        m.put("total", obj("grand", num(rc, "total").doubleValue(), "currencyCode", rc.getOrDefault("currency", "USD")));
        m.put("sharedMetaData", obj("note", rc.get("note"), "expenseType", rc.get("expenseType"), "folders", rc.getOrDefault("folders", List.of()),
                "receiptCategory", rc.get("category")));
        m.put("display", obj("name", obj("text", str(rc, "merchant")), "date", obj("text", str(rc, "date")), "amount", obj("text", amount)));
        return m;
    }

    static List<Object> folders(Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : maps(user, "receiptFolders")) {
            int count = 0;
            // The folder's spending per currency: the sum and number of its receipts in each.
            Map<Object, Map<String, Object>> totals = new LinkedHashMap<>();
            for (Map<String, Object> rc : maps(user, "receipts")) {
                if (!((List<?>) rc.getOrDefault("folders", List.of())).contains(str(f, "id"))) continue;
                count++;
                Map<String, Object> t = totals.computeIfAbsent(rc.getOrDefault("currency", "USD"), k -> obj("currencyCode", k, "amount", 0.0, "count", 0));
                t.put("amount", (Double) t.get("amount") + num(rc, "total").doubleValue());
                t.put("count", (Integer) t.get("count") + 1);
                t.put("displayAmount", ("USD".equals(t.get("currencyCode")) ? "$" : t.get("currencyCode") + " ") + String.format(Locale.US, "%.2f", t.get("amount")));
            }
            out.add(obj("id", str(f, "id"), "name", str(f, "name"), "color", f.get("color"), "count", count, "updatedAt", f.get("updatedAt"),
                    "totals", new ArrayList<>(totals.values())));
        }
        return out;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
