/*
 * Shows a full-screen view with no title bar and one centred line of white 20sp text taken from
 * the "filthy" extra. When the "wishlist" extra is positive, a CountDownTimer closes the screen
 * after that many milliseconds with RESULT_OK and an intent carrying an extra named by the
 * "ramones" pref. onCreate also copies the "bowie" pref into "monroe", the marker yearbook's
 * onResume checks, and onDestroy cancels the timer.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class television extends Activity {
	/**
	 * Zero, from missing extras or a missing "wishlist" key, means the screen never closes by
	 * itself.
	 */
	long displayTimeMs = 0;
	String resultKey;
	Bundle extras;
	SharedPreferences prefs;
	String msgText;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.extras = getIntent().getExtras();
		if (this.extras == null) {
			this.displayTimeMs = 0;
			this.msgText = "";
		} else {
			this.displayTimeMs = this.extras.getLong("wishlist");
			this.msgText = this.extras.getString("filthy");
		}
		prefs = this.getSharedPreferences("lecture", MODE_PRIVATE);		
		// Name of the extra put into the result intent; its value is always empty.
		resultKey = prefs.getString("ramones", "");
		
		// Sets "monroe" to the "bowie" value. yearbook stores "bowie" as televisionMarker, and its
		// onResume keeps itself open when the two match.
		SharedPreferences markerPrefs = null;
		SharedPreferences.Editor markerEditor = null;
			    markerPrefs = this.getSharedPreferences("lecture",
			      Context.MODE_PRIVATE);
			    markerEditor = markerPrefs.edit();
			    markerEditor.putString("monroe",
			      markerPrefs.getString("bowie", ""));
			    markerEditor.apply();
		
		// Window features must be requested before setContentView, which runs further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout rl = new RelativeLayout(this);
		TextView tv = new TextView(this);
		rl.setLayoutParams(rllp);		
		tv.setText(msgText);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rl.addView(tv, tvlp);
		this.setContentView(rl);
		if (this.displayTimeMs > 0)
			timer = new CountDownTimer(this.displayTimeMs, this.displayTimeMs) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					Intent intent = new Intent();
					intent.putExtra(resultKey, "");
					television.this.setResult(Activity.RESULT_OK,
							intent);
					television.this.finish();
				}
			}.start();
	}

	@Override
	protected void onDestroy() {
		// A screen closed before the delay ends sets no result later.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}
}
