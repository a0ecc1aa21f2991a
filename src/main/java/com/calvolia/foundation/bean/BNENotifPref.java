/*
 * Describes one section of notification preferences: a header text looked up by resource name, its
 * preference rows, and a visibility key checked against the current user's boolean flags.
 * activePrefRows filters rows by each row's own isActive, not by the section's.
 */
package com.calvolia.foundation.bean;

import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWObject;

import java.util.ArrayList;

public class BNENotifPref extends HWObject {


    public String visibileKey;
    public ArrayList<BNENotifPrefItem> itemArray = new ArrayList<>();
    private String headerTxtID;



    public String getHeaderTxt(){
      // headerTxtID holds a resource name rather than an id, so it is resolved through
      // getStringForName. An empty name yields an empty header.
      return isNonEmptyStr(headerTxtID)? FNStringUtil.getStringForName(headerTxtID):"";
    }


    public ArrayList<BNENotifPrefItem> activePrefRows(){
        // A new list is built on each call, keeping row order and leaving itemArray unchanged.
        ArrayList<BNENotifPrefItem> visibleRows= new ArrayList<>();
        for (BNENotifPrefItem item:itemArray){
            if (item.isActive())
                visibleRows.add(item);

        }
        return visibleRows;

    }



    public boolean isActive(){
        if (isEmptyStr(visibileKey))
            return true;


        else if (!visibileKey.contains("-") && !visibileKey.contains("~")) {
            return currentUser().boolValueForKey(visibileKey);

        } else {
            // "-" requires every key, "~" requires any key
            boolean isMultiOr= visibileKey.contains("-");
            // Example: "a-b" with a true and b false returns false at b. "a~b" with a false and b
            // true returns true at b. If no "~" key is true, the last key's false is returned.
            boolean visibility= true;
            String[] keysList = visibileKey.split(isMultiOr?"-":"~");
            for (String key: keysList){

                visibility= currentUser().boolValueForKey(key);
                if (!isMultiOr&& visibility)
                    return true;

                else if (isMultiOr&& !visibility)
                    return false;

            }

            return  visibility;

        }
    }

}
