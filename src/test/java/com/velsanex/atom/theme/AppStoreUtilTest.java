/*
 * Checks how AppStoreUtil.queryAppStoreType turns assets/store.txt into a store constant. storeApk
 * writes a temporary zip that holds that file, and storeType mounts it in a new AssetManager. It
 * then passes a ContextWrapper whose getAssets returns that manager, so each case reads only its
 * own store.txt and none of the app's assets.
 */
package com.velsanex.atom.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStoreUtilTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Writes a package of assets that holds store.txt with the given text, or nothing when it is null. */
	static String storeApk(String storeTxt) throws IOException {
		File apk = File.createTempFile("store", ".apk");
		// Each case writes a new temp file, and this removes them all when the JVM exits.
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// With null text the zip has no entries, so the lookup meets a missing store.txt.
			if (storeTxt != null) {
				zip.putNextEntry(new ZipEntry("assets/store.txt"));
				zip.write(storeTxt.getBytes("UTF-8"));
			}
		}
		return apk.getPath();
	}

	private int storeType(String storeTxt) throws IOException {
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(storeApk(storeTxt));
		return AppStoreUtil.queryAppStoreType(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
	}

	@Test
	public void readsTheFirstWordOfStoreTxt() throws IOException {
		// The app's own assets give APPSTORE_GOOGLE.
		assertEquals(AppStoreUtil.APPSTORE_GOOGLE, AppStoreUtil.queryAppStoreType(app));
		// Only the first word, "4", decides the store; the rest of the line and the newline change
		// nothing.
		assertEquals(AppStoreUtil.APPSTORE_SAMSUNG, storeType("4 Samsung Apps\n"));
	}

	@Test
	public void missingFileOrNoNumberOrNegativeNumberGivesGoogle() throws IOException {
		for (String storeTxt : new String[] { null, "olleh", "-2" }) {
			// The store text is the failure message, so a failure names its case, null included.
			assertEquals(storeTxt, AppStoreUtil.APPSTORE_GOOGLE, storeType(storeTxt));
		}
	}
}
