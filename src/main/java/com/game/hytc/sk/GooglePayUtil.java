/*
 * Wraps in-app billing for the game. initGooglePlaySDK sets up an IabHelper, and once setup
 * succeeds it queries owned purchases and loads SKU details into productList. gameToPay starts a
 * purchase for a game pay index that getPayGoodsId maps to a SKU. The purchase listener checks the
 * developer payload and consumes the item, and the consume listener hands the signed JSON and
 * signature to the game through GameJ2C on the Cocos2d-x GL thread. All state is static and shared
 * by these callbacks, so initGooglePlaySDK must run before any other method, and the activity must
 * forward its results to onActivityResult.
 */
package com.game.hytc.sk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.googleIAB.util.IabHelper;
import com.android.googleIAB.util.IabResult;
import com.android.googleIAB.util.Inventory;
import com.android.googleIAB.util.Purchase;
import com.android.googleIAB.util.SkuDetails;
import com.android.vending.billing.IInAppBillingService;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GooglePayUtil {

	private static final String TAG = "googlePlay_App";
	private static IabHelper mHelper;
	private static final int RC_REQUEST = 10001;
	/**
	 * Package name used both as the prefix of every SKU and as the developer payload a purchase
	 * must carry to be accepted.
	 */
	private static String payload = Constants.getPakcageName();
	/**
	 * Set only when billing setup succeeds; gameToPay checks it to choose between starting a
	 * purchase and showing the unavailable message.
	 */
	private static boolean iap_is_ok = false;
	private static AppActivity instance = null;
	private static Handler handler = null;

	/**
	 * Purchase context written by gameToPay and read later by the asynchronous listeners;
	 * resertComPayOrderInfo also overwrites gamePayRmb and gamePayIdx when it recovers an order.
	 */
	static int payType;
	static int gamePayRmb;
	static int gamePayIdx;
	static String orderId;
	static ArrayList<SkuDetails> productList;
	/**
	 * Posted when billing isn't ready: it asks the game to close the pay UI for the current index
	 * and shows a localized confirm dialog.
	 */
	static Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// 更新UI的代码
			removePayTouchListenerJava(gamePayIdx);
			showMessage(LanguageUtil.getString("tip"),
					LanguageUtil.getString("payment_confirm"));
		}

	};
	private static String base64EncodedPublicKey;

	public static void initGooglePlaySDK(AppActivity app) {
		instance = app;
		// The Handler binds to the looper of the thread calling init, so runnableUi posted later
		// runs on that thread.
		handler = new Handler();
		productList = new ArrayList<SkuDetails>();
		base64EncodedPublicKey = Constants.getBase64EncodedPublicKey();
		
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(instance, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// On failure iap_is_ok stays false, and every later gameToPay shows the message
				// instead of buying.
				if (!result.isSuccess()) {
					return;
				}

				iap_is_ok = true;

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				try {
					// Owned purchases are queried first so unconsumed ones can be recovered, then
					// SKU details are loaded for the price getters.
					mHelper.queryInventoryAsync(mGotInventoryListener);
					getProductList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void getProductList() {

		// Builds the twelve payload-prefixed SKUs plus one fixed id and asks the billing service
		// for all their details in one request.
		ArrayList<String> skus = new ArrayList<String>();
		skus.add(String.format("%s.60gold", payload));
		skus.add(String.format("%s.300gold", payload));
		skus.add(String.format("%s.500gold", payload));
		skus.add(String.format("%s.1000gold", payload));
		skus.add(String.format("%s.3280gold", payload));
		skus.add(String.format("%s.6480gold", payload));
		skus.add(String.format("%s.75000silver", payload));
		skus.add(String.format("%s.10tlz", payload));
		skus.add(String.format("%s.czdlb", payload));
		skus.add(String.format("%s.hhdlb", payload));
		skus.add(String.format("%s.yklb", payload));
		skus.add(String.format("%s.zgdlb", payload));
		skus.add("com.game.hytc.skd.test");

		System.out.println("instance.getPackageName()===" + instance.getPackageName());
		IInAppBillingService billingservice = mHelper.getService();

		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skus);
		try {
			// API version 3 query for one-time in-app items, run on the calling thread; each call
			// appends to productList without clearing it.
			Bundle skuDetails = billingservice.getSkuDetails(3,
					instance.getPackageName(), "inapp", querySkus);

			ArrayList<String> responseList = skuDetails
					.getStringArrayList("DETAILS_LIST");
			// A missing DETAILS_LIST leaves productList unchanged; an entry that fails to parse is
			// skipped without stopping the loop.
			if (responseList != null) {
				for (String thisResponse : responseList) {
					try {
						SkuDetails d = new SkuDetails(thisResponse);
						System.out.println("IAB id==" + d.getSku());
						System.out.println("IAB price==" + d.getPrice());
						System.out.println("IAB currency=="
								+ d.getPriceCurrencyCode());
						System.out.println("IAB title==" + d.getTitle());
						productList.add(d);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void gameToPay(int gameSmsPayRmb, int gameSmsPayIdx,
			String gameOrderId, int pt) {
		// Stores the amount in hundredths, e.g. 6 becomes 600.
		gamePayRmb = gameSmsPayRmb * 100;
		gamePayIdx = gameSmsPayIdx;
		orderId = gameOrderId;
		payType = pt;

		if (iap_is_ok) {
			try {
				// The payload sent with the purchase is checked again in
				// mPurchaseFinishedListener; the result arrives only after the activity forwards
				// it to onActivityResult.
				mHelper.launchPurchaseFlow(instance,
						getPayGoodsId(gameSmsPayIdx), RC_REQUEST,
						mPurchaseFinishedListener, payload);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// The new thread only posts runnableUi, so the dialog itself runs on the thread that
			// created handler in init.
			new Thread() {
				public void run() {
					handler.post(runnableUi);
				}
			}.start();
		}

	}

	// Callback for when a purchase is finished
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Both failure paths show an error and close the pay UI; only a purchase that passes
			// the payload check is consumed, and the game hears of it from
			// mConsumeFinishedListener.
			if (result.isFailure()) {
				complain(Constants.getGooglePayString("google_play_purchase_failure"));
				removePayTouchListenerJava(gamePayIdx);
				return;
			}
			// The payload comparison ignores letter case.
			if (!payload.equalsIgnoreCase(purchase.getDeveloperPayload())) {
				complain(Constants
						.getGooglePayString("google_play_purchase_failure_verify"));
				removePayTouchListenerJava(gamePayIdx);
				return;
			}

			try {
				// Consuming lets the item be bought again and triggers the hand-off to the game.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			System.out.println("IAB finished. Purchase:" + purchase
					+ ", result: " + result);

			// Only a successful consume passes the JSON and signature on; after a failed consume
			// the purchase stays owned, so the inventory query at the next init finds it again.
			if (result.isSuccess()) {
				// consumed: hand the signed purchase data to the game
				String signData = purchase.getOriginalJson();
				String signature = purchase.getSignature();
				gameAndroidPayCallBackJava(signData, signature);
			} else {
				complain(Constants.getGooglePayString("google_play_consume_failure")
						+ result);
			}

			// Runs on success and failure alike, using whatever gamePayIdx holds when the callback
			// fires.
			removePayTouchListenerJava(gamePayIdx);
		}
	};

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			// A failed query only reports the error; no recovery runs until the next init.
			if (result.isFailure()) {
				complain(Constants.getGooglePayString("google_play_query_inventory")
						+ result);
				return;
			} else {
				resertComPayOrder(inventory);

			}
		}
	};

	// 处理 可能掉单的 订单补单
	public static void resertComPayOrderInfo(Inventory inventory,
			String SKU_GAS, int rmb, int idx) {
		// Recovers one owned but unconsumed SKU: if its purchase carries the expected payload,
		// gamePayRmb and gamePayIdx take the given values and the purchase is consumed, reaching
		// the game like a fresh buy. Here rmb is stored as given, while gameToPay stores its
		// amount times 100.
		if (inventory.hasPurchase(SKU_GAS)) {

			Purchase gasPurchase = inventory.getPurchase(SKU_GAS);

			if (gasPurchase != null
					&& payload.equalsIgnoreCase(gasPurchase
							.getDeveloperPayload())) {
				gamePayRmb = rmb;
				gamePayIdx = idx;
				try {
					mHelper.consumeAsync(inventory.getPurchase(SKU_GAS),
							mConsumeFinishedListener);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Checks each of the twelve SKUs getPayGoodsId can return, passing an amount and the index
	 * that maps back to it, e.g. 60gold with 6 and 50. Several consumes can be in flight at once,
	 * and each callback closes the pay UI for the gamePayIdx left by the last matching call.
	 */
	public static void resertComPayOrder(Inventory inventory) {

		resertComPayOrderInfo(inventory, String.format("%s.60gold", payload),
				6, 50);
		resertComPayOrderInfo(inventory, String.format("%s.300gold", payload),
				30, 0);
		resertComPayOrderInfo(inventory, String.format("%s.500gold", payload),
				50, 10);
		resertComPayOrderInfo(inventory, String.format("%s.1000gold", payload),
				100, 20);
		resertComPayOrderInfo(inventory, String.format("%s.3280gold", payload),
				328, 30);
		resertComPayOrderInfo(inventory, String.format("%s.6480gold", payload),
				648, 31);
		resertComPayOrderInfo(inventory, String.format(
				"%s.75000silver", payload), 30, 40);
		resertComPayOrderInfo(inventory, String.format("%s.10tlz", payload), 6,
				60);
		resertComPayOrderInfo(inventory, String.format("%s.czdlb", payload), 6,
				70);
		resertComPayOrderInfo(inventory, String.format("%s.hhdlb", payload), 30,
				80);
		resertComPayOrderInfo(inventory, String.format("%s.yklb", payload), 30,
				81);
		resertComPayOrderInfo(inventory, String.format("%s.zgdlb", payload), 68,
				82);
	}

	static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// The activity must pass its results here for the flow started with RC_REQUEST to finish
		// and reach mPurchaseFinishedListener; results the helper doesn't claim get nothing
		// further.
		if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// handled by the IABUtil, we're good
			Log.d(TAG, "onActivityResult handled by IABUtil.");
			return;
		}
	}

	/**
	 * Logs the message as an error, then shows it in a dialog through alert.
	 */
	static void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	/**
	 * The dialog is built on instance, so initGooglePlaySDK must have run; the OK button has no
	 * listener and only dismisses it.
	 */
	static void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(instance);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Title, message and button text come localized from LanguageUtil.
	 */
	private static void showMessage(String title, String message) {
		new AlertDialog.Builder(instance).setTitle(title).setMessage(message)
				.setPositiveButton(LanguageUtil.getString("confirm"), null).show();
	}

	public static void gameAndroidPayCallBackJava(final String _signData,
			final String _signature) {
		// Queued onto the Cocos2d-x GL thread. Data and signature are joined with a double bar and
		// URL-encoded as UTF-8, so JSON J and signature S become the encoding of J||S; if encoding
		// throws, null is passed along with payType.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				String iabData = null;
				try {
					iabData = URLEncoder.encode(_signData + "||" + _signature,
							"utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				GameJ2C.inserPLog(iabData, payType);
			}
		});
	}

	public static void removePayTouchListenerJava(final int pidx) {

		// Also queued on the GL thread, where GameJ2C closes the pay UI for the given index.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				GameJ2C.closePayUI(pidx);
			}
		});

	}

	public static String getPayGoodsId(int payIdx) {
		String goodsId = "";
		// Indexes 0 and 100 share one SKU, as do 40 and 110; any index not listed yields an empty
		// string.
		if (payIdx == 50)
			goodsId = String.format("%s.60gold", payload);
		else if (payIdx == 0 || payIdx == 100)
			goodsId = String.format("%s.300gold", payload);
		else if (payIdx == 10)
			goodsId = String.format("%s.500gold", payload);
		else if (payIdx == 20)
			goodsId = String.format("%s.1000gold", payload);
		else if (payIdx == 30)
			goodsId = String.format("%s.3280gold", payload);
		else if (payIdx == 31)
			goodsId = String.format("%s.6480gold", payload);
		else if (payIdx == 40 || payIdx == 110)
			goodsId = String.format("%s.75000silver", payload);
		else if (payIdx == 60)
			goodsId = String.format("%s.10tlz", payload);
		else if (payIdx == 70)
			goodsId = String.format("%s.czdlb", payload);
		else if (payIdx == 80)
			goodsId = String.format("%s.hhdlb", payload);
		else if (payIdx == 81)
			goodsId = String.format("%s.yklb", payload);
		else if (payIdx == 82)
			goodsId = String.format("%s.zgdlb", payload);
		return goodsId;
	}

	public static String getPricebyIdx(int _idx) {
		String sku = getPayGoodsId(_idx);
		String price = "";
		// Fetches details on demand if the list is still empty, then scans it in order; returns an
		// empty string when no entry matches the SKU.
		if (productList.size() <= 0) {
			getProductList();
		}
		for (int i = 0; i < productList.size(); i++) {
			SkuDetails d = productList.get(i);
			if (d.getSku().equals(sku)) {
				price = d.getPrice();
				break;
			}
		}
		return price;
	}
	
	public static double getRecordPriceAmount(int _idx) {
		String sku = getPayGoodsId(_idx);
		double amount = 0.0D;
		if (productList.size() <= 0) {
			getProductList();
		}
		for (int i = 0; i < productList.size(); i++) {
			SkuDetails d = productList.get(i);
			if (d.getSku().equals(sku)) {
				// Prices come in micros, so 990000 gives 0.99; 0.0 means no entry matched.
				amount = d.getPriceAmountMicros() / 1000000.0D;
				break;
			}
		}
		return amount;
	}

	
	@SuppressLint("DefaultLocale")
	public static String getRecordPriceStringAmount(int _idx) {
		String sku = getPayGoodsId(_idx);
		String strRecordPriceStringAmount = "";
		if (productList.size() <= 0) {
			getProductList();
		}
		for (int i = 0; i < productList.size(); i++) {
			SkuDetails d = productList.get(i);
			if (d.getSku().equals(sku)) {
				// Formats to two decimals in the default locale, e.g. 6990000 micros gives 6.99
				// where the decimal separator is a dot; the lint suppression covers this
				// locale-dependent format.
				strRecordPriceStringAmount = String.format("%.2f", d.getPriceAmountMicros() / 1000000.0D);
				break;
			}
		}
		return strRecordPriceStringAmount;
	}

	
	public static String getRecordCurrency(int _idx) {
		String sku = getPayGoodsId(_idx);
		String currency = "";
		if (productList.size() <= 0) {
			getProductList();
		}
		for (int i = 0; i < productList.size(); i++) {
			SkuDetails d = productList.get(i);
			if (d.getSku().equals(sku)) {
				// ISO 4217 currency code of the matching SKU, or an empty string when none
				// matches.
				currency = d.getPriceCurrencyCode();
				break;
			}
		}
		return currency;
	}

}
