/*
 * Stand-in for the Java Plug-in's LiveConnect class, which hands an applet its page's window so that
 * the applet can call the page's script. No browser runs here: getWindow and call are all the applet
 * uses, and the window this gives prints each call on a line, e.g. "JavaScript: onStep(6)".
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject
{
	private JSObject()
	{
	}

	public static JSObject getWindow(Applet applet)
	{
		return new JSObject();
	}

	public Object call(String methodName, Object[] args)
	{
		StringBuilder line = new StringBuilder("JavaScript: " + methodName + "(");
		for (int i = 0; i < args.length; i++)
		{
			if (i > 0)
				line.append(", ");
			if (args[i] instanceof String)
				line.append('"').append(((String) args[i]).replace("\"", "\\\"").replace("\n", "\\n")).append('"');
			else
				line.append(args[i]);
		}
		System.out.println(line.append(")"));
		return null;
	}
}
