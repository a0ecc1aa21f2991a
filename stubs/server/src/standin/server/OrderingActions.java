package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.server.Records.*;

/**
 * The ordering side: dashboard, suppliers and order guides, products, cart, checkout, order
 * history and detail, payment retry and alerts (invoices and credit memos are in InvoiceActions).
 * Every answer is computed from the selected site's records: vendors, products, orderGuides,
 * cartLines, orders, invoices, creditMemos and alerts. Seed dates written "today-3" or
 * "today-3T09:15:00" are turned into real dates when the actions are registered.
 */
class OrderingActions {
    static final String SUBMITTED = "Submitted", RECEIVED = "Received", FINALIZED = "Finalized", PAY_FAILED = "Payment Failed";

    static void register(StandInServer server) {
        State s = server.state;
        resolveDates(s.root);
        on(server, "EOSiteFoodGroup_ordDashboardDataMob", r -> r.object.has("typeId") ? orderingData(s, r) : dashboard(s, r));
        on(server, "EOSiteFoodGroup_orderingDataMob", r -> orderingData(s, r));
        on(server, "EOSiteFoodGroup_updateCartMob", r -> updateCart(s, r));
        on(server, "EOSiteFoodGroup_cartDataMob", r -> Reply.ok(cartData(s, site(s, r), 0)));
        on(server, "EOSiteFoodGroup_getCartData", r -> Reply.ok(cartData(s, site(s, r), r.longParam("vendorPK"))));
        on(server, "EOSiteVendor_updateObject", r -> updateVendor(s, r));
        on(server, "EOCartDetail_deleteObject", r -> deleteCartLine(s, r));
        on(server, "EOSiteFoodGroup_confirmMob", r -> confirm(s, r));
        on(server, "EOSiteFoodGroup_checkOutWithPay", r -> checkOut(s, r));
        on(server, "EOSiteFoodGroup_getOrderHistoryData", r -> orderHistory(s, r));
        on(server, "FNPageLoadBean_entityData", r -> entityData(s, r));
        on(server, "EODvlMain_dvlDetail", r -> Reply.ok(orderDetail(s, rec(s, "orders", r.longParam("headerID"), site(s, r), "Order"))));
        on(server, "EODvlMain_confirmMobRetry", r -> confirmRetry(s, r));
        on(server, "EODvlMain_retryPaymentMob", r -> retryPayment(s, r));
        on(server, "EODvlMain_addOrderToCartMob", r -> addOrderToCart(s, r));
        on(server, "EOSiteFoodGroup_errOrderData", r -> Reply.ok(map(errorOrders(s, site(s, r)), o -> orderJson(s, o))));
        on(server, "EOSiteMain_mobAlerts", r -> Reply.ok(alerts(s, alertSite(s, r))));
        on(server, "EOSiteMain_invDashboard", r -> Reply.ok(alerts(s, alertSite(s, r))));
        on(server, "EOOrdQntAlert_ignoreAlert", r -> ignoreAlert(s, r, "HIGH"));
        on(server, "EOInvCountAlert_ignoreAlert", r -> ignoreAlert(s, r, "LOW"));
        InvoiceActions.register(server);
    }

    // ------------------------------------------------------------------ dashboard and catalogue

    private static Reply dashboard(State s, Request r) {
        long ss = site(s, r);
        List<JsonObject> invoices = where(s, "invoices", ss, i -> true);
        invoices.sort(Comparator.comparing((JsonObject i) -> str(i, "busiDate")).reversed());
        JsonObject data = counts(s, ss, new JsonObject());
        data.addProperty("numOfErrDvl", errorOrders(s, ss).size());
        data.add("recentOrders", map(invoices.subList(0, Math.min(10, invoices.size())), i -> InvoiceActions.invoiceJson(s, i, false)));
        data.add("vendorArray", map(where(s, "vendors", ss, v -> bool(v, "isActive")), v -> vendorJson(s, v)));
        return Reply.ok(data);
    }

    /** typeId SUPPLIER / ORD_GUIDE lists them, or with sendProductData their products; LASTORDER gives a supplier's last order. */
    private static Reply orderingData(State s, Request r) {
        long ss = site(s, r);
        String type = String.valueOf(r.param("typeId"));
        long pk = r.longParam("primaryKey");
        JsonObject data = counts(s, ss, new JsonObject());
        if (type.equals("LASTORDER")) {
            JsonObject order = lastOrder(s, ss, pk);
            data.addProperty("isLastOrderExist", order != null);
            if (order != null)
                data.add("lastOrder", lastOrderJson(s, order));
        } else if (Boolean.parseBoolean(r.param("sendProductData"))) {
            products(s, ss, type, pk, data);
        } else if (type.equals("SUPPLIER")) {
            data.add("dataArray", map(where(s, "vendors", ss, v -> bool(v, "isActive")), v -> vendorJson(s, v)));
        } else if (type.equals("ORD_GUIDE")) {
            data.add("dataArray", map(where(s, "orderGuides", ss, g -> true), OrderingActions::guideJson));
        } else {
            throw new Refused("Unknown list type " + type + ".");
        }
        return Reply.ok(data);
    }

    private static void products(State s, long ss, String type, long pk, JsonObject data) {
        JsonArray products = new JsonArray();
        if (type.equals("ORD_GUIDE")) {
            JsonObject guide = rec(s, "orderGuides", pk, ss, "Order guide");
            for (JsonElement item : guide.getAsJsonArray("items")) {
                JsonObject product = s.byKey("products", lng(item.getAsJsonObject(), "product"));
                JsonObject line = cartLine(s, ss, lng(product, "primaryKey"));
                JsonObject json = productJson(s, product, line);
                int guideQnt = (int) num(item.getAsJsonObject(), "qnt");
                json.addProperty("orderGuideQnt", guideQnt);
                json.addProperty("isOrderGuide", true);
                if (line == null)
                    json.addProperty("qnt", guideQnt);
                products.add(json);
            }
            if (products.size() > 0)
                data.add("dvlCalArray", deliveryCalendar(s.byKey("vendors", lng(products.get(0).getAsJsonObject(), "eoSiteVendor"))));
        } else {
            JsonObject vendor = rec(s, "vendors", pk, ss, "Supplier");
            for (JsonObject product : vendorProducts(s, vendor))
                products.add(productJson(s, product, cartLine(s, ss, lng(product, "primaryKey"))));
            data.add("dvlCalArray", deliveryCalendar(vendor));
            data.addProperty("isLastOrderExist", lastOrder(s, ss, pk) != null);
        }
        if (!data.has("dvlCalArray"))
            data.add("dvlCalArray", new JsonArray());
        data.add("productArray", products);
        data.addProperty("isZipInvSubscribed", bool(s.byKey("sites", ss), "isZipInvSubscribed"));
    }

    static JsonObject vendorJson(State s, JsonObject vendor) {
        JsonObject json = vendor.deepCopy();
        json.remove("ssPK");
        json.addProperty("ttlProducts", vendorProducts(s, vendor).size());
        json.addProperty("isZipInvSubscribed", bool(s.byKey("sites", lng(vendor, "ssPK")), "isZipInvSubscribed"));
        json.addProperty("isLastOrderExist", lastOrder(s, lng(vendor, "ssPK"), lng(vendor, "primaryKey")) != null);
        return json;
    }

    private static JsonObject guideJson(JsonObject guide) {
        JsonObject json = new JsonObject();
        json.add("primaryKey", guide.get("primaryKey"));
        json.add("name", guide.get("name"));
        json.addProperty("ttlProducts", guide.getAsJsonArray("items").size());
        json.addProperty("isActive", true);
        return json;
    }

    /** A product as the ordering screens read it; primaryKey is its cart line's, 0 when not in the cart. */
    static JsonObject productJson(State s, JsonObject product, JsonObject line) {
        JsonObject json = new JsonObject();
        int inCart = line == null ? 0 : (int) num(line, "qnt");
        json.addProperty("primaryKey", line == null ? 0 : lng(line, "primaryKey"));
        json.add("eoSiteVit", product.get("primaryKey"));
        json.add("eoSiteVendor", product.get("vendor"));
        for (String key : new String[]{"name", "idenNo", "caseDescription", "price", "rptUnit", "onHandQnt", "suggestedQnt",
                "maxOrderQnt", "isFreqUsed", "lastInvCount", "lastInvDate", "objUrl"})
            if (product.has(key))
                json.add(key, product.get(key));
        json.add("caseDesc", product.get("caseDescription"));
        json.add("upd", product.get("price"));
        json.addProperty("vendorName", str(s.byKey("vendors", lng(product, "vendor")), "name"));
        json.addProperty("qntInCart", inCart);
        json.addProperty("qnt", inCart);
        json.addProperty("isAdded", line != null);
        return json;
    }

    static List<JsonObject> vendorProducts(State s, JsonObject vendor) {
        return filter(s.list("products"), p -> lng(p, "vendor") == lng(vendor, "primaryKey"));
    }

    /** The vendor's delivery days of the next four weeks, from tomorrow. */
    static JsonArray deliveryCalendar(JsonObject vendor) {
        JsonArray days = new JsonArray();
        for (int i = 1; i <= 28; i++) {
            LocalDate day = LocalDate.now(clock).plusDays(i);
            if (day.getDayOfWeek().getValue() % 7 != num(vendor, "dvlWeekDay"))
                continue;
            JsonObject cal = new JsonObject();
            cal.addProperty("date", day.format(DAY));
            cal.add("dvlWeekDay", vendor.get("dvlWeekDay"));
            cal.add("cutoffWeekDay", vendor.get("cutOffWeekDay"));
            cal.add("cutoffTime", vendor.get("cutOffTime"));
            cal.add("isAmDvl", vendor.get("isAmDvl"));
            cal.addProperty("isActive", true);
            cal.addProperty("day", day.getDayOfMonth());
            days.add(cal);
        }
        return days;
    }

    // ------------------------------------------------------------------ cart

    private static Reply updateCart(State s, Request r) {
        long ss = site(s, r);
        JsonObject changes = obj(r.object, "eoCartDetailArray");
        JsonObject touched = null;
        for (JsonObject item : objects(changes, "insertedObject"))
            touched = setCartQnt(s, ss, cartLine(s, ss, product(s, ss, lng(item, "eoSiteVit"))), item, lng(item, "eoSiteVit"));
        for (JsonObject item : objects(changes, "updatedObject")) {
            JsonObject line = lng(item, "primaryKey") != 0 ? rec(s, "cartLines", lng(item, "primaryKey"), ss, "Cart line")
                    : cartLine(s, ss, product(s, ss, lng(item, "eoSiteVit")));
            touched = setCartQnt(s, ss, line, item, lng(item, "eoSiteVit"));
        }
        for (JsonObject item : objects(changes, "deletedObject"))
            s.list("cartLines").remove(rec(s, "cartLines", lng(item, "primaryKey"), ss, "Cart line"));
        if (Boolean.parseBoolean(r.param("isDeleteNote")))
            for (JsonObject vendor : where(s, "vendors", ss, v -> cartOf(s, ss, lng(v, "primaryKey")).isEmpty()))
                vendor.remove("orderDesc");
        JsonObject data = touched == null ? new JsonObject() : productJson(s, s.byKey("products", lng(touched, "product")), touched);
        return Reply.ok(counts(s, ss, data));
    }

    /** Sets a line's quantity (a new line when none, removed at 0); the line or null. */
    private static JsonObject setCartQnt(State s, long ss, JsonObject line, JsonObject item, long productPK) {
        int qnt = (int) num(item, "qnt");
        if (qnt <= 0) {
            if (line != null)
                s.list("cartLines").remove(line);
            return null;
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("primaryKey", s.newKey());
            line.addProperty("ssPK", ss);
            line.addProperty("product", product(s, ss, productPK));
            s.list("cartLines").add(line);
        }
        line.addProperty("qnt", qnt);
        return line;
    }

    /** The cart per supplier (one supplier when vendorPK is set), as EOSiteVendor records. */
    private static JsonArray cartData(State s, long ss, long vendorPK) {
        JsonArray vendors = new JsonArray();
        for (JsonObject vendor : where(s, "vendors", ss, v -> vendorPK == 0 || lng(v, "primaryKey") == vendorPK)) {
            List<JsonObject> lines = cartOf(s, ss, lng(vendor, "primaryKey"));
            if (lines.isEmpty())
                continue;
            JsonObject json = vendorJson(s, vendor);
            JsonArray cart = new JsonArray(), frequent = new JsonArray();
            for (JsonObject line : lines)
                cart.add(productJson(s, s.byKey("products", lng(line, "product")), line));
            for (JsonObject product : vendorProducts(s, vendor))
                if (bool(product, "isFreqUsed") && cartLine(s, ss, lng(product, "primaryKey")) == null)
                    frequent.add(productJson(s, product, null));
            JsonArray calendar = deliveryCalendar(vendor);
            json.add("cartArray", cart);
            json.add("freqUsedVitArray", frequent);
            json.add("dvlCalArray", calendar);
            if (calendar.size() > 0)
                json.add("nextDvlDate", calendar.get(0).getAsJsonObject().get("date"));
            json.addProperty("dvlTotalAmt", cartTotal(s, lines));
            vendors.add(json);
        }
        return vendors;
    }

    private static Reply updateVendor(State s, Request r) {
        long ss = site(s, r);
        JsonObject vendor = rec(s, "vendors", r.longParam("headerID"), ss, "Supplier");
        if (r.object.has("dvlDate")) {
            String date = r.param("dvlDate");
            if (date == null || date.compareTo(LocalDate.now(clock).format(DAY)) < 0)
                throw new Refused("Pick a delivery date from today on.");
            vendor.addProperty("dvlDate", date);
        }
        if (r.object.has("orderDesc"))
            vendor.addProperty("orderDesc", r.param("orderDesc"));
        return Reply.ok(vendorJson(s, vendor));
    }

    private static Reply deleteCartLine(State s, Request r) {
        long ss = site(s, r);
        JsonObject line = rec(s, "cartLines", r.longParam("headerID"), ss, "Cart line");
        s.list("cartLines").remove(line);
        long vendorPK = lng(s.byKey("products", lng(line, "product")), "vendor");
        if (Boolean.parseBoolean(r.param("isDeleteNote")) && cartOf(s, ss, vendorPK).isEmpty())
            s.byKey("vendors", vendorPK).remove("orderDesc");
        return Reply.ok(counts(s, ss, new JsonObject()));
    }

    /** Applies the changed quantities and says whether the order needs a confirmation, and why. */
    private static Reply confirm(State s, Request r) {
        long ss = site(s, r);
        JsonObject vendor = rec(s, "vendors", r.longParam("vendorPK"), ss, "Supplier");
        List<JsonObject> lines = applyCartUpdates(s, ss, vendor, r);
        List<String> reasons = new ArrayList<>();
        double total = cartTotal(s, lines);
        if (total < num(vendor, "minOrdForDCWaivedOff"))
            reasons.add(String.format("The order total $%.2f is below the $%.2f minimum of %s, so a delivery charge may apply.",
                    total, num(vendor, "minOrdForDCWaivedOff"), str(vendor, "name")));
        for (JsonObject line : lines) {
            JsonObject product = s.byKey("products", lng(line, "product"));
            if (num(line, "qnt") > num(product, "maxOrderQnt"))
                reasons.add(String.format("%d of %s is above the usual maximum of %d.", (int) num(line, "qnt"),
                        str(product, "name"), (int) num(product, "maxOrderQnt")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("doConfirm", !reasons.isEmpty());
        return Reply.ok(data, reasons.isEmpty() ? "" : String.join(" ", reasons) + " Place the order anyway?");
    }

    /** Turns the supplier's cart into a submitted, paid order; the cart lines are gone afterwards. */
    private static Reply checkOut(State s, Request r) {
        long ss = site(s, r);
        JsonObject vendor = rec(s, "vendors", r.longParam("vendorPK"), ss, "Supplier");
        List<JsonObject> lines = applyCartUpdates(s, ss, vendor, r);
        JsonArray calendar = deliveryCalendar(vendor);
        String dvlDate = vendor.has("dvlDate") ? str(vendor, "dvlDate")
                : calendar.size() > 0 ? calendar.get(0).getAsJsonObject().get("date").getAsString() : today(1);
        JsonObject order = new JsonObject();
        long pk = s.newKey();
        order.addProperty("primaryKey", pk);
        order.addProperty("ssPK", ss);
        order.add("vendor", vendor.get("primaryKey"));
        order.addProperty("poNumber", "PO-" + pk);
        order.addProperty("status", SUBMITTED);
        order.addProperty("paymentStatus", "Paid");
        order.addProperty("transToken", "TX-" + (pk * 7 + 10000));
        order.addProperty("busiDate", dvlDate);
        order.addProperty("orderDate", now());
        order.addProperty("submittedBy", userName(s, r));
        order.addProperty("submittedAt", now());
        order.addProperty("notes", vendor.has("orderDesc") ? str(vendor, "orderDesc") : "");
        JsonArray orderLines = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject product = s.byKey("products", lng(line, "product"));
            JsonObject orderLine = new JsonObject();
            orderLine.addProperty("primaryKey", s.newKey());
            orderLine.add("product", line.get("product"));
            orderLine.add("orderedQnt", line.get("qnt"));
            orderLine.add("unitPrice", product.get("price"));
            orderLines.add(orderLine);
            if (num(line, "qnt") > num(product, "maxOrderQnt"))
                addHighAlert(s, ss, order, product, num(line, "qnt"));
            s.list("cartLines").remove(line);
        }
        order.add("lines", orderLines);
        s.list("orders").add(order);
        vendor.remove("dvlDate");
        vendor.remove("orderDesc");
        return Reply.ok(counts(s, ss, orderJson(s, order)), String.format("Order %s for $%.2f was sent to %s for delivery on %s.",
                str(order, "poNumber"), orderAmount(order), str(vendor, "name"), dvlDate));
    }

    /** Applies updatedObject quantities to the supplier's cart; its lines, refused when empty. */
    private static List<JsonObject> applyCartUpdates(State s, long ss, JsonObject vendor, Request r) {
        for (JsonObject item : objects(obj(r.object, "eoCartDetailArray"), "updatedObject"))
            setCartQnt(s, ss, rec(s, "cartLines", lng(item, "primaryKey"), ss, "Cart line"), item, 0);
        List<JsonObject> lines = cartOf(s, ss, lng(vendor, "primaryKey"));
        if (lines.isEmpty())
            throw new Refused("The cart for " + str(vendor, "name") + " is empty.");
        return lines;
    }

    private static void addHighAlert(State s, long ss, JsonObject order, JsonObject product, double qnt) {
        JsonObject alert = new JsonObject();
        alert.addProperty("primaryKey", s.newKey());
        alert.addProperty("ssPK", ss);
        alert.addProperty("kind", "HIGH");
        alert.add("product", product.get("primaryKey"));
        alert.add("order", order.get("primaryKey"));
        alert.add("busiDate", order.get("busiDate"));
        alert.addProperty("orderQty", qnt);
        alert.addProperty("alertQty", qnt);
        alert.addProperty("actValue", qnt);
        alert.add("onHandQty", product.get("onHandQnt"));
        alert.add("limitValue", product.get("maxOrderQnt"));
        alert.addProperty("isIgnored", false);
        s.list("alerts").add(alert);
    }

    static List<JsonObject> cartOf(State s, long ss, long vendorPK) {
        return where(s, "cartLines", ss, l -> lng(s.byKey("products", lng(l, "product")), "vendor") == vendorPK);
    }

    private static JsonObject cartLine(State s, long ss, long productPK) {
        List<JsonObject> lines = where(s, "cartLines", ss, l -> lng(l, "product") == productPK);
        return lines.isEmpty() ? null : lines.get(0);
    }

    private static double cartTotal(State s, List<JsonObject> lines) {
        double total = 0;
        for (JsonObject line : lines)
            total += num(line, "qnt") * num(s.byKey("products", lng(line, "product")), "price");
        return round2(total);
    }

    /** A product of one of the site's suppliers; its key. */
    private static long product(State s, long ss, long productPK) {
        JsonObject product = s.byKey("products", productPK);
        if (product == null || lng(s.byKey("vendors", lng(product, "vendor")), "ssPK") != ss)
            throw new Refused("Product " + productPK + " not found.");
        return productPK;
    }

    // ------------------------------------------------------------------ orders

    private static Reply orderHistory(State s, Request r) {
        long ss = site(s, r);
        String start = r.param("startDate"), end = r.param("endDate");
        List<String> statuses = texts(r.object.has("statusArray") ? r.object.get("statusArray") : r.object.get("status"));
        List<JsonObject> inRange = where(s, "orders", ss, o -> inRange(str(o, "busiDate"), start, end));
        List<JsonObject> shown = new ArrayList<>(inRange);
        shown.removeIf(o -> !statuses.isEmpty() && !statuses.contains(str(o, "status")));
        shown.sort(Comparator.comparing((JsonObject o) -> str(o, "busiDate")).reversed());
        return Reply.ok(map(shown, o -> orderJson(s, o)))
                .extra("statusArray", statusArray(inRange))
                .extra("ttlItemsInCart", new JsonPrimitive(where(s, "cartLines", ss, l -> true).size()))
                .extra("numOfUnReadMsgs", new JsonPrimitive(0));
    }

    private static Reply entityData(State s, Request r) {
        if (!"EODvlMain".equals(r.param("entityName")))
            throw new Refused("Unknown entity " + r.param("entityName") + ".");
        return Reply.ok(orderJson(s, rec(s, "orders", r.longParam("headerID"), site(s, r), "Order")));
    }

    /** An order as EOOrderHistory: amounts, item count, supplier, invoice and credit memo. */
    static JsonObject orderJson(State s, JsonObject order) {
        JsonObject json = order.deepCopy();
        for (String key : new String[]{"ssPK", "vendor", "lines", "ackErrors", "transToken"})
            json.remove(key);
        json.add("eoSiteVendor", vendorJson(s, s.byKey("vendors", lng(order, "vendor"))));
        json.addProperty("orderAmount", orderAmount(order));
        json.addProperty("asnInvAmt", orderAmount(order));
        json.addProperty("itemCount", order.getAsJsonArray("lines").size());
        json.addProperty("isOrdered", true);
        json.addProperty("isManual", false);
        json.add("ackErrDetailArray", ackErrors(s, order));
        JsonObject invoice = s.find("invoices", "order", lng(order, "primaryKey"));
        if (invoice != null) {
            JsonObject invoiceJson = InvoiceActions.invoiceJson(s, invoice, false);
            json.add("invoiceNum", invoice.get("invoiceNum"));
            json.add("recInvAmt", invoiceJson.get("recInvAmt"));
            json.addProperty("isPosted", FINALIZED.equals(str(invoice, "status")));
            if (invoice.has("postedAt"))
                json.add("postedAt", invoice.get("postedAt"));
            JsonObject memo = s.find("creditMemos", "invoice", lng(invoice, "primaryKey"));
            if (memo != null) {
                JsonObject memoJson = InvoiceActions.memoJson(s, memo, false);
                json.add("eoCreditMemo", memoJson);
                json.add("creditInvAmt", memoJson.get("creditAmount"));
                json.addProperty("isCreditAmtPaid", "Settled".equals(str(memo, "status")));
            }
        }
        return json;
    }

    /** The order's lines (with received quantities from its invoice), taxes, people and payment. */
    private static JsonObject orderDetail(State s, JsonObject order) {
        JsonObject invoice = s.find("invoices", "order", lng(order, "primaryKey"));
        JsonObject vendor = s.byKey("vendors", lng(order, "vendor"));
        JsonObject detail = new JsonObject();
        JsonArray lines = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = s.byKey("products", lng(line, "product"));
            JsonObject invoiced = invoice == null ? null : find(invoice.getAsJsonArray("lines"), "product", lng(line, "product"));
            JsonObject json = new JsonObject();
            json.add("primaryKey", line.get("primaryKey"));
            json.add("itemName", product.get("name"));
            json.add("supplierName", vendor.get("name"));
            json.add("skuNumber", product.get("idenNo"));
            json.add("idenNo", product.get("idenNo"));
            json.add("caseDesc", product.get("caseDescription"));
            json.add("itemUnitDetail", product.get("caseDescription"));
            json.add("orderedQnt", line.get("orderedQnt"));
            json.add("unitPrice", line.get("unitPrice"));
            json.addProperty("shippedQnt", (int) num(invoiced != null ? invoiced : line, invoiced != null ? "shippedQnt" : "orderedQnt"));
            if (invoiced != null)
                json.add("receivedQnt", invoiced.get("receivedQnt"));
            JsonObject error = find(order.getAsJsonArray("ackErrors"), "line", lng(line, "primaryKey"));
            json.addProperty("isAckException", error != null);
            if (error != null)
                json.add("ackExceptionMsg", error.get("message"));
            lines.add(json);
        }
        detail.add("dvlDetails", lines);
        JsonArray taxes = new JsonArray();
        if (invoice != null)
            for (JsonElement tax : invoice.getAsJsonArray("taxes")) {
                JsonObject charge = new JsonObject();
                charge.add("primaryKey", tax.getAsJsonObject().get("primaryKey"));
                charge.add("itemName", tax.getAsJsonObject().get("name"));
                charge.add("unitPrice", tax.getAsJsonObject().get("unitPrice"));
                taxes.add(charge);
            }
        detail.add("taxArray", taxes);
        detail.add("eoDvlFileDetailArray", new JsonArray());
        for (String[] pair : new String[][]{{"submittedBy", "submittedBy"}, {"submittedAt", "submittedAt"}, {"receivedBy", "receivedBy"},
                {"receivedAt", "receivedAt"}, {"finalizedBy", "finalizedBy"}, {"finalizedAt", "finalizedAt"}, {"busiDate", "busiDate"},
                {"orderDate", "orderDate"}, {"paymentStatus", "paymentStatusMob"}, {"transToken", "transTokenMob"}})
            if (order.has(pair[0]))
                detail.add(pair[1], order.get(pair[0]));
        detail.addProperty("showPayStatus", true);
        detail.addProperty("canRetryPay", PAY_FAILED.equals(str(order, "status")));
        detail.add("eoSiteVendor", vendorJson(s, vendor));
        JsonObject memo = invoice == null ? null : s.find("creditMemos", "invoice", lng(invoice, "primaryKey"));
        if (memo != null)
            detail.add("eoCreditMemo", InvoiceActions.memoJson(s, memo, false));
        return detail;
    }

    private static Reply confirmRetry(State s, Request r) {
        JsonObject order = failedOrder(s, r);
        return Reply.ok(null, String.format("Retry the payment of $%.2f for order %s to %s?", orderAmount(order),
                str(order, "poNumber"), str(s.byKey("vendors", lng(order, "vendor")), "name")));
    }

    private static Reply retryPayment(State s, Request r) {
        JsonObject order = failedOrder(s, r);
        order.addProperty("status", SUBMITTED);
        order.addProperty("paymentStatus", "Paid");
        order.addProperty("transToken", "TX-" + s.newKey());
        return Reply.ok(orderJson(s, order), String.format("The payment of $%.2f for order %s went through.",
                orderAmount(order), str(order, "poNumber")));
    }

    private static JsonObject failedOrder(State s, Request r) {
        JsonObject order = rec(s, "orders", r.longParam("headerID"), site(s, r), "Order");
        if (!PAY_FAILED.equals(str(order, "status")))
            throw new Refused("Order " + str(order, "poNumber") + " has no failed payment to retry.");
        return order;
    }

    /** Adds the lines of a past order to the cart (quantities add up). */
    private static Reply addOrderToCart(State s, Request r) {
        long ss = site(s, r);
        JsonObject order = rec(s, "orders", r.longParam("headerID"), ss, "Order");
        int count = 0;
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            long productPK = lng(line, "product");
            JsonObject cart = cartLine(s, ss, productPK);
            JsonObject item = new JsonObject();
            item.addProperty("qnt", num(line, "orderedQnt") + (cart == null ? 0 : num(cart, "qnt")));
            setCartQnt(s, ss, cart, item, productPK);
            count++;
        }
        return Reply.ok(counts(s, ss, new JsonObject()),
                String.format("%d items of order %s were added to your cart.", count, str(order, "poNumber")));
    }

    private static JsonObject lastOrder(State s, long ss, long vendorPK) {
        List<JsonObject> orders = where(s, "orders", ss, o -> lng(o, "vendor") == vendorPK);
        orders.sort(Comparator.comparing((JsonObject o) -> str(o, "orderDate")).reversed());
        return orders.isEmpty() ? null : orders.get(0);
    }

    private static JsonObject lastOrderJson(State s, JsonObject order) {
        JsonObject json = new JsonObject();
        json.add("primaryKey", order.get("primaryKey"));
        json.add("date", order.get("orderDate"));
        json.add("orderNo", order.get("poNumber"));
        int cases = 0;
        for (JsonElement line : order.getAsJsonArray("lines"))
            cases += (int) num(line.getAsJsonObject(), "orderedQnt");
        json.addProperty("cases", cases);
        json.addProperty("items", order.getAsJsonArray("lines").size());
        json.addProperty("amount", orderAmount(order));
        return json;
    }

    static double orderAmount(JsonObject order) {
        double total = 0;
        for (JsonElement line : order.getAsJsonArray("lines"))
            total += num(line.getAsJsonObject(), "orderedQnt") * num(line.getAsJsonObject(), "unitPrice");
        return round2(total);
    }

    private static JsonArray ackErrors(State s, JsonObject order) {
        JsonArray errors = new JsonArray();
        if (order.has("ackErrors"))
            for (JsonElement element : order.getAsJsonArray("ackErrors")) {
                JsonObject line = find(order.getAsJsonArray("lines"), "primaryKey", lng(element.getAsJsonObject(), "line"));
                JsonObject product = s.byKey("products", lng(line, "product"));
                JsonObject error = new JsonObject();
                error.add("primaryKey", line.get("primaryKey"));
                error.add("orderedQnt", line.get("orderedQnt"));
                error.add("itemName", product.get("name"));
                error.add("skuNumber", product.get("idenNo"));
                error.add("ackExceptionMsg", element.getAsJsonObject().get("message"));
                errors.add(error);
            }
        return errors;
    }

    /** Orders whose payment failed or that the supplier acknowledged with errors. */
    static List<JsonObject> errorOrders(State s, long ss) {
        return where(s, "orders", ss, o -> PAY_FAILED.equals(str(o, "status")) || ackErrors(s, o).size() > 0);
    }

    // ------------------------------------------------------------------ alerts

    private static long alertSite(State s, Request r) {
        long ss = r.longParam("headerID") != 0 ? r.longParam("headerID") : lng(r.selected, "ssPK");
        checkSite(s, r, ss);
        return ss;
    }

    private static JsonObject alerts(State s, long ss) {
        JsonObject data = new JsonObject();
        data.add("allAlertsForVit", map(where(s, "alerts", ss, a -> "HIGH".equals(str(a, "kind")) && !bool(a, "isIgnored")), a -> alertJson(s, a)));
        data.add("allAlertsForIngr", map(where(s, "alerts", ss, a -> "LOW".equals(str(a, "kind")) && !bool(a, "isIgnored")), a -> alertJson(s, a)));
        data.addProperty("noOfErrDvl", errorOrders(s, ss).size());
        return data;
    }

    private static JsonObject alertJson(State s, JsonObject alert) {
        JsonObject json = alert.deepCopy();
        JsonObject product = s.byKey("products", lng(alert, "product"));
        for (String key : new String[]{"ssPK", "kind", "product", "order"})
            json.remove(key);
        json.add("headerID", alert.get("order"));
        json.add("detailID", alert.get("product"));
        json.add("textDesc", product.get("name"));
        json.add("rptUnit", product.get("rptUnit"));
        json.add("supplierName", s.byKey("vendors", lng(product, "vendor")).get("name"));
        return json;
    }

    private static Reply ignoreAlert(State s, Request r, String kind) {
        JsonObject alert = rec(s, "alerts", r.longParam("headerID"), site(s, r), "Alert");
        if (!kind.equals(str(alert, "kind")))
            throw new Refused("Alert " + r.longParam("headerID") + " is not a " + (kind.equals("HIGH") ? "high order quantity" : "low inventory") + " alert.");
        alert.addProperty("isIgnored", true);
        alert.addProperty("ignoredBy", lng(r.selected, "sauPK"));
        return Reply.ok(null);
    }
}
