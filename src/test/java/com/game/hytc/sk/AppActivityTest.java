/*
 * Robolectric tests of the activity's start, plus helpers that the other test classes import:
 * launch starts the app with an empty Game.received, playStoreScreen answers the buy intent a
 * purchase left pending, and waitFor polls a condition while posted main-looper work runs.
 */
package com.game.hytc.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStore;

import cpp.Game;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startJoinsBillingAdsAndLifecycle() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// setup() runs create, start and resume, but the billing helper posts its setup to the
		// main looper, so the product list only fills after waiting.
		waitFor(() -> !GooglePayUtil.productList.isEmpty());
		assertEquals("com.game.hytc.skd", controller.get().getPackageName());
		assertTrue(UnityAdsUtil.getVideoAvailable());
		assertTrue(VungleUtil.isVungleInitSucc);
		controller.pause().stop().destroy();
		VungleUtil.cacheVideoAd();
		assertFalse(VungleUtil.getVideoAvailable());
	}

	/**
	 * Android launches the activity; returns once billing is set up.
	 */
	static AppActivity launch() throws InterruptedException {
		// Game.received is static and outlives each test, so it is emptied before the app starts.
		Game.received.clear();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		waitFor(() -> !GooglePayUtil.productList.isEmpty());
		return activity;
	}

	/**
	 * The Play Store's purchase screen: answers the buy intent that the activity started.
	 */
	static ActivityResult playStoreScreen(AppActivity activity) {
		// Takes the oldest intent started for a result, so a purchase must have started one first.
		Intent buyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		ActivityResult answer = PlayStore.INSTANCE.purchase(buyIntent);
		shadowOf(activity).receiveResult(buyIntent, answer.getResultCode(), answer.getResultData());
		return answer;
	}

	/**
	 * Runs the main looper until the condition holds, while the GL thread and the timers run.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds; if the condition still fails, the
		// assertion below fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

}
