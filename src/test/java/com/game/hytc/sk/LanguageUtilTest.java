/*
 * Checks that a Chinese default locale selects language_zh and any other, here French,
 * language_en, that both bundles hold every key the payment texts use with a non-empty value, and
 * that a key missing from a bundle throws MissingResourceException.
 */
package com.game.hytc.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.Test;

public class LanguageUtilTest {

	@Test
	public void eachLanguageHasEveryTextAndALackingKeyThrows() {
		// Locale.setDefault changes the JVM-wide default and is not restored, so France stays in
		// force below.
		Locale.setDefault(Locale.CHINA);
		assertEquals("language_zh", Constants.getLanguage());
		Locale.setDefault(Locale.FRANCE);
		assertEquals("language_en", Constants.getLanguage());
		for (String language : List.of("language_en", "language_zh")) {
			for (String key : List.of("tip", "payment_confirm", "confirm", "google_play_purchase_failure",
					"google_play_purchase_failure_verify", "google_play_consume_failure",
					"google_play_query_inventory")) {
				assertFalse(ResourceBundle.getBundle(language).getString(key).isEmpty());
			}
		}
		assertEquals("OK", LanguageUtil.getString("confirm"));
		assertThrows(MissingResourceException.class, () -> LanguageUtil.getString("no_such_key"));
	}

}
