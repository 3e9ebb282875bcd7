// Stand-in for the native engine (its library is not here): a Robolectric shadow of DGRenderer's
// natives that records each call with its arguments, in order, and prints it as one line.
package eu.evrezo.xtremfreestyle2free;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(className = "eu.evrezo.xtremfreestyle2free.DGRenderer", isInAndroidSdk = false)
public class ShadowDGRenderer
{
	public static final List<String> m_Calls = Collections.synchronizedList(new ArrayList<>());

	static void Record(String call)
	{
		m_Calls.add(call);
		System.out.println("engine: " + call);
	}

	@Implementation
	protected static void SetAndroidLoop(int loop_type) { Record("SetAndroidLoop(" + loop_type + ")"); }

	@Implementation
	protected static void BackFromJava(int result_code) { Record("BackFromJava(" + result_code + ")"); }

	@Implementation
	protected void AndroidReLoadAllTextures() { Record("AndroidReLoadAllTextures()"); }

	@Implementation
	protected void AndroidOnSurfaceChanged(int width, int height) { Record("AndroidOnSurfaceChanged(" + width + ", " + height + ")"); }

	@Implementation
	protected void AndroidInit(int width, int height, char lang_1, char lang_2, String user_name)
	{
		Record("AndroidInit(" + width + ", " + height + ", " + lang_1 + lang_2 + ", " + user_name + ")");
	}

	@Implementation
	protected void AndroidLoop() { Record("AndroidLoop()"); }

	@Implementation
	protected static void AndroidSendStrToGameUI(String ui_text, int num_gameui)
	{
		Record("AndroidSendStrToGameUI(" + ui_text + ", " + num_gameui + ")");
	}
}
