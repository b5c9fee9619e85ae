package com.velsanex.atom.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velsanex.atom.theme.iab.rolandembleyadventure.R;

/**
 * Shown when no installed app handles MasterActivity.ATOM_INTENT; offers to open the Atom
 * launcher's page in a store.
 */
public class LaunchMarketActivity extends Activity {

	static final String ATOM_PACKAGE_NAME = "com.velsanex.atom.launcher";
	/**
	 * T Store addresses the product by this id, not by the package name.
	 */
	static final String ATOM_TSTORE_PID   = "0000385440";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_market_confirm);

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
					// The dialog stays open when no store app starts, so the user can still
					// cancel.
					if (launchMarket()) {
						finish();
					}
				}
			});
		}
		// getActionBar() returns null under themes without an action bar.
		if (getActionBar() != null) {
			getActionBar().setDisplayShowHomeEnabled(false);
		}
	}

	/**
	 * Launch Play Store / Samsung Apps Store / T Store
	 * @return true, app has been fired / false, failed to fire store app
	 */
	private boolean launchMarket() {
		boolean launchSuccess = false;
		// Only the Samsung and T Store types have their own launcher; Olleh, U+ and unknown values
		// all go to Google Play.
		int nMarketType = AppStoreUtil.queryAppStoreType(this);

		// For Samsung
		if (nMarketType == AppStoreUtil.APPSTORE_SAMSUNG) {
			launchSuccess = launchSamsungAppsStore();
		} else if (nMarketType == AppStoreUtil.APPSTORE_TSTORE) {
			launchSuccess = launchTStore();
		} else {
			launchSuccess = launchGooglePlayStore();
		}
		return launchSuccess;
	}

	/**
	 * Launch Google Play Store
	 * @return true/false whether the intent has been fired or not
	 */
	private boolean launchGooglePlayStore() {
		try {
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
			marketLaunch.setData(Uri.parse("market://id=" + ATOM_PACKAGE_NAME));
			marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(marketLaunch);
		}
		catch (ActivityNotFoundException anfe) {
			// When no app handles the market scheme, this falls back to the Play web page; false
			// is returned only when neither can be opened.
			anfe.printStackTrace();
			try {
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ATOM_PACKAGE_NAME));
				marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(marketLaunch);
			}
			catch (ActivityNotFoundException anfe2) {
				anfe2.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Launch Samsung Apps Store
	 * @return true/false whether the intent has been fired or not
	 */
	private boolean launchSamsungAppsStore() {
		boolean launchSuccess = false;
		// Any exception counts as failure, so launchMarket returns false and the dialog remains.
		try {
			Intent marketLaunch = new Intent();
			marketLaunch.setData(Uri.parse("samsungapps://ProductDetail/" + ATOM_PACKAGE_NAME));
			marketLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(marketLaunch);
			launchSuccess = true;
		} catch (Exception e) {
			// ActivityNotFound, NameNotFound
		}
		return launchSuccess;
	}

	/**
	 * Launch T Store
	 * @return true/false whether the intent has been fired or not
	 */
	private boolean launchTStore() {
		boolean launchSuccess = false;
		try {
			Intent marketLaunch = new Intent();
			marketLaunch.setData(Uri.parse("tstore://PRODUCT_VIEW/" + ATOM_TSTORE_PID + "/0"));
			marketLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(marketLaunch);
			launchSuccess = true;
		} catch (Exception e) {
			// ActivityNotFound, NameNotFound
		}
		return launchSuccess;
	}

}
