// Stand-in for the Vungle SDK: init succeeds for the placements given; loadAd makes such a
// placement available; playAd plays an available one to a successful view, after which it is no
// longer available, and reports any other as unable to play. onPause and onResume do nothing.
package com.vungle.publisher;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();
	private final AdConfig globalAdConfig = new AdConfig();
	private final Set<String> placements = new HashSet<>();
	private final Set<String> available = new HashSet<>();
	private final List<VungleAdEventListener> listeners = new CopyOnWriteArrayList<>();

	public static VunglePub getInstance() {
		return instance;
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
		placements.addAll(Arrays.asList(placementIds));
		listener.onSuccess();
	}

	public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void clearEventListeners() {
		listeners.clear();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void loadAd(String placementId) {
		if (placements.contains(placementId) && available.add(placementId)) {
			for (VungleAdEventListener listener : listeners) {
				listener.onAdAvailabilityUpdate(placementId, true);
			}
		}
	}

	public void playAd(String placementId, AdConfig config) {
		boolean played = available.remove(placementId);
		for (VungleAdEventListener listener : listeners) {
			if (played) {
				listener.onAdStart(placementId);
				listener.onAdAvailabilityUpdate(placementId, false);
				listener.onAdEnd(placementId, true, false);
			} else {
				listener.onUnableToPlayAd(placementId, "No ad available");
			}
		}
	}

}
