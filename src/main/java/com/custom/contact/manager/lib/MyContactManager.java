/*
 * Reads device contacts through a ContentResolver. getContactList builds the list of names and, as
 * a side effect, the name-to-id map that getDisplayId reads, so it must run before getDisplayId or
 * the map is still null. getContactNumber resolves an id to a phone number, and getContactDetail
 * resolves a number to a name. getContactMap and getContactArrayList read every phone row into
 * ContactData objects.
 */
package com.custom.contact.manager.lib;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyContactManager extends ContactUtils {

	/**
	 * Maps name to contact id and is replaced on each getContactList call; for equal names only
	 * the last id put survives.
	 */
	private HashMap<String, String> map;
	/**
	 * Reset by getContactList, which adds only the final row's number to it.
	 */
	private ArrayList<String> numbers;

	/**
	 * Returns null for a name that the last getContactList call did not record.
	 */
	public String getDisplayId(String display_name) {

		return map.get(display_name);
	}

	public ArrayList<String> getContactList(ContentResolver resolver) {

		// Returned unchanged when the cursor is null or has no rows.
		ArrayList<String> _list = new ArrayList<String>();
		map = new HashMap<String, String>();
		numbers = new ArrayList<String>();

		try {

			// Fetches name, id and the has-phone flag for every contact, sorted by display name.
			Cursor mCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.Contacts._ID,
					ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER }, null, null, CONTACT_DISPLAY_NAME);

			if (mCursor != null && mCursor.getCount() > 0) {
				_list = new ArrayList<String>();
				mCursor.moveToFirst();

				// The loop stops before processing the final row, which is handled separately
				// below; a one-row cursor goes straight there.
				while (!mCursor.isLast()) {

					// The flag arrives as a string and is parsed; rows with zero are skipped, so
					// contacts without a number never appear.
					if (Integer.parseInt(mCursor.getString(mCursor.getColumnIndex(CONTACT_HAS_PHONE_NUMBER))) > 0) {
						String displayName = mCursor.getString(mCursor.getColumnIndexOrThrow(CONTACT_DISPLAY_NAME));
						String id = mCursor.getString(mCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
						_list.add(displayName);
						map.put(displayName, id);
					}

					mCursor.moveToNext();
				}

				// Processes the final row the loop left out, and also records that contact's
				// number.
				if (mCursor.isLast() && Integer.parseInt(mCursor.getString(mCursor.getColumnIndex(CONTACT_HAS_PHONE_NUMBER))) > 0) {
					String displayName = mCursor.getString(mCursor.getColumnIndexOrThrow(CONTACT_DISPLAY_NAME));
					String id = mCursor.getString(mCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					_list.add(displayName);
					map.put(displayName, id);
					numbers.add(getContactNumber(resolver, id));

				}

			}
			mCursor.close();
		} catch (Exception e) {
			// Any exception discards the names gathered and returns an empty list; the map keeps
			// entries added before the failure.
			e.printStackTrace();
			_list = new ArrayList<String>();

		}

		return _list;

	}

	/**
	 * Looks the number up through the phone-lookup filter URI. Returns ContactData holding the
	 * number as given and the first match's name, or null when nothing matches.
	 */
	public ContactData getContactDetail(ContentResolver contentResolver, String number) {
		ContactData contactData = null;
		// Encoded so characters such as a plus sign or spaces stay within one path segment.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor phones = contentResolver.query(uri, new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID }, null, null, null);
		if (phones.moveToNext()) {

			String _display_name = phones.getString(phones.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			contactData = new ContactData(number, _display_name);
		}
		phones.close();
		return contactData;
	}

	/**
	 * Queries the phone rows of one contact id. If the contact has several numbers, each pass
	 * overwrites the last, so the final row's number wins; with no rows the result is an empty
	 * string.
	 */
	public String getContactNumber(ContentResolver contentResolver, String _contact_id) {
		String number = "";
		String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { _contact_id }, null);

		while (pCur.moveToNext()) {
			number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		}
		pCur.close();
		return number;
	}

	/**
	 * Reads every phone row, sorted by display name, into ContactData(number, name); a contact
	 * with two numbers appears twice.
	 */
	public List<ContactData> getContactMap(ContentResolver contentResolver) {
		List<ContactData> list = new ArrayList<ContactData>();

		String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				ContactsContract.CommonDataKinds.Phone._ID, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

		while (pCur.moveToNext()) {
			ContactData property = new ContactData(pCur.getString(pCur
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
					pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
			list.add(property);

		}
		pCur.close();
		return list;
	}
	
	/**
	 * Same query and mapping as getContactMap, returned as an ArrayList.
	 */
	public ArrayList<ContactData> getContactArrayList(ContentResolver contentResolver) {
		ArrayList<ContactData> list = new ArrayList<ContactData>();

		String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				ContactsContract.CommonDataKinds.Phone._ID, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

		while (pCur.moveToNext()) {
			ContactData property = new ContactData(pCur.getString(pCur
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
					pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
			list.add(property);

		}
		pCur.close();
		return list;
	}

}
