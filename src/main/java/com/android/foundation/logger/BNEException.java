package com.android.foundation.logger;

/**
 * Who and where an exception happened: the customer, user and site context the application
 * fills (FNApplication.initExceptionMap), plus the error itself. Logged as JSON.
 */
public class BNEException {
    public Long customerPk;
    public String customerEmailID;
    public Long custUserPK;
    public String custUserEmailID;
    public Long sitePk;
    public String siteMainID;
    public String param1Value;
    public String message;
    public String stackTrace;
    /**
     * actionId and httpStatusCode are set only by logHttpException; other reports leave them null.
     */
    public String actionId;
    public Integer httpStatusCode;
}
