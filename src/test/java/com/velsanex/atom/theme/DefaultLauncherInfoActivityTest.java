/*
 * Tests the screen that MasterActivity opens when another launcher is the default home. The intent
 * comes from MasterActivityTest.start after OtherApps registers Atom and a default other home, so
 * the screen gets the extras MasterActivity really puts. Each call to open builds a new activity,
 * so cancel and OK are pressed on separate instances that share the same intent.
 */
package com.velsanex.atom.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsanex.atom.theme.iab.rolandembleyadventure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherInfoActivityTest {

	private static DefaultLauncherInfoActivity open(Intent intent) {
		// setup runs create, start and resume, so the views exist and are filled in before the
		// test reads them.
		return Robolectric.buildActivity(DefaultLauncherInfoActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheDefaultLauncherAndOkHandsThisThemeToAtom() {
		OtherApps.installAtom(false);
		OtherApps.installOtherHome(true);
		Intent intent = MasterActivityTest.start();

		DefaultLauncherInfoActivity info = open(intent);
		TextView launcher = info.findViewById(R.id.defaultLauncher);
		assertEquals(View.VISIBLE, launcher.getVisibility());
		assertEquals(OtherApps.OTHER_HOME_LABEL, launcher.getText().toString());
		// Slot 0 is the left drawable; non-empty bounds mean the other home's icon was sized and
		// will draw.
		assertFalse(launcher.getCompoundDrawables()[0].getBounds().isEmpty());
		info.findViewById(R.id.cancel_button).performClick();
		assertTrue(info.isFinishing());
		// Cancel starts nothing and leaves MasterActivity enabled.
		assertNull(shadowOf(info).getNextStartedActivity());
		assertFalse(MasterActivityTest.masterDisabled());

		// A new instance is needed because the first one is already finishing.
		info = open(intent);
		info.findViewById(R.id.ok_button).performClick();
		MasterActivityTest.assertHandedToAtom(shadowOf(info).getNextStartedActivity());
		assertTrue(info.isFinishing());
	}

	@Test
	public void hidesTheDefaultLauncherWhenItsPackageIsUnknownEmptyOrMissing() {
		// The cases are a package that is not installed, an empty name, and an extra whose value
		// is null.
		for (String packageName : new String[] { "com.example.unknown", "", null }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultLauncherInfoActivity.class);
			intent.putExtra(MasterActivity.EXTRA_PREFERRED_HOME_PACKAGENAME, packageName);
			assertEquals(packageName, View.GONE, open(intent).findViewById(R.id.defaultLauncher).getVisibility());
		}
	}
}
