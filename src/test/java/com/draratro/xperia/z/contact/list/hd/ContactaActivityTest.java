package com.draratro.xperia.z.contact.list.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.custom.contact.manager.lib.ContactData;

import java.io.FileReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContactaActivityTest {

	/**
	 * Name, tab, number: one row per number, sorted by name, so Joanna Brown has two rows.
	 */
	static final List<String> ROWS = Arrays.asList("Joanna Brown\t+1 555 0103",
			"Joanna Brown\t+1 555 0104", "John Smith\t+1 555 0101", "Mary Jones\t+1 555 0102");

	/**
	 * The card shared for the first row.
	 */
	static final String CARD = "Joanna Brown: \n+1 555 0103\nvia 3D Contact List";

	static ContactaActivity launch() throws Exception {
		return (ContactaActivity) Start.launch(new FileReader(Start.CONTACTS)).get();
	}

	static MyListView list(Activity activity) {
		return (MyListView) activity.findViewById(R.id.my_list);
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * True when any message so far under the tag equals the text exactly.
	 */
	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listShowsEachNumberSortedByNameOnTheSavedTheme() throws Exception {
		ContactaActivity activity = launch();
		assertEquals(ROWS, Start.rows(list(activity)));
		// With no theme saved, the black background and row patch are shown.
		assertEquals(R.drawable.black_bg, shadowOf(activity.findViewById(R.id.view_bg_fade)
				.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.black_patch, shadowOf(list(activity).getChildAt(0).getBackground())
				.getCreatedFromResId());
	}

	@Test
	public void noContactsShowNoRows() throws Exception {
		// An empty CSV gives no contacts at all.
		assertEquals(0, list(Start.launch(new StringReader("")).get()).getChildCount());
	}

	@Test
	public void searchKeepsNamesStartingWithTheTextInAnyCase() throws Exception {
		ContactaActivity activity = launch();
		EditText search = (EditText) activity.findViewById(R.id.edt_search_bar_main_layout);
		// "JO" keeps Joanna and John in any case, but not Mary: the first three rows.
		search.setText("JO");
		awaitRows(list(activity), ROWS.subList(0, 3));
		search.setText("");
		awaitRows(list(activity), ROWS);
	}

	/**
	 * The filtered rows arrive later, so this polls up to 100 times 10 ms before asserting.
	 */
	static void awaitRows(MyListView list, List<String> rows) throws InterruptedException {
		for (int i = 0; i < 100 && !rows.equals(Start.rows(list)); i++) {
			Thread.sleep(10);
			Start.idle();
		}
		assertEquals(rows, Start.rows(list));
	}

	@Test
	public void callIconPlacesACall() throws Exception {
		ContactaActivity activity = launch();
		// Row 2 is John Smith's.
		list(activity).getChildAt(2).findViewById(R.id.call).performClick();
		Intent call = started(activity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:+1 555 0101"), call.getData());
	}

	@Test
	public void messageIconOpensAnSms() throws Exception {
		ContactaActivity activity = launch();
		// Row 3 is Mary Jones's.
		list(activity).getChildAt(3).findViewById(R.id.message).performClick();
		Intent sms = started(activity);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(Uri.parse("sms:+1 555 0102"), sms.getData());
	}

	@Test
	public void longPressSharesTheContactCard() throws Exception {
		ContactaActivity activity = launch();
		View row = list(activity).getChildAt(0);

		row.performLongClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Items: 0 SMS, 1 share, 2 copy.
		assertEquals("Share Via", dialog.getTitle());
		dialog.clickOnItem(0);
		Intent sms = started(activity);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(CARD, sms.getStringExtra("sms_body"));

		row.performLongClick();
		dialog.clickOnItem(1);
		Intent share = started(activity);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(CARD, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(logged("StartApp", "showAd"));

		row.performLongClick();
		dialog.clickOnItem(2);
		assertEquals(CARD, new MyClipboardManager().readFromClipboard(activity));
		assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuAndButtonOpenSettings() throws Exception {
		ContactaActivity activity = launch();
		shadowOf(activity).clickMenuItem(0);
		assertEquals(Settings.class.getName(), started(activity).getComponent().getClassName());

		// The search bar's second sibling is the settings button.
		View search = activity.findViewById(R.id.edt_search_bar_main_layout);
		((ViewGroup) search.getParent()).getChildAt(1).performClick();
		assertEquals(Settings.class.getName(), started(activity).getComponent().getClassName());
		assertTrue(logged("StartApp", "showAd"));
	}

	@Test
	public void callAndMessageByNumberIgnoreAnEmptyNumber() throws Exception {
		ContactaActivity activity = launch();
		// An empty number starts nothing.
		activity.call("");
		activity.message("");
		assertNull(started(activity));

		activity.call("555");
		assertEquals(Uri.parse("tel:555"), started(activity).getData());
		activity.message("555");
		Intent sms = started(activity);
		assertEquals("555", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").endsWith("\nvia 3D Contact List"));
	}

	@Test
	public void clipboardCopiesTheCardAndReadsTextOrUri() throws Exception {
		ContactaActivity activity = launch();
		MyClipboardManager clipboard = new MyClipboardManager();
		// A clipboard with nothing on it reads as "".
		assertEquals("", clipboard.readFromClipboard(activity));

		assertTrue(clipboard.copyToClipboard(activity, new ContactData("+1 555 0103", "Joanna Brown")));
		assertEquals(CARD, clipboard.readFromClipboard(activity));

		// a URI that no provider serves as text reads as the URI itself
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://none/1")));
		assertEquals("content://none/1", clipboard.readFromClipboard(activity));

		// below API 11 the text clipboard is read: empty, it reads as ""
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
		// Set last, as it changes Build.VERSION.SDK_INT for the rest of this test.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		assertEquals("", clipboard.readFromClipboard(activity));
	}
}
