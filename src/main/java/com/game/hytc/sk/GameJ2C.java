package com.game.hytc.sk;

/**
 * Calls into the C++ game, which implements these methods.
 */
public class GameJ2C {

	public static native void videoAdReward();

	public static native void inserPLog(String data, int payType);

	public static native void closePayUI(int idx);

}
