// Stand-in for the Play Store's billing service interface (version 3), with the members that the
// app and the IAB helper call. Responses: 0 OK, 1 user cancelled, 3 billing unavailable,
// 4 item unavailable, 8 item not owned.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	// ITEM_ID_LIST in skusBundle; answers RESPONSE_CODE and DETAILS_LIST.
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	// Answers RESPONSE_CODE and the intent of the purchase screen in BUY_INTENT.
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	// Answers RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST.
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

}
