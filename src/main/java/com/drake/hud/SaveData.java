/*
 * Serializable holder that keeps a single EnemySprite, set through the two-argument constructor
 * and read back with getData.
 */
package com.drake.hud;

import com.drake.enemy.EnemySprite;

import java.io.Serializable;

public final class SaveData implements Serializable {
	private EnemySprite data;

	public SaveData() {
	}

	public SaveData(String name, EnemySprite data) {
		this.data = data;
	}

	public EnemySprite getData() {
		return data;
	}
}
