package com.custom.contact.manager.lib;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.widget.ListView;

import devicestub.ContactsProvider;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

	/** The example's contacts: Peter Grey, who sorts last, has no number. */
	static final List<String> WITH_NUMBER = Arrays.asList("Joanna Brown", "John Smith", "Mary Jones");

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();
	private String clicked;

	@Before
	public void loadContacts() throws Exception {
		// The contacts are served from the CSV under the com.android.contacts authority, fresh
		// before each test.
		Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts").get()
				.load(new FileReader("stubs/contacts.csv"));
	}

	/**
	 * Checks first that the list holds WITH_NUMBER. Returns what the contact listener recorded, or
	 * the last value when it was not called.
	 */
	private String tap(ListView list, int position) {
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(list.getAdapter().getItem(i));
		}
		assertEquals(WITH_NUMBER, names);
		list.performItemClick(null, position, position);
		return clicked;
	}

	@Test
	public void contactListViewTapGivesTheContact() {
		ContactListView view = new ContactListView(context);
		view.setOnContactClickListner((id, name, number, manager) -> clicked = id + " " + name + " " + number);
		assertEquals("3 Joanna Brown +1 555 0104", tap(view, 0));

		// the caller's own item listener is called too
		List<Integer> items = new ArrayList<Integer>();
		view.setOnItemClickListener((parent, row, position, id) -> items.add(position));
		assertEquals("1 John Smith +1 555 0101", tap(view, 1));
		assertEquals(Arrays.asList(1), items);

		// with no contacts provider the query fails, and the list is empty
		ShadowContentResolver.registerProviderInternal("com.android.contacts", null);
		assertEquals(0, new ContactListView(context).getCount());
	}

	@Test
	public void contactListActivityTapGivesTheContact() {
		// The example's PickContact. Its PRINT listener is replaced below.
		ContactListActivity screen = Robolectric.buildActivity(ContactsExample.PickContact.class).setup()
				.get();
		screen.onContactClickListner((id, name, number, manager) -> clicked = id + " " + name + " " + number);
		assertEquals("1 John Smith +1 555 0101", tap(screen.getListView(), 1));
	}

	@Test
	public void queriesReadTheContacts() {
		MyContactManager manager = new MyContactManager();
		// getContactList gives names only, one per contact with a number.
		assertEquals(WITH_NUMBER, manager.getContactList(resolver));
		assertEquals("2", manager.getDisplayId("Mary Jones"));
		assertEquals("+1 555 0101", manager.getContactNumber(resolver, "1"));

		ContactData detail = manager.getContactDetail(resolver, "+1 555 0102");
		assertEquals("Mary Jones", detail.contact_name);
		assertEquals("+1 555 0102", detail.contact_number);

		// Both give one entry per number, so four against the three names above.
		for (List<ContactData> numbers : Arrays.asList(manager.getContactMap(resolver),
				manager.getContactArrayList(resolver))) {
			assertEquals(4, numbers.size());
			assertEquals("Joanna Brown", numbers.get(1).contact_name);
			assertEquals("+1 555 0102", numbers.get(3).contact_number);
		}
	}
}
