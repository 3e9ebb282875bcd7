/*
 * Runs on its own thread. Only when the h filled by b.a().a has f false, it builds an a from url,
 * params and true, and passes it with owner to c.access$3400. Exceptions are caught and passed to
 * d.c.a().a wrapped in a d.b.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class PingClickHttpParams extends Thread {
  final c owner;
  final String url;
  final Map params;
  final boolean flag;

  PingClickHttpParams(final c owner, final String url, final Map params) {
    this.owner = owner;
    this.url = url;
    this.params = params;
    // Fixed to true here rather than taken from the caller.
    this.flag = true;
  }

  @Override
  public final void run() {
    try {
      h telemetryConfig = new h();
      com.inmobi.commons.core.configs.b.a().a(telemetryConfig, null);

      if (!telemetryConfig.f) {
        // c.j.a is read when run executes, not when the thread is constructed.
        a click = new a(url, params, flag, c.j.a + 1);
        new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
        c.access$3400(owner, click);
      }
    } catch (Exception e) {
      new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
      com.inmobi.commons.core.d.c.a().a(new com.inmobi.commons.core.d.b(e));
    }
  }
}
