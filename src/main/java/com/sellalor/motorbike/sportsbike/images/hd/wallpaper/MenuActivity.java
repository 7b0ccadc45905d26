/*
 * Menu screen with eight tiles whose titles, shared subtitle and link targets all come from the
 * "bonsai" preferences. Tapping a tile's image passes its stored link value to openLink, which
 * prefers the target package's app and falls back to a web URI. On creation it writes the "chico"
 * value to "bros", which LandingActivity's onResume checks when the user returns. It then builds
 * AdLimits from hear41 of the "colleen" JSON and, when the diamonds placement's caps and pacing
 * allow, prepares and shows an ad at once.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class MenuActivity extends Activity {

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String chicoValue;
	String diamondsValue;
	String marketUriPrefix;
	String webUriPrefix;
	String breachValue;
	String greetingValue;
	String targetPackage;
	String suryakantaValue;
	String harshulValue;

	String emptyString;
	
	/**
	 * Its View parameter fits the android:onClick handler form; it only closes the screen.
	 */
	public void exits(View v) {

		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.predators);

		Button close = findViewById(R.id.oni);

		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Preferences are read only after setContentView and the close button are set up; nothing
		// earlier in this method needs them.
		prefs = getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		emptyString="";
		chicoValue = prefs.getString("chico", emptyString);
		diamondsValue = prefs.getString("diamonds", emptyString);
		marketUriPrefix = prefs.getString("lowell", emptyString);
		webUriPrefix = prefs.getString("readings", emptyString);
		breachValue = prefs.getString("breach", emptyString);
		greetingValue = prefs.getString("greeting", emptyString);
		targetPackage = prefs.getString("byrd", emptyString);
		suryakantaValue = prefs.getString("suryakanta", emptyString);
		harshulValue = prefs.getString("harshul", emptyString);

		// LandingActivity's onResume compares "bros" against the prosecutor, nabhanyu and dahana
		// values. Unless chico equals one of them, LandingActivity finishes when the user comes
		// back to it.
		getSharedPreferences("bonsai", Context.MODE_PRIVATE).edit()
				.putString("bros", chicoValue).apply();

		TextView heading = findViewById(R.id.shattesh);
		heading.setText(prefs.getString("focused", emptyString));

		// Every tile follows one pattern: a title key, the shared "deborah" subtitle, and an image
		// click that reads its link key only at click time, so preference changes made after
		// onCreate still apply.
		TextView tile1Title = findViewById(R.id.fairy);
		tile1Title.setText(prefs.getString("anxious", emptyString));
		ImageView tile1Image = findViewById(R.id.overland);
		TextView tile1Line = findViewById(R.id.fountains);
		tile1Line.setText(prefs.getString("deborah", emptyString));
		tile1Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("maggie", emptyString));

			}

		});

		TextView tile2Title = findViewById(R.id.guild);
		tile2Title.setText(prefs.getString("studying", emptyString));
		ImageView tile2Image = findViewById(R.id.paid);
		TextView tile2Line = findViewById(R.id.coke);
		tile2Line.setText(prefs.getString("deborah", emptyString));

		tile2Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("journal", emptyString));

			}

		});

		TextView tile3Title = findViewById(R.id.pathik);
		tile3Title.setText(prefs.getString("slower", emptyString));
		ImageView tile3Image = findViewById(R.id.closer);
		TextView tile3Line = findViewById(R.id.scheduled);
		tile3Line.setText(prefs.getString("deborah", emptyString));

		tile3Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("highlight", emptyString));

			}

		});

		TextView tile4Title = findViewById(R.id.theodore);
		tile4Title.setText(prefs.getString("seemed", emptyString));
		ImageView tile4Image = findViewById(R.id.condition);
		TextView tile4Line = findViewById(R.id.granted);
		tile4Line.setText(prefs.getString("deborah", emptyString));

		tile4Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("formal", emptyString));

			}

		});

		TextView tile5Title = findViewById(R.id.teamwork);
		tile5Title.setText(prefs.getString("adrian", emptyString));
		ImageView tile5Image = findViewById(R.id.resp);
		TextView tile5Line = findViewById(R.id.websphere);
		tile5Line.setText(prefs.getString("deborah", emptyString));

		tile5Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("ekaraj", emptyString));

			}

		});
		TextView tile6Title = findViewById(R.id.holland);
		tile6Title.setText(prefs.getString("dharmachandra", emptyString));
		ImageView tile6Image = findViewById(R.id.again);
		TextView tile6Line = findViewById(R.id.mound);
		tile6Line.setText(prefs.getString("deborah", emptyString));

		tile6Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("danish", emptyString));

			}

		});
		TextView tile7Title = findViewById(R.id.poles);
		tile7Title.setText(prefs.getString("criticized", emptyString));
		ImageView tile7Image = findViewById(R.id.mont);
		TextView tile7Line = findViewById(R.id.clapton);
		tile7Line.setText(prefs.getString("deborah", emptyString));
		tile7Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("incurred", emptyString));

			}

		});

		TextView tile8Title = findViewById(R.id.trips);
		tile8Title.setText(prefs.getString("inventory", emptyString));
		ImageView tile8Image = findViewById(R.id.stories);
		TextView tile8Line = findViewById(R.id.sand);
		tile8Line.setText(prefs.getString("deborah", emptyString));
		tile8Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(MenuActivity.this, prefs.getString("glenn", emptyString));

			}

		});

		// The black background is set in code, after the tiles are filled.
		RelativeLayout mainLayout = findViewById(R.id.mainLL);

		mainLayout.setBackgroundColor(Color.BLACK);

		// The config is parsed fresh from "colleen". A null hear41 is replaced with "" so the
		// AdLimits constructor is never handed null.
		AppConfig cachedConfig = new Gson().fromJson(
				prefs.getString("colleen", emptyString), AppConfig.class);
		if(cachedConfig.hear41==null)
			cachedConfig.hear41="";
		// loadSettings is called before any AdManager counter or pacing query below.
		AdManager.loadSettings(MenuActivity.this);

		AdLimits cachedLimits = new AdLimits(cachedConfig.hear41);

		// && short-circuits left to right. AdManager.shouldShowAd only runs after both counters are under
		// their limits, "papers" is still 0 and "exhibited" is true.
		if (AdManager.getShownCount(MenuActivity.this, diamondsValue) < cachedLimits.maxShownToday
				&& AdManager.getClickCount(MenuActivity.this, diamondsValue) < cachedLimits.maxClicksToday
				&& prefs.getLong("papers", 0) < 1
				&& prefs.getBoolean("exhibited", false) == true
				&& AdManager.shouldShowAd(MenuActivity.this,
								diamondsValue,
								cachedLimits.after,
								cachedLimits.frequency,
								cachedLimits.maxClicks)) {
			// network picks the ad type before prepareAndShowAd loads with adId and shows with
			// append for the diamonds placement.
			AdManager.setAdType(cachedLimits.network);
			AdManager.prepareAndShowAd(cachedLimits.adId,
					MenuActivity.this,
					cachedLimits.append,
					diamondsValue);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	protected void onResume() {
		super.onResume();

	}

	// Opens the link in the target package's app if it can handle it, otherwise via the web URI prefix
	public void openLink(Context context, String urlParam)
    {
		boolean launched = false;
		// Uses the "lowell" and "readings" prefixes, the same keys LandingActivity reads, so both
		// screens build identical URIs for a given urlParam.
		Intent intent =
            new Intent(
            		Intent.ACTION_VIEW,
            		Uri.parse(
            				marketUriPrefix + urlParam));
        
		PackageManager pm = context.getPackageManager();
        List<ResolveInfo> otherApps =
        		pm.queryIntentActivities(intent, 0);

        // If several activities of targetPackage resolve, the first one in the PackageManager list
        // is used, because of the break.
        for (ResolveInfo otherApp : otherApps) {
        	
            if (
            		otherApp
            		.activityInfo
            		.applicationInfo
            		.packageName
            		.equals(
            				targetPackage)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName =
                new ComponentName(
                                otherAppActivity.applicationInfo.packageName,
                                otherAppActivity.name
                );
                
                
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                
                
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Setting the component makes the intent explicit, so only the chosen app's
                // activity receives it.
                intent.setComponent(componentName);
                
                context.startActivity(intent);
                
                launched = true;

                break;
            }

        }
        
        // For example, an empty urlParam yields the bare web prefix as the URI.
        if (!launched){
        context.startActivity
            (
                new Intent
                    (
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                webUriPrefix
                                        + urlParam
                        )
                    )
            );
        }
    }
	
	/**
	 * Results are forwarded unchanged to AdManager.onAdActivityResult.
	 */
	@Override
	protected void onActivityResult(
		int requestCode,
		int resultCode,
		Intent data) {
		AdManager.onAdActivityResult(
						requestCode,
						resultCode,
						data);
	}
	
}
