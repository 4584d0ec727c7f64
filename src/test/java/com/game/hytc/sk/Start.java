package com.game.hytc.sk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import cpp.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Android launches the app, and the C++ game prices the shop, buys an item (the
 * player cancels it in the Play Store) and plays both rewarded videos. Run it with
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		AppActivity activity = AppActivityTest.launch();
		for (int idx : new int[] { 0, 10, 20, 30, 31, 40, 50, 60, 70, 80, 81, 82, 100, 110 }) {
			System.out.println("item " + idx + ": " + GooglePayUtil.getPricebyIdx(idx) + " ("
					+ GooglePayUtil.getRecordPriceStringAmount(idx) + " " + GooglePayUtil.getRecordCurrency(idx) + ")");
		}
		GooglePayUtil.gameToPay(6, 50, "order-1", 1);
		AppActivityTest.playStoreScreen(activity);
		UnityAdsUtil.playVideoAd();
		VungleUtil.cacheVideoAd();
		VungleUtil.playVungleVideoAd();
		AppActivityTest.waitFor(() -> Game.received.size() == 3);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
			System.out.println("dialog shown: " + shown.getTitle() + " / " + shown.getMessage());
		}
	}

}
