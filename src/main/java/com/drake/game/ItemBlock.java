/*
 * A hidden block hit from below: trigger checks the player's position and motion, then marks the
 * block used, shows its last tile and awards what its first TMX property names. It also counts the
 * find, activates liftBody, stores a one-time preference and, by staticBlocks, either fills the
 * level's block grid or bounces. Clearing level.canHit on a hit stops every block from triggering
 * until it is true again.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.MovingPlatform;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.items.CoinPopup;
import com.drake.manager.GameContext;

final class ItemBlock extends MovingPlatform {
	final LevelScene level;
	private int row, column;
	private TMXObject tmxObject;
	/**
	 * Set on the first accepted hit, so the block awards only once.
	 */
	private boolean collected = false;

	ItemBlock(LevelScene p_levelScene, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager,
			PhysicsWorld p_physicsWorld, FixtureDef p_fixtureDef, int row,
			int column, TMXObject tmxObject) {

		super(p_pX, p_pY, p_tiledTextureRegion, p_vertexBufferObjectManager,
				p_physicsWorld, p_fixtureDef);
		level = p_levelScene;
		this.row = row;
		this.column = column;
		this.tmxObject = tmxObject;
	}

	@Override
	public void trigger() {
		// Also needs the block on screen, a y velocity of at least 0 and the player within 16 px
		// of its x. The height test requires y - h/2 + (h/3)*scaleY below getY() - 32: with h 96,
		// scale 1 and player y 100 that is 84, so the block's y must exceed 116.
		if (isCulled(level.camera) == false
				&& level.canHit
				&& collected == false
				&& level.player.collidesWith(ItemBlock.this)
				&& level.player.getBody().getLinearVelocity().y >= 0
				&& (level.player.getY() - level.player.getHeight() / 2 + (level.player
						.getHeight() / 3) * level.player.getScaleY()) < getY()
						- 32	
				&& Math.abs(level.player.getX() - getX()) <= 16
				&& level.player
						.removed == false) {
			collected = true;
			level.canHit = false;

			if (level.staticBlocks == false) {
				// The block fills a 2x2 cell area from (row, column), so row+1 and column+1 must
				// lie inside blocks.
				level.blocks[column][row] = ItemBlock.this;
				level.blocks[column + 1][row] = ItemBlock.this;
				level.blocks[column][row + 1] = ItemBlock.this;
				level.blocks[column + 1][row + 1] = ItemBlock.this;

				level.markBlock(ItemBlock.this, true);
			}

			stopAnimation();
			setCurrentTileIndex(getTileCount() - 1);
			setVisible(true);

			TMXProperties<TMXObjectProperty> tmxObjectProperties = tmxObject
					.getTMXObjectProperties();

			// award item
			if (tmxObjectProperties.size() != 0) {
				if (tmxObjectProperties.get(0).getValue().equals("coin")) {
					level.coinsCollected += 1;

					level.updateCoinsText();

					if (level.context.hitBlockSound != null)
						level.context.hitBlockSound.play();

					// The coin sound follows the hit sound by 0.1 s through CoinSoundTimer.
					registerUpdateHandler(new TimerHandler(0.1f,
							new CoinSoundTimer(ItemBlock.this)));

					// Placed above the block: with block y 400, height 64 and a 32 px coin
					// texture, y is 400 + 32 + 20 + 16 = 468.
					level.attachChild(new CoinPopup(getX(), getY()
							+ getHeight() / 2 + 20 + level.context.coinTexture
									.getHeight() / 2, level.context.coinTexture,
							level.vertexBufferObjectManager));

					level.addScore(50);
				} else {
					if (level.context.hitBlockSound != null)
						level.context.hitBlockSound.play();
					if (tmxObjectProperties.get(0).getValue().equals("star")) {

						if (level.context.diamondSound != null)
							level.context.diamondSound.play();
						// The star, diamond and life mushroom fixtures share density 0,
						// non-sensor, category 4 and mask 129, and differ in elasticity: 1, 0.6
						// and 0.
						StarItem star = new StarItem(
								ItemBlock.this,
								getX(),
								getY() + 11,
								level.context.starTexture,
								level.vertexBufferObjectManager,
								level.physicsWorld,
								PhysicsFactory.createFixtureDef(0, 1, 0, false,
										(short) 4, (short) 129,
										(short) 0));

						level.itemLayer.attachChild(star);
					} else if (tmxObjectProperties.get(0).getValue()
							.equals("diamond")) {
						if (level.context.diamondSound != null)
							level.context.diamondSound.play();
						DiamondItem diamond = new DiamondItem(
								ItemBlock.this,
								getX() + 1,
								getY() + getHeight() / 2 + 20,
								level.context.diamondTexture,
								level.vertexBufferObjectManager,
								level.physicsWorld,
								PhysicsFactory.createFixtureDef(0, 0.6f, 0,
										false, (short) 4,
										(short) 129, (short) 0));

						// The diamond goes on the level itself, not on itemLayer like the star and
						// mushrooms.
						level.attachChild(diamond);
					} else if (tmxObjectProperties.get(0).getValue()
							.equals("mush")) {

						if (level.context.mushroomAppearSound != null)
							level.context.mushroomAppearSound.play();
						if (level.player.variant == 0) {
							LifeMushroom lifeMushroom = new LifeMushroom(
									ItemBlock.this,
									getX(),
									getY() + 10,
									level.context.lifeTexture,
									level.vertexBufferObjectManager,
									level.physicsWorld,
									PhysicsFactory.createFixtureDef(0, 0, 0,
											false, (short) 4,
											(short) 129, (short) 0));

							level.itemLayer.attachChild(lifeMushroom);
						} else {
							HealMushroom healMushroom = new HealMushroom(
									ItemBlock.this, getX(), getY() + 11,
									level.context.healTexture,
									level.vertexBufferObjectManager);
							level.itemLayer.attachChild(healMushroom);
						}
					} else if (tmxObjectProperties.get(0).getValue()
							.equals("baloon")) {
						// Starts at y 800 and moves over 2 s to 160 above the block; the listener
						// then arms the ride check.
						Sprite balloon = new Sprite(getX(), 800,
								level.context.balloonTexture,
								level.vertexBufferObjectManager);
						balloon.setScaleCenterY(0);

						if (level.context.balloonSound != null)
							level.context.balloonSound.play();
						balloon.registerEntityModifier(new MoveYModifier(2.0f,
								balloon.getY(), getY() + 160,
								new BalloonRideListener(ItemBlock.this, balloon)));

						// Pulses forever, 1 s from scale 0.95 to 1.05 and 1 s back, about the
						// local y 0 set above.
						balloon.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(
										1.0f, 0.95f, 1.05f), new ScaleModifier(
										1.0f, 1.05f, 0.95f))));

						level.attachChild(balloon);
					}

				}
			}

			level.blocksFound += 1;

			liftBody.setActive(true);

			// The flag is stored only inside the d() branch; when that branch is skipped the check
			// repeats on the next hit block.
			if (level.prefs.getBoolean("hiddenFound", false) == false) {
				if (level.context.playGamesClient.d()) {

					com.google.android.gms.games.b_2.e.a(
							GameContext.getInstance().playGamesClient,
							GameContext.getInstance().activity
									.getString(R.string.achievement_first_hidden_block_found));
					level.prefs.edit().putBoolean("hiddenFound", true).commit();
				}
			}

			// Static blocks leave the grid unchanged and bounce; otherwise the grid is filled and
			// the block marked, with no bounce.
			if (level.staticBlocks) {
				bounce();
			}
		}

	}
}
