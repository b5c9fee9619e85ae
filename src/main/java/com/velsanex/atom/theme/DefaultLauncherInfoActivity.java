/*
 * Shown by MasterActivity when a launcher other than Atom is the default home. It shows that
 * launcher's icon and label, or hides the row when they cannot be loaded. Cancel just finishes. OK
 * sends the Atom theme-settings intent with this app's package name, then disables
 * MasterActivity's component and finishes.
 */
package com.velsanex.atom.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velsanex.atom.theme.iab.rolandembleyadventure.R;

public class DefaultLauncherInfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.default_launcher_info);

		// Package name of the current default home passed by MasterActivity; null if the activity
		// was started without the extra.
		String curPreferredHome = getIntent().getStringExtra(MasterActivity.EXTRA_PREFERRED_HOME_PACKAGENAME);

		TextView txtDefault = findViewById(R.id.defaultLauncher);
		// The label is only filled in when the layout shows this view.
		if (txtDefault != null && txtDefault.getVisibility() == View.VISIBLE) {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = null;

			if (curPreferredHome != null && curPreferredHome != "") {
				// A package that cannot be found leaves appInfo null, which hides the row below.
				try { appInfo = pm.getApplicationInfo(curPreferredHome, 0); } catch (PackageManager.NameNotFoundException nnfe) {}
			}
			if (appInfo != null) {
				try {
					txtDefault.setCompoundDrawablesWithIntrinsicBounds(pm.getApplicationIcon(curPreferredHome), null, null, null);
					txtDefault.setText(pm.getApplicationLabel(appInfo));
				} catch (PackageManager.NameNotFoundException e) {
					// If the icon or label lookup throws after the info lookup worked, the row is
					// hidden as well.
					appInfo = null;
				}
			}
			if (appInfo == null) {
				txtDefault.setVisibility(View.GONE);
			}
		}

		View v = findViewById(R.id.cancel_button);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		v = findViewById(R.id.ok_button);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(MasterActivity.ATOM_INTENT);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(MasterActivity.EXTRA_PACKAGENAME, getApplicationInfo().packageName);
						startActivity(intent);

						// Disable the master activity
						Log.d("DefaultLauncherInfoActivity", "disabling master");
						ComponentName cn = new ComponentName(DefaultLauncherInfoActivity.this, MasterActivity.class);
						// This runs only after startActivity returned. If no activity handles the
						// action, ActivityNotFoundException skips both the disable and finish(),
						// so MasterActivity stays enabled and this screen stays open.
						// DONT_KILL_APP keeps the running process alive while the component is
						// disabled.
						getPackageManager().setComponentEnabledSetting(cn, 
								PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
								PackageManager.DONT_KILL_APP);

						finish();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
