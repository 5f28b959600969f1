package com.draratro.xperia.z.contact.list.hd;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import com.custom.contact.manager.lib.ContactData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies and reads clipboard text using the pre-API-11 text clipboard or the ClipData clipboard,
 * depending on the device version.
 */
public class MyClipboardManager {

	// For Clipboard Code
	@SuppressLint("NewApi")
	public boolean copyToClipboard(Context context, ContactData contact) {
		try {
			// Below API 11 only android.text.ClipboardManager exists, so the version check chooses
			// which service type to cast to.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(contact.contact_name
						+ ": \n" + contact.contact_number + "\nvia "
						+ context.getResources().getString(R.string.app_name));

			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The contact name is used as the clip label; the text uses the same format as
				// sharing.
				android.content.ClipData clip = ClipData.newPlainText(contact.contact_name,
						contact.contact_name
						+ ": \n" + contact.contact_number + "\nvia "
						+ context.getResources().getString(R.string.app_name));
				clipboard.setPrimaryClip(clip);
			}
			// Any exception leads to false, so the caller shows no toast.
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	@SuppressLint("NewApi")
	public String readFromClipboard(Context context) {
		String text = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// getText returns null when the old clipboard holds no text.
			CharSequence clipText = clipboard.getText();
			text = clipText == null ? "" : clipText.toString();
		} else {

			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);

			// Gets the ClipData from the ClipboardManager
			android.content.ClipData clip = clipboard.getPrimaryClip();

			if (clip != null) {

				// Gets the first item from the ClipData
				android.content.ClipData.Item item = clip.getItemAt(0);

				if (text == null) {
					text = coerceToText(context, item).toString();
				}
			} else {
				text = "";
			}
		}
		return text;

	}

	@SuppressLint("NewApi")
	public CharSequence coerceToText(Context context, ClipData.Item item) {
		// If this Item has an explicit textual value, simply return that.
		CharSequence text = item.getText();
		if (text != null) {
			return text;
		}
		// If this Item has a URI value, try using that.
		Uri uri = item.getUri();
		// URI content is streamed as UTF-8 text; if it cannot be opened as text the URI string
		// itself is returned.
		if (uri != null) {
			FileInputStream stream = null;
			try {
				AssetFileDescriptor descr = context
						.getContentResolver()
						.openTypedAssetFileDescriptor(uri, "text/*", null);
				stream = descr.createInputStream();
				InputStreamReader reader = new InputStreamReader(stream,
						"UTF-8");
				StringBuilder builder = new StringBuilder(128);
				char[] buffer = new char[8192];
				int len;
				while ((len = reader.read(buffer)) > 0) {
					builder.append(buffer, 0, len);
				}
				return builder.toString();
			} catch (FileNotFoundException e) {
				// Unable to open content URI as text... not really an
				// error, just something to ignore.
			} catch (IOException e) {
				// Something bad has happened.
				Log.w("ClippedData", "Failure loading text", e);
				// On a read failure the exception text is returned as the clipboard content
				// instead of being thrown.
				return e.toString();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
			// If we couldn't open the URI as a stream, then the URI itself
			// probably serves fairly well as a textual representation.
			return uri.toString();
		}
		// If this Item has an explicit Intent value, simply return that.
		Intent intent = item.getIntent();
		if (intent != null) {
			return intent.toUri(Intent.URI_INTENT_SCHEME);
		}
		// Shouldn't get here, but just in case...
		return "";
	}

}
