package com.cyvevio.stubs;

/**
 * Stand-in for the rewarded video ad service, which is not part of this program. There is no ad
 * to show here, so every request is answered as a video played to its end.
 */
public class VideoAds {

	/**
	 * @return true when the video was watched to its end
	 */
	public static boolean show() {
		return true;
	}
}
