/*
 * Shows a dimmed full-screen panel with two buttons on the given scene and registers both buttons
 * for touches in the constructor. Releasing yes erases every saved entry in the levels
 * preferences, hands the scene to GameContext and goes to the menu. Releasing no unregisters both
 * buttons, then, on the engine's update thread, detaches the overlay and sets the owner's y to 0.
 */
package com.drake.hud;

import android.content.SharedPreferences;

import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public final class PauseOverlay extends Rectangle 
{
	private float halfWidth;
	private float halfHeight;
	/**
	 * Entity whose y is set back to 0 when the overlay is dismissed with no.
	 */
	Entity owner;
			
	public PauseOverlay(VertexBufferObjectManager vertexBufferObjectManager, final Scene scene, Entity owner) 
	{
		super(0, 0, GameContext.getInstance().screenWidth,  GameContext.getInstance().screenHeight, vertexBufferObjectManager);
        this.setColor(Color.TRANSPARENT);
             		
		final GameContext context = GameContext.getInstance();
		final float width = context.screenWidth;
		final float height = context.screenHeight;
		halfWidth = width/2; 
		halfHeight = height/2; 

		final Rectangle bg = new Rectangle(this.getWidth()/2, this.getHeight()/2, width, height, vertexBufferObjectManager);
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.5f);
		this.attachChild(bg); 
		
		this.owner = owner;
		
		final VertexBufferObjectManager vbo = context.vertexBufferObjectManager; 
		
		// Both buttons sit 400 below halfHeight, 120 to either side of the centre.
		final ButtonSprite yes = new ButtonSprite(halfWidth+120, halfHeight-400, context.yesButtonRegion, vbo) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) 
			{		
				super.onAreaTouched(touchEvent, localX, localY);
				// Acts on any release over the button, with no check that the press began there.
				if (touchEvent.isActionUp())
				{
					SharedPreferences prefs = GameContext.getInstance().activity.getSharedPreferences("levels", 0);
					SharedPreferences.Editor editor;
					editor = prefs.edit();		 
					// clear removes every key in the levels file, so all stored world score
					// strings are gone.
					editor.clear();
					editor.commit();
					
					GameContext.getInstance().setScene(scene);
					SceneManager.getInstance().transitionToMenu(context.engine);
				}
				else if (touchEvent.isActionDown())
				{
					if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
				}
				return true;
			}
		};
		
		final ButtonSprite no = new ButtonSprite(halfWidth - 120, halfHeight-400, context.noButtonRegion, vbo) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) 
			{																																		
				super.onAreaTouched(touchEvent, localX, localY);
				if (touchEvent.isActionUp())
				{
					// Both buttons stop taking touches along with the overlay.
					scene.unregisterTouchArea(yes);
					scene.unregisterTouchArea(this);
					// Detaching and moving the owner are queued with runOnUpdateThread instead of
					// running inside this touch handler.
					context.engine.runOnUpdateThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							scene.detachChild(PauseOverlay.this);
							PauseOverlay.this.owner.setY(0);
						}
					});
				}
				else if (touchEvent.isActionDown())
				{
					if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
				}
				return true;
			}
		};

		this.attachChild(yes);
		this.attachChild(no);
						
		scene.registerTouchArea(yes);
		scene.registerTouchArea(no);
	}
}
