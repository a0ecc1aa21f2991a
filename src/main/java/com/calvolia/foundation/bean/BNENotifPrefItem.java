/*
 * One notification preference row holds email and push check-box states with their preference ids
 * and visibility, a display order, and a description resolved from resource names. It uses the
 * same visibility-key rule as its section.
 */
package com.calvolia.foundation.bean;

import com.android.foundation.resource.FNResources;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWObject;

public class BNENotifPrefItem extends HWObject {

    public boolean isEmailPrefChecked;
    public boolean isNotifPrefChecked;
    public int displayOrder;
    public boolean isEmailCheckBoxVisible = true;
    public boolean isNotifCheckBoxVisible = true;

    public String visibileKey, textDescriptionResName, emailPrefID, notifPrefID;


    public String textDescription() {


        if (isEmptyStr(textDescriptionResName))
            return "";

        // "formatResName~argResName1,argResName2,..."
        if (textDescriptionResName.contains("~")) {

            // Example: "fmt~a,b" resolves a and b to strings and formats fmt's string with them as
            // arguments, in that order. Text must follow the "~", because split drops an empty
            // trailing part and contents[1] would then not exist.
            String[] contents = textDescriptionResName.split("~");

            String[] formatContentKeys = contents[1].split(",");
            Object[] contentArr = new Object[formatContentKeys.length];

            for (int i=0; i<formatContentKeys.length; i++){

                // Each name is mapped to an id through FNResources.string before its text is
                // loaded.
                contentArr[i] = FNStringUtil.getStringForID(FNResources.string.get(formatContentKeys[i]));

            }

            return  String.format(FNStringUtil.getStringForID(FNResources.string.get(contents[0])), contentArr);


        } else {

            return  FNStringUtil.getStringForID(FNResources.string.get(textDescriptionResName));

        }
    }


    public boolean isActive() {
        // This evaluates visibility the same way as the section: no key shows the row, and a
        // single key reads one user flag. When both separators appear, "-" wins, so the split
        // parts keep their "~".
        if (isEmptyStr(visibileKey))
            return true;
        else if (!visibileKey.contains("-") && !visibileKey.contains("~")) {
            return currentUser().boolValueForKey(visibileKey);

        } else {
            // "-" requires every key, "~" requires any key
            boolean isMultiOr= visibileKey.contains("-");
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
