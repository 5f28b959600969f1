/*
 * Backs the contact list: binds each contact's name and, optionally, number into a recycled row,
 * and wires the row's call, message and long-press actions. mOriginalValues holds the full list
 * and mDisplayedValues the list currently shown; the Filter narrows the shown list to contacts
 * whose name starts with the typed text, ignoring case. A long press stores the chosen contact in
 * _contact and shows the single dialog built at construction, whose items hand that contact to
 * ContactaActivity or MyClipboardManager.
 */
package com.draratro.xperia.z.contact.list.hd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.contact.manager.lib.ContactData;
import com.sonyericsson.util.Utils;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter implements Filterable {
	LayoutInflater inflater;
	/**
	 * The full, unfiltered list; every filter pass starts from it.
	 */
	private ArrayList<ContactData> mOriginalValues;
	/**
	 * Starts as the same list object as mOriginalValues and is replaced by each filter result.
	 */
	private ArrayList<ContactData> mDisplayedValues;
	private ContactaActivity _activity;
	private boolean isShowContact;

	private int _theme_content_id;
	/**
	 * The contact last long-pressed; the dialog's actions read it, so it must be set before
	 * dialog.show.
	 */
	private ContactData _contact;
	private AlertDialog dialog;

	public MyAdapter(ContactaActivity _activity, ArrayList<ContactData> mContactArrayList,
			boolean isShowContact,int themeId) {

		this._activity = _activity;
		this.mOriginalValues = mContactArrayList;
		this.mDisplayedValues = mContactArrayList;
		this.isShowContact = isShowContact;
		// themeId is a theme index into Utils.THEME_ITEMS and must be within its bounds.
		this._theme_content_id = Utils.THEME_ITEMS[themeId];
		inflater = LayoutInflater.from(_activity);
	
		// The dialog is built once here and reused for every row.
		loadDialog();

	}

	public int getCount() {
		return mDisplayedValues.size();
	}

	/**
	 * Returns the position, not the contact; contact data is read from mDisplayedValues.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Listeners capture the position and read mDisplayedValues when clicked, so a filter
		// change between bind and click can resolve to a different contact.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.contact_name.setText(mDisplayedValues.get(position).contact_name);

		// The flag is fixed for the adapter's lifetime, so every row gets the same number
		// visibility.
		if (isShowContact) {
			holder.contact_number.setText(mDisplayedValues
					.get(position).contact_number);

		} else {
			holder.contact_number.setVisibility(View.GONE);
		}

		holder.llContainer.setBackgroundResource(_theme_content_id);
		holder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// Calls at once through ACTION_CALL, while the message button opens an sms: URI
				// with an empty body.
				callIntent.setData(Uri.parse("tel:"
						+ mDisplayedValues.get(position).contact_number));
				_activity.startActivity(callIntent);

			}
		});
		holder.message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentsms = new Intent(Intent.ACTION_VIEW,
						Uri.parse("sms:"
								+ mDisplayedValues.get(position).contact_number));
				intentsms.putExtra("sms_body", "");
				_activity.startActivity(intentsms);

			}
		});

		holder.llContainer.setLongClickable(true);
		final Vibrator vibrator = (Vibrator) _activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 100 ms, then records the contact at this position for the dialog's actions.
		holder.llContainer.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				vibrator.vibrate(100);
				_contact = mDisplayedValues.get(position);
				dialog.show();
				return true;
			}
		});

		return convertView;
	}	

	public Filter getFilter() {
		// A new Filter is created on each call, and ContactaActivity calls getFilter on every
		// keystroke.
		return new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// notifies the data with new filtered values

				mDisplayedValues = (ArrayList<ContactData>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the
																// results of a
																// filtering
																// operation
																// values
				ArrayList<ContactData> filterArrayList = new ArrayList<ContactData>();

				// saves the original data in mOriginalValues
				if (mOriginalValues == null) {

					// Runs only when mOriginalValues is null, rebuilding it from the displayed
					// list.
					mOriginalValues = new ArrayList<ContactData>(
							mDisplayedValues); // saves the original data
												// in
												// mOriginalValues
				}

				/********
				 * 
				 * If constraint(CharSequence that is received) is null returns
				 * the mOriginalValues(Original) values else does the Filtering
				 * and returns filteredArrList(Filtered)
				 * 
				 ********/
				if (constraint == null || constraint.length() == 0) {

					// set the Original result to return
					results.count = mOriginalValues.size();
					// Empty text restores the full list object itself, not a copy.
					results.values = mOriginalValues;
				} else {
					// Both sides are lowercased so the match ignores case; "ma" matches "Mark" and
					// "MARIA" but not "Amar", since only the start of the name is compared.
					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i < mOriginalValues.size(); i++) {

						String data = mOriginalValues.get(i).contact_name;
						

						if (data.toLowerCase().startsWith(
								constraint.toString())) {
							filterArrayList.add(mOriginalValues.get(i));

						}

					}
					// set the Filtered result to return
					results.count = filterArrayList.size();
					results.values = filterArrayList;
				}
				return results;
			}
		};
	}

	/**
	 * View Holder Patern
	 * */
	private static final class ViewHolder {
		final ImageView call;
		final ImageView message;
		final TextView contact_name;
		final TextView contact_number;
		final LinearLayout llContainer;

		public ViewHolder(View convertView) {

			llContainer = (LinearLayout) convertView
					.findViewById(R.id.linear_parent_item);
			contact_name = (TextView) convertView
					.findViewById(R.id.contact_name);
			contact_number = (TextView) convertView
					.findViewById(R.id.contact_number);
			call = (ImageView) convertView.findViewById(R.id.call);
			message = (ImageView) convertView.findViewById(R.id.message);

		}
	}

	/**
	 * Item indexes 0, 1 and 2 map to message, share and clipboard in the switch below, so
	 * reordering the items means updating the cases too.
	 */
	private void loadDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
		  final String[] items = new String[] { "Message", "Share ", "Copy to Clipboard"};
		  ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity,
		    android.R.layout.select_dialog_item, items);
		  builder.setTitle("Share Via");
		  builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int item) {
		    switch (item) {
		    case 0:
		    	_activity.messageContact(_contact);
		     break;
		    case 1:
		    	_activity.share(_contact);
		     break;

		    case 2:

				      // The toast appears only when copyToClipboard reports success.
				      if(new MyClipboardManager().copyToClipboard(_activity,_contact)){
				      Toast.makeText(_activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
					  }
		     break;
		    }
		   }
		  });
		           dialog = builder.create();
		
		
		 
	}
	
	
}
