/*
 * Stand-ins for the other apps on the device that this theme talks to: the Atom launcher, another
 * home app, and an app that views one kind of URI (an app store or a browser). Under Robolectric each
 * is only a registration with the package manager, so that intents resolve to it; none runs any code.
 */
package com.velsanex.atom.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;

public final class OtherApps {

	public static final String OTHER_HOME_PACKAGE_NAME = "com.example.otherhome";
	public static final String OTHER_HOME_LABEL = "Other Home";

	private OtherApps() {
	}

	/** The Atom launcher: takes MasterActivity.ATOM_INTENT and is a home app. */
	public static void installAtom(boolean defaultHome) {
		ComponentName atom = install(LaunchMarketActivity.ATOM_PACKAGE_NAME, "Atom", ".Launcher");
		addFilter(atom, new IntentFilter(MasterActivity.ATOM_INTENT));
		addHome(atom, defaultHome);
	}

	/** Another home app, with a label and an icon of its own. */
	public static void installOtherHome(boolean defaultHome) {
		ComponentName home = install(OTHER_HOME_PACKAGE_NAME, OTHER_HOME_LABEL, ".Home");
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(packageManager()).setApplicationIcon(OTHER_HOME_PACKAGE_NAME,
				new BitmapDrawable(context.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
		addHome(home, defaultHome);
	}

	/** An app store or a browser: views the URIs of one scheme. */
	public static void installViewer(String packageName, String scheme) {
		ComponentName viewer = install(packageName, packageName, ".View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme(scheme);
		addFilter(viewer, filter);
	}

	private static ComponentName install(String packageName, String label, String activity) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(packageManager()).installPackage(info);
		ComponentName component = new ComponentName(packageName, packageName + activity);
		shadowOf(packageManager()).addActivityIfNotPresent(component);
		return component;
	}

	private static void addHome(ComponentName component, boolean defaultHome) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		addFilter(component, filter);
		if (defaultHome) {
			packageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, component);
		}
	}

	private static void addFilter(ComponentName component, IntentFilter filter) {
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(packageManager()).addIntentFilterForActivity(component, filter);
	}

	private static PackageManager packageManager() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}
}
