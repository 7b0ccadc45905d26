/*
 * Entry screen that reads many strings and counters from the "bonsai" preferences, shows two
 * labelled buttons, and decides between a prompt with a rating bar and an interstitial ad.
 * onCreate loads those values and parses the "colleen" JSON. It then uses AdLimits built from
 * hear31 and hear32, together with AdManager's shown and click counters, to choose whether to show
 * an ad now and whether to preload another. The primary button either opens this app's own page
 * through openLink, or chooses between a URI built from "breach" plus "messiah" and MenuActivity.
 * The secondary button shows the preloaded ad or finishes. The "bros" preference is written by
 * this screen, MenuActivity and TimedMessageActivity, and onResume reads it to decide whether this
 * screen stays open.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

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
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class LandingActivity extends Activity {

	/**
	 * Reset to 0 in onCreate and raised on each onResume, so onResume can skip the first resume,
	 * which directly follows creation.
	 */
	long resumeCount;
	/**
	 * The "dahana" value captured in onCreate. It is written back to "bros" in onCreate, onResume
	 * and onDestroy, and a "bros" equal to it lets onResume keep the screen.
	 */
	private String originalBros;
	
    private InterstitialAd interstitialAd;
	
	String ibizaValue;
	String connorValue;
	String warningValue;
	String prosecutorValue;
	String nabhanyuValue;
	String watsonValue;
	String deafValue;
	String slightlyValue;

	/**
	 * Handle to the "bonsai" preferences. It is reassigned after some writes, but every assignment
	 * points to the same "bonsai" file.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	Button primaryButton;
	Button secondaryButton;
	/**
	 * Parsed from "traverse", or from the "connor" string when that key is absent.
	 * Integer.parseInt throws NumberFormatException if the chosen string is not a number, which
	 * would abort onCreate.
	 */
	int intentFlags;
	String walkValue;
	String settlingValue;
	String ldapValue;
	String plantsValue;

	AppConfig config;
	String targetPackage;
	String whatsValue;
	String thumbnailValue;
	String interactValue;
	String tariffValue;
	/**
	 * The "lowell" prefix is tried first by openLink, "readings" is its web fallback, and "breach"
	 * is the prefix for the primary button's direct URI.
	 */
	String marketUriPrefix;
	String breachUriPrefix;
	String webUriPrefix;
	String greetingValue;
	
	/**
	 * Loaded in onCreate from keys of the same names. papersCount and impliesCount are also raised
	 * in memory whenever their stored values are raised, so later checks in the same instance see
	 * the new counts.
	 */
	long shavedCount;
	long cetteCount;
	long beltsCount;
	long manikandanCount;
	long impliesCount;
	long curvesCount;
	long papersCount;
	String crowneValue;
	String emptyString;

	/**
	 * Its config snapshot is parsed once, when the listener is built in onCreate, so later changes
	 * to "colleen" are not seen by this listener.
	 */
	private class PrimaryButtonListener implements View.OnClickListener {
		final LandingActivity activity;
		AppConfig appConfig;

		public PrimaryButtonListener(LandingActivity act) {
			// "colleen" must hold a JSON object with composites set, since onClick calls
			// toLowerCase on that field.
			appConfig = new Gson().fromJson(prefs.getString("colleen", emptyString), AppConfig.class);
			activity = act;
		}

		public void onClick(View v) {
			// This mirrors the onCreate test that shows the rating bar, minus the landing-ad
			// check: no settling ad shown, papers still 0, and fewer than 5 implies.
			if (AdManager.getShownCount(activity, settlingValue) == 0
					&& activity.papersCount < 1
					&& activity.impliesCount < 5) {
				try {
					// Opens this app's own package through openLink, then raises "papers" both in
					// storage and in memory. After that, this branch and every ad gate that needs
					// papers below 1 stop passing.
					openLink(activity, 
							activity
								.getPackageName());
					activity.editor = activity.prefs.edit();
					activity
						.editor
						.putLong(
								"papers",
								activity
									.prefs
									.getLong("papers", 0) + 1);
					activity
						.editor
						.apply();
					prefs = getSharedPreferences("bonsai", Context.MODE_PRIVATE);
					activity.papersCount++;

				} catch (ActivityNotFoundException anf) {
					activity.finish();
				}
			} else {
				// && binds tighter than ||, so the URI is opened when composites, lower-cased,
				// equals plantsValue, or equals ldapValue while shaved+cette is even. For example,
				// with shaved=3 and cette=1 the sum 4 is even and an ldap match counts; with
				// cette=2 the sum 5 is odd and only a plants match counts. In every other case
				// MenuActivity opens.
				if (((activity.shavedCount + activity.cetteCount) % 2 == 0
						&& appConfig.composites.toLowerCase().equals(ldapValue)) 
						|| 
						appConfig.composites.toLowerCase().equals(plantsValue)){
					Intent intent = new Intent(	Intent.ACTION_VIEW,
							Uri.parse(breachUriPrefix
									+ 
									activity
										.prefs
										.getString("messiah", emptyString)));

					intent.addFlags(intentFlags);
					
					try {
						// "bros" is set to the watson value before leaving. When this screen
						// resumes, onResume keeps it only if that value equals prosecutor,
						// nabhanyu (with a crowne placement) or the original dahana value.
						getSharedPreferences("bonsai", Context.MODE_PRIVATE).edit().putString("bros", watsonValue).apply();
						activity.startActivity(intent);
					} catch (ActivityNotFoundException anf) {
						activity.finish();
					}
				} else {
					activity.startActivity(new Intent(activity, MenuActivity.class));
				}
			}
		}
	}

	private class SecondaryButtonListener implements View.OnClickListener {

		final LandingActivity activity;

		public SecondaryButtonListener(LandingActivity act) {
			activity = act;
		}

		public void onClick(View v) {
			// Reparsed on every click, so it reflects the current "colleen" JSON. A null hear32
			// becomes "", so AdLimits is never handed null.
			AppConfig appConfig = new Gson().fromJson(prefs.getString("colleen", emptyString), AppConfig.class);
			if (appConfig.hear32 == null)
				appConfig.hear32 = emptyString;

			AdLimits cachedLimits = new AdLimits(appConfig.hear32);

			// These are the same four gates onCreate uses before preloading for warningValue.
			// shouldShowAd below adds pacing through the after, frequency and maxClicks values.
			if ((AdManager.getShownCount(
					activity,
					warningValue) < cachedLimits.maxShownToday)
					&& (AdManager.getClickCount(
							activity,
							warningValue) < cachedLimits.maxClicksToday)
					&& (prefs
							.getLong("papers", 0L) < 1)
					&& (prefs
							.getBoolean("exhibited",
									false) == true)) {
				if (AdManager
						.shouldShowAd(
								activity,
								warningValue,
								cachedLimits.after,
								cachedLimits.frequency,
								cachedLimits.maxClicks)) {
					// When isAdReady is false, or any earlier check fails, the click only closes the
					// activity.
					if(AdManager.isAdReady(activity) == true){
						// Shows the ad prepared for warningValue, passing the append value from
						// the hear32 limits.
						AdManager.showAd(activity, cachedLimits.append, warningValue);
					}else{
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

	private class FinishListener implements View.OnClickListener {

		final LandingActivity activity;

		public FinishListener(LandingActivity act) {
			activity = act;
		}

		public void onClick(View v) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With readAgain false, the R.xml.bonsai defaults are written into "bonsai" only if
		// defaults have not been applied before, so values already stored are kept.
		PreferenceManager.setDefaultValues(this, "bonsai", Context.MODE_PRIVATE, R.xml.bonsai, false);

		resumeCount=0;

		config = new AppConfig();
		prefs = getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		emptyString="";
		originalBros = prefs.getString("dahana", emptyString);
		crowneValue = prefs.getString("crowne", emptyString);
		warningValue = prefs.getString("warning", emptyString);
		prosecutorValue = prefs.getString("prosecutor", emptyString);
		nabhanyuValue = prefs.getString("nabhanyu", emptyString);
		watsonValue = prefs.getString("watson", emptyString);
		settlingValue=prefs.getString("settling", emptyString);
		ldapValue=prefs.getString("ldap", emptyString);
		plantsValue=prefs.getString("plants", emptyString);
		targetPackage=prefs.getString("byrd", emptyString);
		whatsValue=prefs.getString("whats", emptyString);
		thumbnailValue=prefs.getString("thumbnail", emptyString);
		interactValue=prefs.getString("interact", emptyString);
		tariffValue=prefs.getString("tariff", emptyString);
		slightlyValue=prefs.getString("slightly", emptyString);
		ibizaValue=prefs.getString("ibiza", emptyString);
		deafValue=prefs.getString("deaf", emptyString);
		marketUriPrefix=prefs.getString("lowell", emptyString);
		webUriPrefix=prefs.getString("readings", emptyString);
		breachUriPrefix=prefs.getString("breach", emptyString);
		greetingValue=prefs.getString("greeting", emptyString);
		connorValue=prefs.getString("connor", emptyString);
		walkValue=prefs.getString("walk", emptyString);
		intentFlags=Integer.parseInt(prefs.getString("traverse", connorValue));
		// Resets "bros" to the dahana value at creation, so a later onResume accepts it unless
		// another screen overwrites it in between.
		getSharedPreferences("bonsai", 
				Context.MODE_PRIVATE)
					.edit()
						.putString("bros", 
							originalBros).apply();

		// Used for hear31 here and, if not reparsed, for hear32 further down. "colleen" must parse
		// to an object, because its fields are read directly.
		AppConfig cachedConfig = new Gson()
				.fromJson(prefs.getString("colleen", emptyString),
						AppConfig.class);
		shavedCount=prefs.getLong("shaved", 0);
		cetteCount=prefs.getLong("cette", 0);		
		beltsCount=prefs.getLong("belts", 0);
		manikandanCount=prefs.getLong("manikandan", 0);
		curvesCount=prefs.getLong("curves", 0);
		papersCount=prefs.getLong("papers", 0);
		impliesCount=prefs.getLong("implies", 0);		
		
		setContentView(R.layout.foto);

		primaryButton = findViewById(R.id.martha);
		primaryButton
			.setText(
					prefs.getString("jovi", emptyString));
		secondaryButton = findViewById(R.id.promised);
		secondaryButton
			.setText(
					prefs.getString("adjusting", emptyString));
		primaryButton
			.setOnClickListener(
					new PrimaryButtonListener(this));
		secondaryButton
			.setOnClickListener(
					new SecondaryButtonListener(this));
		Button bondageButton = findViewById(R.id.bondage);
		RatingBar ratingBar = findViewById(R.id.exploded);
		// Hidden by default; it becomes visible only in the prompt branch below.
		ratingBar
			.setVisibility(
					View.GONE);
		bondageButton
			.setOnClickListener(
					new FinishListener(this));
		
		boolean showLandingAd=false;
		
		if(cachedConfig.hear31 == null)
			cachedConfig.hear31 = emptyString;

		// loadSettings is called before any AdManager counter or pacing query in this method.
		AdManager.loadSettings(LandingActivity.this);

		AdLimits cachedLimits = new AdLimits(cachedConfig.hear31);
		
		// showLandingAd becomes true only when the crowne placement is under both daily caps from
		// hear31, papers is 0, "exhibited" is true, and shouldShowAd agrees. && short-circuits, so
		// shouldShowAd runs only after the first four pass.
		if ((AdManager
				.getShownCount(LandingActivity.this, crowneValue) < cachedLimits.maxShownToday)
				&& (AdManager
						.getClickCount(LandingActivity.this, crowneValue) < cachedLimits.maxClicksToday)
				&& (prefs
						.getLong(
								"papers",
								0) < 1)
				&& (prefs
						.getBoolean(
								"exhibited",
								false) == true)
				&& (AdManager
						.shouldShowAd(
								LandingActivity.this,
								crowneValue,
								cachedLimits.after,
								cachedLimits.frequency,
								cachedLimits.maxClicks))) {
			showLandingAd=true;
		} else {
			showLandingAd=false;
		}	
		
		// The prompt text and rating bar appear only when no settling ad has been shown, no
		// landing ad is due, papers is 0 and implies is below 5. Otherwise the "trainees" text is
		// shown instead.
		if(AdManager
				.getShownCount(LandingActivity.this, settlingValue) == 0
				&& showLandingAd==false
				&& papersCount < 1
				&& impliesCount < 5){
			TextView remedies = findViewById(R.id.remedies);
			remedies.setText(prefs.getString("tejeshwar", emptyString));			
			ratingBar.setVisibility(View.VISIBLE);
			cachedConfig = new Gson().fromJson(prefs.getString("colleen",
						emptyString), AppConfig.class);
			
			if(cachedConfig.hear32 == null)
				cachedConfig.hear32 = emptyString;

			// Groups as (A && B && C) || D. A is "exhibited" false or no settling ad shown. B is
			// shaved+cette above mains. C is mixer equal to walkValue. D is belts+manikandan above
			// 15 with shaved+cette above 1. For example, belts=10, manikandan=6, shaved=2, cette=0
			// gives 16 > 15 and 2 > 1, so D alone passes. mixer is read only when A and B hold,
			// and must then be non-null.
			if((
				!prefs
					.getBoolean(
							"exhibited",
							false) 
				|| AdManager.getShownCount(LandingActivity.this, settlingValue) == 0 
				)
				&& 
				(shavedCount + cetteCount > cachedConfig.mains) 
				&& 
				(cachedConfig
					.mixer
						.equals(walkValue))
				||
				(beltsCount + manikandanCount > 15 
					&& 
				shavedCount + cetteCount > 1)){
				// Hides the secondary button and centers the primary one, then counts this layout
				// in "implies". Once implies reaches 5, the outer prompt branch no longer runs.
				secondaryButton.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
				// addRule with 0 removes the right-alignment rule, so centering is the only
				// horizontal rule left.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				primaryButton.setLayoutParams(layoutParams);
				this.editor = prefs.edit();
				this.editor.putLong("implies",prefs.getLong("implies", 0L) + 1);
				this.editor.apply();
				prefs = getSharedPreferences("bonsai", Context.MODE_PRIVATE);
				impliesCount++;
			}
		}else{
			TextView remedies = findViewById(R.id.remedies);
			remedies.setText(prefs.getString("trainees", emptyString));
		}
		
		TextView reggaeText= findViewById(R.id.neck);
		reggaeText.setText(prefs.getString("reggae", emptyString));
		TextView mckenzieText= findViewById(R.id.soda);
		mckenzieText.setText(prefs.getString("mckenzie", emptyString));
		
		if(showLandingAd){
			
			// network from hear31 picks the ad type before prepareAndShowAd loads with adId and
			// shows with append for the crowne placement.
			AdManager
				.setAdType(
						cachedLimits
							.network);
			AdManager
				.prepareAndShowAd(
						cachedLimits.adId,
						LandingActivity.this,
						cachedLimits.append,
						crowneValue);
		}

		
		// cachedConfig may have been reparsed in the prompt branch. Either way, hear32 is
		// normalized before the warning limits are built.
		if(cachedConfig.hear32 == null)
			cachedConfig.hear32 = emptyString;

		cachedLimits = new AdLimits(cachedConfig.hear32);

		// Unlike the first check, this one does not call AdManager.shouldShowAd.
		if( (AdManager.getShownCount(LandingActivity.this, warningValue) < cachedLimits.maxShownToday)
				&& (AdManager.getClickCount(LandingActivity.this, warningValue) < cachedLimits.maxClicksToday)
				&& (prefs.getLong("papers",0) < 1)
				&& (prefs.getBoolean("exhibited", false) == true)
				){
			// Prepares, without showing, the warningValue ad that the secondary button and
			// onResume rely on.
			AdManager
				.setAdType(cachedLimits
						.network);
			AdManager
				.prepareAd(cachedLimits
							.adId,
						LandingActivity.this, warningValue);
		}		
	}//end of onCreate
	
	@Override
    protected void onDestroy() {
        // Restores "bros" to the dahana value on the way out, as onResume does on every checked
        // resume.
        getSharedPreferences("bonsai", Context.MODE_PRIVATE).edit().putString("bros", originalBros).apply();
        super.onDestroy();
    }

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		
		// The first resume directly follows onCreate and is skipped. For example, coming back from
		// MenuActivity makes resumeCount 2, and the checks run.
		if (resumeCount > 1) {

			boolean flag=false;
			
			if(resumeCount>1){
				// A "prosecutor" match (written by TimedMessageActivity) or a "dahana" match keeps
				// the activity. A "nabhanyu" match depends on AdManager.placement, and any other value
				// leaves flag false.
				if (getSharedPreferences("bonsai", MODE_PRIVATE).getString("bros", "").equals(prosecutorValue)) {
					flag = true;
				} else if (getSharedPreferences("bonsai", MODE_PRIVATE).getString("bros", "").equals(nabhanyuValue)) {
					if (AdManager.placement.equals(crowneValue)) {
						flag = true;
					} else if(AdManager.placement.equals(warningValue)){
						flag = false;
					}
				} else if (getSharedPreferences("bonsai", MODE_PRIVATE).getString("bros", "").equals(originalBros)){
					flag = true;
				}
			}else{
				flag=false;
			}
			
			if(flag){
				
				AppConfig cachedConfig;

				cachedConfig = new Gson().fromJson(prefs.getString(
						"colleen", emptyString), AppConfig.class);
				
				if(cachedConfig.hear32 == null)
					cachedConfig.hear32 = emptyString;

				AdLimits cachedLimits = new AdLimits(cachedConfig.hear32);
				// Uses the same warning gates as the preload in onCreate, with limits rebuilt from
				// the current hear32.
				if (AdManager.getShownCount(LandingActivity.this, warningValue) < cachedLimits.maxShownToday
						&& AdManager.getClickCount(LandingActivity.this, warningValue) < cachedLimits.maxClicksToday
						&& prefs.getLong("papers", 0) < 1
						&& prefs.getBoolean("exhibited", false) == true) {
					
					if (AdManager.isAdReady(LandingActivity.this) 
							== true
							) {
						// With isAdReady true, the ad calls run only when AdManager.loadPlacement differs
						// from warningValue.
						if (!AdManager.loadPlacement
								.equals(
										warningValue)) {

							// A ready ad loaded for some other placement is destroyed and replaced
							// by one prepared for warningValue.
							AdManager.destroyAd(LandingActivity.this);
							
							AdManager
								.setAdType(cachedLimits
										.network);
						
							AdManager
								.prepareAd(cachedLimits
											.adId,
										LandingActivity.this, warningValue);
						}
					} else {
						
						// With no ready ad, an ad is prepared for warningValue using the current
						// network and adId.
						AdManager
							.setAdType(cachedLimits
									.network);
					
						AdManager
							.prepareAd(cachedLimits
										.adId,
									LandingActivity.this, warningValue);
					}
				}
			}
			// In both branches, "bros" goes back to originalBros, so the next resume judges only
			// what was written while this screen was hidden.
			if(flag==false){
				getSharedPreferences("bonsai", Context.MODE_PRIVATE).edit().putString("bros", originalBros).apply();
				finish();
			}else{
				getSharedPreferences("bonsai", Context.MODE_PRIVATE).edit().putString("bros", originalBros).apply();
			}

		}

	}

	@Override
	protected void onActivityResult(
		int requestCode,
		int resultCode,
		Intent data) {
		// Nothing is handled here; every result goes to AdManager as received.
		AdManager.onAdActivityResult(
						requestCode,
						resultCode,
						data);
	}
	
	// Opens the link in the target package's app if it can handle it, otherwise via the web URI prefix
	public void openLink(Context context, String urlParam)
    {
		boolean launched = false;
		Intent intent =
            new Intent(
            		Intent.ACTION_VIEW,
            		Uri.parse(
            				marketUriPrefix + urlParam));
        
		PackageManager pm = context.getPackageManager();
        // Lists every activity able to view the market URI. Only one whose package equals
        // targetPackage ("byrd") is launched explicitly, and the loop stops at the first such
        // match.
        List<ResolveInfo> otherApps =
        		pm.queryIntentActivities(intent, 0);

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
                
                
                // Starts the target in its own task, resetting that task if needed and clearing
                // activities above the target, so it does not open inside this app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                
                
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.setComponent(componentName);
                
                context.startActivity(intent);
                
                launched = true;

                break;
            }

        }
        
        // With no matching app, including an empty list, the same urlParam is appended to the web
        // prefix. If nothing handles that URI, startActivity throws ActivityNotFoundException,
        // which PrimaryButtonListener catches.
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
}
