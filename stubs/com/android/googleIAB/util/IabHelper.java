// Stand-in for the in-app billing helper: a small working replacement with the members the app
// calls, doing the work over the Play Store's IInAppBillingService (here the PlayStore stand-in).
// Results reach the listeners on the thread that created the helper. Signatures are not checked
// against the public key: the game checks them.
package com.android.googleIAB.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStore;

import java.util.ArrayList;

import org.json.JSONException;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final int REMOTE_EXCEPTION = -1001;
	private final String mPackageName;
	private final Handler mHandler = new Handler();
	private IInAppBillingService mService;
	private boolean mDebugLog;
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mPackageName = ctx.getPackageName();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * The library helper binds to the store's service; here the stub object is taken on the next
	 * main-looper turn, with no binding.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(() -> {
			mService = PlayStore.INSTANCE;
			int response;
			try {
				response = mService.isBillingSupported(3, mPackageName, "inapp");
			} catch (RemoteException e) {
				response = REMOTE_EXCEPTION;
			}
			listener.onIabSetupFinished(new IabResult(response,
					response == 0 ? "Setup successful." : "Billing v3 is not supported."));
		});
	}

	public IInAppBillingService getService() {
		return mService;
	}

	/**
	 * The store call itself runs on the handler's thread rather than a worker thread, and the
	 * inventory gets no SKU details, unlike the library helper.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(() -> {
			Inventory inventory = new Inventory();
			IabResult result;
			try {
				Bundle owned = mService.getPurchases(3, mPackageName, "inapp", null);
				int response = owned.getInt("RESPONSE_CODE");
				if (response == 0) {
					ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					for (int i = 0; i < data.size(); i++) {
						inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
					}
				}
				result = new IabResult(response, "Inventory refresh.");
			} catch (RemoteException | JSONException e) {
				result = new IabResult(REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
			}
			listener.onQueryInventoryFinished(result, inventory);
		});
	}

	/**
	 * Starts the store's purchase screen; its answer comes back through the activity's
	 * onActivityResult, which must hand it to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		int response;
		try {
			Bundle buy = mService.getBuyIntent(3, mPackageName, sku, "inapp", extraData);
			response = buy.getInt("RESPONSE_CODE");
			if (response == 0) {
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				// Starts a plain Intent; the library helper starts the store's PendingIntent with
				// startIntentSenderForResult.
				act.startActivityForResult((Intent) buy.getParcelable("BUY_INTENT"), requestCode);
				return;
			}
		} catch (RemoteException e) {
			response = REMOTE_EXCEPTION;
		}
		listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		int response = data == null ? -1002 : data.getIntExtra("RESPONSE_CODE", 0);
		if (mDebugLog) {
			Log.d("IabHelper", "Purchase result " + resultCode + ", response " + response);
		}
		// The library helper reports any RESULT_CANCELED as -1005; here a cancel with response 1
		// keeps code 1.
		IabResult result = new IabResult(response == 0 ? -1005 : response, "Problem purchasing item.");
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == 0) {
			try {
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
						data.getStringExtra("INAPP_DATA_SIGNATURE"));
				result = new IabResult(0, "Success.");
			} catch (JSONException e) {
				result = new IabResult(-1002, "Failed to parse purchase data.");
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(() -> {
			int response;
			try {
				response = mService.consumePurchase(3, mPackageName, purchase.getToken());
			} catch (RemoteException e) {
				response = REMOTE_EXCEPTION;
			}
			listener.onConsumeFinished(purchase, new IabResult(response, "Consume of " + purchase.getSku()));
		});
	}

}
