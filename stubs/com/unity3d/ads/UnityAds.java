// Stand-in for the Unity Ads SDK: initialize loads one rewarded video and reports it ready; show
// plays it to the finish state that only a test may set (to its end by default), and the next
// one is ready at once.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, SHOW_ERROR
	}

	private static final String PLACEMENT = "rewardedVideo";
	private static IUnityAdsListener listener;
	public static FinishState finish = FinishState.COMPLETED;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.listener = listener;
		listener.onUnityAdsReady(PLACEMENT);
	}

	public static boolean isReady() {
		return listener != null;
	}

	public static void show(Activity activity) {
		listener.onUnityAdsStart(PLACEMENT);
		listener.onUnityAdsFinish(PLACEMENT, finish);
	}

}
