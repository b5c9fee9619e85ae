/*
 * Tests where MasterActivity sends the user on start. It hands this theme to Atom when Atom is the
 * default home or when no default is set. It opens DefaultLauncherInfoActivity when another
 * launcher is the default, and LaunchMarketActivity when Atom is absent. Only the hand-over
 * disables MasterActivity. start, assertHandedToAtom and masterDisabled are shared with the other
 * screens' tests.
 */
package com.velsanex.atom.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	/** Starts the app as the home screen does and returns the intent that MasterActivity started. */
	static Intent start() {
		MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
		// Every route ends with MasterActivity finishing; start fails here otherwise.
		assertTrue(master.isFinishing());
		return shadowOf(master).getNextStartedActivity();
	}

	/** Checks that this theme has been handed to the Atom launcher and MasterActivity is disabled. */
	static void assertHandedToAtom(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(MasterActivity.ATOM_INTENT, intent.getAction());
		// The extra must hold this app's own package name.
		assertEquals(app.getPackageName(), intent.getStringExtra(MasterActivity.EXTRA_PACKAGENAME));
		assertTrue(masterDisabled());
	}

	static boolean masterDisabled() {
		Application app = RuntimeEnvironment.getApplication();
		// Only the explicit disabled state counts, so a component still in its default state reads
		// as enabled.
		return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MasterActivity.class))
				== PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}

	@Test
	public void atomAsDefaultHomeGetsThisTheme() {
		OtherApps.installOtherHome(false);
		// The other home is installed but not preferred, so Atom alone holds the default.
		OtherApps.installAtom(true);
		assertHandedToAtom(start());
	}

	@Test
	public void atomGetsThisThemeWhenNoDefaultHomeIsSet() {
		// Atom is only a candidate home here, with no preferred activity set at all.
		OtherApps.installAtom(false);
		assertHandedToAtom(start());
	}

	@Test
	public void anotherDefaultHomeOpensDefaultLauncherInfo() {
		OtherApps.installAtom(false);
		OtherApps.installOtherHome(true);
		Intent intent = start();
		assertEquals(DefaultLauncherInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(OtherApps.OTHER_HOME_PACKAGE_NAME,
				intent.getStringExtra(MasterActivity.EXTRA_PREFERRED_HOME_PACKAGENAME));
		assertFalse(masterDisabled());
	}

	@Test
	public void noAtomOpensLaunchMarket() {
		// Nothing is registered, so no app answers ATOM_INTENT.
		Intent intent = start();
		assertEquals(LaunchMarketActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(masterDisabled());
	}
}
