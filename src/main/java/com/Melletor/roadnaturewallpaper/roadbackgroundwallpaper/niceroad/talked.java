/*
 * Builds a screen of eight rows whose texts and link codes all come from the "lecture"
 * SharedPreferences file, which also supplies the link prefixes, target package and share MIME
 * type read into fields in onCreate. A tap on a row's image passes that row's stored code to
 * openLink. openLink first tries an app-specific URI in the package targetPackage and otherwise
 * opens a second URI built from linkPrefix. onCreate also writes the shared "monroe" marker and
 * calls AdManager.loadAd when a chain of count and flag tests passes. The share menu item sends
 * linkPrefix plus this package name, and onActivityResult hands every result to AdManager.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.gson.Gson;

public class talked extends Activity {
	/**
	 * Default for every getString here, so a missing key reads as an empty string.
	 */
	String emptyString = "";
	/**
	 * Read from "sofa" and written back under "monroe" in onCreate.
	 */
	String monroeValue;
	String loadKey;
	SharedPreferences prefs;
	/**
	 * Front part of the URI openLink tries first; linkPrefix fronts both its second URI and the
	 * shared text.
	 */
	String appUriPrefix;
	String linkPrefix;
	String alphaValue;
	String betaValue;
	String gammaValue;
	/**
	 * Package name openLink looks for among the activities that resolve its first URI.
	 */
	String targetPackage;
	SharedPreferences.Editor editor;
	String shareMimeType;

	/**
	 * Takes a View so it can act as a click handler; it only finishes the screen, like the back
	 * button.
	 */
	public void exits(View src) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, which return null
		// otherwise.
		setContentView(R.layout.everyone);

		Button backButton = (Button) findViewById(R.id.masters);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		SharedPreferences markerPrefs = null;
		// All texts, keys and link parts on this screen come from the private "lecture" file that
		// yearbook and television share.
		this.prefs = this.getSharedPreferences("lecture", MODE_PRIVATE);
		this.monroeValue = prefs.getString("sofa", emptyString);
		
		loadKey = prefs.getString("wayne", emptyString);
		
		appUriPrefix = prefs.getString("zoofilia", emptyString);
		linkPrefix = prefs.getString("cologne", emptyString);
		
		alphaValue = prefs.getString("parvatinandan", emptyString);
		betaValue = prefs.getString("marijuana", emptyString);
		targetPackage = prefs.getString("bios", emptyString);
		shareMimeType = prefs.getString("cannon", emptyString);
		gammaValue = prefs.getString("salem", emptyString);
		
		
		
		SharedPreferences.Editor markerEditor = null;
		// yearbook opens this screen from its action button, and on its next onResume it stays
		// open only if "monroe" matches one of its markers, so the "sofa" value copied here
		// decides whether yearbook closes once the user comes back.
		markerPrefs = this.getSharedPreferences("lecture",
			      Context.MODE_PRIVATE);
		markerEditor = markerPrefs.edit();
		markerEditor.putString("monroe",
			      monroeValue);
		markerEditor.apply();
		TextView titleText = (TextView) this.findViewById(R.id.disagree);
		titleText.setText(prefs.getString("hospice", emptyString));

		TextView subtitleText = (TextView) this.findViewById(R.id.sleek);
		subtitleText.setText(prefs.getString("regimen", emptyString));

		// Each of the eight rows repeats this pattern: a text from its own key, the same "pedro"
		// title, and an image whose tap opens the link code stored under the row's own key.
		final ImageView row1img = (ImageView) this.findViewById(R.id.radar);
		TextView row1title = (TextView) this.findViewById(R.id.locker);
		row1title.setText(prefs.getString("pedro", emptyString));
		row1img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link code is read at tap time, so a pref change after onCreate still takes
				// effect.
				openLink(talked.this,
						prefs.getString("bids", emptyString));
			}
		});

		TextView row2textview = (TextView) this.findViewById(R.id.north);
		row2textview.setText(prefs.getString("touch", emptyString));

		final ImageView row2img = (ImageView) this.findViewById(R.id.liens);
		TextView row2title = (TextView) this.findViewById(R.id.soaps);
		row2title.setText(prefs.getString("pedro", emptyString));
		row2img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("guessing", emptyString));
			}
		});

		TextView row3textview = (TextView) this.findViewById(R.id.unfamiliar);
		row3textview.setText(prefs.getString("nation", emptyString));

		final ImageView row3img = (ImageView) this.findViewById(R.id.rushabh);
		TextView row3title = (TextView) this.findViewById(R.id.headlines);
		row3title.setText(prefs.getString("pedro", emptyString));
		row3img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("pointers", emptyString));
			}
		});

		TextView row4textview = (TextView) this.findViewById(R.id.mandin);
		row4textview.setText(prefs.getString("mahabala", emptyString));

		final ImageView row4img = (ImageView) this.findViewById(R.id.effected);
		TextView row4title = (TextView) this.findViewById(R.id.warranty);
		row4title.setText(prefs.getString("pedro", emptyString));
		row4img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("creative", emptyString));
			}
		});

		TextView row5textview = (TextView) this.findViewById(R.id.bundle);
		row5textview.setText(prefs.getString("religious", emptyString));
		final ImageView row5img = (ImageView) this.findViewById(R.id.marlboro);
		TextView row5title = (TextView) this.findViewById(R.id.mattress);
		row5title.setText(prefs.getString("pedro", emptyString));
		row5img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("laughs", emptyString));
			}
		});

		TextView row6textview = (TextView) this.findViewById(R.id.magnets);
		row6textview.setText(prefs.getString("just", emptyString));
		final ImageView row6img = (ImageView) this.findViewById(R.id.neurons);
		TextView row6title = (TextView) this.findViewById(R.id.towers);
		row6title.setText(prefs.getString("pedro", emptyString));
		row6img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("splits", emptyString));
			}
		});

		TextView row7textview = (TextView) this.findViewById(R.id.hanger);
		row7textview.setText(prefs.getString("hobbs", emptyString));

		final ImageView row7img = (ImageView) this.findViewById(R.id.stick);
		TextView row7title = (TextView) this.findViewById(R.id.kunran);
		row7title.setText(prefs.getString("pedro", emptyString));
		row7img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("branch", emptyString));
			}
		});

		TextView row8textview = (TextView) this.findViewById(R.id.womens);
		row8textview.setText(prefs.getString("omesh", emptyString));

		final ImageView row8img = (ImageView) this.findViewById(R.id.bishr);
		TextView row8title = (TextView) this.findViewById(R.id.aroma);
		row8title.setText(prefs.getString("pedro", emptyString));
		row8img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(talked.this,
						prefs.getString("polynomial", emptyString));
			}
		});

		RelativeLayout ll = (RelativeLayout) this.findViewById(R.id.mainLL);
		ll.setBackgroundColor(Color.rgb(0, 0, 0));
			

		Gson gson = new Gson();
		// The "peruvian" pref holds JSON that Gson maps onto mile; gardening41 is set to an empty
		// string when absent so makarand gets a non-null string.
		mile f = gson.fromJson(this.prefs.getString("peruvian", emptyString), mile.class);
		if (f.gardening41 == null) {
			f.gardening41 = emptyString;
		}
		// init runs before any of the AdManager count queries below.
		AdManager.init(this);
		makarand helper41 = new makarand(f.gardening41);
		// All four tests must pass. The counts for loadKey must be below makarand's limits,
		// "bhargava" must still be below 1 (yearbook's action button increments it), and "pride"
		// must be set with shouldShowInterstitial returning true.
		if (AdManager.getViewCount(talked.this, loadKey) < helper41.deviceId) {
			if (AdManager.getClickCount(talked.this, loadKey) < helper41.groupId) {
				if (this.prefs.getLong("bhargava", 0) < 1) {
					if (this.prefs.getBoolean("pride", false) == true && AdManager.shouldShowInterstitial(talked.this, loadKey, helper41.algorithmId,
							helper41.minCount, helper41.hitCount)) {
						// setAdType comes before loadAd, the same order yearbook uses.
						AdManager.setAdType(helper41.accessType);
						AdManager.loadAd(helper41.name, this, helper41.typeId, loadKey);
					}
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.carey, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is linkPrefix followed by this app's package name, sent with the
			// MIME type from "cannon".
			String shareBody = linkPrefix + getPackageName();
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sendIntent.setType(shareMimeType);
			startActivity(sendIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds appUriPrefix + linkCode and asks the PackageManager which activities can view it. The
	 * first one in package targetPackage is started directly; if none is found, linkPrefix +
	 * linkCode is opened instead. For example, linkCode "abc" tries appUriPrefix + "abc" first and
	 * then linkPrefix + "abc".
	 */
	public void openLink(Context activityContext, String linkCode) {
		Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUriPrefix+linkCode));
		PackageManager pkgManager = activityContext.getPackageManager();
		List<ResolveInfo> appList = pkgManager.queryIntentActivities(linkIntent, 0);
		boolean appFound = false;
		for (final ResolveInfo appInfo: appList) {
			final String pkgName = appInfo.activityInfo.applicationInfo.packageName;
			if (pkgName.equals(targetPackage)) {
				final ActivityInfo actInfo = appInfo.activityInfo;
				// Naming the component makes the intent explicit, so no chooser appears when
				// several activities match.
				ComponentName targetComp = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
				// NEW_TASK lets startActivity run from any Context and puts the target in its own
				// task; CLEAR_TOP and RESET_TASK_IF_NEEDED trim that task if the target is already
				// running.
				linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				linkIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				linkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				linkIntent.setComponent(targetComp);
				activityContext.startActivity(linkIntent);
				appFound = true;
				// Only the first matching activity is started.
				break;
			}
		}
		// When no app handles the fallback URI, the tap does nothing and the screen stays.
		if (!appFound)
			try {
				activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(linkPrefix+linkCode)));
			} catch (ActivityNotFoundException exc) {
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for every request code go to AdManager, not to super.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

}
