package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.server.OrderingActions.*;
import static standin.server.Records.*;

/**
 * Invoices (list, pending orders, create, detail, save / receive / finalize, delete) and credit
 * memos (list, add, detail, update, finalize, settle, delete) of the selected site. An invoice
 * moves Pending → Received → Finalized; a credit memo Created → Finalized → Settled. Totals are
 * computed from the lines on every answer.
 */
class InvoiceActions {
    private static final String PENDING = "Pending", CREATED = "Created", SETTLED = "Settled";

    static void register(StandInServer server) {
        State s = server.state;
        on(server, "EOSiteFoodGroup_invoiceHistoryData", r -> invoiceHistory(s, r));
        on(server, "EODvlInvoice_deleteDvlInvoice", r -> deleteInvoice(s, r));
        on(server, "EOSiteVendor_dvlMainForVendor", r -> pendingOrders(s, r));
        on(server, "EOSiteVendor_createDvlInvoice", r -> createInvoice(s, r));
        on(server, "EODvlInvoice_dvlInvoiceDetailMobNew", r -> Reply.ok(invoiceDetail(s, invoice(s, r))));
        on(server, "EODvlInvoice_dvlInvoiceDetailMob", r -> Reply.ok(invoiceDetail(s, invoice(s, r))));
        on(server, "EODvlInvoice_saveDvlInv", r -> updateInvoice(s, r, null));
        on(server, "EODvlInvoice_receiveDvlInv", r -> updateInvoice(s, r, RECEIVED));
        on(server, "EODvlInvoice_postDvlInv", r -> updateInvoice(s, r, FINALIZED));
        on(server, "EOSiteFoodGroup_getAllCreditMemo", r -> creditMemos(s, r));
        on(server, "EOCreditMemo_deleteObject", r -> deleteMemo(s, r));
        on(server, "EOSiteFoodGroup_addManualCreditMemo", r -> addMemo(s, r));
        on(server, "EOSiteFoodGroup_getCreditMemoDetail", r -> memoDetail(s, r));
        on(server, "EOCreditMemo_updateObject", r -> updateMemo(s, r));
    }

    // ------------------------------------------------------------------ invoices

    private static Reply invoiceHistory(State s, Request r) {
        long ss = site(s, r);
        List<JsonObject> invoices = where(s, "invoices", ss, i -> inRange(str(i, "busiDate"), r.param("startDate"), r.param("endDate")));
        invoices.sort(Comparator.comparing((JsonObject i) -> str(i, "busiDate")).reversed());
        JsonObject data = new JsonObject();
        data.add("eoDvlInvoiceArray", map(invoices, i -> invoiceJson(s, i, false)));
        data.add("eoSupplierArray", suppliers(s, ss));
        return Reply.ok(data).extra("statusArray", statusArray(invoices));
    }

    private static Reply deleteInvoice(State s, Request r) {
        JsonObject invoice = invoice(s, r);
        if (FINALIZED.equals(str(invoice, "status")))
            throw new Refused("A finalized invoice cannot be deleted.");
        s.list("invoices").remove(invoice);
        for (JsonObject memo : filter(s.list("creditMemos"), m -> lng(m, "invoice") == lng(invoice, "primaryKey")))
            memo.addProperty("invoice", 0);
        String number = str(invoice, "invoiceNum");
        return Reply.ok(null, number == null || number.isEmpty() ? "The invoice was deleted." : "Invoice " + number + " was deleted.");
    }

    /** The supplier's orders that have no invoice yet, as EOPendingInvoice. */
    private static Reply pendingOrders(State s, Request r) {
        long ss = site(s, r);
        JsonObject vendor = rec(s, "vendors", r.longParam("headerID"), ss, "Supplier");
        JsonArray out = new JsonArray();
        for (JsonObject order : where(s, "orders", ss, o -> lng(o, "vendor") == lng(vendor, "primaryKey")
                && s.find("invoices", "order", lng(o, "primaryKey")) == null && !PAY_FAILED.equals(str(o, "status")))) {
            JsonObject json = new JsonObject();
            for (String key : new String[]{"primaryKey", "status", "poNumber", "busiDate", "orderDate"})
                json.add(key, order.get(key));
            json.add("eoSiteVendor", vendorJson(s, vendor));
            json.add("supplierName", vendor.get("name"));
            json.addProperty("recInvAmt", orderAmount(order));
            json.addProperty("isManual", false);
            out.add(json);
        }
        return Reply.ok(out);
    }

    /** A Pending invoice: from an order's lines (O eoDvlMain), else a manual one with no lines. */
    private static Reply createInvoice(State s, Request r) {
        long ss = site(s, r);
        JsonObject vendor = rec(s, "vendors", r.longParam("headerID"), ss, "Supplier");
        long orderPK = r.longParam("eoDvlMain");
        JsonObject order = orderPK == 0 ? null : rec(s, "orders", orderPK, ss, "Order");
        if (order != null && (lng(order, "vendor") != lng(vendor, "primaryKey") || s.find("invoices", "order", orderPK) != null))
            throw new Refused("Order " + str(order, "poNumber") + " already has an invoice or is for another supplier.");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("primaryKey", s.newKey());
        invoice.addProperty("ssPK", ss);
        invoice.add("vendor", vendor.get("primaryKey"));
        invoice.addProperty("order", orderPK);
        invoice.addProperty("invoiceNum", "");
        invoice.addProperty("status", PENDING);
        invoice.addProperty("isManual", order == null);
        String busiDate = r.param("busiDate");
        invoice.addProperty("busiDate", busiDate != null ? busiDate.substring(0, 10) : order != null ? str(order, "busiDate") : today(0));
        invoice.addProperty("createdUser", userName(s, r));
        invoice.addProperty("createdAt", now());
        JsonArray lines = new JsonArray();
        if (order != null)
            for (JsonElement element : order.getAsJsonArray("lines")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject invoiceLine = new JsonObject();
                invoiceLine.addProperty("primaryKey", s.newKey());
                invoiceLine.add("product", line.get("product"));
                for (String key : new String[]{"orderedQnt", "shippedQnt", "receivedQnt"})
                    invoiceLine.add(key, line.get("orderedQnt"));
                invoiceLine.add("unitPrice", line.get("unitPrice"));
                lines.add(invoiceLine);
            }
        invoice.add("lines", lines);
        invoice.add("taxes", new JsonArray());
        s.list("invoices").add(invoice);
        return Reply.ok(invoiceJson(s, invoice, true));
    }

    /** BNEInvoiceDetail: the invoice with its lines and the supplier's items to add. */
    private static JsonObject invoiceDetail(State s, JsonObject invoice) {
        JsonObject vendor = s.byKey("vendors", lng(invoice, "vendor"));
        JsonArray items = new JsonArray();
        for (JsonObject product : vendorProducts(s, vendor)) {
            JsonObject item = new JsonObject();
            item.addProperty("primaryKey", 0);
            item.add("toOnePk", product.get("primaryKey"));
            item.add("name", product.get("name"));
            item.add("skuNumber", product.get("idenNo"));
            item.add("caseDesc", product.get("caseDescription"));
            item.add("itemUnitDetail", product.get("caseDescription"));
            item.add("unitPrice", product.get("price"));
            item.add("supplierName", vendor.get("name"));
            items.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.add("vendorItemArray", items);
        detail.add("dvlInvoiceDetail", invoiceJson(s, invoice, true));
        return detail;
    }

    /** Save (status null), receive or finalize: applies line changes, number, total and dates. */
    private static Reply updateInvoice(State s, Request r, String status) {
        JsonObject invoice = invoice(s, r);
        String current = str(invoice, "status");
        if (FINALIZED.equals(current))
            throw new Refused("Invoice " + str(invoice, "invoiceNum") + " is finalized and cannot be changed.");
        if (RECEIVED.equals(status) && !PENDING.equals(current) || FINALIZED.equals(status) && !RECEIVED.equals(current))
            throw new Refused("A " + current + " invoice cannot be " + (RECEIVED.equals(status) ? "received." : "finalized; receive it first."));
        String number = r.object.has("invoiceNum") ? r.param("invoiceNum") : str(invoice, "invoiceNum");
        if (FINALIZED.equals(status) && (number == null || number.trim().isEmpty()))
            throw new Refused("Enter the invoice number to finalize the invoice.");
        applyInvoiceLines(s, invoice, obj(r.object, "eoDvlInvoiceDetailArray"));
        if (r.object.has("invoiceNum"))
            invoice.addProperty("invoiceNum", r.param("invoiceNum"));
        if (r.object.has("mInvAmt") && num(r.object, "mInvAmt") > 0)
            invoice.addProperty("mInvAmt", num(r.object, "mInvAmt"));
        if (status != null && r.param("receiveDate") != null)
            invoice.addProperty("receiveDate", r.param("receiveDate").substring(0, 10));
        JsonObject order = s.byKey("orders", lng(invoice, "order"));
        if (RECEIVED.equals(status)) {
            stamp(invoice, "receivedUser", "receivedAt", s, r);
            if (!invoice.has("receiveDate"))
                invoice.addProperty("receiveDate", today(0));
            if (order != null)
                stamp(order, "receivedBy", "receivedAt", s, r);
        } else if (FINALIZED.equals(status)) {
            stamp(invoice, "postedUser", "postedAt", s, r);
            if (order != null)
                stamp(order, "finalizedBy", "finalizedAt", s, r);
            shortageMemo(s, invoice, r);
        }
        if (status != null) {
            invoice.addProperty("status", status);
            if (order != null)
                order.addProperty("status", status);
        }
        return Reply.ok(invoiceJson(s, invoice, true));
    }

    private static void applyInvoiceLines(State s, JsonObject invoice, JsonObject changes) {
        JsonArray lines = invoice.getAsJsonArray("lines"), taxes = invoice.getAsJsonArray("taxes");
        for (JsonObject item : objects(changes, "insertedObject")) {
            JsonObject product = s.byKey("products", lng(item, "eoSiteVit"));
            if (product == null || lng(product, "vendor") != lng(invoice, "vendor"))
                throw new Refused("Item " + lng(item, "eoSiteVit") + " is not sold by this supplier.");
        }
        for (JsonObject item : objects(changes, "updatedObject"))
            if (find(taxes, "primaryKey", lng(item, "primaryKey")) == null && find(lines, "primaryKey", lng(item, "primaryKey")) == null)
                throw new Refused("Invoice line " + lng(item, "primaryKey") + " not found.");
        for (JsonObject item : objects(changes, "updatedObject")) {
            JsonObject tax = find(taxes, "primaryKey", lng(item, "primaryKey"));
            if (tax != null) {
                tax.addProperty("unitPrice", num(item, "unitPrice"));
                continue;
            }
            setLine(find(lines, "primaryKey", lng(item, "primaryKey")), item);
        }
        for (JsonObject item : objects(changes, "insertedObject")) {
            JsonObject product = s.byKey("products", lng(item, "eoSiteVit"));
            JsonObject line = new JsonObject();
            line.addProperty("primaryKey", s.newKey());
            line.add("product", product.get("primaryKey"));
            line.add("unitPrice", product.get("price"));
            setLine(line, item);
            lines.add(line);
        }
        for (JsonObject item : objects(changes, "deletedObject"))
            lines.remove(find(lines, "primaryKey", lng(item, "primaryKey")));
    }

    private static void setLine(JsonObject line, JsonObject item) {
        for (String key : new String[]{"orderedQnt", "shippedQnt", "receivedQnt", "unitPrice", "unitTaxes"})
            if (item.has(key) && !item.get(key).isJsonNull())
                line.addProperty(key, num(item, key));
        if (!line.has("orderedQnt"))
            line.addProperty("orderedQnt", num(line, "receivedQnt"));
        if (!line.has("shippedQnt"))
            line.addProperty("shippedQnt", num(line, "orderedQnt"));
    }

    /** On finalizing an e-vendor invoice with short lines, an automatic credit memo for the shortage. */
    private static void shortageMemo(State s, JsonObject invoice, Request r) {
        JsonObject vendor = s.byKey("vendors", lng(invoice, "vendor"));
        if (!bool(vendor, "isEVendor") || s.find("creditMemos", "invoice", lng(invoice, "primaryKey")) != null)
            return;
        JsonArray lines = new JsonArray();
        for (JsonElement element : invoice.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            double shortBy = num(line, "orderedQnt") - num(line, "receivedQnt");
            if (shortBy <= 0)
                continue;
            JsonObject memoLine = new JsonObject();
            memoLine.addProperty("primaryKey", s.newKey());
            memoLine.add("product", line.get("product"));
            memoLine.add("orderQnt", line.get("orderedQnt"));
            memoLine.add("shippedQnt", line.get("shippedQnt"));
            memoLine.add("recivedQnt", line.get("receivedQnt"));
            memoLine.add("price", line.get("unitPrice"));
            memoLine.addProperty("creditAmount", round2(shortBy * num(line, "unitPrice")));
            lines.add(memoLine);
        }
        if (lines.size() == 0)
            return;
        JsonObject memo = newMemo(s, invoice.get("ssPK").getAsLong(), vendor, invoice.get("busiDate").getAsString(), r);
        memo.add("invoice", invoice.get("primaryKey"));
        memo.addProperty("isManual", false);
        memo.addProperty("creditType", "Auto");
        memo.add("lines", lines);
    }

    /** An invoice as EOInvoice, totals computed from its lines and taxes (or the manual total). */
    static JsonObject invoiceJson(State s, JsonObject invoice, boolean withLines) {
        JsonObject vendor = s.byKey("vendors", lng(invoice, "vendor"));
        JsonObject order = s.byKey("orders", lng(invoice, "order"));
        String status = str(invoice, "status");
        JsonObject json = new JsonObject();
        for (String key : new String[]{"primaryKey", "invoiceNum", "status", "busiDate", "receiveDate", "isManual", "createdUser",
                "createdAt", "receivedUser", "receivedAt", "postedUser", "postedAt", "mInvAmt"})
            if (invoice.has(key))
                json.add(key, invoice.get(key));
        json.add("eoSiteVendor", vendor.get("primaryKey"));
        json.add("supplierName", vendor.get("name"));
        if (order != null) {
            json.add("poNumber", order.get("poNumber"));
            json.addProperty("orderDate", str(order, "orderDate").substring(0, 10));
        }
        double received = 0, ordered = 0, tax = 0;
        boolean mismatch = false;
        JsonArray lines = new JsonArray(), misLines = new JsonArray(), taxes = new JsonArray();
        for (JsonElement element : invoice.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            received += num(line, "receivedQnt") * num(line, "unitPrice");
            ordered += num(line, "orderedQnt") * num(line, "unitPrice");
            JsonObject lineJson = lineJson(s, line, vendor);
            lines.add(lineJson);
            // A mismatch is the supplier shipping other than ordered (MismatchItemFragment shows the two).
            if (num(line, "shippedQnt") != num(line, "orderedQnt")) {
                mismatch = true;
                misLines.add(lineJson);
            }
        }
        for (JsonElement element : invoice.getAsJsonArray("taxes")) {
            JsonObject taxLine = element.getAsJsonObject();
            tax += num(taxLine, "unitPrice");
            JsonObject taxJson = new JsonObject();
            taxJson.add("primaryKey", taxLine.get("primaryKey"));
            taxJson.add("name", taxLine.get("name"));
            taxJson.add("itemName", taxLine.get("name"));
            taxJson.add("unitPrice", taxLine.get("unitPrice"));
            for (String key : new String[]{"orderedQnt", "shippedQnt", "receivedQnt"})
                taxJson.addProperty(key, 1);
            taxJson.addProperty("isTaxBased", true);
            taxes.add(taxJson);
        }
        boolean finalized = FINALIZED.equals(status), eVendor = bool(vendor, "isEVendor");
        json.addProperty("recInvAmt", invoice.has("mInvAmt") ? num(invoice, "mInvAmt") : round2(received + tax));
        json.addProperty("dvlTotalAmount", round2(ordered + tax));
        json.addProperty("ttlItem", invoice.getAsJsonArray("lines").size());
        json.addProperty("isPosted", finalized);
        json.addProperty("fmtBusiDate", str(invoice, "busiDate"));
        json.addProperty("fmtReceiveDate", invoice.has("receiveDate") ? str(invoice, "receiveDate") : "");
        json.addProperty("fmtPostedDate", invoice.has("postedAt") ? str(invoice, "postedAt").substring(0, 10) : "");
        json.addProperty("isDeliveryInFuture", str(invoice, "busiDate").compareTo(today(0)) > 0);
        json.addProperty("canUpdateInvNum", !finalized);
        json.addProperty("canUpdateReceivedQty", !finalized);
        json.addProperty("canUpdateReceiveOn", !finalized);
        json.addProperty("showAddItems", bool(invoice, "isManual") && !finalized);
        json.addProperty("isEVendor", eVendor);
        json.addProperty("showShippedQty", eVendor);
        json.addProperty("showMisMatch", eVendor && mismatch);
        json.add("eoDvlInvoiceFileArray", AttachmentActions.files(s, invoice));
        if (withLines) {
            json.add("eoDvlInvoiceDetailArray", lines);
            json.add("eoDvlInvoiceMisDetailArray", misLines);
            json.add("taxArray", taxes);
        }
        JsonObject memo = s.find("creditMemos", "invoice", lng(invoice, "primaryKey"));
        if (memo != null)
            json.add("eoCreditMemo", memoJson(s, memo, false));
        return json;
    }

    private static JsonObject lineJson(State s, JsonObject line, JsonObject vendor) {
        JsonObject product = s.byKey("products", lng(line, "product"));
        JsonObject json = new JsonObject();
        json.add("primaryKey", line.get("primaryKey"));
        json.add("eoSiteVit", line.get("product"));
        json.add("name", product.get("name"));
        json.add("itemName", product.get("name"));
        json.add("skuNumber", product.get("idenNo"));
        json.add("caseDesc", product.get("caseDescription"));
        json.add("itemUnitDetail", product.get("caseDescription"));
        json.add("supplierName", vendor.get("name"));
        for (String key : new String[]{"orderedQnt", "shippedQnt", "receivedQnt", "unitPrice", "unitTaxes"})
            json.addProperty(key, num(line, key));
        json.addProperty("entityName", "EODvlInvoiceDetail");
        // The item screen's "item price": the received quantity's price, from which it takes the unit price.
        json.addProperty("uiItemPrice", round2(num(line, "unitPrice") * num(line, "receivedQnt")));
        if (line.has("reason"))
            json.add("reason", line.get("reason"));
        return json;
    }

    private static JsonObject invoice(State s, Request r) {
        return rec(s, "invoices", r.longParam("headerID"), site(s, r), "Invoice");
    }

    private static JsonArray suppliers(State s, long ss) {
        JsonArray out = new JsonArray();
        for (JsonObject vendor : where(s, "vendors", ss, v -> true)) {
            JsonObject supplier = new JsonObject();
            supplier.add("primaryKey", vendor.get("primaryKey"));
            supplier.add("eoCustVendor", vendorJson(s, vendor));
            supplier.add("isActive", vendor.get("isActive"));
            supplier.addProperty("activeVitCount", vendorProducts(s, vendor).size());
            out.add(supplier);
        }
        return out;
    }

    private static void stamp(JsonObject record, String byKey, String atKey, State s, Request r) {
        record.addProperty(byKey, userName(s, r));
        record.addProperty(atKey, now());
    }

    // ------------------------------------------------------------------ credit memos

    private static Reply creditMemos(State s, Request r) {
        long ss = site(s, r);
        List<JsonObject> memos = where(s, "creditMemos", ss, m -> inRange(str(m, "busiDate"), r.param("startDate"), r.param("endDate")));
        memos.sort(Comparator.comparing((JsonObject m) -> str(m, "busiDate")).reversed());
        JsonObject data = new JsonObject();
        data.add("creditMemo", map(memos, m -> memoJson(s, m, false)));
        data.add("eoSupplierArray", suppliers(s, ss));
        return Reply.ok(data).extra("statusArray", statusArray(memos));
    }

    private static Reply deleteMemo(State s, Request r) {
        JsonObject memo = memo(s, r, r.longParam("headerID"));
        if (SETTLED.equals(str(memo, "status")))
            throw new Refused("A settled credit memo cannot be deleted.");
        s.list("creditMemos").remove(memo);
        return Reply.ok(null, "Credit memo deleted.");
    }

    private static Reply addMemo(State s, Request r) {
        long ss = site(s, r);
        JsonObject vendor = rec(s, "vendors", r.longParam("eoSiteVendor"), ss, "Supplier");
        String busiDate = r.param("busiDate");
        return Reply.ok(memoJson(s, newMemo(s, ss, vendor, busiDate == null ? today(0) : busiDate.substring(0, 10), r), true));
    }

    private static JsonObject newMemo(State s, long ss, JsonObject vendor, String busiDate, Request r) {
        JsonObject memo = new JsonObject();
        memo.addProperty("primaryKey", s.newKey());
        memo.addProperty("ssPK", ss);
        memo.add("vendor", vendor.get("primaryKey"));
        memo.addProperty("invoice", 0);
        memo.addProperty("status", CREATED);
        memo.addProperty("isManual", true);
        memo.addProperty("isPosted", false);
        memo.addProperty("creditType", "Manual");
        memo.addProperty("busiDate", busiDate);
        memo.addProperty("createdAt", now());
        memo.addProperty("reportedBy", userName(s, r));
        memo.addProperty("authNum", "");
        memo.addProperty("notes", "");
        memo.addProperty("creditAmount", 0);
        memo.add("lines", new JsonArray());
        s.list("creditMemos").add(memo);
        return memo;
    }

    /** BNECreditMemoDetail: the memo with its lines and the supplier's items to add. */
    private static Reply memoDetail(State s, Request r) {
        JsonObject memo = memo(s, r, r.longParam("primaryKey"));
        JsonObject vendor = s.byKey("vendors", lng(memo, "vendor"));
        JsonArray items = new JsonArray();
        for (JsonObject product : vendorProducts(s, vendor)) {
            JsonObject item = new JsonObject();
            item.add("primaryKey", product.get("primaryKey"));
            item.add("itemName", product.get("name"));
            item.add("idenNo", product.get("idenNo"));
            item.add("unitPrice", product.get("price"));
            item.add("itemUnitDetail", product.get("caseDescription"));
            item.add("supplierName", vendor.get("name"));
            item.addProperty("isActive", true);
            items.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.add("eoSiteVitArray", items);
        detail.add("creditMemo", memoJson(s, memo, true));
        return Reply.ok(detail);
    }

    /** Header fields, line changes, and the finalize (isPosted) and settle (isSettled) steps. */
    private static Reply updateMemo(State s, Request r) {
        JsonObject memo = memo(s, r, r.longParam("headerID"));
        if (SETTLED.equals(str(memo, "status")))
            throw new Refused("A settled credit memo cannot be changed.");
        String authNum = r.object.has("authNum") && !r.object.get("authNum").isJsonNull() ? r.param("authNum") : str(memo, "authNum");
        if (Boolean.parseBoolean(r.param("isSettled")) && !FINALIZED.equals(str(memo, "status")))
            throw new Refused("Finalize the credit memo before settling it.");
        if (Boolean.parseBoolean(r.param("isSettled")) && (authNum == null || authNum.isEmpty()))
            throw new Refused("Enter the authorization number to settle the credit memo.");
        JsonObject changes = obj(r.object, "eoCreditMemoDetailArray");
        JsonArray lines = memo.getAsJsonArray("lines");
        for (JsonObject item : objects(changes, "insertedObject")) {
            JsonObject product = s.byKey("products", lng(item, "eoSiteVit"));
            if (product == null || lng(product, "vendor") != lng(memo, "vendor"))
                throw new Refused("Item " + lng(item, "eoSiteVit") + " is not sold by this supplier.");
            JsonObject line = new JsonObject();
            line.addProperty("primaryKey", s.newKey());
            line.add("product", product.get("primaryKey"));
            setMemoLine(line, item);
            lines.add(line);
        }
        for (JsonObject item : objects(changes, "updatedObject")) {
            JsonObject line = find(lines, "primaryKey", lng(item, "primaryKey"));
            if (line == null)
                throw new Refused("Credit memo line " + lng(item, "primaryKey") + " not found.");
            setMemoLine(line, item);
        }
        for (JsonObject item : objects(changes, "deletedObject"))
            lines.remove(find(lines, "primaryKey", lng(item, "primaryKey")));
        for (String key : new String[]{"authNum", "notes", "invoiceNum", "orderNum"})
            if (r.object.has(key) && !r.object.get(key).isJsonNull())
                memo.addProperty(key, r.param(key));
        if (r.object.has("creditAmount") && lines.size() == 0)
            memo.addProperty("creditAmount", num(r.object, "creditAmount"));
        if (Boolean.parseBoolean(r.param("isPosted"))) {
            memo.addProperty("isPosted", true);
            memo.addProperty("status", FINALIZED);
        }
        if (Boolean.parseBoolean(r.param("isSettled")))
            memo.addProperty("status", SETTLED);
        return Reply.ok(memoJson(s, memo, true));
    }

    private static void setMemoLine(JsonObject line, JsonObject item) {
        for (String key : new String[]{"orderQnt", "recivedQnt", "price"})
            if (item.has(key) && !item.get(key).isJsonNull())
                line.addProperty(key, num(item, key));
        line.addProperty("creditAmount", item.has("creditAmount") ? num(item, "creditAmount")
                : round2(num(line, "price") * num(line, "recivedQnt")));
    }

    /** A credit memo as EOCreditMemo; its amount is the sum of its lines when it has any. */
    static JsonObject memoJson(State s, JsonObject memo, boolean withLines) {
        JsonObject vendor = s.byKey("vendors", lng(memo, "vendor"));
        JsonObject invoice = s.byKey("invoices", lng(memo, "invoice"));
        JsonObject json = new JsonObject();
        for (String key : new String[]{"primaryKey", "status", "isManual", "isPosted", "creditType", "busiDate", "createdAt",
                "reportedBy", "authNum", "notes", "invoiceNum", "orderNum"})
            if (memo.has(key))
                json.add(key, memo.get(key));
        json.add("eoSiteVendor", vendorJson(s, vendor));
        json.add("supplierName", vendor.get("name"));
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement element : memo.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = s.byKey("products", lng(line, "product"));
            total += num(line, "creditAmount");
            JsonObject lineJson = new JsonObject();
            lineJson.add("primaryKey", line.get("primaryKey"));
            JsonObject vit = new JsonObject();
            vit.add("primaryKey", product.get("primaryKey"));
            vit.addProperty("isActive", true);
            vit.add("unitCost", product.get("price"));
            vit.add("lastDvlUnitCost", product.get("price"));
            vit.add("maxOrderQnt", product.get("maxOrderQnt"));
            lineJson.add("eoSiteVit", vit);
            lineJson.add("itemName", product.get("name"));
            lineJson.add("idenNo", product.get("idenNo"));
            lineJson.add("itemUnitDetail", product.get("caseDescription"));
            lineJson.add("supplierName", vendor.get("name"));
            lineJson.add("unitPrice", product.get("price"));
            lineJson.addProperty("isActive", true);
            lineJson.addProperty("orderQnt", (int) num(line, "orderQnt"));
            for (String key : new String[]{"shippedQnt", "recivedQnt", "price", "creditAmount"})
                lineJson.addProperty(key, num(line, key));
            lines.add(lineJson);
        }
        json.addProperty("creditAmount", lines.size() > 0 ? round2(total) : num(memo, "creditAmount"));
        json.addProperty("ttlItem", lines.size());
        if (withLines)
            json.add("eoCreditMemoDetailArray", lines);
        if (invoice != null) {
            json.add("dvlInvoicePk", invoice.get("primaryKey"));
            if (!memo.has("invoiceNum"))
                json.add("invoiceNum", invoice.get("invoiceNum"));
            JsonObject order = s.byKey("orders", lng(invoice, "order"));
            if (order != null) {
                json.add("orderNumber", order.get("poNumber"));
                if (!memo.has("orderNum"))
                    json.add("orderNum", order.get("poNumber"));
            }
        }
        json.addProperty("isEVendor", bool(vendor, "isEVendor"));
        json.addProperty("showMisMatch", bool(vendor, "isEVendor") && !bool(memo, "isManual"));
        return json;
    }

    private static JsonObject memo(State s, Request r, long pk) {
        return rec(s, "creditMemos", pk, site(s, r), "Credit memo");
    }
}
