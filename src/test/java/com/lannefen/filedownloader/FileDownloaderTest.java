/*
 * Checks the applet's surface in a page served by TestPage: what it prints and shows at start from
 * its parameters, how the page's calls edit the file list and which count callbacks follow, how
 * settings given as strings are read and reported back, and the version and environment queries.
 * Each test opens a fresh page on a new server, closed with all windows after it.
 */
package com.lannefen.filedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lannefen.filedownloader.gui.DownloaderPanel;

/**
 * The applet in its page: start, the page's calls and settings, and the calls back to the page.
 */
public class FileDownloaderTest
{
	private TestPage page;

	@Before
	public void serve() throws Exception
	{
		page = new TestPage();
	}

	@After
	public void stop()
	{
		page.close();
	}

	@Test
	public void startsWithTheParamsAndTellsThePage() throws Exception
	{
		// "no" disables the button and "Red" sets the panel colour; the TimeFormat value only has
		// to be accepted.
		FileDownloader applet = page.open("ButtonDownloadText", "Get files", "Enabled", "no", "BackgroundColor", "Red",
			"TimeFormat", "Appearance=Digits; PresentDirection=MS");

		// The version line comes before onInit.
		page.await("Lannefen File Downloader version: 7.0.9.0");
		page.await("JavaScript: onInit()");
		JButton button = TestPage.find(applet, JButton.class);
		assertEquals("Get files", button.getText());
		assertFalse(button.isEnabled());
		assertEquals(Color.RED, TestPage.find(applet, DownloaderPanel.class).getBackground());
	}

	@Test
	public void editsTheListFromThePage() throws Exception
	{
		FileDownloader applet = page.open();

		// A relative URL resolves against the page when no FileList is set.
		assertEquals(0, applet.DownloadFileAdd("files/c.txt", "docs/c.txt", "28", "text/plain"));
		page.await("JavaScript: onCountChange(1)");
		// The return value is the index of the new entry.
		assertEquals(1, applet.DownloadFileAdd(page.url("/d.bin"), "d.bin", "5", "application/octet-stream"));
		page.await("JavaScript: onCountChange(2)");
		assertEquals(page.url("/files/c.txt"), applet.getDownloadFileUrl(0));
		assertEquals("docs/c.txt", applet.getDownloadFileName(0));
		assertEquals("text/plain", applet.getDownloadFileMimeType(0));
		assertEquals(28L, applet.getDownloadFileSize(0));

		// An unparseable size returns -1 and reports the row rebuilt as "type | size | name |
		// url".
		assertEquals(-1, applet.DownloadFileAdd(page.url("/e.txt"), "e.txt", "five", "text/plain"));
		page.await("JavaScript: onError(100, \"File " + page.url("/e.txt") + " was not added to the file list: unable to parse file size.\", 0, \"text/plain | five | e.txt | " + page.url("/e.txt") + "\", \"\", 0)");
		// A name with backslashes is refused with error 103 and the list stays at 2.
		assertEquals(-1, applet.DownloadFileAdd("files/c.txt", "\\docs\\c.txt", "28", "text/plain"));
		page.await("JavaScript: onError(103, ");
		assertEquals(2, applet.getDownloadFileCount());

		// Removing entry 0 moves d.bin up to index 0.
		applet.DownloadFileRemove(0);
		page.await("JavaScript: onCountChange(1)");
		assertEquals("d.bin", applet.getDownloadFileName(0));
		applet.DownloadFileRemove(5);
		applet.ClearFileList();
		page.await("JavaScript: onCountChange(0)");
		applet.ClearFileList();
		assertEquals(0, applet.getDownloadFileCount());
		// Only 1, 2, 1 and 0 are printed: removing a missing index and clearing an empty list
		// print no count change.
		assertEquals(4, page.printed("onCountChange(").size());
	}

	@Test
	public void takesSettingsInTheirStringForms() throws Exception
	{
		// "Tomato" is a named colour read back as #ff6347, 5000 reconnect attempts read back as 3,
		// and the action code "2" reads back as Rename.
		FileDownloader applet = page.open("BackgroundColor", "Tomato", "ReconnectAttemptsCount", "5000", "FileExistsDialogDefaultAction", "2");
		JButton button = TestPage.find(applet, JButton.class);

		assertEquals("#ff6347", applet.getBackgroundColor());
		assertEquals(3, applet.getReconnectAttemptsCount());
		assertEquals("Rename", applet.getFileExistsDialogDefaultAction());
		// Names are trimmed and matched without regard to case; the code "7" reads back as
		// Overwrite.
		applet.setFileExistsDialogDefaultAction(" skip ");
		assertEquals("Skip", applet.getFileExistsDialogDefaultAction());
		applet.setFileExistsDialogDefaultAction("7");
		assertEquals("Overwrite", applet.getFileExistsDialogDefaultAction());
		applet.setReconnectAttemptsCount("12");
		assertEquals(12, applet.getReconnectAttemptsCount());
		applet.setTimeOut("soon");
		// A timeout that is not a number reads back as 0.
		assertEquals(0, applet.getTimeOut());

		applet.setEnabled("No");
		assertFalse(applet.getEnabled());
		assertFalse(button.isEnabled());
		// "-1" counts as enabled, and "maybe" counts as true while "0" counts as false.
		applet.setEnabled("-1");
		assertTrue(button.isEnabled());
		applet.setShowProgressDialog("maybe");
		assertTrue(applet.getShowProgressDialog());
		applet.setShowProgressDialog("0");
		assertFalse(applet.getShowProgressDialog());

		applet.setButtonDownloadText("Fetch");
		assertEquals("Fetch", button.getText());
		applet.setButtonDownloadText("");
		// Empty text removes the button from the applet.
		assertNull(TestPage.find(applet, JButton.class));
		// Lets the queued layout run before and after the button comes back.
		TestPage.settle();
		applet.setButtonDownloadText("Back again");
		TestPage.settle();
		// The same button object returns, sized to its new preferred width.
		assertEquals("Back again", button.getText());
		assertEquals(button.getPreferredSize().width, button.getWidth());

		applet.setDefaultDestinationFolder("nowhere");
		// The folder is stored as given, without checking that it exists.
		assertEquals("nowhere", applet.getDefaultDestinationFolder());
	}

	@Test
	public void answersVersionJreAndFileAccess() throws Exception
	{
		FileDownloader applet = page.open();

		// The version reads 7.0.9 here, while the start-up line prints 7.0.9.0.
		assertEquals("7.0.9", applet.getVersion());
		assertEquals(System.getProperty("java.version"), applet.getJreVersion());
		// Access is reported as granted exactly when the user's home folder can be listed.
		assertEquals(new File(System.getProperty("user.home")).list() != null, applet.isFileAccessGranted());
	}
}
