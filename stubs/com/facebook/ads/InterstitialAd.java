// Stand-in for the Audience Network SDK's InterstitialAd: no network. A load with a placement id
// loads at once, an empty or missing id reports onError; show displays a loaded ad and uses it up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (placementId == null || placementId.isEmpty()) {
			listener.onError(this, new AdError("Invalid placement id"));
			return;
		}
		loaded = true;
		listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		listener.onInterstitialDisplayed(this);
		return true;
	}

	public void destroy() {
		loaded = false;
	}
}
