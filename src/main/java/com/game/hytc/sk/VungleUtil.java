/*
 * Wraps Vungle rewarded video for one placement read from Constants. initSDK starts the SDK and
 * registers the event listener, and two flags set by the init and availability callbacks decide
 * whether loading and playing go ahead. cacheVideoAd requests an ad only after init succeeded and
 * while none is available, and playVungleVideoAd plays on the UI thread only when both flags are
 * true. A successful view or a call-to-action click rewards the game one second later. The
 * lifecycle methods forward pause and resume to the SDK and remove the listeners on destroy.
 */
package com.game.hytc.sk;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.Timer;
import java.util.TimerTask;

public class VungleUtil {

	/**
	 * These static fields read Constants when the class is initialized, so the app id and
	 * placement stay fixed after that.
	 */
	final static VunglePub vunglePub = VunglePub.getInstance();
	static String app_id = Constants.getVungleInfo().getApp_id();
	static String placementIdForLevel = Constants.getVungleInfo().getPlacementIdForLevel();
	final static AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();

	private static AppActivity instance = null;
	static VungleAdEventListener adListener = null;

	/**
	 * Set only by the init success callback; after an init failure it stays false, so cacheVideoAd
	 * and playVungleVideoAd never act.
	 */
	static boolean isVungleInitSucc = false;
	/**
	 * Holds the SDK's latest availability report for the placement.
	 */
	static boolean isVungleAvailable = false;

	public static void initSDK(AppActivity app) {
		instance = app;
		vunglePub.init(instance, app_id, new String[] { placementIdForLevel },
				new VungleInitListener() {
					@Override
					public void onSuccess() {
						System.out
								.println("Vungle ======================= init success");
						isVungleInitSucc = true;
					}

					@Override
					public void onFailure(Throwable throwable) {
						System.out
								.println("Vungle ======================= init Failed");
					}

				});
		// The listener is registered right after init is requested, without waiting for the init
		// callback.
		addAdListener();

	}

	public static void addAdListener() {

		adListener = new VungleAdEventListener() {
			@Override
			public void onAdEnd(String placementReferenceId,
					boolean wasSuccessfulView, boolean wasCallToActionClicked) {
				System.out
						.println("Vungle ======================= AD 播放结束，加金砖。");
				// Either a successful view or a call-to-action click earns the reward.
				if (wasSuccessfulView || wasCallToActionClicked) {
					vungleVideoADCallback();
				}

			}

			@Override
			public void onAdStart(String placementReferenceId) {
				System.out.println("Vungle ======================= AD play start");
			}

			@Override
			public void onUnableToPlayAd(String placementReferenceId,
					String reason) {
				System.out.println("Vungle ======================= AD 不能播放广告");
			}

			@Override
			public void onAdAvailabilityUpdate(String placementReferenceId,
					boolean isAdAvailable) {
				System.out.println("Vungle ======================= AD Availability");

				isVungleAvailable = isAdAvailable;
			}
		};

		vunglePub.clearAndSetEventListeners(adListener);
	}

	public static void onPause() {
		vunglePub.onPause();
	}

	public static void onResume() {
		vunglePub.onResume();
	}

	public static void onDestroy() {
		vunglePub.clearEventListeners();

	}

	public static void cacheVideoAd() {
		// Skips the load when an ad is already available or init hasn't succeeded.
		if (isVungleAvailable == false && isVungleInitSucc == true) {
			vunglePub.loadAd(placementIdForLevel);
		}
	}

	public static boolean getVideoAvailable() {
		return isVungleAvailable;
	}

	public static void playVungleVideoAd() {
		System.out.println("Vungle =======================  AD play");
		instance.runOnUiThread(new Runnable() {
			public void run() {

				// The flags are read when the runnable runs on the UI thread, not when play was
				// requested; if either is false nothing plays.
				if (isVungleAvailable == true && isVungleInitSucc == true) {
					vunglePub.playAd(placementIdForLevel, globalAdConfig);
				}

			}
		});
	}

	// 完成观看后，回调
	public static void vungleVideoADCallback() {
		// Delays the reward 1000 ms on a new Timer thread.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				GameJ2C.videoAdReward();
				System.out.println("Vungle =======================  add coin");
			}
		};
		timer.schedule(task, 1000);
	}

}
