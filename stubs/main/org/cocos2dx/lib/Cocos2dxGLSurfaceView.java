/*
 * Stand-in for cocos2d-x's Cocos2dxGLSurfaceView (the engine's drawing surface): a plain
 * GLSurfaceView; the engine that would render into it is a host.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
