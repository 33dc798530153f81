/*
 * Stand-in for the browser page that embeds the applet with the Java Plug-in, which no browser here
 * runs. It reads a page, takes its applet tag (code, width, height and the <param>s), hands the applet
 * an AppletStub, calls init() and start() as the plug-in does and shows the applet in a frame. Then it
 * reads standard input, one call of the page's script a line, e.g.
 *   DownloadFileAdd http://localhost:8000/files/c.txt c.txt 28 text/plain
 * ("double quotes" hold an argument with spaces), calls the applet's public method of that name and
 * argument count, and prints what it returns. Closing the window ends it.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public final class AppletViewer implements AppletStub
{
	private static final Pattern appletTag = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern paramTag = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern attribute = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
	private static final Pattern argument = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private final URL page;
	private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	private AppletViewer(URL page)
	{
		this.page = page;
	}

	public static void main(String[] args) throws Exception
	{
		Applet applet = open(new URL(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null)
		{
			if (line.trim().length() > 0)
				call(applet, line);
		}
	}

	/**
	 * Loads the page's applet, runs init() off the event thread, then start(), and shows it.
	 */
	public static Applet open(URL page) throws Exception
	{
		String html;
		try (InputStream stream = page.openStream())
		{
			html = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher tag = appletTag.matcher(html);
		if (!tag.find())
			throw new IllegalArgumentException("No applet tag in " + page);
		Map<String, String> applet = attributes(tag.group(1));
		AppletViewer viewer = new AppletViewer(page);
		Matcher param = paramTag.matcher(html);
		while (param.find())
		{
			Map<String, String> p = attributes(param.group(1));
			viewer.params.put(p.get("name"), p.get("value"));
		}

		String code = applet.get("code").replaceAll("\\.class$", "");
		final Applet instance = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		instance.setStub(viewer);
		instance.init();
		instance.start();
		final int width = Integer.parseInt(applet.get("width"));
		final int height = Integer.parseInt(applet.get("height"));
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				JFrame frame = new JFrame(page.toString());
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(instance);
				frame.getContentPane().setPreferredSize(new Dimension(width, height));
				frame.pack();
				frame.setVisible(true);
			}
		});
		return instance;
	}

	private static Map<String, String> attributes(String text)
	{
		Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		Matcher m = attribute.matcher(text);
		while (m.find())
		{
			String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			result.put(m.group(1), value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		}
		return result;
	}

	// Calls the public method of that name and argument count whose parameters the arguments fit.
	private static void call(Applet applet, String line)
	{
		ArrayList<String> words = new ArrayList<String>();
		Matcher m = argument.matcher(line.trim());
		while (m.find())
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		String name = words.remove(0);
		for (Method method : applet.getClass().getMethods())
		{
			if (!method.getName().equals(name) || method.getParameterCount() != words.size())
				continue;
			Object[] values = new Object[words.size()];
			try
			{
				for (int i = 0; i < values.length; i++)
					values[i] = convert(words.get(i), method.getParameterTypes()[i]);
			}
			catch (IllegalArgumentException e)
			{
				continue;
			}
			try
			{
				Object result = method.invoke(applet, values);
				if (method.getReturnType() != void.class)
					System.out.println(name + " returned " + result);
			}
			catch (Exception e)
			{
				System.out.println(name + " failed: " + (e.getCause() != null ? e.getCause() : e));
			}
			return;
		}
		System.out.println("The applet has no method " + name + " taking " + words.size() + " arguments.");
	}

	private static Object convert(String word, Class<?> type)
	{
		if (type == String.class)
			return word;
		if (type == int.class)
			return Integer.valueOf(word);
		if (type == long.class)
			return Long.valueOf(word);
		if (type == boolean.class && (word.equals("true") || word.equals("false")))
			return Boolean.valueOf(word);
		throw new IllegalArgumentException(word);
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return page;
	}

	public URL getCodeBase()
	{
		try
		{
			return new URL(page, ".");
		}
		catch (Exception e)
		{
			return page;
		}
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
	}
}
