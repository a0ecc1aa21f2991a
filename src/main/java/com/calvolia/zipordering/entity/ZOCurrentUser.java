/*
 * Current-user entity extended with the useMInvTotal flag and a cart item total.
 */
package com.calvolia.zipordering.entity;

import com.calvolia.foundation.entity.EOCurrentUser;

public class ZOCurrentUser extends EOCurrentUser {


    public boolean useMInvTotal;

    // Total items in cart
    public int ttlItemsInCart;

    public ZOCurrentUser() {
        super();
    }

}
