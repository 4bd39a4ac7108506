/*
 * libGDX game root that builds the shared rendering objects, resource holders, board model and
 * screens once in create, then shows a loading screen. Screens reach these objects through the
 * public fields. Ad requests go through showBanner and maybeShowAd to an optional controller set
 * by the Android activity; without a controller they do nothing. dispose releases both screens
 * first, then sounds, skins, assets and the batch.
 */
package net.galtavan.sonic.woodblockpuzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.galtavan.sonic.woodblockpuzzle.api.Transition;
import net.galtavan.sonic.woodblockpuzzle.screens.GameScreen;
import net.galtavan.sonic.woodblockpuzzle.screens.LoadingScreen;
import net.galtavan.sonic.woodblockpuzzle.screens.TutorialScreen;
import net.galtavan.sonic.woodblockpuzzle.utils.BlockSpawner;
import net.galtavan.sonic.woodblockpuzzle.utils.BoardDrawer;
import net.galtavan.sonic.woodblockpuzzle.utils.BoardModel;
import net.galtavan.sonic.woodblockpuzzle.utils.FontResources;
import net.galtavan.sonic.woodblockpuzzle.utils.ParticleEffects;
import net.galtavan.sonic.woodblockpuzzle.utils.ResourceManager;
import net.galtavan.sonic.woodblockpuzzle.utils.SkinResources;
import net.galtavan.sonic.woodblockpuzzle.utils.SoundResources;

public class Game extends com.badlogic.gdx.Game {
	public FitViewport uiViewport;
	public StretchViewport bgViewport;
	public SpriteBatch batch;
	public ResourceManager assets;
	public BoardModel store;
	public SkinResources skins;
	public SoundResources sounds;
	public BlockSpawner spawner;
	public BoardDrawer layouts;
	public FontResources fonts;
	public TutorialScreen tutorialScreen;
	public GameScreen gameScreen;
	public ParticleEffects effects;
	/**
	 * Stays null until setAdController runs, and every ad method checks for that.
	 */
	private Transition adController;
	/**
	 * Counts only optional ad requests; mandatory ones leave it unchanged.
	 */
	private int adCounter = 0;
	
	void setAdController(Transition adController) {
		this.adController = adController;
	}

	public void showBanner() {
		if (adController != null) {
			adController.showBanner();
		}
	}

	public void maybeShowAd(boolean mandatory) {
		if (adController != null) {
			if (mandatory) {
				adController.showInterstitial();
			} else {
				adCounter += 1;

				// An optional request shows an interstitial only on its 2nd, 4th, 8th, 12th, 20th
				// and 25th occurrence. From the 26th on, none is shown.
				if (adCounter == 2 || adCounter == 4 || adCounter == 8 || adCounter == 12 || adCounter == 20 || adCounter == 25) {
					adController.showInterstitial();
				}
			}
		}
	}
	
	@Override
	public void create () {
		OrthographicCamera camera = new OrthographicCamera(1080f, 1920f);
		camera.setToOrtho(false, 1080f, 1920f);
		// The UI uses a fixed 1080 by 1920 virtual area, which FitViewport scales to the screen
		// while keeping its aspect ratio.
		uiViewport = new FitViewport(camera.viewportWidth, camera.viewportHeight, camera);
		// The background camera is sized to the screen pixels at create time and stretched on later
		// resizes.
		Camera bgCamera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		bgViewport = new StretchViewport(bgCamera.viewportWidth, bgCamera.viewportHeight, bgCamera);
		effects = new ParticleEffects(this);
		batch = new SpriteBatch();
		// Sprites drawn with this batch use the UI camera's 1080 by 1920 coordinates.
		batch.setProjectionMatrix(camera.combined);
		assets = new ResourceManager();
		spawner = new BlockSpawner(this);
		layouts = new BoardDrawer(this);
		// BoardModel takes spawner, so spawner must be created first.
		store = new BoardModel(spawner);
		skins = new SkinResources(this);
		sounds = new SoundResources(this);
		fonts = new FontResources(this);
		tutorialScreen = new TutorialScreen(this);
		gameScreen = new GameScreen(this);
		
		setScreen(new LoadingScreen(this));
	}

	@Override
	public void dispose () {
		tutorialScreen.dispose();
		gameScreen.dispose();
		sounds.dispose();
		skins.dispose();
		assets.dispose();
		batch.dispose();
	}
}
