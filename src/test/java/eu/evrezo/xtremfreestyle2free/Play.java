package eu.evrezo.xtremfreestyle2free;

import android.view.View;

import org.junit.Test;

/**
 * The start, with Robolectric as the host: ActivityPlay starts, the GL thread's part is played
 * (surface created, changed to a size, a few frames), and the engine's calls and the views on
 * screen are printed. Not run by the test command; see the README.
 */
public class Play extends PlayHarness
{
	@Test
	public void Run()
	{
		m_Renderer.onSurfaceCreated(null, null);
		m_Renderer.onSurfaceChanged(null, 1280, 720);
		for (int frame = 0; frame < 3; frame++)
			m_Renderer.onDrawFrame(null);
		Idle();
		for (int i = 0; i < ActivityPlay.m_Layout.getChildCount(); i++)
		{
			View view = ActivityPlay.m_Layout.getChildAt(i);
			System.out.println("on screen: " + view.getClass().getSimpleName() + (view.isShown() ? "" : " (hidden)"));
		}
	}
}
