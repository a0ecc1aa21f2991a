/*
 * Holds one acknowledgement error for an ordered item: its name, SKU number, ordered quantity,
 * object URL and the exception message.
 */
package com.calvolia.zipordering.entity;

import com.calvolia.foundation.HWEntityObject;

@SuppressWarnings("NullableProblems")
public class EOAckErrDetail extends HWEntityObject {
    public int orderedQnt;
    public String objUrl;
    public String itemName;
    public String skuNumber;
    public String ackExceptionMsg;

}
