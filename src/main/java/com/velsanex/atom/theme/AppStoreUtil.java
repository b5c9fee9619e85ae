/*
 * Reads a store code from the first whitespace-separated token of the bundled asset store.txt and
 * returns it as one of the APPSTORE_* values, or Google when no usable value is read.
 */
package com.velsanex.atom.theme;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.io.InputStreamReader;

public class AppStoreUtil {

	public static final int APPSTORE_GOOGLE = 0;
	public static final int APPSTORE_TSTORE = 1;
	public static final int APPSTORE_OLLEH  = 2;
	public static final int APPSTORE_UPLUS  = 3;
	public static final int APPSTORE_SAMSUNG = 4;

	private AppStoreUtil() {
	}

	/**
	 * load the type of the app store from inside assets/store.txt
	 */

	public static int queryAppStoreType(Context context) {
		// This default is what is returned when opening, reading or parsing throws, because the
		// catch below swallows every exception.
		int storeType = APPSTORE_GOOGLE;
		AssetManager assets = context.getAssets();
		InputStream fh = null;
		InputStreamReader reader = null;
		try {
			fh = assets.open("store.txt");
			reader = new InputStreamReader(fh);
			char[] buffer = new char[128];
			// A single read takes at most 128 chars; content "1\n" splits into the token "1",
			// giving store type 1.
			int cchReadChars = reader.read(buffer);
			String fileContent = "0";
			if (cchReadChars > 0) {
				String[] tokens = new String(buffer, 0, cchReadChars).split("\\s");
				fileContent = (tokens != null && tokens.length > 0) ? tokens[0] : "0";
			}
			storeType = Integer.parseInt(fileContent);
		}
		catch (Exception e) {}
		finally {
			if (reader != null) {
				try { reader.close(); } catch (Exception e) {}
			}
			if (fh != null) {
				try { fh.close(); } catch (Exception e) {}
			}
		}

		// A parsed negative such as "-2" falls back to Google, while any non-negative number is
		// returned as read.
		if (storeType < 0) {
			storeType = APPSTORE_GOOGLE;
		}

		return storeType;
	}
}
