/*
 * Column and intent key names for contact code, inherited by MyContactManager. The display-name
 * column constant doubles as the intent key for a name.
 */
package com.custom.contact.manager.lib;

import android.provider.ContactsContract;

public class ContactUtils {

	public static String CONTACT_DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
	public static String CONTACT_HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
	
	public static String INTENT_NUMBER = "number";
	public static String INTENT_DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
    public static String INTENT_CONTACT_ID = "contact_id";
}
