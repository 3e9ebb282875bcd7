/*
 * Opens a web page over the activity's layout with a close button, and sends the engine a code
 * when it opens and when it closes. Init builds both views and adds them to
 * m_MainActivity.m_Layout. The button calls Destroy, which removes and destroys the views, drops
 * every reference and clears the activity's m_WebView. Init must run before Destroy, because
 * Destroy relies on the stored activity.
 */
package eu.evrezo.xtremfreestyle2free;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

public class DGWebView
{
	private ActivityPlay m_MainActivity;
	private RelativeLayout.LayoutParams m_LayoutWebView = null;
	private RelativeLayout.LayoutParams m_LayoutClose = null;
	private WebView m_WebView = null;
	private WebViewClient m_WebViewClient = null;
	private Button m_ButClose = null;

public void Init(ActivityPlay main_activity, String url)
{
	// The open code goes out before any view is built.
	DGRenderer.BackFromJava(-700000);// WEBVIEW_OPEN
	m_MainActivity = main_activity;
	m_LayoutWebView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	m_LayoutClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	m_LayoutClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	m_LayoutClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	m_WebView = new WebView(m_MainActivity);
	m_WebViewClient = new WebViewClient();
	m_WebView.setLayoutParams(m_LayoutWebView);
	m_WebView.setWebViewClient(m_WebViewClient);
	m_WebView.getSettings().setJavaScriptEnabled(true);
	// Alpha 128 of 255 gives a half-transparent black behind the page.
	m_WebView.setBackgroundColor(Color.argb(128, 0, 0, 0));
	m_ButClose = new Button(m_MainActivity);
	m_ButClose.setLayoutParams(m_LayoutClose);
	m_ButClose.setText(R.string.webview_close_but);
	m_ButClose.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {Destroy();}});
	m_WebView.loadUrl(url);
	// The WebView is added before the button, so the button is drawn on top of it.
	m_MainActivity.m_Layout.addView(m_WebView, m_LayoutWebView);
	m_MainActivity.m_Layout.addView(m_ButClose, m_LayoutClose);
}

public void Destroy()
{
	DGRenderer.BackFromJava(-750000);// WEBVIEW_CLOSE
	// Removal errors are swallowed so the fields below are still cleared.
	try
	{
		m_MainActivity.m_Layout.removeView(m_ButClose);
		if (m_WebView != null)
		{
			m_MainActivity.m_Layout.removeView(m_WebView);
			m_WebView.destroy();
		}
	}
	catch (Throwable t) {}
	m_WebView = null;
	m_WebViewClient = null;
	m_ButClose = null;
	m_LayoutWebView = null;
	m_LayoutClose = null;

	// Clears the activity's field so it no longer holds this instance.
	m_MainActivity.m_WebView = null;
}
}
