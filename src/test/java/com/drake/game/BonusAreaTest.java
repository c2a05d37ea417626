/*
 * Robolectric test for the two ways into a bonus area: standing on a pipe in level 5 and riding a
 * balloon out of a block in level 4. inTheArea holds the checks both arrivals share: the area
 * layer shows, the player sits at the entry x and the camera's horizontal bounds switch to the
 * area. The test also checks which music plays on the way in, and what the level returns to after
 * the player walks off the area's right edge.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.drake.manager.GameContext;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class BonusAreaTest {
	private static void inTheArea(LevelScene level, GameContext context) {
		assertTrue(level.pipeAreaLayer.isVisible());
		// The 1 px tolerance allows for physics rounding after the transfer.
		assertEquals(2440, level.player.getX(), 1);
		assertEquals(2304, context.camera.getBoundsXMin(), 0);
		assertEquals(3200, context.camera.getBoundsXMax(), 0);
	}

	@Test
	public void thePipeAndTheBalloonTakeThePlayerToTheBonusAreaAndItsEdgeBringsItBack() {
		GameContext context = GameContext.getInstance();
		LevelScene level = Play.level(5);
		IEntity pipe = Play.find(level, Pipe.class);
		// Body positions are in metres, so pixels are divided by 32; 200 / 32f keeps y a float.
		level.player.getBody().setTransform(pipe.getX() / 32, 200 / 32f, 0);
		Screen.waitSeconds(2.5f);
		inTheArea(level, context);
		assertSame(context.waterBonusMusic, level.music);
		assertTrue(context.waterBonusMusic.isPlaying());

		// Holding the touch for 2.2 s and then waiting 3.5 s gives the player time to reach the
		// area's right edge.
		Screen.touch(MotionEvent.ACTION_DOWN, 300, 150);
		Screen.waitSeconds(2.2f);
		Screen.touch(MotionEvent.ACTION_UP, 300, 150);
		Screen.waitSeconds(3.5f);
		assertFalse("the right edge leads back up", level.pipeAreaLayer.isVisible());
		assertEquals("at the exit", 1400, level.player.getX(), 1);
		assertEquals(800, context.camera.getBoundsXMin(), 0);
		assertSame(context.world1Music, level.music);
		assertTrue(context.world1Music.isPlaying() && !context.waterBonusMusic.isPlaying());

		level = Play.next(4);
		IEntity block = Play.find(level, TriggerBlock.class);
		// Places the player at the block's x before the tap.
		level.player.getBody().setTransform(block.getX() / 32, 107 / 32f, 0);
		Screen.waitSeconds(0.2f);
		Screen.tap(600, 20);
		Screen.waitSeconds(2.2f);
		Sprite balloon = null;
		// Finds the balloon by texture region; if several match the last one wins, and if none
		// match balloon stays null and the next assert throws.
		for (int i = 0; i < level.getChildCount(); i++) {
			if (level.getChildByIndex(i) instanceof Sprite && ((Sprite) level.getChildByIndex(i)).getTextureRegion() == context.balloonTexture) {
				balloon = (Sprite) level.getChildByIndex(i);
			}
		}
		assertEquals("the balloon rises out of the block", block.getY() + 160, balloon.getY(), 1);
		level.player.getBody().setTransform(balloon.getX() / 32, balloon.getY() / 32, 0);
		Screen.waitSeconds(1);
		// Both bounds together show the balloon and the player rose as one.
		assertTrue("the player rides it", balloon.getY() > 500 && level.player.getY() > 450);
		Screen.waitSeconds(2);
		inTheArea(level, context);
		assertSame(context.cloudsBonusMusic, level.music);
	}
}
