// The device (console start): runs the game under Robolectric and plays it from standard input.
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Phone {
	private Phone() { }

	public static void main(String[] args) {
		Result result = new JUnitCore().run(PhoneSession.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.out.flush();
		System.err.flush();
		// Robolectric's main thread is not a daemon: exit explicitly
		System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
	}
}
