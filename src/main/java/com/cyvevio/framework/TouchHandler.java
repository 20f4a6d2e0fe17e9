/*
 * Maps screen coordinates into a fixed 800x480 game space with y flipped, and keeps one mapped
 * position per pointer in the static x and y arrays through setXY. bind and Zbind test a stored
 * pointer against a rectangle or circle; Zbind first multiplies the point by zoom. The
 * InputProcessor touch callbacks only claim the event and record nothing.
 */
package com.cyvevio.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class TouchHandler implements InputProcessor {
	static float gameX = Gdx.graphics.getWidth();
	static float gameY = Gdx.graphics.getHeight();
	/**
	 * On a 1600-wide screen scaleX is 0.5, so screen x 400 maps to 200.
	 */
	static float scaleX = 800f/gameX;
	static float scaleY = 480f/gameY;
	
	static float zoom = 2;
	
	/**
	 * Every bind and Zbind call overwrites this one vector.
	 */
	static Vector2 vec = new Vector2();
	public static int[] x = new int[20];
	public static int[] y = new int[20];
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {//TODO drag input?
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	public static int getZoomX(int x)
	{
		return (int) (x*zoom);
	}
	public static int getZoomY(int y)
	{
		return (int) (y*zoom);
	}	
	public static int getX(int x){
		return (int) (x*scaleX);
	}
	
	public static int getY(int y){
		// Screen y grows downward and game y upward: on a 960-high screen, y 0 gives 480 and y 960
		// gives 0.
		return (int) (480-(y*scaleY));
	}
	
	public static void setZoom(int z)
	{
		zoom = z;
	}
	
	/**
	 * i must be below 20, the length of x and y.
	 */
	public static boolean bind(Rectangle rect, int i)
	{
		vec.x = TouchHandler.x[i];
		vec.y = TouchHandler.y[i];
		
		return rect.contains(vec);
	}
	
	public static boolean Zbind(Rectangle rect, int i)
	{
		vec.x = getZoomX(TouchHandler.x[i]);
		vec.y = getZoomY(TouchHandler.y[i]);
		
		
		return rect.contains(vec);
	}
	
	public static boolean bind(Vector2 cir,int dst, int i)
	{
		vec.x = TouchHandler.x[i];
		vec.y = TouchHandler.y[i];
		
		return vec.dst(cir) < dst ;
	}
	public static boolean Zbind(Vector2 cir,int dst, int i)
	{
		vec.x = getZoomX(TouchHandler.x[i]);
		vec.y = getZoomY(TouchHandler.y[i]);
		
		// The radius is scaled by zoom as well, so circle and point are compared at the same
		// scale.
		return vec.dst(cir) < dst*zoom;
	}
	
	/**
	 * pointer must be below 20, or the array write throws.
	 */
	public static void setXY(int screenX, int screenY, int pointer){
		x[pointer] = getX(screenX);
		y[pointer] = getY(screenY);
	}

	
	/**
	 * Recomputes the factors first set at class load; without it, touches keep mapping by the old
	 * window size.
	 */
	public static void resize()
	{
		gameX = Gdx.graphics.getWidth();
		gameY = Gdx.graphics.getHeight();
		scaleX = 800f/gameX;
		scaleY = 480f/gameY;
	}


}
