/*
 * Holds string action identifiers for chat requests, covering sending, forwarding, deleting and
 * marking messages as spam, and creating, updating or leaving groups. As interface fields they are
 * implicitly public static final.
 */
package com.calvolia.zipchitchatlib.util;

/**
 * The interface Zcc ajax action iid.
 */
public interface ZCCAjaxActionIID {
    /**
     * The constant SEND_MESSAGE.
     */
    String SEND_MESSAGE = "EOCustUser_sendMessage";
    /**
     * The constant GROUP_CONTACT.
     */
    String GROUP_CONTACT = "EOCustUser_updatedContactArray";
    String HOM_SCREEN_CHATDATA = "EOCustUser_homeScreenChats";
    String CREATE_GROUP = "EOCustUser_siteContactArray";
    String CHATMSG_FOR_GROUP = "EOCustUser_chatMsgesForGrp";
    String BROADCAST_MSG = "EOCustUser_broadCastMsg";
    String UPDATE_GROUP = "EOChatGrp_updateGroup";
    String LEFT_GROUP = "EOCustUser_leftChatGrp";
    String FORWARD_MSG = "EOCustUser_forwardMessage";
    String MARK_MG_SPAM = "EOChatMsg_markAsSpam";
    String CLEAR_CONVERSATION = "EOCustUser_deleteAllChatDetail";
    String DELETE_MSG = "EOChatMsg_deleteDetailForSelUsr";
    String DELETE_IMAGE = "EOImgDetail_deleteImage";
    /**
     * Separate from CREATE_GROUP, whose value names a contact-array action.
     */
    String CREATE_CHATGROUP = "EOCustUser_createChatGroup";
}
