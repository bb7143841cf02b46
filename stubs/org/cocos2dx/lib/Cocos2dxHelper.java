// Stand-in for the cocos2d-x engine's helper: the writable path is the activity's files dir,
// set by Cocos2dxActivity.onCreate.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	static String writablePath;

	public static String getCocos2dxWritablePath() {
		return writablePath;
	}
}
