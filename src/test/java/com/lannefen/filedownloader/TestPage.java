package com.lannefen.filedownloader;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import browser.AppletViewer;

/**
 * A page on a local HTTP server that embeds the applet through the host stand-in, with the files it
 * serves, the script calls the applet makes (read from what the stand-in's window prints) and the
 * dialogs it shows.
 */
final class TestPage implements HttpHandler
{
	/**
	 * Static, so it keeps the lines of every earlier test; all access synchronizes on the list
	 * itself.
	 */
	private static final List<String> lines = new ArrayList<String>();

	/**
	 * Installed once, when the class is loaded: every byte still goes to the real console, and
	 * each complete line is decoded as UTF-8 from its bytes, so a character split across writes
	 * decodes whole. Text with no closing newline stays pending.
	 */
	static
	{
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			// Synchronized so bytes from threads printing at once do not interleave inside the
			// buffer.
			public synchronized void write(int b)
			{
				console.write(b);
				if (b != '\n')
					line.write(b);
				else
				{
					synchronized (lines)
					{
						lines.add(new String(line.toByteArray(), StandardCharsets.UTF_8));
					}
					line.reset();
				}
			}
		}, true, StandardCharsets.UTF_8));
	}

	private final HttpServer server;
	/**
	 * Concurrent maps, because server threads read them while the test thread registers files.
	 */
	private final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, String> types = new ConcurrentHashMap<String, String>();
	private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
	private final Map<String, AtomicInteger> failures = new ConcurrentHashMap<String, AtomicInteger>();
	private final Map<String, Integer> slowChunks = new ConcurrentHashMap<String, Integer>();
	/**
	 * start marks the first line since the page opened; cursor is the line after the one await
	 * found last.
	 */
	private int start;
	private int cursor;

	TestPage() throws IOException
	{
		// Port 0 picks a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		// A pool lets slow bodies be served alongside other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	String url(String path)
	{
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	TestPage file(String path, String type, byte[] body)
	{
		bodies.put(path, body);
		types.put(path, type);
		return this;
	}

	TestPage file(String path, String text)
	{
		return file(path, "text/plain", text.getBytes(StandardCharsets.UTF_8));
	}

	TestPage status(String path, int status)
	{
		statuses.put(path, status);
		// The body only keeps the path from answering 404; the stored status replaces 200.
		return file(path, "denied");
	}

	// The first count requests answer 500.
	TestPage failFirst(String path, int count)
	{
		// handle decrements this on each request, so a count of 1 fails the first request only.
		failures.put(path, new AtomicInteger(count));
		return this;
	}

	// Sends the body a kilobyte at a time, one each 40 ms.
	TestPage slow(String path)
	{
		// handle pauses 40 ms after each chunk.
		slowChunks.put(path, 1024);
		return this;
	}

	/**
	 * Recurses with the directory name added to the prefix, so dir/files/a.txt under "/" is served
	 * as /files/a.txt; .html files are text/html and all others text/plain.
	 */
	TestPage folder(File dir, String prefix) throws IOException
	{
		for (File f : dir.listFiles())
		{
			if (f.isDirectory())
				folder(f, prefix + f.getName() + "/");
			else
				file(prefix + f.getName(), f.getName().endsWith(".html") ? "text/html" : "text/plain", Files.readAllBytes(f.toPath()));
		}
		return this;
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body = bodies.get(path);
		// Unknown paths answer 404, registered statuses override, and the rest answer 200.
		int status = body == null ? 404 : statuses.containsKey(path) ? statuses.get(path) : 200;
		AtomicInteger failing = failures.get(path);
		if (failing != null && failing.getAndDecrement() > 0)
			status = 500;
		if (status != 200)
		{
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", types.get(path));
		// Content-Length is always the full length, even when the body trickles in.
		exchange.sendResponseHeaders(200, body.length);
		// Without slow() the chunk is the whole body: one write and no pause. With it, 60000 bytes
		// make 59 writes.
		int chunk = slowChunks.containsKey(path) ? slowChunks.get(path) : body.length;
		try (OutputStream out = exchange.getResponseBody())
		{
			for (int i = 0; i < body.length; i += chunk)
			{
				out.write(body, i, Math.min(chunk, body.length - i));
				out.flush();
				if (chunk < body.length)
					Thread.sleep(40);
			}
		}
		catch (InterruptedException e)
		{
			// Keeps the interrupt flag set for the server thread; the try closes the body stream.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Serves a page whose applet has the given params (name, value, ...) and each listener set, then
	 * opens it in the host stand-in.
	 */
	FileDownloader open(String... params) throws Exception
	{
		StringBuilder html = new StringBuilder("<html><body><applet code=\"com.lannefen.filedownloader.FileDownloader\" width=\"200\" height=\"40\">\n");
		String[] listeners = {"InitCompleteListener", "onInit", "DownloadStepListener", "onStep", "ProgressListener", "onProgress",
			"DownloadItemCompleteListener", "onItemComplete", "DownloadCompleteListener", "onComplete",
			"DownloadFileCountChangeListener", "onCountChange", "ErrorListener", "onError"};
		// Listeners go first and map each callback to a function name, which is what the printed
		// "JavaScript: onInit()" style lines carry. params must come in name, value pairs.
		for (String[] pairs : new String[][] {listeners, params})
			for (int i = 0; i < pairs.length; i += 2)
				html.append("<param name=\"").append(pairs[i]).append("\" value=\"").append(pairs[i + 1]).append("\">\n");
		// Each open replaces /page.html.
		file("/page.html", "text/html", html.append("</applet></body></html>").toString().getBytes(StandardCharsets.UTF_8));
		return openPage("/page.html");
	}

	FileDownloader openPage(String path) throws Exception
	{
		synchronized (lines)
		{
			// Lines left by earlier pages and tests are ignored from here on.
			start = cursor = lines.size();
		}
		return (FileDownloader) AppletViewer.open(new URL(url(path)));
	}

	/**
	 * Waits for the next printed line, after the one found last, that contains the text.
	 */
	String await(String text) throws InterruptedException
	{
		// Gives up after 20 s, polling every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			synchronized (lines)
			{
				for (int i = cursor; i < lines.size(); i++)
				{
					if (lines.get(i).contains(text))
					{
						// Moving past the match means each line is found once, and text printed
						// before the cursor is no longer searched.
						cursor = i + 1;
						return lines.get(i);
					}
				}
			}
			Thread.sleep(20);
		}
		// fail throws, so the return is never reached.
		fail("No line with " + text);
		return null;
	}

	// Every line printed since the page opened that contains the text.
	List<String> printed(String text)
	{
		List<String> found = new ArrayList<String>();
		synchronized (lines)
		{
			// Does not move the cursor, so it can be called between awaits.
			for (String line : lines.subList(start, lines.size()))
				if (line.contains(text))
					found.add(line);
		}
		return found;
	}

	/**
	 * Waits for a showing window of the type, or a showing window that holds a component of it.
	 */
	<T extends Component> T await(Class<T> type) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				// Only showing windows count; the window itself is checked before its children.
				T found = window.isShowing() ? find(window, type) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(20);
		}
		fail("No " + type.getSimpleName() + " shown");
		return null;
	}

	static <T extends Component> T find(Component c, Class<T> type)
	{
		return find(c, type, null);
	}

	// The first component of the type, and with that text when one is given.
	static <T extends Component> T find(Component c, Class<T> type, String text)
	{
		// text may be given only for button types, since the match casts the component to
		// AbstractButton.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
			return type.cast(c);
		// Depth first, children in their order, so the first match wins.
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
			{
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	static void click(Component root, String text) throws Exception
	{
		final AbstractButton button = find(root, AbstractButton.class, text);
		assertTrue("No button " + text, button != null);
		// doClick runs on the event thread and its listeners have finished before click returns.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}

	// Lets the event queue run what the calls so far have put on it, and what that puts on it in turn.
	static void settle() throws Exception
	{
		// Each empty task returns only after everything queued before it has run; three rounds let
		// events queued by those events, and their follow-ups, run too.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
				}
			});
	}

	void chooseFolder(final File folder) throws Exception
	{
		// Selecting and approving on the event thread closes the chooser as if the user had picked
		// the folder.
		final JFileChooser chooser = await(JFileChooser.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				chooser.setSelectedFile(folder);
				chooser.approveSelection();
			}
		});
	}

	void close()
	{
		// Stops without waiting for exchanges in progress.
		server.stop(0);
		// Disposes every window, the applet's own dialogs included, so none are found by the next
		// test.
		for (Window window : Window.getWindows())
			window.dispose();
	}
}
