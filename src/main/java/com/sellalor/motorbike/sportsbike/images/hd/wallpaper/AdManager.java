/*
 * Picks one of three ad networks at run time by comparing a lower-cased ad type with network names
 * kept in the "bonsai" preferences, and loads interstitials either to show as soon as they load or
 * to hold until asked. loadSettings has to run first, because the other methods compare against
 * the names it reads and build keys with dateSeparator and requestCode. prepareAd, then isAdReady,
 * then showAd drive the preloaded slot, while prepareAndShowAd drives the other slot and reaches
 * showAdOnLoad once an AdMob ad loads. Both show paths may first start TimedMessageActivity, whose
 * result comes back through onAdActivityResult into showLoadedAd. Daily show and click counters
 * live in preferences under a prefix, the date without dashes and a placement name.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static state shared by every screen. It holds one load-and-show ad (admobAd, facebookAd,
 * unityPlacementId) and one preloaded ad per network, chosen by comparing adType with the
 * network names read in loadSettings.
 */
public class AdManager {

	/**
	 * Written by showAd and showAdOnLoad with the placement whose show they last counted.
	 */
	public static String placement = "";
	public static com.google.android.gms.ads.InterstitialAd admobPreloadedAd;
	private static com.google.android.gms.ads.InterstitialAd admobAd;
	private static com.facebook.ads.InterstitialAd facebookPreloadedAd;
	private static com.facebook.ads.InterstitialAd facebookAd;
	/**
	 * Filled from a "gameId#placementId" id. The Preloaded pair belongs to prepareAd and the other
	 * pair to prepareAndShowAd. Both stay empty when the id does not split into exactly two parts.
	 */
	public static String unityGameIdPreloaded = "";
	public static String unityPlacementIdPreloaded = "";
	public static String unityGameId = "";
	public static String unityPlacementId = "";
	private static AdRequest adRequest;
	/**
	 * Activity from the last prepare call. isAdReady and showAd compare its local class name with
	 * the caller's, and the Unity and TimedMessageActivity paths start from it.
	 */
	private static Activity adActivity;
	private static Activity currentActivity;
	private static String errorSuffix;
	public static String loadAndShowPlacement;
	public static String loadPlacement;
	public static String currentPlacement;
	/**
	 * Request code for TimedMessageActivity. onAdActivityResult shows an ad only when the returned
	 * code equals it.
	 */
	private static int requestCode;
	/**
	 * Compared with admobType, facebookType and unityType exactly as those were read from
	 * preferences, so a stored name can only match if it is lower case.
	 */
	private static String adType;
	/**
	 * Raised by each prepare call and reset only on the first loadSettings run. isAdReady answers
	 * false while it is zero.
	 */
	private static int callCount;
	private static Context toastContext;
	private static Context appContext;
	/**
	 * Reassigned by nearly every method. The listeners and showLoadedAd use whichever instance was
	 * set last.
	 */
	private static SharedPreferences prefs;
	private static String admobType;
	private static String facebookType;
	private static String unityType;
	private static String dateSeparator;
	/**
	 * Set by showAd (false) and showAdOnLoad (true). It tells the later showLoadedAd call which
	 * slot to show.
	 */
	private static boolean afterLoad;
	private static String requestCodeDefault;
	/**
	 * Default for every string lookup in the preferences.
	 */
	private static String empty;

	/**
	 * Lower-casing lets a value such as "AdMob" match a stored "admob". A null argument throws
	 * here. Until this runs, adType.equals throws inside the callers' try blocks and the call ends
	 * in their catch.
	 */
	public static void setAdType(String adType) {
		AdManager.adType = adType.toLowerCase();
	}

	/**
	 * The body runs only once per process. facebookType is null until the first call, and
	 * afterwards it holds at least an empty string, so later calls change nothing.
	 */
	public static void loadSettings(Activity activity){
		if(facebookType==null){
			prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
			callCount = 0;
			empty = "";
			errorSuffix = prefs.getString("whats",empty);
			requestCodeDefault = prefs.getString("bouquet",empty);
			facebookType = prefs.getString("puzzles", empty);
			admobType = prefs.getString("cruising", empty);
			unityType = prefs.getString("unleashed", empty);
			// When "deutsche" is missing, the "bouquet" value is parsed instead. If that is empty
			// or not a number, NumberFormatException leaves this method uncaught.
			requestCode = Integer.parseInt(prefs.getString("deutsche", requestCodeDefault));
			dateSeparator = "-";
		}
	}

	// Number of times an ad was shown today for the given placement.
	public static long getShownCount(Activity activity, String placement){
		// java.sql.Date prints yyyy-mm-dd, and removing the dashes gives yyyymmdd, so each
		// placement gets a fresh counter every calendar day in the default time zone.
		// dateSeparator is null before loadSettings, which makes replace throw.
		String key = "dewalt" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	// Number of times an ad was clicked today for the given placement.
	public static long getClickCount(Activity activity, String placement){
		String key = "istanbul" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	// Counts this call and allows an ad after the first "after" calls, then every "frequency" calls,
	// as long as the stored count for the placement stays below maxClicks.
	public static Boolean shouldShowAd(Activity activity, String placement, Long after, Long frequency, Long maxClicks){
		// Worked example with after=2 and frequency=3. Counts 1 and 2 fail the count > after test.
		// Count 3 gives diff 0 and returns true. Counts 4 and 5 give remainders 1 and 2. Count 6
		// returns true again. A frequency of zero throws ArithmeticException, and null arguments
		// throw on unboxing.
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		String key = "rehman" + placement;
		Long count = prefs.getLong(key, 0) + 1;
		edit.putLong(key, count);
		// The counter is stored before the checks, so it rises on every call, including calls that
		// return false. Its key carries no date, so it never resets by day.
		edit.apply();

		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		// Read from a "cartier" key, separate from the dated "istanbul" click counters that the
		// listeners write.
		Long clicks = prefs.getLong("cartier" + placement, 0);

		Long diff = count - after - 1;
		if(count > after && diff % frequency == 0 && clicks < maxClicks){
			return true;
		}

		return false;
	}

	/**
	 * Loads an ad into the load-and-show slot and shows it as soon as it loads. Only AdMob goes
	 * through showAdOnLoad, with its daily show count and the optional TimedMessageActivity step. Facebook
	 * calls show directly without counting.
	 */
	public static void prepareAndShowAd(final String adId, Activity activity, final Long append, final String placement) {
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		try {
			adActivity = activity;
			toastContext = activity;
			loadAndShowPlacement = placement;
			currentPlacement = placement;
			// Lets isAdReady pass its callCount check, even though this slot is not the one
			// isAdReady inspects.
			callCount++;
			if (adType.equals(admobType)) {
				// Each call replaces the earlier load-and-show instance along with its listener.
				admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
				admobAd.setAdUnitId(adId);
				AdRequest.Builder builder = new AdRequest.Builder();
				adRequest = builder.build();
				admobAd.setAdListener(new AdListener() {
					@Override
					public void onAdLeftApplication() {
						// A click is counted twice: under loadAndShowPlacement, and under the name
						// stored as "settling". If the two names are equal, both lines hit the
						// same key. The editor is not applied until the end, so the second read
						// still sees the old value and the count rises by one, not two.
						SharedPreferences.Editor edit = prefs.edit();

						String str = new Date(System.currentTimeMillis()).toString();

						String key = "istanbul" + str.replace(dateSeparator, empty) + loadAndShowPlacement;
						edit.putLong(key, prefs.getLong(key, 0) + 1);

						key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
						edit.putLong(key, prefs.getLong(key, 0) + 1);

						edit.apply();
						// Later code reads prefs again from the ad's activity.
						prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						System.out.println(errorCode + errorSuffix);
						// "yatiraja" acts as a debug switch. Errors always go to standard output,
						// but they appear as toasts only when it is true.
						if (prefs.getBoolean("yatiraja", false)) {
							Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLoaded() {
						// destroyAd may have set the field to null between the load request and
						// this callback.
						if (admobAd != null) {
							// As in showAdOnLoad, an append of zero shows at once, and non-zero goes
							// through TimedMessageActivity first.
							showAdOnLoad(adActivity, append, placement);
						}
					}

					@Override
					public void onAdOpened() {
					}
				});
				admobAd.loadAd(adRequest);
			} else if (adType.equals(facebookType)) {
				facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
				InterstitialAdListener list = new InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						System.out.println(adError.getErrorMessage());
						if (prefs.getBoolean("yatiraja", false)) {
							Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						// Shows at once, without a show count and without the TimedMessageActivity
						// step.
						if (facebookAd != null) {
							facebookAd.show();
						}
					}

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor edit = prefs.edit();

						String str = new Date(System.currentTimeMillis()).toString();

						String key = "istanbul" + str.replace(dateSeparator, empty) + loadAndShowPlacement;
						edit.putLong(key, prefs.getLong(key, 0) + 1);

						key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
						edit.putLong(key, prefs.getLong(key, 0) + 1);

						edit.apply();
						prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
					}
				};
				facebookAd.setAdListener(list);
				facebookAd.loadAd();
			} else if (adType.equals(unityType)) {
				// The id has the form "gameId#placementId".
				String[] split = adId.split("#");
				unityGameId = "";
				unityPlacementId = "";
				if (split.length == 2) {
					unityGameId = split[0];
					unityPlacementId = split[1];
					// When the placement is already ready, this block is skipped and nothing is
					// shown from here.
					if (!UnityAds.isReady(unityPlacementId)) {
						UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String placementId) {
								// The listener is told about every ready placement, so it filters
								// for this call's placement.
								if (placementId.equals(unityPlacementId)) {
									UnityAds.show(adActivity, unityPlacementId);
								}
							}

							@Override
							public void onUnityAdsStart(String placementId) {
							}

							@Override
							public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
								// Both COMPLETED and ERROR raise the dated "istanbul" counters.
								// SKIPPED leaves them unchanged.
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor edit = prefs.edit();

									String str = new Date(System.currentTimeMillis()).toString();

									String key = "istanbul" + str.replace(dateSeparator, empty) + loadAndShowPlacement;
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									edit.apply();
									prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);

								} else if (finishState == UnityAds.FinishState.SKIPPED) {
								} else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor edit = prefs.edit();

									String str = new Date(System.currentTimeMillis()).toString();

									String key = "istanbul" + str.replace(dateSeparator, empty) + loadAndShowPlacement;
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									edit.apply();
									prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
								System.out.println(s);
								if (prefs.getBoolean("yatiraja", false)) {
									Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
								}
							}
						}, prefs.getBoolean("yatiraja", false));
					}
				} else {
					// Reached when the id does not split into exactly two parts.
					if (prefs.getBoolean("yatiraja", false)) {
						Toast.makeText(toastContext, prefs.getString("behaviors", empty), Toast.LENGTH_LONG).show();
					}
				}
			}
		}catch (Exception e){
			System.out.println(e.getMessage());
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Preloads an ad into the preloaded slot without showing it. isAdReady checks it and showAd shows
	 * it. Clicks are counted under loadPlacement, kept apart from loadAndShowPlacement so both
	 * slots can run side by side.
	 */
	public static void prepareAd(final String adId, Activity activity, final String placement) {
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		try {
			adActivity = activity;
			toastContext = activity;
			loadPlacement = placement;
			currentPlacement = placement;
			callCount++;
			if (adType.equals(admobType)) {
					// Replaces the previous preloaded instance, even one that was loaded but never
					// shown.
					admobPreloadedAd = new com.google.android.gms.ads.InterstitialAd(activity);
					admobPreloadedAd.setAdUnitId(adId);
					AdRequest.Builder builder = new AdRequest.Builder();
					adRequest = builder.build();

					admobPreloadedAd.setAdListener(new AdListener() {
						@Override
						public void onAdLeftApplication() {
							SharedPreferences.Editor edit = prefs.edit();

							String str = new Date(System.currentTimeMillis()).toString();

							String key = "istanbul" + str.replace(dateSeparator, empty) + loadPlacement;
							edit.putLong(key, prefs.getLong(key, 0) + 1);

							key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
							edit.putLong(key, prefs.getLong(key, 0) + 1);

							edit.apply();
							prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
						}

						@Override
						public void onAdClosed() {
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("interpret",errorCode + errorSuffix);
							if (prefs.getBoolean("yatiraja", false)) {
								Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
							}
						}

						// Left empty because readiness is checked later, when isAdReady polls
						// isLoaded.
						@Override
						public void onAdLoaded() {
						}

						@Override
						public void onAdOpened() {
						}
					});
					admobPreloadedAd.loadAd(adRequest);
			} else if (adType.equals(facebookType)) {
					// As with AdMob, this replaces the previous preloaded Facebook instance.
					facebookPreloadedAd = new com.facebook.ads.InterstitialAd(activity, adId);
					InterstitialAdListener list = new InterstitialAdListener() {
						@Override
						public void onError(Ad ad, AdError adError) {
							Log.e("interpret",adError.getErrorMessage() + errorSuffix);
							if (prefs.getBoolean("yatiraja", false)) {
								Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onAdLoaded(Ad ad) {
						}

						@Override
						public void onAdClicked(Ad ad) {
							SharedPreferences.Editor edit = prefs.edit();

							String str = new Date(System.currentTimeMillis()).toString();

							String key = "istanbul" + str.replace(dateSeparator, empty) + loadPlacement;
							edit.putLong(key, prefs.getLong(key, 0) + 1);

							key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
							edit.putLong(key, prefs.getLong(key, 0) + 1);

							edit.apply();
							prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
						}

						@Override
						public void onLoggingImpression(Ad ad) {
						}

						@Override
						public void onInterstitialDisplayed(Ad ad) {
						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
						}
					};
					facebookPreloadedAd.setAdListener(list);
					facebookPreloadedAd.loadAd();
			} else if (adType.equals(unityType)) {
				// The id has the form "gameId#placementId".
				String[] split = adId.split("#");
				unityGameIdPreloaded = "";
				unityPlacementIdPreloaded = "";
				// A malformed id leaves both preloaded ids empty, with no message.
				if (split.length == 2) {
					unityGameIdPreloaded = split[0];
					unityPlacementIdPreloaded = split[1];
					if (!UnityAds.isReady(unityPlacementIdPreloaded)) {
						UnityAds.initialize(adActivity, unityGameIdPreloaded, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String placementId) {
							}

							@Override
							public void onUnityAdsStart(String placementId) {
							}

							@Override
							public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
								if (finishState == UnityAds.FinishState.COMPLETED) {

									SharedPreferences.Editor edit = prefs.edit();

									String str = new Date(System.currentTimeMillis()).toString();

									String key = "istanbul" + str.replace(dateSeparator, empty) + loadPlacement;
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									edit.apply();
									prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);

								} else if (finishState == UnityAds.FinishState.SKIPPED) {
								} else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor edit = prefs.edit();

									String str = new Date(System.currentTimeMillis()).toString();

									String key = "istanbul" + str.replace(dateSeparator, empty) + loadPlacement;
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									key = "istanbul" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
									edit.putLong(key, prefs.getLong(key, 0) + 1);

									edit.apply();
									prefs = adActivity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
								System.out.println(s);
								if (prefs.getBoolean("yatiraja", false)) {
									Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
								}
							}
						}, prefs.getBoolean("yatiraja", false));
					}
				}
			} else {
				if (prefs.getBoolean("yatiraja", false)) {
					Toast.makeText(toastContext, toastContext.getSharedPreferences("bonsai", Context.MODE_PRIVATE).getString("behaviors", empty), Toast.LENGTH_LONG).show();
				}
			}
		}catch (Exception e){
			System.out.println(e.getMessage());
			Log.e("interpret",e.getMessage() + errorSuffix);
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * True only when the preloaded ad is loaded and the asking activity has the same local class name
	 * as the one that prepared it. callCount stays 0 until a prepare method runs.
	 */
	public static boolean isAdReady(Activity activity) {

		// adActivity stays null until a prepare method runs.
		if (adActivity == null) return false;
		if(activity==null) return false;
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		// Only class names are compared, so a newly created instance of the same activity class
		// still passes.
		if (!(adActivity.getLocalClassName()).equals(activity.getLocalClassName())) {
			return false;
		}

		try {
			if (callCount == 0) return false;
			if (adType.equals(admobType)) {
				if (admobPreloadedAd == null) return false;
				return admobPreloadedAd.isLoaded();
			} else if (adType.equals(facebookType)) {
				if (facebookPreloadedAd == null) return false;
				return facebookPreloadedAd.isAdLoaded();
			} else if (adType.equals(unityType)) {
				// Clears the load-and-show Unity ids. Only the preloaded placement is checked.
				unityGameId = "";
				unityPlacementId = "";
				// Unlike the other networks, this asks the Unity SDK directly instead of checking
				// a held instance.
				return UnityAds.isReady(unityPlacementIdPreloaded);
			}else{
				if (prefs.getBoolean("yatiraja", false)) {
					// appContext is set only by showAd, so before any showAd call the toast gets
					// whatever value it holds then.
					Toast.makeText(appContext, prefs.getString("behaviors",empty), Toast.LENGTH_LONG).show();
				}
				return false;
			}
		}catch (Exception e){
			Log.e("interpret",e.getMessage() + errorSuffix);
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
			return false;
		}
	}

	// Counts the show for today; with a non-zero value TimedMessageActivity is started first
	// and the ad is shown from its result, otherwise the preloaded ad is shown directly.
	public static void showAd(Activity activity, long append, String placement) {

		// Needs a prior prepare call: with adActivity null, the class check throws inside the try
		// and is only logged. The show is counted before the ad appears, so it counts even if the
		// TimedMessageActivity step is declined.
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		// false makes showLoadedAd pick the preloaded instances.
		afterLoad = false;
		try {
			currentActivity = activity;
			appContext = activity.getApplicationContext();
			// When adActivity is null, this line throws, the catch logs the error, and nothing is
			// counted or shown.
			if (!(adActivity.getLocalClassName()).equals(currentActivity.getLocalClassName())) {
				if (prefs.getBoolean("yatiraja", false)) {
					Toast.makeText(appContext, prefs.getString("hate",empty), Toast.LENGTH_LONG).show();
				}
				return;
			}

			AdManager.placement = placement;

			SharedPreferences.Editor edit = prefs.edit();

			String str = new Date(System.currentTimeMillis()).toString();

			// Raises the dated "dewalt" show counters, the ones getShownCount reads, for the
			// placement and for the "settling" name.
			String key = "dewalt" + str.replace(dateSeparator, empty) + placement;
			edit.putLong(key, prefs.getLong(key, 0) + 1);

			key = "dewalt" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
			edit.putLong(key, prefs.getLong(key, 0) + 1);

			edit.apply();
			prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);

			// A non-zero append starts TimedMessageActivity for a result. The ad appears only if
			// onAdActivityResult receives that result.
			if (!(append == 0)) {
				Intent intent = new Intent(appContext, TimedMessageActivity.class);
				intent.putExtra("beds", append);
				intent.putExtra("espn", prefs.getString("espn", empty));
				// The result arrives in currentActivity's onActivityResult, so that activity has
				// to hand it to onAdActivityResult before the ad can appear.
				currentActivity.startActivityForResult(intent, requestCode);
			} else {
				showLoadedAd();
			}
		}catch (Exception e){
			Log.e("interpret",e.getMessage() + errorSuffix);
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Called from the AdMob onAdLoaded callback. It does no class-name check and relies on
	 * adActivity and toastContext set by prepareAndShowAd. The show is counted before the ad
	 * appears.
	 */
	public static void showAdOnLoad(Activity activity, long append, String placement) {
		prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);
		afterLoad = true;
		try {
			AdManager.placement = placement;

			SharedPreferences.Editor edit = prefs.edit();

			String str = new Date(System.currentTimeMillis()).toString();

			String key = "dewalt" + str.replace(dateSeparator, empty) + placement;
			edit.putLong(key, prefs.getLong(key, 0) + 1);

			key = "dewalt" + str.replace(dateSeparator, empty) + prefs.getString("settling", empty);
			edit.putLong(key, prefs.getLong(key, 0) + 1);

			edit.apply();
			prefs = activity.getSharedPreferences("bonsai", Context.MODE_PRIVATE);

			if (!(append == 0)) {
				// Sets "bros" from "prosecutor" before the TimedMessageActivity step. showLoadedAd
				// overwrites it from "nabhanyu" when the ad is shown.
				prefs.edit().putString("bros", prefs.getString("prosecutor",empty)).apply();
				Intent intent = new Intent(toastContext, TimedMessageActivity.class);
				intent.putExtra("beds", append);
				intent.putExtra("espn", prefs.getString("espn", empty));
				// Starts from adActivity, so the result comes back to the activity that called
				// prepareAndShowAd.
				adActivity.startActivityForResult(intent, requestCode);
			} else {
				showLoadedAd();
			}
		}catch (Exception e){
			// Unlike showAd, this writes nothing to the log, so errors are visible only through
			// the debug toast.
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * AdMob references are only cleared. Facebook instances get destroy called, but the fields
	 * keep them. Unity gets no cleanup. If adType is null, nothing happens.
	 */
	public static void destroyAd(Activity activity){

		try {
			if (adType != null) {
				if (adType.equals(admobType)) {
					if (admobPreloadedAd != null) {
						admobPreloadedAd = null;
					}
					if (admobAd != null) {
						admobAd = null;
					}
				} else if (adType.equals(facebookType)) {
					if (facebookPreloadedAd != null) {
						facebookPreloadedAd.destroy();
					}
					if (facebookAd != null) {
						facebookAd.destroy();
					}
				} else if (adType.equals(unityType)) {
				} else {
					if (prefs.getBoolean("yatiraja", false)) {
						Toast.makeText(activity, prefs.getString("behaviors",empty), Toast.LENGTH_LONG).show();
					}
				}
			}
		}catch (Exception e){
			Log.e("interpret",e.getMessage());
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Any result other than RESULT_OK, such as closing TimedMessageActivity with back, leaves the
	 * ad unshown, although the show was already counted.
	 */
	static void onAdActivityResult(int cRequestCode, int resultCode, Intent data){
		if (cRequestCode == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				showLoadedAd();
			}
		}
	}

	/**
	 * Uses the static prefs left by the last call, so another method must have set it first.
	 * afterLoad picks the slot: true for load-and-show, false for preloaded.
	 */
	static void showLoadedAd() {
		try {
			// This value is copied into "bros" just before each show. When the chosen ad instance
			// is null, nothing is written.
			String state = prefs.getString("nabhanyu",empty);
			if (adType.equals(admobType)) {

				if (afterLoad) {
					if (admobAd != null) {
						prefs.edit().putString("bros", state).apply();
						admobAd.show();
					}
				} else {
					if (admobPreloadedAd != null) {
						prefs.edit().putString("bros", state).apply();
						admobPreloadedAd.show();
					}
				}
			} else if (adType.equals(facebookType)) {

				if (afterLoad) {
					if (facebookAd != null) {
						prefs.edit().putString("bros", state).apply();
						facebookAd.show();
					}
				} else {
					if (facebookPreloadedAd != null) {
						prefs.edit().putString("bros", state).apply();
						facebookPreloadedAd.show();
					}
				}
			} else if (adType.equals(unityType)) {

				if (afterLoad) {
					prefs.edit().putString("bros", state).apply();
					// Unity ads are shown without a readiness check, and "bros" is written in
					// either case.
					UnityAds.show(adActivity, unityPlacementId);
				} else {
					prefs.edit().putString("bros", state).apply();
					UnityAds.show(adActivity, unityPlacementIdPreloaded);
				}
			}else{
				if (prefs.getBoolean("yatiraja", false)) {
					Toast.makeText(appContext, prefs.getString("behaviors",empty), Toast.LENGTH_LONG).show();
				}
			}
		}catch (Exception e){
			Log.e("interpret",e.getMessage());
			if (prefs.getBoolean("yatiraja", false)) {
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
