/*
 * Starts Google Play billing, Unity Ads and Vungle when the Cocos2d-x activity is created. Pause,
 * resume and destroy go on to Vungle alone, and each activity result goes to the billing code,
 * which finishes a purchase from the store screen's answer.
 */
package com.game.hytc.sk;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GooglePayUtil.initGooglePlaySDK(this);
		UnityAdsUtil.initSDK(this);
		VungleUtil.initSDK(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		VungleUtil.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VungleUtil.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VungleUtil.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GooglePayUtil.onActivityResult(requestCode, resultCode, data);
	}

}
