package com.android.foundation.bean;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNObject;
import com.android.foundation.util.FNEncryption;

import org.apache.commons.lang3.StringUtils;

/**
 * This class holds the login details
 */
public class BNELoginInfo extends FNObject {
	/**
	 * The encrypted email id
	 */
	public String emailID;

	/**
	 * The encrypted password
	 */
	public String password;

	/**
	 * The SC PK of the user
	 */
	public Long scPK;

	/**
	 * Store the encrypted email id
	 * 
	 * @param emailID the email id in decrypted format
	 */
	public void setEncryptEmailId(String emailID) {
		// An empty or null value is stored as null, never as the encrypted form of an empty
		// string.
		this.emailID = isNonEmptyStr(emailID) ? FNEncryption.encrypt(emailID) : null;
	}

	/**
	 * Store the encrypted password
	 * 
	 * @param password the password in decrypted format
	 */
	public void setEncryptPassword(String password) {
		this.password = isNonEmptyStr(password) ? FNEncryption.encrypt(password) : null;
	}

	/**
	 * Get the decrypted password
	 * 
	 * @return decrypted password
	 */
	public String readablePassword() {
		return isNonEmptyStr(password) ? FNEncryption.decrypt(password) : null;
	}

	/**
	 * Get the decrypted user name/email id
	 * 
	 * @return decrypted email id
	 */
	public String readableEmailId() {
		return isNonEmptyStr(emailID) ? FNEncryption.decrypt(emailID) : null;
	}

	/**
	 * Check weather the login detail is available
	 * 
	 * @return true is user is logged in else false
	 */
	public boolean isLoggedIn() {
		// With SAML login enabled, a stored email on its own counts as logged in, even without a
		// password.
		return isNonEmpty(readableEmailId()) && (isNonEmpty(readablePassword()) || FNApplicationHelper.application().isSAMLLoginEnabled());
	}

	/**
	 * Check weather any user has logged in and also check id email id match the passed on email id
	 * 
	 * @param userId Email id in plane text
	 * @return true if user is locked in (so no need for login) else false (for login)
	 */
	public boolean isAuthenticated(String userId) {
		// The email match ignores case. A null userId never matches a stored email.
		return (isLoggedIn() && StringUtils.equalsIgnoreCase(readableEmailId(), userId));
	}

}
