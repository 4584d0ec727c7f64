/*
 * Looks up localized strings in a ResourceBundle named by Constants.getLanguage(), loaded on first
 * use and reused after that.
 */
package com.game.hytc.sk;

import java.util.ResourceBundle;

public class LanguageUtil {
	
	
	private static ResourceBundle Res = null;
	
	public static String getString(String name) {
		if (Res == null) {
			Res = ResourceBundle.getBundle(Constants.getLanguage());
		}
		return Res.getString(name);
	}

}
