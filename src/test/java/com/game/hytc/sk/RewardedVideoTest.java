/*
 * Checks that each rewarded video sends videoAdReward to the game exactly once, and only when
 * earned. For Unity Ads that means a finish state of COMPLETED; for Vungle it means a cached
 * placement, or an ad end with a successful view or a click.
 */
package com.game.hytc.sk;

import static com.game.hytc.sk.AppActivityTest.launch;
import static com.game.hytc.sk.AppActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;
import cpp.Game;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

	@Before
	public void start() throws Exception {
		launch();
	}

	@Test
	public void unityVideoToItsEndRewardsASecondLater() throws Exception {
		assertTrue(UnityAdsUtil.getVideoAvailable());
		for (UnityAds.FinishState unwatched
				: List.of(UnityAds.FinishState.SKIPPED, UnityAds.FinishState.ERROR)) {
			UnityAds.finish = unwatched;
			UnityAdsUtil.playVideoAd();
		}
		UnityAds.finish = UnityAds.FinishState.COMPLETED;
		long played = System.currentTimeMillis();
		UnityAdsUtil.playVideoAd();
		// The reward is delayed: nothing arrives at once, and at least 1000 ms pass before it
		// does.
		assertTrue(Game.received.isEmpty());
		waitFor(() -> !Game.received.isEmpty());
		assertTrue(System.currentTimeMillis() - played >= 1000);
		assertOneReward();
	}

	@Test
	public void vungleRewardsOnlyACachedVideo() throws Exception {
		// Nothing is cached yet, so this play finds no available placement and must not reward.
		VungleUtil.playVungleVideoAd();
		VungleUtil.cacheVideoAd();
		assertTrue(VungleUtil.getVideoAvailable());
		VungleUtil.playVungleVideoAd();
		assertFalse(VungleUtil.getVideoAvailable());
		assertOneReward();
	}

	@Test
	public void vungleRewardsOnlyASuccessfulViewOrAClick() throws Exception {
		// Neither a successful view nor a click, so no reward; the click alone on the next line
		// earns one.
		VungleUtil.adListener.onAdEnd(VungleUtil.placementIdForLevel, false, false);
		VungleUtil.adListener.onAdEnd(VungleUtil.placementIdForLevel, false, true);
		assertOneReward();
	}

	private static void assertOneReward() throws InterruptedException {
		waitFor(() -> !Game.received.isEmpty());
		// Gives a late second reward time to arrive before exactly one call is asserted.
		Thread.sleep(200);
		assertEquals(List.of("videoAdReward()"), Game.received);
	}

}
