// The device's screen and hands: touches in screen coordinates (1200x704, origin bottom-left), the back key,
// waiting in game time, dialog buttons, and a short text printout of what the screen shows.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public final class Screen {
	public static final float WIDTH = 1200, HEIGHT = 704;
	private static final int[] DIALOG_BUTTONS = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };

	/** The game's activity; set it before using the helpers. */
	public static BaseGameActivity activity;
	private static long downTime;
	private static Toast lastToast;

	private Screen() { }

	/** One MotionEvent on the game view at screen point (x, y). */
	public static void touch(int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		float w = view.getWidth() > 0 ? view.getWidth() : WIDTH, h = view.getHeight() > 0 ? view.getHeight() : HEIGHT;
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x / WIDTH * w, (1 - y / HEIGHT) * h, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Down, 50 ms, up. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Runs the main looper (and so the game) for this much game time. */
	public static void waitSeconds(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000.0)));
	}

	/** The back key, through whichever of onKeyDown, onKeyUp and onBackPressed the activity overrides. */
	@SuppressWarnings("deprecation")
	public static void back() {
		boolean down = overrides("onKeyDown", int.class, KeyEvent.class), up = overrides("onKeyUp", int.class, KeyEvent.class);
		boolean pressed = overrides("onBackPressed");
		if (down || !(up || pressed)) activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		if (up) activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		if (pressed) activity.onBackPressed();
	}

	private static boolean overrides(String name, Class<?>... parameters) {
		try {
			return activity.getClass().getMethod(name, parameters).getDeclaringClass() != Activity.class;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	/** Presses button n (1-based, as printed) of the dialog on screen; false if there is none. */
	public static boolean pressDialogButton(int n) {
		List<Button> buttons = dialogButtons();
		if (n < 1 || n > buttons.size()) return false;
		buttons.get(n - 1).performClick();
		waitSeconds(0.1f);
		return true;
	}

	private static AlertDialog shownDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static List<Button> dialogButtons() {
		List<Button> buttons = new ArrayList<>();
		AlertDialog dialog = shownDialog();
		if (dialog == null) return buttons;
		for (int which : DIALOG_BUTTONS) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE && button.getText().length() > 0) buttons.add(button);
		}
		return buttons;
	}

	/** What the screen shows, a few short lines. */
	public static String print() {
		Camera camera = activity.getEngine().getCamera();
		Scene scene = activity.getEngine().getScene();
		StringBuilder children = new StringBuilder();
		for (Scene s = scene == null ? null : scene.getChildScene(); s != null; s = s.getChildScene()) {
			children.append(children.length() == 0 ? "" : " > ").append(name(s));
		}
		List<String> lines = new ArrayList<>();
		lines.add("scene: " + (scene == null ? "-" : name(scene)) + " child: " + (children.length() == 0 ? "-" : children)
				+ " hud: " + (camera.hasHUD() ? "yes" : "no"));
		List<String> items = new ArrayList<>();
		for (Scene s = scene; s != null; s = s.getChildScene()) collect(s, s instanceof CameraScene, camera, items);
		if (camera.hasHUD()) collect(camera.getHUD(), true, camera, items);
		for (int i = 0; i < items.size();) {
			int j = i;
			while (j < items.size() && items.get(j).equals(items.get(i))) j++;
			lines.add(items.get(i) + (j - i > 1 ? " x" + (j - i) : ""));
			i = j;
		}
		AlertDialog dialog = shownDialog();
		if (dialog != null) {
			StringBuilder dialogLine = new StringBuilder("dialog: " + oneLine(shadowOf(dialog).getTitle()) + " | "
					+ oneLine(shadowOf(dialog).getMessage()) + " | buttons:");
			List<Button> buttons = dialogButtons();
			for (int i = 0; i < buttons.size(); i++) dialogLine.append(" [").append(i + 1).append("] ").append(buttons.get(i).getText());
			lines.add(dialogLine.toString());
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			lines.add("toast: " + oneLine(ShadowToast.getTextOfLatestToast()));
		}
		for (Intent opened; (opened = nextStartedActivity()) != null;) {
			lines.add("opened: " + opened.getAction() + " " + opened.getDataString());
		}
		return String.join("\n", lines);
	}

	private static Intent nextStartedActivity() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Visible Texts and sprites of a tree, in drawing order, whose box meets the view: the camera's rectangle, or
	 * 0..width x 0..height for camera scenes (HUD, menus). Those with alpha 0 or no area are skipped.
	 */
	private static void collect(Entity e, boolean cameraScene, Camera camera, List<String> out) {
		if (!e.isVisible()) return;
		if ((e instanceof Text || e instanceof Sprite) && e.getAlpha() > 0) {
			float[] box = e.getSceneBoundingBox();
			float x0 = cameraScene ? 0 : camera.getXMin(), y0 = cameraScene ? 0 : camera.getYMin();
			boolean inView = box[0] < x0 + camera.getWidth() && box[2] > x0 && box[1] < y0 + camera.getHeight() && box[3] > y0;
			if (inView && box[2] > box[0] && box[3] > box[1]) {
				float[] c = e.getSceneCenterCoordinates();
				String at = " at (" + Math.round(c[0]) + "," + Math.round(c[1]) + ")";
				if (e instanceof Text) {
					out.add("text \"" + ((Text) e).getText().toString().replace("\n", "\\n") + "\"" + at);
				} else {
					out.add(name(e) + " " + ((Sprite) e).getTextureRegion().getTextureName() + at + " " + Math.round(box[2] - box[0])
							+ "x" + Math.round(box[3] - box[1]) + (e instanceof TiledSprite ? " tile " + ((TiledSprite) e).getCurrentTileIndex() : ""));
				}
			}
		}
		for (int i = 0; i < e.getChildCount(); i++) collect((Entity) e.getChildByIndex(i), cameraScene, camera, out);
	}

	/** Simple class name; for anonymous classes the binary name without the package (e.g. SettingsScene$1). */
	private static String name(Object o) {
		String n = o.getClass().getSimpleName();
		return n.isEmpty() ? o.getClass().getName().substring(o.getClass().getName().lastIndexOf('.') + 1) : n;
	}

	private static String oneLine(CharSequence s) { return s == null ? "" : s.toString().replace("\n", "\\n"); }
}
