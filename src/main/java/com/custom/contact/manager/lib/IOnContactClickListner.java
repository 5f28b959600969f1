/*
 * Callback that receives a tapped contact's id, name and number, and the manager that resolved
 * them.
 */
package com.custom.contact.manager.lib;

public interface IOnContactClickListner {
	
	public void onContactClick(String display_id,String display_name,String contact_number , MyContactManager contactManager);

}
