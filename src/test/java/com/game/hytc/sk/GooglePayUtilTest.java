/*
 * Drives purchases through GooglePayUtil against the PlayStore stub and checks the native calls in
 * Game.received and the last dialog. Each test launches the app first, so billing is set up and
 * earlier calls are cleared. PlayStore.INSTANCE is a single static object, so the After method
 * turns payment back off for the next test.
 */
package com.game.hytc.sk;

import static com.game.hytc.sk.AppActivityTest.launch;
import static com.game.hytc.sk.AppActivityTest.playStoreScreen;
import static com.game.hytc.sk.AppActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.PlayStore;

import cpp.Game;

import java.net.URLEncoder;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GooglePayUtilTest {

	private AppActivity activity;

	@Before
	public void start() throws Exception {
		activity = launch();
	}

	@After
	public void unpaid() {
		PlayStore.INSTANCE.setPaid(false);
	}

	@Test
	public void paidBuyIsConsumedThenReported() throws Exception {
		PlayStore.INSTANCE.setPaid(true);
		// The second argument comes back in closePayUI(50) and the last one as inserPLog's payType
		// 2.
		GooglePayUtil.gameToPay(6, 50, "order", 2);
		Intent data = playStoreScreen(activity).getResultData();
		waitFor(() -> Game.received.size() == 2);
		// The log is the purchase data and signature joined by "||", URL-encoded as UTF-8, and it
		// reaches the game before closePayUI.
		String log = URLEncoder.encode(data.getStringExtra("INAPP_PURCHASE_DATA") + "||"
				+ data.getStringExtra("INAPP_DATA_SIGNATURE"), "utf-8");
		assertEquals(List.of("inserPLog(" + log + ", 2)", "closePayUI(50)"), Game.received);
		// An empty owned list shows that the purchase was consumed before it was reported.
		assertTrue(PlayStore.INSTANCE.getPurchases(3, "com.game.hytc.skd", "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
	}

	@Test
	public void failedBuysComplainAndClosePayUi() throws Exception {
		// Payment is off, so the store screen answers RESULT_CANCELED with response 1, giving the
		// plain purchase-failed message.
		GooglePayUtil.gameToPay(6, 50, "order", 2);
		playStoreScreen(activity);
		waitFor(() -> Game.received.contains("closePayUI(50)"));
		assertEquals("Error: Purchase failed.", lastMessage());

		GooglePayUtil.gameToPay(50, 10, "order", 2);
		Intent buyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A hand-made OK result with no RESPONSE_CODE, which IabHelper reads as 0, a payload of
		// "other" rather than the app id, and no signature; it passes the helper and is rejected
		// by the game's verification.
		shadowOf(activity).receiveResult(buyIntent, Activity.RESULT_OK, new Intent()
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.game.hytc.skd.500gold\","
						+ "\"developerPayload\":\"other\",\"purchaseToken\":\"t\"}"));
		waitFor(() -> Game.received.contains("closePayUI(10)"));
		assertEquals("Error: Purchase verification failed.", lastMessage());
		// Neither failure sends inserPLog; each only closes its own pay screen.
		assertEquals(List.of("closePayUI(50)", "closePayUI(10)"), Game.received);
	}

	@Test
	public void ownedPurchaseIsRecoveredAtStart() throws Exception {
		PlayStore.INSTANCE.setPaid(true);
		// Bought before launch and never consumed, so the store still lists it as owned when the
		// app queries its inventory at start.
		Bundle buy = PlayStore.INSTANCE.getBuyIntent(3, "com.game.hytc.skd", "com.game.hytc.skd.1000gold",
				"inapp", "com.game.hytc.skd");
		ActivityResult paid = PlayStore.INSTANCE.purchase(buy.getParcelable("BUY_INTENT"));
		launch();
		waitFor(() -> Game.received.size() == 2);
		// Only the prefix is compared because the signature follows the purchase data in the log.
		assertTrue(Game.received.get(0).startsWith("inserPLog(" + URLEncoder.encode(
				paid.getResultData().getStringExtra("INAPP_PURCHASE_DATA"), "utf-8")));
		// The recovered purchase closes the pay screen of index 20, the index reported for the
		// 1000gold SKU.
		assertEquals("closePayUI(20)", Game.received.get(1));
	}

	@Test
	public void pricesByIndexWithEmptyDefaultsForUnknownIndex() {
		// Prices come from the stub's catalogue through the product query; index 99 has no item,
		// so every getter gives its empty default.
		assertEquals("$0.99", GooglePayUtil.getPricebyIdx(50));
		assertEquals(4.99, GooglePayUtil.getRecordPriceAmount(110), 0);
		assertEquals("99.99", GooglePayUtil.getRecordPriceStringAmount(31));
		assertEquals("USD", GooglePayUtil.getRecordCurrency(82));
		assertEquals("", GooglePayUtil.getPricebyIdx(99));
		assertEquals(0, GooglePayUtil.getRecordPriceAmount(99), 0);
		assertEquals("", GooglePayUtil.getRecordPriceStringAmount(99));
		assertEquals("", GooglePayUtil.getRecordCurrency(99));
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

}
