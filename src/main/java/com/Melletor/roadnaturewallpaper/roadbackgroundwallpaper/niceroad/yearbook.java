/*
 * Runs a three-button screen whose texts, and much of whose behaviour, come from the "lecture"
 * prefs and the "peruvian" JSON parsed into mile. onCreate reads marker strings, counters and that
 * JSON, decides whether to call loadAd and preloadAd, and may show a rating bar and bump "intake".
 * Depending on counters and the parsed settings, the action button opens a link built from prefs,
 * starts talked, or calls openLink with this package name and bumps "bhargava". The continue
 * button either finishes the screen or calls AdManager.startAd. The "monroe" pref ties the screens
 * together: this class writes its "archiving" default in onCreate, onResume and onDestroy, while
 * the action button and other screens write their own markers, and from the second onResume on the
 * screen finishes unless the marker matches an expected one.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class yearbook extends Activity {
	/**
	 * Reset in onCreate; onResume skips its marker check on the first call, the one straight after
	 * onCreate.
	 */
	long resumeCount = 0;

	Button actButton;
	Button contButton;
	String bootValue;
	String metropolisValue;
	String revisionValue;
	String shutterValue;
	String samudraValue;
	/**
	 * preloadKey ("sight") drives preloadAd, isAdReady and startAd; loadKey ("integrated") drives
	 * loadAd and the "franc" check in onResume.
	 */
	String preloadKey;
	String loadKey;
	mile settings = new mile();
	String soreValue;
	String dailyTotalKey;
	String maidenValue;
	/**
	 * Parsed from "timothy", falling back to the "australia" string; a non-numeric value makes
	 * Integer.parseInt throw NumberFormatException in onCreate.
	 */
	int intentFlags;

	/**
	 * The "franc" and "quan" values that onResume compares with "monroe" and that the action
	 * button writes to it.
	 */
	String adShownMarker;
	String linkMarker;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	String emptyString = "";
	String enforcingTarget;
	String monroeDefault;
	String turismoValue;
	String intentFlagsFallback;
	String televisionMarker;
	String appUriPrefix;
	String linkPrefix;
	String targetPackage;

	String representValue;
	String testedValue;
	String haitiValue;

	/**
	 * Copies of pref counters: setCount "processors" and saveCount "yoga" (this launch),
	 * totalSetCount "atmananda", totalSaveCount "breakfast", launchCount "visibility",
	 * storeVisitCount "bhargava", promptCount "intake". storeVisitCount and promptCount are bumped
	 * with their pref writes so later checks here agree.
	 */
	long saveCount, totalSetCount, totalSaveCount, setCount, launchCount,
			storeVisitCount, promptCount;
	private InterstitialAd adMobInterstitial;

	/**
	 * Same lookup as talked.openLink, but the second startActivity is not wrapped here;
	 * ActionListener's catch finishes the screen if it throws ActivityNotFoundException.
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
				ComponentName targetComp = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
				linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				linkIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				linkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				linkIntent.setComponent(targetComp);
				activityContext.startActivity(linkIntent);
				appFound = true;
				break;
			}
		}
		if (!appFound)
			activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(linkPrefix+linkCode)));
	}

	/**
	 * Wired to outButton; it finishes the screen.
	 */
	class FinishListener implements View.OnClickListener {
		final yearbook activity;

		FinishListener(yearbook activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	class ActionListener implements View.OnClickListener {
		final yearbook activity;
		Gson gson = new Gson();
		/**
		 * Parsed once, when onCreate builds the listener, so this reads prefs only after onCreate
		 * has set them; later changes to "peruvian" are not seen here.
		 */
		mile f = gson.fromJson(
				yearbook.this.prefs.getString("peruvian", emptyString),
				mile.class);

		ActionListener(yearbook activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// This branch runs if the dailyTotalKey count is nonzero, if the action has already run
			// once, or if the rating prompt has been shown five or more times. Otherwise the app
			// opens its own package link and counts that in "bhargava".
			if (AdManager.getViewCount(activity, dailyTotalKey) != 0
					|| storeVisitCount >= 1 || promptCount >= 5) {
				// && binds tighter than ||. A samudraValue match alone is enough, while a
				// shutterValue match also needs an even setCount + saveCount.
				if ((setCount + saveCount) % 2 == 0
						&& f.apartments.toLowerCase().equals(shutterValue)
						|| f.apartments.toLowerCase().equals(samudraValue)) {
					// With setCount 2 and saveCount 1 the sum 3 is odd, so only an apartments
					// value equal to samudraValue reaches here. The URI is haitiValue plus the
					// "hier" pref.
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(haitiValue+activity.prefs.getString("hier", emptyString)));
					// intentFlags comes from "timothy", parsed in onCreate.
					intent.addFlags(intentFlags);
					// "monroe" is set before leaving so that onResume sees linkMarker on return.
					try {
						yearbook.this
								.getSharedPreferences("lecture", MODE_PRIVATE)
								.edit().putString("monroe", linkMarker)
								.apply();
						activity.startActivity(intent);
					} catch (ActivityNotFoundException exc) {
						activity.finish();
					}
				} else {
					// talked writes the "sofa" value into "monroe", which decides whether onResume
					// keeps this screen when the user returns.
					activity.startActivity(new Intent(activity,
							talked.class));
				}
			} else {
				try {
					// If no activity matches, the exception skips the "bhargava" increment below
					// and the screen finishes.
					openLink(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("bhargava",
							activity.prefs.getLong("bhargava", 0) + 1);
					activity.editor.apply();
					yearbook.this.prefs = getSharedPreferences("lecture",
							MODE_PRIVATE);
					// After one visit, the next tap in this session takes the first branch, and
					// the "bhargava" < 1 tests in onCreate, onResume and ContinueListener fail
					// from then on.
					activity.storeVisitCount = activity.storeVisitCount + 1;
				} catch (ActivityNotFoundException exc) {
					activity.finish();
				}

			}
		}
	}

	class ContinueListener implements View.OnClickListener {
		final yearbook activity;

		ContinueListener(yearbook activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Unlike ActionListener, this parses "peruvian" on every click.
			Gson gson = new Gson();
			mile f = gson.fromJson(
					yearbook.this.prefs.getString("peruvian", emptyString),
					mile.class);
			if (f.gardening32 == null) {
				f.gardening32 = emptyString;
			}
			makarand helper32 = new makarand(f.gardening32);

			// Any failed test finishes the screen. Only the full chain reaches startAd.
			if (AdManager.getViewCount(activity, preloadKey) >= helper32.deviceId
					|| AdManager.getClickCount(activity, preloadKey) >= helper32.groupId) {
				activity.finish();
			} else {
				if (activity.prefs.getLong("bhargava", 0) < 1) {
					if (activity.prefs.getBoolean("pride", false) == true) {
						if (AdManager.shouldShowInterstitial(activity, preloadKey,
								helper32.algorithmId, helper32.minCount,
								helper32.hitCount)) {
							if (AdManager.isAdReady(activity) == true) {
								AdManager.startAd(activity, helper32.typeId,
										preloadKey);
							} else
								activity.finish();
						} else {
							activity.finish();
						}
					} else {
						activity.finish();
					}
				} else {
					activity.finish();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		this.prefs = this.getSharedPreferences("lecture", MODE_PRIVATE);
		monroeDefault = prefs.getString("archiving", emptyString);
		loadKey = prefs.getString("integrated", emptyString);
		
		preloadKey = prefs.getString("sight", emptyString);
		// onResume compares "monroe" with these: the "bowie" value television writes, the "franc"
		// value and the "archiving" default.
		televisionMarker = prefs.getString("bowie", emptyString);
		adShownMarker = prefs.getString("franc", emptyString);
		linkMarker = prefs.getString("quan", emptyString);
		
		dailyTotalKey = prefs.getString("menu", emptyString);
		shutterValue = prefs.getString("lemma", emptyString);
		samudraValue = prefs.getString("blessings", emptyString);
		targetPackage = prefs.getString("bios", emptyString);
		testedValue = prefs.getString("spanning", emptyString);
		soreValue = prefs.getString("edith", emptyString);
		bootValue = prefs.getString("emule", emptyString);
		maidenValue = prefs.getString("dispatch", emptyString);
		metropolisValue = prefs.getString("further", emptyString);
		representValue = prefs.getString("atreya", emptyString);
		turismoValue = prefs.getString("undercover", emptyString);
		appUriPrefix = prefs.getString("zoofilia", emptyString);
		linkPrefix = prefs.getString("cologne", emptyString);
		haitiValue = prefs.getString("parvatinandan", emptyString);
		revisionValue = prefs.getString("marijuana", emptyString);
		intentFlagsFallback = prefs.getString("australia", emptyString);
		enforcingTarget = prefs.getString("pile", emptyString);
		intentFlags = Integer.parseInt(prefs
				.getString("timothy", intentFlagsFallback));
		SharedPreferences.Editor markerEditor = null;
		SharedPreferences markerPrefs = null;
		markerPrefs = this.getSharedPreferences("lecture",
				Context.MODE_PRIVATE);
		markerEditor = markerPrefs.edit();
		// Start from the default marker; onDestroy and both outcomes in onResume write the same
		// value back.
		markerEditor.putString("monroe", monroeDefault);
		markerEditor.apply();
		Gson gson = new Gson();
		mile f = gson.fromJson(
				this.prefs.getString("peruvian", emptyString), mile.class);
		setCount = this.prefs.getLong("processors", 0);
		saveCount = this.prefs.getLong("yoga", 0);
		totalSetCount = this.prefs.getLong("atmananda", 0);
		totalSaveCount = this.prefs.getLong("breakfast", 0);
		launchCount = this.prefs.getLong("visibility", 0);
		storeVisitCount = this.prefs.getLong("bhargava", 0);
		promptCount = this.prefs.getLong("intake", 0);
		// Set after the prefs are read but before any findViewById call.
		setContentView(R.layout.lacking);
		actButton = (Button) findViewById(R.id.render);
		actButton.setText(prefs.getString("neoplasms", emptyString));
		contButton = (Button) findViewById(R.id.elango);
		contButton.setText(prefs.getString("unreal", emptyString));
		actButton.setOnClickListener(new ActionListener(this));
		contButton.setOnClickListener(new ContinueListener(this));
		Button outButton = (Button) findViewById(R.id.edible);
		RatingBar rateBar = (RatingBar) findViewById(R.id.tape);
		// Hidden unless the rating prompt path below shows it.
		rateBar.setVisibility(View.GONE);
		outButton.setOnClickListener(new FinishListener(this));
		if (f.gardening31 == null) {
			f.gardening31 = emptyString;
		}
		// init runs before the count queries that decide install.
		AdManager.init(this);
		makarand helper31 = new makarand(f.gardening31);
		// install is true only when all four tests pass. The setAdType/loadAd call it guards runs
		// after the texts are set.
		boolean install = false;
		if (AdManager.getViewCount(yearbook.this, loadKey) < helper31.deviceId) {
			if (AdManager.getClickCount(yearbook.this, loadKey) < helper31.groupId) {
				if (this.prefs.getLong("bhargava", 0) < 1) {
					if (this.prefs.getBoolean("pride", false) == true && AdManager.shouldShowInterstitial(yearbook.this, loadKey, helper31.algorithmId,
							helper31.minCount, helper31.hitCount)) {
						install = true;
					} else
						install = false;
				} else
					install = false;
			} else
				install = false;
		} else
			install = false;
		// Rating prompt path: dailyTotalKey count is zero, install is false, "bhargava" is below 1
		// and "intake" is below 5.
		if (AdManager.getViewCount(this, dailyTotalKey) == 0 && !install
				&& storeVisitCount < 1 && promptCount < 5) {
			TextView infoText = (TextView) findViewById(R.id.tenure);
			infoText.setText(prefs.getString("faqfaq", emptyString));
			// The rating bar is shown on this path even when the prompt layout below is not
			// applied.
			rateBar.setVisibility(View.VISIBLE);
			gson = new Gson();
			f = gson.fromJson(this.prefs.getString("peruvian", emptyString),
					mile.class);
			
			if (f.gardening32 == null) {
				f.gardening32 = emptyString;
			}
			makarand helper32 = new makarand(f.gardening32);
			// This block is entered only when the dailyTotalKey view count is 0, so unless the
			// second getViewCount call returns another value, loyalty starts out true whatever
			// "pride" holds.
			boolean loyalty = false;
			if (this.prefs.getBoolean("pride", false) == false) {
				loyalty = true;
			} else if (AdManager.getViewCount(this, dailyTotalKey) == 0) {
				loyalty = true;
			}
			
			// The first route needs setCount + saveCount above f.escape and f.enforcing equal to
			// the "pile" value.
			if (loyalty) {
				// For example, f.escape 3, setCount 2 and saveCount 2 give 4 > 3, which passes if
				// f.enforcing also equals the "pile" value.
				loyalty = setCount + saveCount > f.escape
						&& f.enforcing.equals(enforcingTarget);
			}
			if (!loyalty) {
				// Fallback route: totalSetCount + totalSaveCount above 15 and setCount + saveCount
				// above 1. For example, 10 + 6 = 16 and 1 + 1 = 2 qualifies.
				if (totalSetCount + totalSaveCount > 15) {
					if (setCount + saveCount > 1) {
						loyalty = true;
					} else
						loyalty = false;
				} else
					loyalty = false;

			}
			
			if (loyalty) {
				// The prompt layout hides the continue button and moves the action button from the
				// right edge to the centre; addRule with 0 removes ALIGN_PARENT_RIGHT.
				contButton.setVisibility(View.GONE);
				RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) actButton
						.getLayoutParams();
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				actButton.setLayoutParams(buttonParams);
				editor = prefs.edit();
				// Once "intake" reaches 5 this prompt no longer appears, and the action button no
				// longer takes its openLink branch.
				editor.putLong("intake", prefs.getLong("intake", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("lecture", MODE_PRIVATE);
				promptCount = promptCount + 1;
			}
		} else {
			// Text shown when the rating prompt path is not taken.
			TextView infoText = (TextView) findViewById(R.id.tenure);
			infoText.setText(prefs.getString("mckenzie", emptyString));
		}
		TextView instText = (TextView) findViewById(R.id.ericsson);
		instText.setText(prefs.getString("lorenzo", emptyString));
		TextView descText = (TextView) findViewById(R.id.robinson);
		descText.setText(prefs.getString("provinces", emptyString));
		if (install) {
			AdManager.setAdType(helper31.accessType);
			AdManager.loadAd(helper31.name, yearbook.this, helper31.typeId,
					loadKey);
		}

		// f is the original parse or, on the prompt path, a fresh parse of the same pref.
		if (f.gardening32 == null) {
			f.gardening32 = emptyString;
		}
		makarand helper32 = new makarand(f.gardening32);

		// Same limits as ContinueListener's first three tests, without shouldShowInterstitial, so
		// preloadAd runs whenever those counts and flags allow.
		if (AdManager.getViewCount(yearbook.this, preloadKey) < helper32.deviceId) {
			if (AdManager.getClickCount(yearbook.this, preloadKey) < helper32.groupId) {
				if (this.prefs.getLong("bhargava", 0) < 1) {
					if (this.prefs.getBoolean("pride", false) == true) {
						AdManager.setAdType(helper32.accessType);
						AdManager.preloadAd(helper32.name, yearbook.this,
								preloadKey);
					}
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Leaves "monroe" at the default as the screen goes, the same value onCreate writes.
		SharedPreferences.Editor markerEditor = null;
		SharedPreferences markerPrefs = null;
		markerPrefs = this.getSharedPreferences("lecture",
				Context.MODE_PRIVATE);
		markerEditor = markerPrefs.edit();
		markerEditor.putString("monroe", monroeDefault);
		markerEditor.apply();
		super.onDestroy();
	}

	/**
	 * After an action-button link, "monroe" holds the "quan" value. On return, onResume finishes
	 * the screen unless that value equals "bowie", the "franc" value with a matching
	 * AdManager.adKey, or the default.
	 */
	protected void onResume() {
		super.onResume();
		// resumeCount 1 is the call right after onCreate; from 2 on, the marker check below runs.
		resumeCount = resumeCount + 1;
		long count = resumeCount;
		if (resumeCount > 1) {
			SharedPreferences.Editor markerEditor = null;
			SharedPreferences markerPrefs = null;
			boolean install = false;
			if (resumeCount > 1) {
				// The screen stays when "monroe" equals the "bowie" value or the default. It also
				// stays when "monroe" equals the "franc" value, but only if AdManager.adKey
				// equals loadKey.
				if (this.getSharedPreferences("lecture", MODE_PRIVATE)
						.getString("monroe", emptyString).equals(
								televisionMarker)) {
					install = true;
				} else if (this.getSharedPreferences("lecture", MODE_PRIVATE)
						.getString("monroe", emptyString).equals(adShownMarker)) {
					// With "franc", the screen stays only when the ad key is loadKey; preloadKey
					// or any other key finishes it.
					if (AdManager.adKey.equals(loadKey)) {
						install = true;
					} else if (AdManager.adKey.equals(preloadKey)) {
						install = false;
					} else
						install = false;
				} else if (this.getSharedPreferences("lecture", MODE_PRIVATE)
						.getString("monroe", emptyString).equals(
								monroeDefault)) {
					install = true;
				} else
					install = false;

			} else {
				install = false;

			}

			// Runs the preload chain again on a resume that keeps the screen, with the same gates
			// as in onCreate plus an isAdReady branch.
			if (install) {
				Gson gson = new Gson();
				mile f = gson.fromJson(
						this.prefs.getString("peruvian", emptyString),
						mile.class);
				if (f.gardening32 == null) {
					f.gardening32 = emptyString;
				}
				makarand helper32 = new makarand(f.gardening32);
				if (AdManager.getViewCount(yearbook.this, preloadKey) < helper32.deviceId) {
					if (AdManager.getClickCount(yearbook.this, preloadKey) < helper32.groupId) {
						if (this.prefs.getLong("bhargava", 0) < 1) {
							if (this.prefs.getBoolean("pride", false) == true) {
								if (AdManager.isAdReady(yearbook.this) == true) {
									// A ready ad is kept unless AdManager.placementSwap differs
									// from preloadKey; then the ads are destroyed and a new
									// preload for preloadKey starts.
									if (!AdManager.placementSwap.equals(preloadKey)) {
										AdManager.destroyAds(yearbook.this);
										AdManager.setAdType(helper32.accessType);
										AdManager.preloadAd(helper32.name,
												yearbook.this, preloadKey);
									}
								} else {
									AdManager.setAdType(helper32.accessType);
									AdManager.preloadAd(helper32.name,
											yearbook.this, preloadKey);
								}
							}
						}
					}
				}
			}
			// Both branches put "monroe" back to the default, so a later resume with no new marker
			// written meets the default case and stays open.
			if (!install) {
				markerPrefs = this.getSharedPreferences("lecture",
						Context.MODE_PRIVATE);
				markerEditor = markerPrefs.edit();
				markerEditor.putString("monroe", monroeDefault);
				markerEditor.apply();
				finish();
			} else {
				markerPrefs = this.getSharedPreferences("lecture",
						Context.MODE_PRIVATE);
				markerEditor = markerPrefs.edit();
				markerEditor.putString("monroe", monroeDefault);
				markerEditor.apply();

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to AdManager; super.onActivityResult is not called.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

}
