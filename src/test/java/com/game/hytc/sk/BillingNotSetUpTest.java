/*
 * Checks a buy made right after create, before the posted billing setup has run: the game gets
 * only closePayUI for the item index, and a Tip dialog says payment is unavailable.
 */
package com.game.hytc.sk;

import static com.game.hytc.sk.AppActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cpp.Game;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingNotSetUpTest {

	@Test
	public void buyBeforeSetupShowsTipAndClosesPayUi() throws Exception {
		// create() alone does not idle the main looper, so the billing setup is still queued when
		// gameToPay runs.
		Robolectric.buildActivity(AppActivity.class).create();
		GooglePayUtil.gameToPay(6, 50, "order", 2);
		waitFor(() -> Game.received.contains("closePayUI(50)"));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Tip", dialog.getTitle());
		assertEquals("Payment is not available now. Please try again later.", dialog.getMessage());
		assertEquals(List.of("closePayUI(50)"), Game.received);
	}

}
