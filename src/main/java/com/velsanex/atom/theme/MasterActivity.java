/*
 * Entry activity that decides where to send the user. It collects the packages handling the Atom
 * theme-settings action and looks up the package of the preferred home activity. With no handler
 * it opens LaunchMarketActivity. When a default home is set and is not one of those packages, it
 * opens DefaultLauncherInfoActivity with that package name. Otherwise it sends the theme-settings
 * intent with this app's package name and disables its own component. It finishes in every branch.
 */
package com.velsanex.atom.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MasterActivity extends Activity {

	/**
	 * findAtom uses this action to find Atom installs, and the same action launches the theme
	 * settings here and in DefaultLauncherInfoActivity.
	 */
	public static final String ATOM_INTENT = "com.velsanex.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS";
	public static final String EXTRA_PACKAGENAME = "packageName";
	public static final String EXTRA_PREFERRED_HOME_PACKAGENAME = "preferredHomePackageName";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<String> arrPackages = findAtom();

		if (arrPackages.size() > 0) {
			String preferredHome = getPreferredHome();

			// An empty result (no default home) counts as Atom. For example, if Atom is installed
			// and the default home is com.other.launcher, the info screen opens; if the default is
			// an Atom package, Atom opens directly.
			if (preferredHome.length() > 0 && arrPackages.indexOf(preferredHome) == -1) {
				Intent intent = new Intent(this, DefaultLauncherInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_PREFERRED_HOME_PACKAGENAME, preferredHome);
				startActivity(intent);
			} else {
				try {
					Intent intent = new Intent(ATOM_INTENT);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(EXTRA_PACKAGENAME, getApplication().getPackageName());
					startActivity(intent);

					// Disable this activity
					Log.d("MasterActivity", "disabling myself");
					ComponentName cn = new ComponentName(MasterActivity.this, MasterActivity.class);
					// The component is disabled only after startActivity returned;
					// ActivityNotFoundException skips this step and leaves the activity enabled.
					getPackageManager().setComponentEnabledSetting(cn, 
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			Intent intent = new Intent(this, LaunchMarketActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// Reached on all three paths, including when the launch exception was caught.
		finish();
	}

	private ArrayList<String> findAtom()
	{
		ArrayList<String> arrPackages = new ArrayList<String>();
		Intent intent = new Intent(ATOM_INTENT);

		// Each matching activity adds its package, so a package with several matching activities
		// appears more than once; the indexOf check above still works.
		List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0 /* flags */);
		if (activities != null && activities.size() > 0) {
			for (ResolveInfo ri : activities) {
				arrPackages.add(ri.activityInfo.packageName);
			}
		}
		return arrPackages;
	}

	private String getPreferredHome() {

		// query default HOME
		Intent intentHome = new Intent(Intent.ACTION_MAIN);
		intentHome.addCategory(Intent.CATEGORY_HOME);
		intentHome.addCategory(Intent.CATEGORY_DEFAULT);

		ComponentName cn = getPreferredActivityForIntent(intentHome);

		// home name
		return (cn != null)? cn.getPackageName() : "";
	}

	/**
	 * Returns the component from the first preferred-activity filter that matches the intent's
	 * action and all of its categories. Filters are searched package by package across every
	 * package resolving the intent. Returns null if nothing matches.
	 */
	private ComponentName getPreferredActivityForIntent(Intent intent){
		List<ResolveInfo> ris;
		ArrayList<ComponentName> prefActList;
		ArrayList<IntentFilter> intentList;
		String pkgName;

		PackageManager pm = getPackageManager();

		ris = pm.queryIntentActivities(intent, 0 /* flags */);
		prefActList = new ArrayList<ComponentName>();
		intentList = new ArrayList<IntentFilter>();

		for (ResolveInfo ri : ris){
			pkgName = ri.activityInfo.packageName;
			// Both lists are reused and must be cleared per package so that index k pairs the
			// filter with its component for the current package only.
			prefActList.clear();
			intentList.clear();

			pm.getPreferredActivities(intentList, prefActList, pkgName );
			if(intentList.size() > 0){

				for(int k = 0; k < intentList.size(); k++){
					IntentFilter filter = intentList.get(k);

					//would like my Intent to match this filter 
					if (filter.matchAction(intent.getAction()) && 
							filter.matchCategories(intent.getCategories()) == null){
						return prefActList.get(k);
					}
				}
			}
		}
		return null;
	}

}
