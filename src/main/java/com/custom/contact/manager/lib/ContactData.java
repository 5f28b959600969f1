/*
 * Mutable holder that pairs a phone number with a display name, plus a selection flag that starts
 * false.
 */
package com.custom.contact.manager.lib;

public class ContactData  {

	public  String contact_number = "";
	public  String contact_name = "";
	public  boolean isSelected = false;
	
	
	public ContactData(String display_number, String display_name) {
		this.contact_number = display_number;
		this.contact_name = display_name;
	}

	

}
