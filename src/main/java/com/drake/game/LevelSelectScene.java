/*
 * Builds the level-select screen: a sliding background, fixed back and play buttons, and one page
 * of up to twenty level tiles for each 1200 px of levelLayer. Saved scores come from the "levels"
 * preferences as one string per page, with entries split by ";" and the star count held in the
 * second ","-separated field. These scores decide which tiles are locked, numbered or starred. The
 * page buttons shift levelLayer by 1200 px and the background by 1250 px per page and update
 * currentPage, which PlayButton reads.
 */
package com.drake.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import com.drake.hud.PauseOverlay;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;
import com.drake.scene.BaseScene;
import com.google.android.gms.games.b_2;

import con.titane.dramonworld.adventures.R;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;

public final class LevelSelectScene extends BaseScene
{
	/**
	 * Shared with the page buttons, which slide it 1250 px per page.
	 */
	Sprite background;	
	private SharedPreferences billingPrefs;
	//Indicates the current page.
	int currentPage;
	/**
	 * Holds every per-page element: arrows, tiles, labels and stars. It moves 1200 px per page.
	 */
	Entity levelLayer;
	private Entity container;
	Music music;
	/**
	 * Set to true by the page buttons when the background slide finishes.
	 */
	boolean pageChanged;
	/**
	 * Holds the first tile (row 0, column 0) of each page, indexed by page number.
	 */
	private ButtonSprite[] levelButtons;
		
	@Override
	public void pause() 
	{
		// Pausing leaves the screen entirely: it plays the click, releases the shared context and
		// then returns to the menu.
		if(context.clickSound != null)
			context.clickSound.play();
		
		GameContext.getInstance().release();
		SceneManager.getInstance().returnToMenu(engine);		

	}

	@Override
	public void resume()
	{
		
	}

	@Override
	public void init() 
	{
			
		// The ad is hidden only when this string resource reads exactly "true".
		if(context.activity.getString(R.string.show_ad_in_level_scelect_scene).equals("true"))
		{				
			context.activity.adController.setVisible(false);
		}
		
		billingPrefs = context.activity.getSharedPreferences("in_app_billing_prefs", Activity.MODE_PRIVATE);	
		
		currentPage = 0;
				
		context.isOpening = true;	
		
		container = new Entity();
		
		new PauseOverlay(vertexBufferObjectManager, this, container);
		
		background = new BackgroundSprite(this, 2475, 352,
				5000, 720, context.backgroundTexture, vertexBufferObjectManager); 
		
		attachChild(background);		
		levelLayer = new Entity();
		
		BackButton backButton = new BackButton(this, 120, 120, context.backButtonTexture, vertexBufferObjectManager);
		container.attachChild(backButton);
		registerTouchArea(backButton);
		
		PlayButton playButton = new PlayButton(this, 1080, 120, context.playButtonTexture, vertexBufferObjectManager);
		container.attachChild(playButton);	
		registerTouchArea(playButton);
					
		final SharedPreferences levelPrefs = GameContext.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);	
						
		int levels = Integer.parseInt(context.activity.getString(R.string.show_levels_count));
		// The page count rounds up: 45 levels gives 2 full pages plus 5 left over, so 3 pages.
		int pageCount = levels / 20;
		if(levels % 20 > 0)
			pageCount += 1;
		
		levelButtons = new ButtonSprite[pageCount];
		
		// When this resource is "true", every lock test below is bypassed.
		boolean unlock = context.activity.getString(R.string.unlock_all_levels).equals("true");
		// Ends up as the page to open when no start page was requested.
		int worldCount = 0;
		
		for(int world = 0; world < pageCount; world++)
		{
			if(world > 0)
			{
				// Every page except the first gets a back arrow at its left edge, and every page
				// except the last gets a forward arrow at its right edge; each page is offset by
				// world*1200.
				PreviousPageButton previousPageButton = new PreviousPageButton(this, 80 + world * 1200, 370,
						context.pageButtonTexture, vertexBufferObjectManager);
				
				levelLayer.attachChild(previousPageButton);	
				registerTouchArea(previousPageButton);
			}
			if(world < pageCount - 1)
			{
				NextPageButton nextPageButton = new NextPageButton(this, 1120 + world * 1200, 370,
						context.pageButtonTexture, vertexBufferObjectManager);
				nextPageButton.setFlippedHorizontal(true);
				levelLayer.attachChild(nextPageButton);
				registerTouchArea(nextPageButton);
			}		
			
			// On page 1, for example, the label reads "21 - 40".
			Text pagesText = new Text(385 + world * 1200, 640, context.bodyFont, (20 * world + 1)
					+ " - " + (world + 1) * 20,	vertexBufferObjectManager);
			pagesText.setScale(0.75f);
			
			// A page with nothing saved splits "" into a single empty entry, which the lock and
			// star tests below check for.
			String[] points = levelPrefs.getString("points" + world, "").split(";");
			
			// Later full pages overwrite earlier ones, so with pages 0 and 1 each holding 20
			// entries the screen opens on page 2. The last page is never counted.
			if(world != pageCount - 1 && context.startPage < 0)
				if(points.length >= 20)
					worldCount = world + 1;
						
			// Tiles are laid out in four rows of five. Row 0 is drawn at Y 590 and each later row
			// sits 150 px lower, with columns 150 px apart starting from X 300.
			for(int i = 0; i < 4; i++)
			{					
				for(int j = 0; j < 5; j++)
				{
					// levels counts down once per tile built, so the final page stops at the
					// configured total; with 45 levels, page 2 gets only row 0.
					if(levels > 0)
					{
						LevelButton button = new LevelButton(this, 300 + world * 1200 + j * 150, 590 - i * 150,
								context.levelButtonTexture, vertexBufferObjectManager, world, j, i);						
						
						if(i == 0 && j == 0)
							levelButtons[world] = button;
																	
						levelLayer.attachChild(button);
						
						//Locked when the previous levels have no score yet or the world isn't unlocked.
						if(((world * 20 + (j + 1)) + (i * 5) != world * 20 + 1) && points.length == 1 && points[0].equals("") && !unlock &&  (world * 20 + (j + 1)) + (i * 5) > 0
								|| (points.length + (world * 20) + 1 < ((world * 20) + (j + 1)) + (i * 5)) && !unlock &&  (world * 20 + (j + 1)) + (i * 5) > 0
								|| world != 0 && !levelPrefs.getBoolean("world_unlocked" + world, false) && !this.billingPrefs.getBoolean("world_unlocked" + world, false) && !unlock)
						{
							// Tile 2 gives the locked look. The button is never registered as a
							// touch area, so it cannot be pressed.
							button.setCurrentTileIndex(2);						
						}					
						else 
						{								
							registerTouchArea(button);

							// Levels whose number modulo 20 is 0 or 10 (10, 20, 30 and so on) get
							// an icon instead of a number.
							if(((world * 20 + (j + 1)) + (i * 5)) % 20 == 0 || ((world * 20 + (j + 1)) + (i * 5)) % 20 == 10)
							{
								Sprite locker = new Sprite(button.getX(), button.getY(), context.levelIconTexture, vertexBufferObjectManager);								
								levelLayer.attachChild(locker);															
							}
							else
							{
								Text text = new Text(button.getX(), button.getY() - 5, context.bodyFont, String.valueOf((world * 20 + (j + 1)) + (i * 5)),
										vertexBufferObjectManager);
								text.setScale(0.75f);
								levelLayer.attachChild(text);
							}
							
							// This is true when the tile's entry index i*5+j falls inside the
							// saved list, so only scored levels show stars.
							if(points.length + (world * 20) >= ((world * 20) + (j + 1)) + (i * 5) && !points[0].equals(""))
							{
								
								
								TiledSprite star = new TiledSprite(button.getX(), button.getY() - 50,
										context.starTexture, vertexBufferObjectManager);
								
								// The stars are the second comma-separated field of the entry;
								// values other than 1, 2 or 3 leave the sprite on its default
								// tile.
								String stars = points[i * 5 + j].split(",")[1];						
								
								if(stars.equals("1"))
									star.setCurrentTileIndex(0);													
								else if(stars.equals("2"))
										star.setCurrentTileIndex(1);
								else if(stars.equals("3"))
										star.setCurrentTileIndex(2);
														

																				
								levelLayer.attachChild(star);							
							
							}						
							
							
						}							
						
						levels--;
						
					}
						
				}
			}			
		}
		
		
		// Either the computed worldCount or a requested startPage decides the opening page. The
		// layer and background shift by 1200 px and 1250 px per page so that they stay aligned;
		// page 2, for example, moves them by -2400 and -2500.
		if(context.startPage < 0)
		{
			levelLayer.setX(levelLayer.getX() - 1200 * worldCount);
			background.setX(background.getX() - 1250 * worldCount);
			currentPage = worldCount;
			Log.e("aa", "curr " + currentPage);
		}			
		else if(context.startPage >= 0)
		{
			Log.e("", "dd" + context.startPage);
			levelLayer.setX(levelLayer.getX() - 1200 * context.startPage);
			background.setX(background.getX() - 1250 * context.startPage);
			currentPage = context.startPage;			
		}
		
		// Reset so that the next opening falls back to the computed page.
		context.startPage = -1;
		
		container.attachChild(levelLayer);
		attachChild(container);
		// Binds the whole gesture to the area pressed first, which LevelButton's selected flag
		// relies on.
		setTouchAreaBindingOnActionDownEnabled(true);				
		
		music = GameContext.getInstance().menuMusic;
			
		// The menu music is restarted from the beginning only if it is not already playing.
		if(music != null)		
			if(!music.isPlaying())
			{
				music.seekTo(0);
				music.play();
			}				
				
		if(GameContext.getInstance().playGamesClient!= null && GameContext.getInstance().playGamesClient.d())
			b_2.e.a(GameContext.getInstance().playGamesClient,
					GameContext.getInstance().activity.getString(R.string.achievement_world_1_unlocked));

		// Published last, once the screen is fully built; BackButton and LevelButton clear it when
		// leaving.
		context.levelSelectScene = this;
				
	}
	
	
	/**
	 * Reacts to purchases for pages 1 to 3. If the billing preferences mark a world as unlocked
	 * and its first tile still shows tile 2, that tile is reset to tile 0, made touchable and
	 * given a label. It expects levelButtons to hold at least four pages.
	 */
	public void unlockWorldButtons()
	{
		if(billingPrefs.getBoolean("world_unlocked1", false) && levelButtons[1].getCurrentTileIndex() == 2)
		{
			levelButtons[1].setCurrentTileIndex(0);
			registerTouchArea(levelButtons[1]);
			Text text = new Text(levelButtons[1].getX(), levelButtons[1].getY() - 5, context.bodyFont, "20",	vertexBufferObjectManager);
			text.setScale(0.75f);
			levelLayer.attachChild(text);
		}
		if(billingPrefs.getBoolean("world_unlocked2", false) && levelButtons[2].getCurrentTileIndex() == 2)
		{
			levelButtons[2].setCurrentTileIndex(0);
			registerTouchArea(levelButtons[2]);
			Text text = new Text(levelButtons[2].getX(), levelButtons[2].getY() - 5, context.bodyFont, "40",	vertexBufferObjectManager);
			text.setScale(0.75f);
			levelLayer.attachChild(text);
		}
		if(billingPrefs.getBoolean("world_unlocked3", false) && levelButtons[3].getCurrentTileIndex() == 2)
		{
			levelButtons[3].setCurrentTileIndex(0);
			registerTouchArea(levelButtons[3]);
			Text text = new Text(levelButtons[3].getX(), levelButtons[3].getY() - 5, context.bodyFont, "60",	vertexBufferObjectManager);
			text.setScale(0.75f);
			levelLayer.attachChild(text);
		}
	}


	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) 
	{		
		// Key events are left unhandled.
		return false;
	}

	
	@Override
    public int getSceneId()
    {
            return SceneManager.Stage.levelSelect;
    }
	
}
