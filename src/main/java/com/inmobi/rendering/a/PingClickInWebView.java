/*
 * Runs on its own thread. Only when the h filled by b.a().a has f false, it builds an a from url,
 * the caller's flag and true, and passes it with owner to c.access$3400. Exceptions end the thread
 * without being reported anywhere else.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

/**
 * Class that pings the click url in the webview directly.
 */

public final class PingClickInWebView extends Thread {
  final c owner;
  final String url;
  final boolean flag;

  public PingClickInWebView(final c owner, final String url, boolean flag) {
    this.owner = owner;
    this.url = url;
    this.flag = flag;
  }

  @Override
  public final void run() {
    try {
      h telemetryConfig = new h();
      com.inmobi.commons.core.configs.b.a().a(telemetryConfig, null);

      if (!telemetryConfig.f) {
        a click = new a(url, flag, true, c.j.a + 1);
        new StringBuilder("Received click (").append(click.b).append(") for pinging in WebView");
        c.access$3400(owner, click);
      }
    } catch (Exception e) {
      new StringBuilder("SDK encountered unexpected error in pinging click over WebView; ").append(e.getMessage());
    }
  }
}
