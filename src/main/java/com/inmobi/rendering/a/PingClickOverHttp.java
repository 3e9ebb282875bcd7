/*
 * Follows the same flow as PingClickInWebView on its own thread, except that the a gets false as
 * its third argument. It is passed with owner to c.access$3400 only when the h filled by b.a().a
 * has f false, and exceptions end the thread quietly.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

/**
 * Class that pings the click url over HTTP.
 */

public final class PingClickOverHttp extends Thread {
  final c owner;
  final String url;
  final boolean flag;

  public PingClickOverHttp(final c owner, final String url, boolean flag) {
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
        a click = new a(url, flag, false, c.j.a + 1);
        new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
        c.access$3400(owner, click);
      }
    } catch (Exception e) {
      new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
    }
  }
}
