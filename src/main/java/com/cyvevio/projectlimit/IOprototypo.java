package com.cyvevio.projectlimit;

import com.badlogic.gdx.Game;
import com.cyvevio.Screens.LoadingScreen;
import com.cyvevio.Screens.MarketScreen;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.stubs.Billing;
import com.cyvevio.stubs.VideoAds;

/**
 * The game: starts on the loading screen and keeps the one Black Market, which the ad and billing
 * answers are handed to.
 */
public class IOprototypo extends Game {

	MarketScreen market;

	@Override
	public void create() {
		setScreen(new LoadingScreen(this));
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		TouchHandler.resize();
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}

	public void initiateMarket() {
		market = new MarketScreen(this);
	}

	public void openMarket() {
		setScreen(market);
	}

	public void videoOpen() {
		if (VideoAds.show()) market.videoReward();
		else market.videoError();
	}

	public void requestPurchase() {
		if (Billing.purchase()) market.purchaseReward();
		else market.purchaseError();
	}
}
