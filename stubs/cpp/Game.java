// Stand-in for the C++ game: a Robolectric shadow of GameJ2C's native methods. It prints each
// call it gets and keeps it, in order, for the start and the tests to read.
package cpp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.game.hytc.sk.GameJ2C", isInAndroidSdk = false)
public class Game {

	public static final List<String> received = new CopyOnWriteArrayList<>();

	@Implementation
	protected static void videoAdReward() {
		receive("videoAdReward()");
	}

	@Implementation
	protected static void inserPLog(String data, int payType) {
		receive("inserPLog(" + data + ", " + payType + ")");
	}

	@Implementation
	protected static void closePayUI(int idx) {
		receive("closePayUI(" + idx + ")");
	}

	private static void receive(String call) {
		System.out.println("game received " + call);
		received.add(call);
	}

}
