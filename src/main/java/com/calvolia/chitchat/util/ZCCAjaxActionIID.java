/*
 * String constants that name server actions, each an entity prefix and a method name joined by an
 * underscore.
 */
package com.calvolia.chitchat.util;

public interface ZCCAjaxActionIID {

    String GROUP_CONTACT = "EOCustUser_updatedContactArray";
    /**
     * The value used here differs from CREATE_CHATGROUP, which names the separate action that
     * creates the group itself.
     */
    String CREATE_GROUP = "EOCustUser_siteContactArray";
    String FORWARD_MSG = "EOCustUser_forwardMessage";
    String HOM_SCREEN_CHATDATA = "EOCustUser_homeScreenChats";
    String CHATMSG_FOR_GROUP = "EOCustUser_chatMsgesForGrp";
    String MARK_MG_SPAM = "EOChatMsg_markAsSpam";
    String DELETE_MSG = "EOChatMsg_deleteDetailForSelUsr";
    String CLEAR_CONVERSATION = "EOCustUser_deleteAllChatDetail";
    String DELETE_IMAGE = "EOImgDetail_deleteImage";
    String LEFT_GROUP = "EOCustUser_leftChatGrp";
    String UPDATE_GROUP = "EOChatGrp_updateGroup";
    String BROADCAST_MSG = "EOCustUser_broadCastMsg";
    String SEND_MESSAGE = "EOCustUser_sendMessage";
    String CREATE_CHATGROUP ="EOCustUser_createChatGroup";

}
