/*
 * Builds sign-up credentials from user input. The constructors chain from three to seven
 * arguments, trimming name, email, company number and phone, then split the full name into first
 * and last parts.
 */
package com.calvolia.foundation.bean;

public class BNESignUpCredentials extends BNELoginCredentials{

    public String fullName;
    public String firstName;
    public String lastName;
    public String cpnIdenNo;
    public String phoneNumber;
    public String managerEmailID;
    public String cntryISDCode;
    public String countryCode;
    public Long sitePk;


    /**
     * fullName, emailID and cpnIdenNo must be non-null, since each is trimmed. The email is stored
     * in the inherited loginID.
     */
    public BNESignUpCredentials(String fullName, String emailID, String cpnIdenNo){

        this.fullName = fullName.trim();
        this.loginID = emailID.trim();
        this.cpnIdenNo = cpnIdenNo.trim();


        resolveName();

    }


    public BNESignUpCredentials(String fullName, String emailID, String cpnIdenNo, String phoneNumber) {

        this(fullName, emailID, cpnIdenNo);
        this.phoneNumber = phoneNumber.trim();
    }
    public BNESignUpCredentials(String fullName, String emailID, String cpnIdenNo, String phoneNumber, String passKey,String cntryISDCode, String countryCode) {

        this(fullName, emailID, cpnIdenNo, phoneNumber);
        // passKey and both country codes are stored as given, without trimming.
        this.passKey= passKey;
        this.cntryISDCode=cntryISDCode;
        this.countryCode=countryCode;
    }

    private void resolveName(){

        // The name is split at the last space: "Ann Marie Lee" gives first name "Ann Marie" and
        // last name "Lee". A name with no space sets only firstName and leaves lastName null.
        int firstIndex = fullName.lastIndexOf(" ") ;

        if (firstIndex < 0){
            firstName= fullName;
        } else {
            firstName= fullName.substring(0,firstIndex).trim();
            lastName= fullName.substring(firstIndex).trim();

        }


    }
}
