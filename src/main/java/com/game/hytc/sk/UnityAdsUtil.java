/*
 * Wraps Unity Ads rewarded video. initSDK builds the listener and then initializes the SDK with
 * it, and getVideoAvailable and playVideoAd both rely on UnityAds.isReady(). A video that finishes
 * with state COMPLETED rewards the game one second later.
 */
package com.game.hytc.sk;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

public class UnityAdsUtil {

	static String gameId = "YOUR_UNITY_GAME_ID";
	final static String placementIdForLevel = "rewardedVideo";
	private static AppActivity instance = null;
	private static IUnityAdsListener uAdListener = null;

	public static void initSDK(AppActivity app) {
		instance = app;

		// The listener must exist before initialize, which receives it.
		addAdListener();

		UnityAds.initialize(instance, gameId, uAdListener);

	}

	public static void addAdListener() {

		uAdListener = new IUnityAdsListener() {
			@Override
			public void onUnityAdsReady(final String placementId) {
			}

			@Override
			public void onUnityAdsStart(String placementId) {
			}

			@Override
			public void onUnityAdsFinish(final String placementId,
					final UnityAds.FinishState result) {
				// Only a video watched to its end is rewarded.
				if (result == UnityAds.FinishState.COMPLETED) {
					videoADCallback();
				}
			}

			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String s) {
			}
		};
	}

	public static void cacheVideoAd() {

	}

	public static boolean getVideoAvailable() {
		if (UnityAds.isReady()) {

			return true;
		} else {
			return false;
		}
	}

	public static void playVideoAd() {
		if (UnityAds.isReady()) {
			// When no ad is ready the call does nothing and nothing is rewarded.
			UnityAds.show(instance);
		}

	}

	// 完成观看后，回调
	public static void videoADCallback() {
		// The reward runs on the Timer's own thread after 1000 ms, not on the UI or GL thread;
		// each call creates a new Timer.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				GameJ2C.videoAdReward();
				System.out.println(" =======================  add coin");
			}
		};
		timer.schedule(task, 1000);
	}

}
