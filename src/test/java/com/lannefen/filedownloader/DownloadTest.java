/*
 * Drives whole downloads the way a user and the page would: each test serves files through
 * TestPage, opens the applet, clicks through the dialogs and then checks the files written into a
 * fresh temporary folder along with the script calls the applet printed. TestPage.await(String)
 * moves a cursor forward over the printed lines, so within a test the awaits must come in the
 * order the applet prints them, while printed() scans everything since the page opened. serve and
 * stop give every test its own server and dispose every window afterwards.
 */
package com.lannefen.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lannefen.filedownloader.gui.DownloadCompleteDialog;
import com.lannefen.filedownloader.gui.DownloadConfirmationDialog;
import com.lannefen.filedownloader.gui.FileConflictDialog;
import com.lannefen.filedownloader.gui.FileProgressDialog;
import com.lannefen.filedownloader.gui.ProgressDialog;

/**
 * Downloads driven as a user and the page would: the list fetch, the dialogs, skips, existing files
 * and failures.
 */
public class DownloadTest
{
	/**
	 * Creates a new folder for each test and deletes it after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestPage page;
	private File folder;

	@Before
	public void serve() throws Exception
	{
		page = new TestPage();
		// Canonical, so the path compares equal to the directory the file chooser reports and to
		// the paths the applet writes into its log, which can differ from the raw temporary path
		// when that path runs through a link.
		folder = tmp.newFolder().getCanonicalFile();
	}

	@After
	public void stop()
	{
		page.close();
	}

	/**
	 * Gives the same bytes on every run, wrapping at 256: for i = 40, 40 * 7 = 280 is stored as
	 * 24.
	 */
	private static byte[] bytes(int length)
	{
		byte[] body = new byte[length];
		for (int i = 0; i < length; i++)
			body[i] = (byte) (i * 7);
		return body;
	}

	/**
	 * The folder chooser appears only after the confirmation dialog is accepted, so the two steps
	 * must run in this order.
	 */
	private void confirmAndChooseFolder() throws Exception
	{
		TestPage.click(page.await(DownloadConfirmationDialog.class), "OK");
		page.chooseFolder(folder);
	}

	// The rows of the completion log, copied with its Copy All button; the log is then closed.
	private List<String> readLog() throws Exception
	{
		DownloadCompleteDialog dialog = page.await(DownloadCompleteDialog.class);
		TestPage.click(dialog, "Show Log >>");
		TestPage.click(dialog, "Copy All");
		TestPage.click(dialog, "OK");
		// Reads the clipboard that Copy All filled, one log row per line.
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		return Arrays.asList(copied.split("\n"));
	}

	@Test
	public void downloadsTheExamplePageList() throws Exception
	{
		// Relative to the working directory; folder() serves stubs/page/files/a.txt as
		// /files/a.txt, and so on down the tree.
		File example = new File("stubs/page");
		FileDownloader applet = page.folder(example, "/").openPage("/index.html");
		applet.setDefaultDestinationFolder(folder.getPath());

		TestPage.click(applet, "Download files");
		TestPage.click(page.await(DownloadConfirmationDialog.class), "OK");
		// The chooser opens in the default destination folder set above.
		assertEquals(folder, page.await(JFileChooser.class).getCurrentDirectory().getCanonicalFile());
		page.chooseFolder(folder);
		assertEquals(Arrays.asList(
			"File " + folder + "/a.txt has been downloaded from " + page.url("/files/a.txt"),
			"File " + folder + "/docs/b.txt has been downloaded from " + page.url("/files/b.txt")), readLog());
		// The question pane comes after the log dialog closes, and onComplete(0) is printed only
		// once it is answered.
		TestPage.click(page.await(JOptionPane.class), "No");
		page.await("JavaScript: onComplete(0)");

		assertArrayEquals(Files.readAllBytes(new File(example, "files/a.txt").toPath()), Files.readAllBytes(new File(folder, "a.txt").toPath()));
		assertArrayEquals(Files.readAllBytes(new File(example, "files/b.txt").toPath()), Files.readAllBytes(new File(folder, "docs/b.txt").toPath()));
		List<String> steps = new ArrayList<String>();
		// Drops every non-digit, so "JavaScript: onStep(10)" becomes "10".
		for (String line : page.printed("JavaScript: onStep("))
			steps.add(line.replaceAll("\\D", ""));
		// Steps 6 and 7 occur twice here, matching the two files on the list.
		assertEquals(Arrays.asList("0", "2", "3", "4", "5", "6", "7", "6", "7", "8", "9", "10", "11", "1"), steps);
		assertEquals(Arrays.asList("JavaScript: onItemComplete(0, 0)", "JavaScript: onItemComplete(1, 0)"), page.printed("onItemComplete("));
		// The button is enabled again once the download has finished.
		assertTrue(TestPage.find(applet, AbstractButton.class, "Download files").isEnabled());
	}

	@Test
	public void showsItsMessageWhenThePageHostsItInADialog() throws Exception
	{
		final FileDownloader applet = page.open();
		// The host dialog is built and shown on the Swing event thread.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				JDialog host = new JDialog();
				host.add(applet);
				host.pack();
				host.setVisible(true);
			}
		});

		// The page added no files, so the applet shows a message pane; onComplete(3) is printed
		// only after that pane is dismissed.
		applet.Download();
		TestPage.click(page.await(JOptionPane.class), "OK");
		page.await("JavaScript: onComplete(3)");
	}

	@Test
	public void readsTheFileListWithoutDownloading() throws Exception
	{
		// Starts with a byte order mark and holds a non-ASCII name to test UTF-8 decoding. The
		// middle row has only three of the four fields (type, size, name, URL), so it is reported
		// and dropped, leaving 2 files.
		byte[] list = ("\ufefftext/plain | 5 | \u00fcber.txt | files/u.txt\n"
			+ "just | three | fields\n"
			+ "*/* | 7 | sub/b.txt | files/b.txt\n").getBytes(StandardCharsets.UTF_8);
		page.file("/lists/list.txt", "text/plain", list);
		FileDownloader applet = page.open("FileList", "lists/list.txt");

		applet.DownloadFileList();
		page.await("JavaScript: onStep(2)");
		// The \\n in the expected text is a backslash and an n as printed, not a line break.
		page.await("JavaScript: onError(100, \"File was not added to the file list due to some syntax error. Details: \\njust | three | fields\", 0, \"just | three | fields\", \"\", 0)");
		page.await("JavaScript: onCountChange(2)");
		page.await("JavaScript: onStep(3)");
		assertEquals(2, applet.getDownloadFileCount());
		assertEquals("text/plain", applet.getDownloadFileMimeType(0));
		assertEquals("\u00fcber.txt", applet.getDownloadFileName(0));
		// A relative URL in a list resolves against the list's own URL, so files/b.txt becomes
		// /lists/files/b.txt.
		assertEquals(page.url("/lists/files/b.txt"), applet.getDownloadFileUrl(1));
		assertEquals(7L, applet.getDownloadFileSize(1));

		// Each row is 32 to 38 bytes, so the list is over 30 KB; sent one kilobyte every 40 ms, it
		// takes more than a second to fetch, which leaves time to press Cancel.
		StringBuilder longList = new StringBuilder();
		for (int i = 0; i < 1000; i++)
			longList.append("*/* | 1 | f" + i + ".txt | files/f" + i + ".txt\n");
		page.file("/lists/long.txt", longList.toString()).slow("/lists/long.txt");
		applet.setFileList("lists/long.txt");
		applet.setShowFileListProgressDialog(true);
		applet.DownloadFileList();
		TestPage.click(page.await(ProgressDialog.class), "Cancel");
		page.await("JavaScript: onError(602, ");
		page.await("JavaScript: onComplete(2)");
		// The list is not cleared between fetches; staying under 2 + 1000 shows the cancel stopped
		// the fetch before all rows were added.
		assertTrue(applet.getDownloadFileCount() < 1002);

		applet.setShowFileListProgressDialog(false);
		// Nothing is expected to answer on port 1, so this fetch fails with error 203; one
		// reconnect attempt keeps the failure quick.
		applet.setFileList("http://localhost:1/none.txt");
		applet.setReconnectAttemptsCount(1);
		applet.DownloadFileList();
		page.await("JavaScript: onError(203, ");
		page.await("JavaScript: onComplete(2)");
		// The check covers all three fetches since the page opened.
		assertEquals(0, page.printed("onComplete(0)").size());
	}

	@Test
	public void skipsTheCurrentFileFromTheDialogAndAllFromThePage() throws Exception
	{
		// 60000 bytes in 1024-byte chunks is 59 writes with a 40 ms pause after each, about 2.4 s
		// per file, so the skips land mid-transfer.
		for (String name : new String[] {"/one.bin", "/two.bin", "/three.bin"})
			page.file(name, "application/octet-stream", bytes(60000)).slow(name);
		// With no completion dialog there is no log to dismiss before onComplete.
		FileDownloader applet = page.open("ShowDownloadCompleteDialog", "false");
		for (String name : new String[] {"one.bin", "two.bin", "three.bin"})
			applet.DownloadFileAdd(page.url("/" + name), name, "60000", "*/*");

		applet.Download();
		confirmAndChooseFolder();
		FileProgressDialog progress = page.await(FileProgressDialog.class);
		// Waiting for progress makes sure the skip hits a transfer that is under way.
		page.await("JavaScript: onProgress(");
		TestPage.click(progress, "Skip Current");
		page.await("JavaScript: onError(304, ");
		page.await("JavaScript: onItemComplete(0, 3)");
		page.await("JavaScript: onStep(6)");
		page.await("JavaScript: onProgress(");
		// Called from the page rather than through the dialog's Skip All button.
		applet.SkipAll();
		page.await("JavaScript: onError(303, \"Download is cancelled by user.\", 0, \"\", \"\", 1)");
		page.await("JavaScript: onComplete(1)");

		assertFalse(progress.isShowing());
		// Only the first file, which was skipped, reports completion.
		assertEquals(1, page.printed("onItemComplete(").size());
		// The worker stops at its next read, reports the skip and removes the part it wrote.
		for (int i = 0; i < 100 && folder.list().length > 0; i++)
			Thread.sleep(50);
		assertEquals(Arrays.asList(), Arrays.asList(folder.list()));
		// The second 304 is printed by the stopped worker after onComplete, which is why it is
		// counted only after the wait above.
		assertEquals(2, page.printed("JavaScript: onError(304, ").size());
	}

	@Test
	public void renamesOrSkipsAnExistingFileByTheDefaultActionAndCountdown() throws Exception
	{
		page.file("/a.txt", "new a").file("/b.txt", "new b");
		Files.write(new File(folder, "a.txt").toPath(), "old a".getBytes());
		Files.write(new File(folder, "b.txt").toPath(), "old b".getBytes());
		// A timeout of 0 shows no conflict dialog and applies Rename at once, so the new body goes
		// to "Copy of a.txt" and the old file stays.
		FileDownloader applet = page.open("FileExistsDialogTimeOut", "0", "FileExistsDialogDefaultAction", "Rename", "ShowDownloadCompleteDialog", "false");
		applet.DownloadFileAdd(page.url("/a.txt"), "a.txt", "5", "text/plain");

		applet.Download();
		confirmAndChooseFolder();
		page.await("JavaScript: onComplete(0)");
		assertEquals("new a", new String(Files.readAllBytes(new File(folder, "Copy of a.txt").toPath())));
		assertEquals("old a", new String(Files.readAllBytes(new File(folder, "a.txt").toPath())));

		applet.ClearFileList();
		applet.DownloadFileAdd(page.url("/b.txt"), "b.txt", "5", "text/plain");
		applet.setFileExistsDialogDefaultAction("Skip");
		// 1000 shows as "1 seconds" in the dialog, which then closes itself and applies Skip.
		applet.setFileExistsDialogTimeOut(1000);
		applet.Download();
		confirmAndChooseFolder();
		FileConflictDialog conflict = page.await(FileConflictDialog.class);
		assertEquals("Time left: 1 seconds of 1 seconds", TestPage.find(conflict, JLabel.class).getText());
		page.await("JavaScript: onItemComplete(0, 3)");
		assertFalse(conflict.isShowing());
		page.await("JavaScript: onComplete(1)");
		assertEquals("old b", new String(Files.readAllBytes(new File(folder, "b.txt").toPath())));
		// a.txt, Copy of a.txt and b.txt.
		assertEquals(3, folder.list().length);
	}

	@Test
	public void asksOnceForAllExistingFilesWhenApplyToAllIsChecked() throws Exception
	{
		page.file("/a.txt", "new a").file("/b.txt", "new b");
		Files.write(new File(folder, "a.txt").toPath(), "old a".getBytes());
		Files.write(new File(folder, "b.txt").toPath(), "old b".getBytes());
		FileDownloader applet = page.open("FileExistsDialogDefaultAction", "Skip", "ShowDownloadCompleteDialog", "false");
		applet.DownloadFileAdd(page.url("/a.txt"), "a.txt", "5", "text/plain");
		applet.DownloadFileAdd(page.url("/b.txt"), "b.txt", "5", "text/plain");

		applet.Download();
		confirmAndChooseFolder();
		FileConflictDialog conflict = page.await(FileConflictDialog.class);
		// With apply-to-all checked, the one answer covers b.txt too, so only one conflict dialog
		// is awaited.
		TestPage.find(conflict, JCheckBox.class).setSelected(true);
		TestPage.click(conflict, "Overwrite");
		page.await("JavaScript: onComplete(0)");

		assertEquals("new a", new String(Files.readAllBytes(new File(folder, "a.txt").toPath())));
		assertEquals("new b", new String(Files.readAllBytes(new File(folder, "b.txt").toPath())));
		// Both files were overwritten in place, so no copies were made.
		assertEquals(2, folder.list().length);
	}

	@Test
	public void reportsEachFailureAndLogsItsReason() throws Exception
	{
		// status() gives /forbidden.txt a body so it answers 403 rather than 404. short.txt sends
		// 5 bytes against 10 declared, image.png is served as text/plain against image/png, and
		// flaky.txt fails once and then succeeds on a reconnect.
		page.status("/forbidden.txt", 403).file("/short.txt", "12345").file("/image.png", "not an image")
			.file("/flaky.txt", "flaky").failFirst("/flaky.txt", 1);
		// A server whose backlog is full takes no more connections.
		ServerSocket stuck = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Every socket is kept so it can be closed after the test.
		List<Socket> waiting = new ArrayList<Socket>();
		try
		{
			// Nobody accepts on a backlog of 1, so connects are held until one times out after 200
			// ms; from then on a connect to this port does not complete.
			for (;;)
			{
				Socket socket = new Socket();
				waiting.add(socket);
				socket.connect(stuck.getLocalSocketAddress(), 200);
			}
		}
		catch (SocketTimeoutException e)
		{
		}
		String stuckUrl = "http://localhost:" + stuck.getLocalPort() + "/stuck.txt";
		// TimeOut 300 makes the connect to the stuck server fail quickly, and ReconnectTimeOut 10
		// keeps the retry of flaky.txt short.
		FileDownloader applet = page.open("ReconnectAttemptsCount", "2", "ReconnectTimeOut", "10", "TimeOut", "300");
		applet.DownloadFileAdd(page.url("/missing.txt"), "missing.txt", "5", "*/*");
		applet.DownloadFileAdd(page.url("/forbidden.txt"), "forbidden.txt", "5", "*/*");
		applet.DownloadFileAdd(page.url("/short.txt"), "short.txt", "10", "*/*");
		applet.DownloadFileAdd(page.url("/image.png"), "image.png", "12", "image/png");
		applet.DownloadFileAdd(page.url("/flaky.txt"), "flaky.txt", "5", "text/plain");
		applet.DownloadFileAdd(stuckUrl, "stuck.txt", "5", "*/*");

		applet.Download();
		confirmAndChooseFolder();
		List<String> log = readLog();
		page.await("JavaScript: onComplete(1)");
		stuck.close();
		for (Socket socket : waiting)
			socket.close();

		// The codes run in list order and pair with the log rows below: not found, authorization,
		// wrong size, wrong content type, success, download error.
		assertEquals(Arrays.asList("JavaScript: onItemComplete(0, 7)", "JavaScript: onItemComplete(1, 8)", "JavaScript: onItemComplete(2, 5)",
			"JavaScript: onItemComplete(3, 4)", "JavaScript: onItemComplete(4, 0)", "JavaScript: onItemComplete(5, 9)"), page.printed("onItemComplete("));
		List<String> errors = page.printed("JavaScript: onError(");
		// flaky.txt recovered on the retry, so its 500 printed no error and only five of the six
		// files appear.
		assertEquals(5, errors.size());
		assertTrue(errors.get(0).startsWith("JavaScript: onError(201, \"File " + page.url("/missing.txt") + " was not found.\", 404, "));
		// The text has no space between the URL and "is denied", and is matched as printed.
		assertTrue(errors.get(1).startsWith("JavaScript: onError(200, \"Access to " + page.url("/forbidden.txt") + "is denied: "));
		assertTrue(errors.get(1).endsWith("\", 403, \"\", \"" + page.url("/forbidden.txt") + "\", 1)"));
		assertTrue(errors.get(2).startsWith("JavaScript: onError(200, \"Failed to download file " + page.url("/short.txt") + ". Wrong file size.\""));
		assertTrue(errors.get(3).startsWith("JavaScript: onError(200, \"Failed to download file " + page.url("/image.png") + ". Wrong content type.\""));
		// The status is -1 because the connect never got a response.
		assertEquals("JavaScript: onError(204, \"Download timeout has expired: Connect timed out\", -1, \"\", \"" + stuckUrl + "\", 5)", errors.get(4));
		String failed = "Failed to download file " + folder + "/";
		assertEquals(Arrays.asList(failed + "missing.txt from " + page.url("/missing.txt") + ": Resource not found",
			failed + "forbidden.txt from " + page.url("/forbidden.txt") + ": Authorization failed",
			failed + "short.txt from " + page.url("/short.txt") + ": Wrong file size",
			failed + "image.png from " + page.url("/image.png") + ": Wrong Content-Type",
			"File " + folder + "/flaky.txt has been downloaded from " + page.url("/flaky.txt"),
			failed + "stuck.txt from " + stuckUrl + ": Download error"), log);
		// Failed files leave nothing behind; only the file that recovered is kept.
		assertEquals(Arrays.asList("flaky.txt"), Arrays.asList(folder.list()));
	}

	@Test
	public void keepsAFileWhosePathIsRefusedOutOfEveryDownload() throws Exception
	{
		File outside = tmp.newFolder();
		page.file("/a.txt", "new a");
		FileDownloader applet = page.open();
		// The name is an absolute path behind a leading slash, pointing outside the chosen folder;
		// the applet refuses to write it.
		applet.DownloadFileAdd(page.url("/a.txt"), "/" + new File(outside, "a.txt"), "5", "text/plain");

		// Run twice to show the refused file stays on the list and fails the same way each time.
		for (int i = 0; i < 2; i++)
		{
			applet.Download();
			confirmAndChooseFolder();
			assertEquals(Arrays.asList("Failed to download file " + outside + "/a.txt from " + page.url("/a.txt") + ": Write file error"), readLog());
			page.await("JavaScript: onItemComplete(0, 6)");
			page.await("JavaScript: onComplete(1)");
		}
		assertEquals(0, outside.list().length);
		// Nothing is written at the refused path or in the chosen folder.
		assertEquals(0, folder.list().length);
	}

	@Test
	public void resumesAfterTheConnectionBreaks() throws Exception
	{
		final byte[] body = bytes(4000);
		// Port 0 picks any free port.
		final ServerSocket server = new ServerSocket(0);
		Thread serving = new Thread()
		{
			public void run()
			{
				// The first answer breaks off with a reset after half the body, the second is whole.
				for (int i = 0; i < 2; i++)
				{
					try (Socket socket = server.accept())
					{
						InputStream in = socket.getInputStream();
						// Reads the request up to its blank line.
						for (int b, last = 0; (b = in.read()) >= 0 && (last = last << 8 | b) != 0x0d0a0d0a;)
							;
						OutputStream out = socket.getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: 4000\r\n\r\n").getBytes());
						// The first answer promises 4000 bytes but sends 2000.
						out.write(body, 0, i == 0 ? 2000 : 4000);
						out.flush();
						// Lingering with a zero timeout makes the close send a reset instead of a
						// normal end of stream.
						if (i == 0)
							socket.setSoLinger(true, 0);
					}
					catch (Exception e)
					{
						// accept fails once the server socket is closed, which ends the thread.
						return;
					}
				}
			}
		};
		serving.start();
		FileDownloader applet = page.open("ReconnectTimeOut", "10", "ShowDownloadCompleteDialog", "false");
		applet.DownloadFileAdd("http://localhost:" + server.getLocalPort() + "/r.bin", "r.bin", "4000", "*/*");

		applet.Download();
		confirmAndChooseFolder();
		page.await("JavaScript: onComplete(0)");
		server.close();

		// The second answer is a 200 with all 4000 bytes whatever the request asked for, so the
		// file must match the body exactly, with no doubled first half.
		assertArrayEquals(body, Files.readAllBytes(new File(folder, "r.bin").toPath()));
	}
}
