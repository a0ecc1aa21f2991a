package com.calvolia.zipordering.helper;

/**
 * Contains predefined web service request names.
 *
 */

public interface ZOAjaxActionIID {

    /**
     * Create Invoice for vendor
     */
    String CREATE_INVOICE = "EOSiteVendor_createDvlInvoice";

    /**
     * iid for ordering data mobile service
     */
    String ORDERING_DATA_MOB = "EOSiteFoodGroup_orderingDataMob";

    /**
     * Used to fetch cart data
     */
    String GET_MY_CART_DATA = "EOSiteFoodGroup_cartDataMob";

    /**
     * get all food items
     */
    String GET_ALL_FOOD_ITEMS = "EOSiteFoodGroup_getAllFoodItem";

    /**
     * get all credit memos
     */
    String GET_ALL_CREDIT_MEMO = "EOSiteFoodGroup_getAllCreditMemo";

    /**
     * Returns the detail for one credit memo.
     */
    String GET_CREDIT_MEMO_DETAIL = "EOSiteFoodGroup_getCreditMemoDetail";

    /**
     * get cart data
     */
    String GET_CART_DATA = "EOSiteFoodGroup_getCartData";

    /**
     * Add item to cart
     */
    String ADD_ITEM_TO_CART = "EOSiteFoodGroup_updateCartMob";
    /**
     * Confirm cart items
     */
    String CHECKOUT_ITEM_TO_CART = "EOSiteFoodGroup_confirmMob";

    /**
     * Add note to cart
     */
    String ADD_NOTE_TO_CART = "EOSiteVendor_updateObject";

    /**
     * Remove item from cart
     */
    String DELETE_CART_ITEM = "EOCartDetail_deleteObject";

    /**
     * Removes the CreditMemo.
     */
    String DELETE_CREDIT_MEMO = "EOCreditMemo_deleteObject";

    /**
     * Removes a file.
     */
    String DELETE_FILE = "EOFile_deleteObject";

    /**
     * Updates the CreditMemo.
     */
    String UPDATE_CREDIT_MEMO = "EOCreditMemo_updateObject";

    /**
     * Deletes a Credit Memo item.
     */
    String CREDIT_MEMO_ITEM_DELETE = "EOCreditMemoDetail_deleteObject";

    /**
     * final check out when order place
     */
    String CHECKOUT = "EOSiteFoodGroup_checkout";

    /**
     * final check out when order place ( With Pay )
     */
    String CHECKOUT_PAY = "EOSiteFoodGroup_checkOutWithPay";

    /**
     * get order list
     */
    String ORDER_HISTORY = "EOSiteFoodGroup_getOrderHistoryData";
    /**
     * get order detail
     */
    String ORDER_HISTORY_DETAIL = "EODvlMain_dvlDetail";

    /**
     * Receive order
     */
    String ORDER_Received = "EODvlMain_recieveDvlMain";

    /**
     * Save order
     */
    String ORDER_SAVE_INVOICE = "EODvlMain_saveDvlMain";

    /**
     * Update Invoice
     */
    String ORDER_UPDATE_INVOICE = "EODvlMain_updateInvoice";
    /**
     * Post the order iid.
     */
    String ORDER_POST_OBJECT = "EODvlMain_postDvlMain";

    /**
     * get list of invoices
     */
    String INVOICES_LIST = "EOSiteFoodGroup_invoiceHistoryData";

    /**
     * get invoice Detail
     */
    String INVOICE_DETAIL = "EODvlInvoice_dvlInvoiceDetailMob";


    /**
     * get invoice Detail for new screen
     */
    String INVOICE_DETAIL_NEW = "EODvlInvoice_dvlInvoiceDetailMobNew";

    /**
     * save invoice detail
     */
    String INVOICE_SAVE = "EODvlInvoice_saveDvlInv";


    /**
     * Post invoice iid to finalize invoice
     */
    String FINALIZE_INVOICE = "EODvlInvoice_postDvlInv";

    /**
     * Receive vendor invoice
     */
    String RECEIVE_INVOICE = "EODvlInvoice_receiveDvlInv";


    /**
     * DVLInvoice File updation
     */

    String DVL_INVOICE_FILE_UPDATE = "EODvlInvoice_updateMultipleObjects";

    /**
     * DvlMain File updation
     */

    String DVL_UPDATE_MULTIPLE = "EODvlMain_updateMultipleObjects";


    /**
     *
     * DvlMain attachment removal
     */

    String DVL_REMOVE_DVL_ATTACHMENTS = "EODvlMain_removeDvlAttachments";

    /**
     * Used to fetch invoices of specific vendor.
     */
    String PENDING_INVOICE = "EOSiteVendor_dvlMainForVendor";

    /**
     * Add invoice of specific vendor.
     */
    String ADD_INVOICE = "EOSiteVendor_createDvlInvoice";


    /**
     * Add last order to cart
     */
    String LAST_ORDER_ADD_TO_CART = "EODvlMain_addOrderToCartMob";

    /**
     * Updated Invoice Description( Notes.)
     */
    String ORDER_DETAIL_DESCRIPTION_SAVE = "EODvlDetail_updateObject";

    /**
     * Retry payment during checkout with pay has an error
     */
    String RETRY_PAY = "EODvlMain_retryPaymentMob";

    /**
     * Retry Confirm Mob during checkout with pay has an error
     */
    String RETRY_CONFIRM_PAY = "EODvlMain_confirmMobRetry";

    /**
     * remove attachements
     */
    String REMOVE_ATTACHMENTS = "EOCustUser_updateAttachments";

    /**
     * Waste, alert and dashboard actions follow the same Entity_method rule.
     */
    String UNPOST_WASTE = "EOWstMain_unpostWstMain";

    String UPDATE_WASTE_DETAIL = "EOWstMain_updateWstDetail";

    String DELETE_WASTE_MAIN = "EOWstMain_deleteObject";

    String POST_WASTE = "EOWstMain_postWst";

    String ADD_WASTE = "EOSiteFoodGroup_addWstMain";

    String IGNORE_LOW_ALERT = "EOInvCountAlert_ignoreAlert";

    String IGNORE_HIGH_ALERT = "EOOrdQntAlert_ignoreAlert";

    String ADD_MANUAL_CREDIT_MEMO = "EOSiteFoodGroup_addManualCreditMemo";

    String DELETE_INVOICE = "EODvlInvoice_deleteDvlInvoice";

    String DASHBOARD_ALERTS = "EOSiteMain_mobAlerts";

    String ALERT_DATA = "EOSiteMain_invDashboard";

    String ORDER_EXCCEPTION = "EOSiteFoodGroup_errOrderData";

    String ORD_DASHBOARD_DATA = "EOSiteFoodGroup_ordDashboardDataMob";
}
