/*
 * Holds received messages, message contacts and an unread message count.
 */
package com.calvolia.foundation.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOMessage;

import java.util.ArrayList;

public class BNEMessages extends HWObject {

    public ArrayList<EOMessage> recivedMessageArray = new ArrayList<>();
    public ArrayList<EOCustUser> contactsArray = new ArrayList<>();
    public int unreadMsg;

}
