/*
 * Creating an instance starts a background task. If any network is connected, the task passes the
 * URL from AddUtils to HttpPostRequest.post and parses the returned HTML with Jsoup into an
 * AddMap. It then stores the map in the static ADD_MAP and reports to the listener on the main
 * thread. Entries whose package is already installed are left out.
 */
package com.my.staticadd.introduction;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AddRoid extends AddUtils {

	private Context mContext;

	public static interface IOnLoadCompletListner {
		public void onLoadComplete(boolean success, AddMap addMap);
	}

	public IOnLoadCompletListner listner;

	public AddRoid(Context context, IOnLoadCompletListner listner) {
		this.mContext = context;
		this.listner = listner;
		// Starts at once, and onPostExecute calls the listener without a null check, so one must
		// be supplied.
		new FetchData().execute();
	}

	/**
	 * Shows the shared full-screen dialog only when one is set and IS_ADD_LOADED is true.
	 */
	public static void showAddRoidFullAdd() {
		if (FULL_SCREEN_ADD != null)
			if (IS_ADD_LOADED)
				FULL_SCREEN_ADD.show();
	}

	/**
	 * True as soon as any reported network is connected; false when there is no context.
	 */
	public boolean isNetworkAvailable() {
		boolean outcome = false;
		if (mContext != null) {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			for (NetworkInfo tempNetworkInfo : networkInfos) {

				if (tempNetworkInfo.isConnected()) {
					outcome = true;
					break;
				}
			}
		}
		return outcome;
	}

	/**
	 * Linear scan of installed applications with an exact package-name match.
	 */
	public boolean isPackageExisted(String packageName) {

		List<ApplicationInfo> apps = mContext.getPackageManager().getInstalledApplications(0);

		for (ApplicationInfo info : apps) {
			if ((info.packageName).equals(packageName))
				return true;

		}
		return false;
	}

	/**
	 * Reads the page by position. The i-th link pairs with the i-th image to make a banner. Links
	 * beyond the image count become full-screen entries, with the link text as the package id.
	 * Returns null when there are no links.
	 */
	private AddMap getAddMap(String html) {

		Document doc = Jsoup.parse(html);
		if (doc == null) {
			return null;
		} else {
			AddMap addMap = new AddMap();
			Elements links = doc.select("a[href]");

			if (links == null || links.size() == 0) {
				return null;
			}

			Elements images = doc.select("img[src]");

			String urlPrefix = doc.title();

			// for Banner Add
			for (int i = 0; i < images.size(); i++) {
				// Each entry is parsed on its own; a missing marker makes indexOf return -1,
				// substring throws, and only that entry is dropped.
				try {

					Element link = links.get(i);
					Element media = images.get(i);

					String marketId = link.attr("href");
					String marketUri = marketId.substring(marketId.indexOf("details?id"), marketId.length());
					// Example: href ".../details?id=com.a.b" gives marketUri "details?id=com.a.b"
					// and packagename "com.a.b".
					String packagename = marketUri.substring(marketUri.indexOf("com."), marketUri.length());

					if (!isPackageExisted(packagename)) {
						Values values = new Values();
						values.setAddId(marketUri);

						// The page title serves as the base that each image source is appended to.
						String url2 = urlPrefix.concat(media.attr("src"));
						values.setAddUrl(url2);
						addMap.getBannerAdd().add(values);
					}

				} catch (Exception e) {
				}
			}

			// For Full Screen Add
			for (int i = images.size(); i < links.size(); i++) {
				try {
					Element link = links.get(i);
					String packageId = link.text();

					// An empty link text ends parsing early and returns the entries collected so
					// far.
					if (packageId == null || packageId.length() == 0)
						return addMap;

					String packagename = packageId.substring(packageId.indexOf("com."), packageId.length());

					if (!isPackageExisted(packagename)) {

						Values values = new Values();
						// Rebuilt into the same "details?id=..." form that banner ids have.
						values.setAddId("details?id=" + packageId);

						String url2 = urlPrefix.concat(link.attr("href"));
						values.setAddUrl(url2);
						addMap.getFullAdd().add(values);

					}
				} catch (Exception e) {
				}
			}

			return addMap;
		}

	}

	private class FetchData extends AsyncTask<String, Void, AddMap> {

		@Override
		protected AddMap doInBackground(String... params) {

			AddMap addmap = null;

			// With no connection the result stays null, and null still reaches onPostExecute.
			if (isNetworkAvailable()) {
				HttpPostRequest httpPost = new HttpPostRequest();
				String response = httpPost.post(ADD_ENCRIPTED_URL);
				addmap = getAddMap(response);

			}

			return addmap;
		}

		@Override
		protected void onPostExecute(AddMap result) {
			super.onPostExecute(result);
			// Overwrites the shared map, even with null, and reports success as true either way.
			ADD_MAP = result;
			listner.onLoadComplete(true, result);

		}

	}
}
