/*
 * Stand-in for the Marmalade engine's loader activity (the engine cannot be had here). It keeps
 * the running activity in m_Activity, as the engine does, and loads the native stand-in
 * (stubs/native/marmalade.c) that receives Main's native_* calls.
 */
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
		System.loadLibrary("marmalade");
	}
}
