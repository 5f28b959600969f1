/*
 * ListView that fills itself with the names of contacts that have a phone number, whichever
 * constructor runs. setOnItemClickListener is overridden so that every click handler gets wrapped.
 * The caller's listener runs first. Then, if a contact listener is set, the tapped name is
 * resolved to a contact id and number and passed on with the manager.
 */
package com.custom.contact.manager.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ContactListView extends ListView {

	private MyContactManager contactManager;
	private IOnContactClickListner onContactClickListner;

	public ContactListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadContact(context);

	}

	public ContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadContact(context);
	}

	public ContactListView(Context context) {
		super(context);
		loadContact(context);
	}

	private void loadContact(Context context) {
		contactManager = new MyContactManager();
		ArrayList<String> contacts = contactManager.getContactList(context.getContentResolver());
		ArrayAdapter<String> adaptor = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, contacts);
		setAdapter(adaptor);
		// Installs the wrapper with no inner listener, so contact clicks work even if the caller
		// never sets an item listener.
		setOnItemClickListener(null);
	}

	public void setOnContactClickListner(IOnContactClickListner onContactClickListner) {
		this.onContactClickListner = onContactClickListner;
	}
	
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Null when the wrapper came from loadContact.
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				if (onContactClickListner != null) {
					String name = (String) getAdapter().getItem(position);
					String contactId = contactManager.getDisplayId(name);
					String number = contactManager.getContactNumber(getContext().getContentResolver(), contactId);
					onContactClickListner.onContactClick(contactId, name, number, contactManager);
				}
			}
			
		});
	}
	
	

}
