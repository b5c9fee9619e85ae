/*
 * Runs the app once as a launcher would, on a device that system properties set up, and prints
 * where that start leads. It prints the texts of the app's next screen, or the outgoing intent
 * when the start leaves the app, and then whether MasterActivity ended disabled. No assertions are
 * made, so only exceptions make it fail.
 */
package com.velsanex.atom.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the home screen does, on a device with the stand-ins of stubs/:
 * no Atom launcher, or with -Datom=installed the Atom launcher, and with -Dhome=other too
 * another launcher that is the default home. Prints what the start led to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws ClassNotFoundException {
		// home=other is honoured only together with atom=installed.
		if ("installed".equals(System.getProperty("atom"))) {
			OtherApps.installAtom(false);
			if ("other".equals(System.getProperty("home"))) {
				OtherApps.installOtherHome(true);
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		String packageName = app.getPackageName();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		// The first activity in this package that answers MAIN with the launcher category is
		// treated as the entry point.
		ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
				.setup().get();

		Intent next = shadowOf(activity).getNextStartedActivity();
		// Intents that name a component of this package are opened and shown; any other, such as
		// Atom's action or a store URI, is only printed.
		if (next.getComponent() != null && packageName.equals(next.getComponent().getPackageName())) {
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			System.out.println("Opened " + screen.getClass().getName() + ":");
			printTexts(screen.getWindow().getDecorView());
		} else {
			System.out.println("Left the app: action " + next.getAction() + ", data " + next.getData()
					+ ", extras " + next.getExtras());
		}
		System.out.println("MasterActivity disabled: " + MasterActivityTest.masterDisabled());
	}

	private static void printTexts(View view) {
		// A hidden view and all its children are skipped, so a GONE default-launcher label does
		// not print.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so their labels print as well.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
