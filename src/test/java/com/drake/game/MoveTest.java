/*
 * Holds the on-screen direction pad in level 3 and checks the arrow tiles, the player's walking
 * speed and distance, that the player stops on release, and a camera whose left bound follows the
 * player forward but stays put when the player walks back. Touches use the 1200x704 screen space
 * with its origin at the bottom-left, so (300,150) is the right arrow and (100,150) the left.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.drake.manager.GameContext;

import org.andengine.engine.camera.BoundCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class MoveTest {
	@Test
	public void directionPadWalksBothWaysStopsOnReleaseAndTheCameraNeverScrollsBack() {
		LevelScene level = Play.level(3);
		BoundCamera camera = GameContext.getInstance().camera;
		float x = level.player.getX();

		Screen.touch(MotionEvent.ACTION_DOWN, 300, 150);
		Screen.waitSeconds(1);
		// The held side keeps tile 0 and the other arrow turns to tile 1.
		assertEquals(1, level.leftArrow.getCurrentTileIndex());
		assertEquals(0, level.rightArrow.getCurrentTileIndex());
		// The velocity is 11 physics units per second; at the 32 pixels per unit that the tests' x
		// / 32 transforms use, that is 352 pixels per second, so x + 352 after one second, with 20
		// pixels of slack.
		assertEquals(11, level.player.getBody().getLinearVelocity().x, 0);
		assertEquals(x + 352, level.player.getX(), 20);
		Screen.waitSeconds(0.8f);
		Screen.touch(MotionEvent.ACTION_UP, 300, 150);
		x = level.player.getX();
		// After 1.8 s of walking right, the lower x bound trails the player by half the 1200-pixel
		// screen width, and the camera is centred on the player.
		float boundsXMin = camera.getBoundsXMin();
		assertEquals(x - 600, boundsXMin, 10);
		assertEquals(x, camera.getCenterX(), 10);
		// A sum of 0 means both arrows are back at tile 0 once the finger lifts.
		assertEquals(0, level.leftArrow.getCurrentTileIndex() + level.rightArrow.getCurrentTileIndex());
		Screen.waitSeconds(0.5f);
		// Half a second after the release the player has moved less than a pixel, so the release
		// ends the walk at once.
		assertEquals(x, level.player.getX(), 1);

		Screen.touch(MotionEvent.ACTION_DOWN, 100, 150);
		Screen.waitSeconds(0.5f);
		assertEquals(0, level.leftArrow.getCurrentTileIndex());
		assertEquals(1, level.rightArrow.getCurrentTileIndex());
		// Half a second left at the same 352 pixels per second is 176 pixels.
		assertEquals(x - 176, level.player.getX(), 20);
		Screen.waitSeconds(1.5f);
		Screen.touch(MotionEvent.ACTION_UP, 100, 150);
		// Walking back does not move the camera: the player stops at its left edge.
		assertEquals(boundsXMin, camera.getBoundsXMin(), 0);
		// Two seconds left would cover 704 pixels, more than the 600 to the bound, so the player
		// ends between the bound and 100 pixels right of it.
		assertTrue(level.player.getX() < camera.getCenterX() - 500);
		assertTrue(level.player.getX() > boundsXMin);
	}
}
