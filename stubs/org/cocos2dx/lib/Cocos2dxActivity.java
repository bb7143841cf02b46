// Stand-in for the cocos2d-x engine's activity (the engine is not part of this project).
// There is no GL thread here: runOnGLThread runs the task at once on the caller's thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.writablePath = getFilesDir().getAbsolutePath();
	}

	public void runOnGLThread(Runnable task) {
		// Cocos2d-x itself queues the task to run later on the GL thread.
		task.run();
	}
}
