/*
 * Tests the screen shown when Atom is not installed. OK builds a view intent for the store that
 * store.txt selects and then finishes, and cancel finishes without starting anything. open reaches
 * the screen through MasterActivityTest.start with no other apps registered, so it gets the intent
 * MasterActivity sends. pressOk returns the intent that the click started, or null if it started
 * none.
 */
package com.velsanex.atom.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velsanex.atom.theme.iab.rolandembleyadventure.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchMarketActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app with no Atom launcher installed and opens the screen that it leads to. */
	private static LaunchMarketActivity open() {
		return Robolectric.buildActivity(LaunchMarketActivity.class, MasterActivityTest.start()).setup().get();
	}

	private static Intent pressOk(LaunchMarketActivity market) {
		market.findViewById(R.id.ok_button).performClick();
		// Returns null when the click started nothing.
		return shadowOf(market).getNextStartedActivity();
	}

	@Test
	public void okOpensAtomInGooglePlayAndCancelCloses() {
		LaunchMarketActivity market = open();
		market.findViewById(R.id.cancel_button).performClick();
		assertTrue(market.isFinishing());
		assertNull(shadowOf(market).getNextStartedActivity());

		market = open();
		Intent intent = pressOk(market);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The app's own assets select Google Play, so this is its market URI.
		assertEquals("market://id=com.velsanex.atom.launcher", intent.getDataString());
		assertTrue(market.isFinishing());
	}

	@Test
	public void okOpensTheStoreThatStoreTxtNames() throws IOException {
		// Paths are added to the application's assets; the later store.txt, "1", wins over the
		// earlier "4", as the second assertion shows.
		app.getAssets().addAssetPath(AppStoreUtilTest.storeApk("4"));
		assertEquals("samsungapps://ProductDetail/com.velsanex.atom.launcher", pressOk(open()).getDataString());
		app.getAssets().addAssetPath(AppStoreUtilTest.storeApk("1"));
		assertEquals("tstore://PRODUCT_VIEW/0000385440/0", pressOk(open()).getDataString());
	}

	@Test
	public void playFallsBackToItsWebPageAndStaysOpenWhenNothingTakesEither() {
		// With this flag, startActivity throws when no activity matches the intent instead of
		// recording it.
		shadowOf(app).checkActivities(true);
		LaunchMarketActivity market = open();
		// Nothing can take the market URI or the web page, so no intent is recorded and the screen
		// stays open for another try.
		assertNull(pressOk(market));
		assertFalse(market.isFinishing());

		// Once an https viewer exists the web-page fallback resolves; the same instance is pressed
		// again because it did not finish.
		OtherApps.installViewer("com.example.browser", "https");
		assertEquals("https://play.google.com/store/apps/details?id=com.velsanex.atom.launcher",
				pressOk(market).getDataString());
		assertTrue(market.isFinishing());
	}
}
