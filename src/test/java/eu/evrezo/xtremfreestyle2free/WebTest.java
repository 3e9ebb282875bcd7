/*
 * Drives URLRequest against a local HttpServer on a port the system picks. The request runs on its
 * own worker thread, so the tests poll with Await, or wait a fixed time when the expected result
 * is that nothing happens. Each test instance makes its own server, and @After stops it.
 */
package eu.evrezo.xtremfreestyle2free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public class WebTest extends PlayHarness
{
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();
	/**
	 * The server's handler threads add to this list while the test thread reads it.
	 */
	final List<String> m_Heard = new CopyOnWriteArrayList<>();
	final HttpServer m_Server = Serve();
	/**
	 * Must follow m_Server, since field initializers run in order.
	 */
	final String m_Url = "http://127.0.0.1:" + m_Server.getAddress().getPort();

	/** Answers /echo with what it was sent and /bytes with four bytes; any other path is 404. */
	HttpServer Serve()
	{
		try
		{
			// Port 0 lets the system pick a free port.
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/echo", exchange -> {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				m_Heard.add(exchange.getRequestMethod() + " " + body);
				Reply(exchange, ("reply to " + body).getBytes(StandardCharsets.UTF_8));
			});
			server.createContext("/bytes", exchange -> Reply(exchange, new byte[] {0, 1, 2, (byte) 255}));
			server.start();
			return server;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void Reply(HttpExchange exchange, byte[] body) throws IOException
	{
		// Sends the exact length, so the client reads the whole body and stops there.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
	}

	@After
	public void Stop()
	{
		m_Server.stop(0);
	}

	/** Waits, five seconds at most, for the worker thread's result. */
	static void Await(BooleanSupplier done) throws InterruptedException
	{
		// 250 tries of 20 ms make five seconds; on timeout it just returns and the assertion after
		// it fails.
		for (int i = 0; (i < 250) && !done.getAsBoolean(); i++)
			Thread.sleep(20);
	}

	@Test
	public void StartURLReachesTheServer() throws Exception
	{
		// Without params the request is a GET with an empty body, heard as "GET ".
		m_Renderer.StartURL(m_Url + "/echo", 5);
		Idle();
		Await(() -> !m_Heard.isEmpty());
		assertEquals(Arrays.asList("GET "), m_Heard);
	}

	@Test
	public void StartURLToTextFilePostsAndKeepsTheReply() throws Exception
	{
		File file = new File(m_Folder.getRoot(), "reply.txt");
		m_Renderer.StartURLToTextFile(m_Url + "/echo", "score=10&name=Player", 5, file.getPath());
		Idle();
		Await(() -> file.length() > 0);
		assertEquals(Arrays.asList("POST score=10&name=Player"), m_Heard);
		assertEquals("reply to score=10&name=Player", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void DownloadFileFromURLWritesTheBytes() throws Exception
	{
		File file = new File(m_Folder.getRoot(), "file.bin");
		m_Renderer.DownloadFileFromURL(m_Url + "/bytes", 5, file.getPath());
		Idle();
		Await(() -> file.length() > 0);
		assertArrayEquals(new byte[] {0, 1, 2, (byte) 255}, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void DownloadGameUIMapFromURLHandsTheFileToTheGameUI() throws Exception
	{
		File file = new File(m_Folder.getRoot(), "map.dat");
		String handed = "AndroidSendStrToGameUI(" + file.getPath() + ", 7)";
		// num_gameui is 7 here, so the file path is handed to the game UI with 7 once the four
		// bytes are written.
		m_Renderer.DownloadGameUIMapFromURL(m_Url + "/bytes", 5, file.getPath(), 7, 1);
		Idle();
		Await(() -> m_Engine.contains(handed));
		assertEquals(Arrays.asList(handed), m_Engine);
		assertEquals(4, file.length());
	}

	@Test
	public void FailedRequestsWriteNothing() throws Exception
	{
		int closed_port;
		// The port is bound and released at once, so a connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) { closed_port = socket.getLocalPort(); }
		File missing = new File(m_Folder.getRoot(), "missing.dat");
		File refused = new File(m_Folder.getRoot(), "refused.dat");
		m_Renderer.DownloadGameUIMapFromURL(m_Url + "/missing", 5, missing.getPath(), 7, 1);
		m_Renderer.DownloadFileFromURL("http://127.0.0.1:" + closed_port + "/bytes", 5, refused.getPath());
		Idle();
		// Neither failure produces anything to wait for, so the test sleeps one second instead.
		Thread.sleep(1000);
		assertFalse(missing.exists());
		assertFalse(refused.exists());
		assertTrue(m_Engine.isEmpty());
	}

	@Test
	public void InAppAnswersAreUnpaid()
	{
		// The store answers no to all three, giving the odd codes -300001, -300003 and -300005.
		m_Renderer.InAppProductData("coins");
		m_Renderer.InAppPayment("coins");
		m_Renderer.InAppCheck("coins");
		Idle();
		assertEquals(Arrays.asList("BackFromJava(-300001)", "BackFromJava(-300003)", "BackFromJava(-300005)"), m_Engine);
	}
}
