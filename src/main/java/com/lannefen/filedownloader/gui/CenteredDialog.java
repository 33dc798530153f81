/*
 * Bases modal dialogs on the owning panel's frame and title, and centers them on the screen of the
 * panel's parent each time they are shown.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDialog;

public abstract class CenteredDialog extends JDialog
{
	private GraphicsConfiguration graphicsConfig;

	public CenteredDialog(DownloaderPanel ownerComponent)
	{
		// The last argument makes the dialog modal, so showing it blocks the caller until it is
		// hidden.
		super(ownerComponent.getOwnerFrame(),
			ownerComponent.title, true);
		// The graphics configuration is taken once here, so the panel must already have a parent
		// when the dialog is built.
		graphicsConfig =
			ownerComponent.getParent().getGraphicsConfiguration();
	}

	@Override
	public void setVisible(boolean show)
	{
		if (show)
		{
			// Centering must come before super.setVisible, because for a modal dialog that call
			// does not return until the dialog closes.
			centerOnScreen(this, graphicsConfig);
		}
		super.setVisible(show);
	}

	public final void close()
	{
		super.setVisible(false);
		// Disposing after hiding releases the window's native resources, so a closed dialog is not
		// meant to be shown again.
		super.dispose();
	}

	// Centers the component within the usable screen area, excluding taskbars
	public static void centerOnScreen(
		Component c, GraphicsConfiguration g)
	{
		Insets ins = Toolkit.getDefaultToolkit().getScreenInsets(g);
		Rectangle r = g.getBounds();
		r.x += ins.left;
		r.y += ins.top;
		r.width -= ins.left + ins.right;
		r.height -= ins.top + ins.bottom;
		Dimension size = c.getSize();
		// For example, a 1920x1080 screen with a 40 pixel bottom inset and a 526x200 dialog gives
		// x = (1920 - 526) / 2 = 697 and y = (1040 - 200) / 2 = 420.
		c.setLocation(
			r.x + (r.width - size.width) / 2,
			r.y + (r.height - size.height) / 2);
	}
}
