package devicestub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Stands in for the device's contacts (authority com.android.contacts): an in-memory SQLite
 * database answering Contacts.CONTENT_URI, Phone.CONTENT_URI (the number is in Phone.NUMBER,
 * data1) and PhoneLookup.CONTENT_FILTER_URI.
 * Its rows come from CSV lines "name,number": a name given twice is one contact with two numbers,
 * an empty number a contact with no phone.
 */
public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY,"
				+ " display_name TEXT UNIQUE, has_phone_number INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY,"
				+ " contact_id INTEGER, display_name TEXT, data1 TEXT)");
		return true;
	}

	/** Adds the contacts of the CSV lines; returns this provider. */
	public ContactsProvider load(Reader csv) throws IOException {
		BufferedReader lines = new BufferedReader(csv);
		for (String line; (line = lines.readLine()) != null;) {
			String[] fields = line.split(",", 2);
			String name = fields[0].trim();
			String number = fields.length > 1 ? fields[1].trim() : "";
			if (name.isEmpty()) {
				continue;
			}
			db.execSQL("INSERT OR IGNORE INTO contacts (display_name) VALUES (?)", new Object[] { name });
			if (!number.isEmpty()) {
				db.execSQL("UPDATE contacts SET has_phone_number = 1 WHERE display_name = ?",
						new Object[] { name });
				db.execSQL("INSERT INTO phones (contact_id, display_name, data1)"
						+ " SELECT _id, display_name, ? FROM contacts WHERE display_name = ?",
						new Object[] { number, name });
			}
		}
		return this;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String table = uri.getPathSegments().get(0);
		if (table.equals("contacts")) {
			return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
		}
		if (table.equals("data")) {
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		}
		if (table.equals("phone_lookup")) {
			// This stub matches numbers only as exact strings; the real PhoneLookup also matches
			// differently formatted numbers.
			return db.rawQuery("SELECT DISTINCT contact_id AS _id, display_name FROM phones"
					+ " WHERE data1 = ?", new String[] { uri.getLastPathSegment() });
		}
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes throw in this stub; the real contacts provider accepts inserts.
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
