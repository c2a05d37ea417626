/*
 * One method, no state; level scenes implement it.
 */
package com.drake.game;

/**
 * A scene the game-over screen can leave: reset() tears the level down before it is entered
 * again or left for the level select.
 */
public interface GameScene {
	void reset();
}
