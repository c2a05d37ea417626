/*
 * Plugs into the TMX loader as the per-tile properties listener. Its callback has an empty body,
 * so a tile loaded with properties causes no action here. The constructor keeps no reference to
 * the LevelScene it receives.
 */
package com.drake.game;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;

final class TilePropertiesListener implements
        TMXLoader.ITMXTilePropertiesListener {
    TilePropertiesListener(LevelScene levelScene) {

    }
    @Override
    public final void onTMXTileWithPropertiesCreated(
            final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer,
            final TMXTile pTMXTile,
            final TMXProperties<TMXTileProperty> pTMXTileProperties) {

    }
}
