// The device session: starts the game, shows the screen, then runs one command per line of standard input.
package device;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.view.MotionEvent;

import com.drake.AngryPlantActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession {
	private static final String USAGE =
			"commands: tap X Y | down X Y | move X Y | up X Y | back | wait S | dialog N | quit  (X 0..1200, Y 0..704 from the bottom)";

	@Test
	public void play() throws Exception {
		Screen.activity = Robolectric.buildActivity(AngryPlantActivity.class).setup().get();
		Screen.waitSeconds(3); // splash, then resources load 2 s after it shows
		System.out.println(Screen.print());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			String[] w = line.split("\\s+");
			try {
				if (w[0].equals("quit")) break;
				if (!run(w)) {
					System.out.println(USAGE);
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
				e.printStackTrace();
			}
			System.out.println(Screen.print());
		}
	}

	/** Runs one command; false if it is not one. */
	private static boolean run(String[] w) {
		switch (w[0] + "/" + w.length) {
			case "tap/3": Screen.tap(f(w[1]), f(w[2])); break;
			case "down/3": Screen.touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); break;
			case "move/3": Screen.touch(MotionEvent.ACTION_MOVE, f(w[1]), f(w[2])); break;
			case "up/3": Screen.touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2])); break;
			case "back/1": Screen.back(); break;
			case "wait/2": Screen.waitSeconds(f(w[1])); return true;
			case "dialog/2": if (!Screen.pressDialogButton(Integer.parseInt(w[1]))) System.out.println("no such dialog button"); break;
			default: return false;
		}
		Screen.waitSeconds(0.1f);
		return true;
	}

	private static float f(String s) { return Float.parseFloat(s); }
}
