package com.draratro.xperia.z.contact.list.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import devicestub.ContactsProvider;

import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: runs the app in Robolectric, its host, as a device would. It registers the stand-in
 * contacts provider with the CSV named on the command line (stubs/contacts.csv by default),
 * launches the manifest's launcher activity, lets the contacts load and prints each row that the
 * list shows: name, then number.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static final String CONTACTS = "stubs/contacts.csv";

	public static void main(String[] args) {
		// JUnitCore builds the test class itself, and Robolectric loads it again in its own class
		// loader, so a system property is how the path reaches run().
		System.setProperty("contacts.csv", args.length > 0 ? args[0] : CONTACTS);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Activity activity = launch(new FileReader(System.getProperty("contacts.csv"))).get();
		for (String row : rows((MyListView) activity.findViewById(R.id.my_list))) {
			System.out.println(row);
		}
	}

	/** Registers the contacts, launches the launcher activity and lets the contacts load. */
	static ActivityController<? extends Activity> launch(Reader contacts) throws Exception {
		// The provider is registered before the activity is built, so queries made while it starts
		// find the rows.
		Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts").get()
				.load(contacts);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PausedExecutorService background = new PausedExecutorService();
		// This must precede setup: AsyncTasks started in onCreate then wait in this executor until
		// runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<? extends Activity> app = Robolectric.buildActivity(Class.forName(intent
				.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		// Background work runs first, so its results are posted to the main looper before idle
		// handles them.
		background.runAll();
		idle();
		return app;
	}

	/** Runs what the main thread has waiting, frames included. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Name and number of each row the list shows, as the row's views hold them. */
	static List<String> rows(MyListView list) {
		List<String> rows = new ArrayList<String>();
		// Only the rows laid out as children are read, not every item of the adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView number = (TextView) row.findViewById(R.id.contact_number);
			// A contact whose number view is hidden prints as its name alone, with no tab.
			rows.add(((TextView) row.findViewById(R.id.contact_name)).getText()
					+ (number.getVisibility() == View.VISIBLE ? "\t" + number.getText() : ""));
		}
		return rows;
	}
}
