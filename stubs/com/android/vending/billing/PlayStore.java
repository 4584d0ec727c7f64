// Stand-in for the Google Play Store's billing service. It sells the catalogue in
// playstore.properties, answers every purchase unpaid (the user cancelled) unless a test called
// setPaid(true), and keeps each paid purchase as owned until it is consumed. No key ships: the
// signature is the purchase data's SHA-256 digest.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

public class PlayStore implements IInAppBillingService {

	public static final PlayStore INSTANCE = new PlayStore();

	private final Properties catalogue = new Properties();
	// purchase token -> {sku, purchase data}
	private final Map<String, String[]> owned = new LinkedHashMap<>();
	private boolean paid;
	private int orders;

	private PlayStore() {
		try (InputStream in = PlayStore.class.getResourceAsStream("/playstore.properties")) {
			catalogue.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			String item = catalogue.getProperty(sku);
			if (item != null) {
				String[] field = item.split(",", 4);
				details.add(new JSONObject(Map.of("productId", sku, "type", type, "price", field[0],
						"price_amount_micros", Long.parseLong(field[1]), "price_currency_code", field[2],
						"title", field[3])).toString());
			}
		}
		Bundle answer = response(0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		// An SKU that is owned and not yet consumed is sold again here, where the Play Store
		// answers 7, item already owned.
		if (!catalogue.containsKey(sku)) {
			return response(4);
		}
		Bundle answer = response(0);
		// BUY_INTENT is a plain Intent here, where the Play Store gives a PendingIntent.
		answer.putParcelable("BUY_INTENT", new Intent("com.android.vending.billing.PURCHASE")
				.setPackage("com.android.vending").putExtra("packageName", packageName)
				.putExtra("sku", sku).putExtra("developerPayload", developerPayload));
		return answer;
	}

	/**
	 * The purchase screen: the user's answer to a buy intent, as it comes back to the activity.
	 */
	public ActivityResult purchase(Intent buyIntent) {
		if (!paid) {
			return new ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		}
		String sku = buyIntent.getStringExtra("sku");
		String token = UUID.randomUUID().toString();
		String data = new JSONObject(Map.of("orderId", "GPA." + ++orders,
				"packageName", buyIntent.getStringExtra("packageName"), "productId", sku,
				"purchaseTime", System.currentTimeMillis(), "purchaseState", 0,
				"developerPayload", buyIntent.getStringExtra("developerPayload"), "purchaseToken", token))
				.toString();
		owned.put(token, new String[] { sku, data });
		return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", sign(data)));
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
		for (String[] purchase : owned.values()) {
			skus.add(purchase[0]);
			data.add(purchase[1]);
			signatures.add(sign(purchase[1]));
		}
		Bundle answer = response(0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}

	private static Bundle response(int code) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", code);
		return answer;
	}

	private static String sign(String data) {
		try {
			return Base64.getEncoder().encodeToString(
					MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
