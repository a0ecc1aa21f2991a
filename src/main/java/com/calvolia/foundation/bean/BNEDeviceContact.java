/*
 * Builds a contact bean from one row of a device contacts cursor. It splits the display name,
 * keeps the row id and photo URI, then runs a second query by lookup key for the contact's first
 * email address. getContactName joins the name parts again, and equals treats a String argument as
 * a name search.
 */
package com.calvolia.foundation.bean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.loader.content.CursorLoader;

import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BNEDeviceContact extends AndroidDeviceFile {
    public String firstName, lastName;
    public String detail;
    public String cellNumber;
    public String emailID;
    public long payRate;
    public Map<String, Object> eoEmpSiteMainArray = new HashMap<>();


    /**
     * Moves the cursor to the given position first, so the column reads apply to that row. The
     * name is split on single spaces; "Ann Lee Smith" gives firstName Ann and lastName Lee, and
     * the third part is dropped.
     */
    public static BNEDeviceContact deviceContact(Context context, Cursor cursor, int position) {
        cursor.moveToPosition(position);
        BNEDeviceContact contact = new BNEDeviceContact();

        String[] name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME)).split(" ");
        contact.firstName = name[0].trim();
        if (name.length > 1) contact.lastName = name[1].trim();

        contact.id = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data._ID));
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.PHOTO_URI));
        if (FNObjectUtil.isNonEmptyStr(uri)) {
            contact.photoUri = Uri.parse(uri);
        }
        // Marked as a contact photo even when the row has no photo URI.
        contact.isContactPhoto = true;

        String lookup = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.LOOKUP_KEY));
        // loadInBackground runs the email query on the calling thread and returns its cursor
        // directly.
        Cursor mail = new CursorLoader(context, ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA},
                ContactsContract.CommonDataKinds.Email.LOOKUP_KEY + "=?", new String[]{lookup}, null).loadInBackground();

        //There are some contact without email, so putting the email method to the last for attempt to query.
        if (mail == null || mail.getCount() == 0) {
            if (mail != null) mail.close();
            return contact;
        }
        // Only the first email row is read.
        mail.moveToNext();
        int emailIdx = mail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
        if (emailIdx == -1) {
            mail.close();
            return contact;
        }
        String eMail = mail.getString(emailIdx);
        mail.close();
        // An address that fails validation is dropped, leaving emailID null.
        if (FNUtil.isValidEmail(eMail)) contact.emailID = eMail;

        return contact;
    }


    /**
     * The last name is added, with a space before it, only when it is non-empty.
     */
    public String getContactName() {
        return firstName + ((isNonEmptyStr(lastName)) ? " " + lastName : "");
    }


    /**
     * A String argument is matched case-insensitively, using Locale.US, as a substring of the full
     * name, so "ann l" matches "Ann Lee". Any other argument falls back to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            String search = (String) obj;
            return getContactName().toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US));
        }
        return super.equals(obj);
    }

}
