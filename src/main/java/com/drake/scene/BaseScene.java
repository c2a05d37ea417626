/*
 * Abstract base for scenes. Field initializers copy the context, engine, activity, buffer manager
 * and camera from GameContext, and both constructors then call init.
 */
package com.drake.scene;

import android.app.Activity;
import android.view.KeyEvent;

import com.drake.manager.GameContext;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	public GameContext context = GameContext.getInstance();
	public Engine engine = context.engine;
	
	protected Activity activity = context.activity;
	
	public VertexBufferObjectManager vertexBufferObjectManager = context.vertexBufferObjectManager;

	public BoundCamera camera = context.camera;

	public BaseScene()
	{
		// init runs from this constructor, after these fields are set but before any subclass
		// field initializers.
		this.init();
	}

	public BaseScene(byte variant)
	{
		this.init();
	}

	public abstract void init();

	public abstract int getSceneId();

	public abstract void pause();

	public abstract void resume();

	public abstract boolean handleKeyEvent(int keyCode, KeyEvent event);
}
