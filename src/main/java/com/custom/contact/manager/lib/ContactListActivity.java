/*
 * Abstract list screen that, on creation, loads the names of contacts that have a phone number
 * into a plain one-line list. When a row is tapped, it maps the name back to a contact id and
 * number through the same MyContactManager that built the list, then passes all three to the
 * listener. Taps do nothing until a listener is set through onContactClickListner.
 */
package com.custom.contact.manager.lib;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class ContactListActivity extends ListActivity {

	private MyContactManager contactManager;
	private IOnContactClickListner onContactClickListner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contactManager = new MyContactManager();
		ArrayList<String> contacts = contactManager
				.getContactList(getApplicationContext().getContentResolver());
		ArrayAdapter<String> adaptor = new ArrayAdapter<String>(
				getApplicationContext(),
				android.R.layout.simple_list_item_1, contacts);
		getListView().setAdapter(adaptor);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		if (onContactClickListner != null) {
			String name = (String) getListView().getAdapter().getItem(position);
			// The lookup is by name, so two contacts with equal names both resolve to the id
			// stored last.
			String contactId = contactManager.getDisplayId(name);
			String number = contactManager.getContactNumber(getContentResolver(), contactId);
			onContactClickListner.onContactClick(contactId, name, number, contactManager);
		}

		super.onListItemClick(l, v, position, id);
	}

	public void onContactClickListner(
			IOnContactClickListner onContactClickListner) {
		this.onContactClickListner = onContactClickListner;
	}

}
