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
			String[] words = line.split("\\s+");
			try {
				if (words[0].equals("quit")) break;
				if (!run(words)) {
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
	private static boolean run(String[] words) {
		switch (words[0] + "/" + words.length) {
			case "tap/3": Screen.tap(number(words[1]), number(words[2])); break;
			case "down/3": Screen.touch(MotionEvent.ACTION_DOWN, number(words[1]), number(words[2])); break;
			case "move/3": Screen.touch(MotionEvent.ACTION_MOVE, number(words[1]), number(words[2])); break;
			case "up/3": Screen.touch(MotionEvent.ACTION_UP, number(words[1]), number(words[2])); break;
			case "back/1": Screen.back(); break;
			case "wait/2": Screen.waitSeconds(number(words[1])); return true;
			case "dialog/2": if (!Screen.pressDialogButton(Integer.parseInt(words[1]))) System.out.println("no such dialog button"); break;
			default: return false;
		}
		Screen.waitSeconds(0.1f);
		return true;
	}

	private static float number(String text) { return Float.parseFloat(text); }
}
