// Stand-in for the Unity Ads SDK: no network. It cannot list a game's placements, so initialize
// with a game id makes ready the placements asked about through isReady; show of a ready placement
// plays it to COMPLETED. The last listener given to initialize hears everything.
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class UnityAds {

	public enum FinishState {
		COMPLETED, SKIPPED, ERROR
	}

	public enum UnityAdsError {
		INITIALIZE_FAILED, SHOW_ERROR
	}

	private static final Map<String, Boolean> placements = new LinkedHashMap<>();
	private static IUnityAdsListener listener;

	public static boolean isReady(String placementId) {
		if (placementId == null || placementId.isEmpty()) {
			return false;
		}
		Boolean ready = placements.putIfAbsent(placementId, false);
		return ready != null && ready;
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
		UnityAds.listener = listener;
		if (gameId == null || gameId.isEmpty()) {
			listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Invalid game id");
			return;
		}
		for (String placementId : placements.keySet().toArray(new String[0])) {
			placements.put(placementId, true);
			listener.onUnityAdsReady(placementId);
		}
	}

	public static void show(Activity activity, String placementId) {
		if (listener == null) {
			return;
		}
		if (!Boolean.TRUE.equals(placements.get(placementId))) {
			listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
			return;
		}
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
