package com.custom.contact.manager.lib;

import android.os.Bundle;
import android.widget.ListView;

import devicestub.ContactsProvider;

import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of com.custom.contact.manager.lib, run in Robolectric on the stand-in contacts provider
 * with the CSV named on the command line (stubs/contacts.csv by default): a ContactListActivity
 * and a ContactListView list the contacts that have a number; a tap on a row of each prints what
 * onContactClick receives, and getContactDetail for that number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsExample {

	/**
	 * Runs the test below through JUnit, so Robolectric's runner sets up Android. Each failure's
	 * trace goes to stderr and the exit code is 1.
	 */
	public static void main(String[] args) {
		// JUnit gives a test no arguments, so the CSV path travels as a system property.
		System.setProperty("contacts.csv", args.length > 0 ? args[0] : "stubs/contacts.csv");
		Result result = new JUnitCore().run(ContactsExample.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Set by run before any tap, because PRINT reads its content resolver.
	 */
	static PickContact screen;

	static final IOnContactClickListner PRINT = new IOnContactClickListner() {
		public void onContactClick(String display_id, String display_name, String contact_number,
				MyContactManager contactManager) {
			System.out.println("onContactClick: id=" + display_id + " name=" + display_name
					+ " number=" + contact_number);
			// The detail is looked up by the number that was tapped.
			ContactData detail = contactManager.getContactDetail(screen.getContentResolver(),
					contact_number);
			System.out.println("getContactDetail(" + contact_number + "): contact_number="
					+ detail.contact_number + " contact_name=" + detail.contact_name);
		}
	};

	/** A screen of the library: the contact list, its taps printed. */
	public static class PickContact extends ContactListActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			onContactClickListner(PRINT);
		}
	}

	@Test
	public void run() throws Exception {
		Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts").get()
				.load(new FileReader(System.getProperty("contacts.csv")));
		screen = Robolectric.buildActivity(PickContact.class).setup().get();
		// Position 2 needs at least three contacts with a number in the CSV.
		tap("ContactListActivity", screen.getListView(), 2);

		// Built on the activity, so it shares the activity's content resolver.
		ContactListView view = new ContactListView(screen);
		view.setOnContactClickListner(PRINT);
		tap("ContactListView", view, 0);
	}

	/** Prints the list's names and taps the row at the position. */
	static void tap(String name, ListView list, int position) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(name + " lists " + list.getAdapter().getItem(i));
		}
		System.out.println(name + ": tap on " + list.getAdapter().getItem(position));
		list.performItemClick(null, position, position);
	}
}
