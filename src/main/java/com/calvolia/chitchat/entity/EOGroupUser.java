package com.calvolia.chitchat.entity;

import com.calvolia.foundation.HWEntityObject;

/**
 * A user that can be put in a chat group; eoChatUser is the membership key, 0 when not a member.
 */
public class EOGroupUser extends HWEntityObject {

    public String objUrl;
    public String title;
    public String empType;
    public String position;
    public long eoChatUser;
    /**
     * Boxed, so it may be null; isSelected() reads null as unchecked.
     */
    public Boolean isCheked;

    public boolean isSelected() {
        return isCheked != null && isCheked;
    }

    public void setSelected(boolean selected) {
        isCheked = selected;
    }

    /** The employee type and position, as one line. */
    public String empTypePostion() {
        if (isEmptyStr(empType))
            return isEmptyStr(position) ? "" : position;
        // ", " appears only when both parts are present: "Full-time" and "Driver" give "Full-time,
        // Driver", and "Driver" alone gives "Driver".
        return isEmptyStr(position) ? empType : empType + ", " + position;
    }
}
