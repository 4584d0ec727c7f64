package com.game.hytc.sk;

import com.game.hytc.sk.dto.VungleDTO;

import java.util.Locale;

public class Constants {

	/**
	 * The application id: the prefix of every SKU and the developer payload of every purchase.
	 */
	public static String getPakcageName() {
		return "com.game.hytc.skd";
	}

	// The licence key from the Google Play console.
	public static String getBase64EncodedPublicKey() {
		return "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
	}

	public static String getGooglePayString(String name) {
		return LanguageUtil.getString(name);
	}

	/**
	 * The bundle for the device's language: Chinese, else English.
	 */
	public static String getLanguage() {
		return "zh".equals(Locale.getDefault().getLanguage()) ? "language_zh" : "language_en";
	}

	// The app id and placement id from the Vungle dashboard.
	public static VungleDTO getVungleInfo() {
		return new VungleDTO("YOUR_VUNGLE_APP_ID", "YOUR_VUNGLE_PLACEMENT_ID");
	}

}
