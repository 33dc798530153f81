/*
 * Checks licensing with no key set, first through the page's calls: a file or list on a host
 * without a key is refused with error 101 or 601, a denied host is also refused and printed as
 * denied, and a local host passes. ratesHostsAndKeys then calls LicenseChecker2 directly and pins
 * the codes it returns for hosts and keys.
 */
package com.lannefen.filedownloader;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lannefen.filedownloader.licensing.LicenseChecker2;

/**
 * Licensing as the code has it, with no key: local hosts pass, denied hosts and hosts without a key
 * are refused.
 */
public class LicensingTest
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
	public void refusesFilesOnHostsWithoutAKeyOrDenied() throws Exception
	{
		FileDownloader applet = page.open();

		// Refused files are not added; the call returns -1 and reports error 101.
		assertEquals(-1, applet.DownloadFileAdd("http://no-key.example/a.txt", "a.txt", "5", "*/*"));
		page.await("JavaScript: onError(101, \"File http://no-key.example/a.txt was not added to the file list: file host name is not registered with license key.\", 0, ");
		assertEquals(-1, applet.DownloadFileAdd("http://www.second-customer.example/b.txt", "b.txt", "5", "*/*"));
		page.await("Error: denied host 'www.second-customer.example'.");
		page.await("JavaScript: onError(101, ");
		// A loopback address passes with no key and gets index 0.
		assertEquals(0, applet.DownloadFileAdd("http://127.0.0.1/c.txt", "c.txt", "5", "*/*"));
		assertEquals(1, applet.getDownloadFileCount());
	}

	@Test
	public void refusesToFetchAListFromAHostWithoutAKey() throws Exception
	{
		FileDownloader applet = page.open("FileList", "http://no-key.example/files.txt");

		applet.DownloadFileList();
		// For a list, a message pane comes first; error 601 and onComplete(2) follow once it is
		// dismissed.
		JOptionPane message = page.await(JOptionPane.class);
		assertEquals("No valid license key for current DNS/IP address specified. If you see this message contact site administrator.", message.getMessage());
		TestPage.click(message, "OK");
		page.await("JavaScript: onError(601, ");
		page.await("JavaScript: onComplete(2)");
		assertEquals(0, applet.getDownloadFileCount());
	}

	@Test
	public void ratesHostsAndKeys() throws Exception
	{
		URL localPage = new URL("http://localhost/page.html");
		LicenseChecker2 checker = new LicenseChecker2();

		assertEquals(0, LicenseChecker2.checkHostLicense("LOCALHOST", null));
		assertEquals(0, LicenseChecker2.checkHostLicense("127.0.0.1", null));
		assertEquals(5, LicenseChecker2.checkHostLicense("www.First-Customer.example", null));
		assertEquals(4, LicenseChecker2.checkHostLicense("no-key.example", null));
		assertEquals(0, checker.checkLicense("", localPage, "http://localhost/files.txt"));
		assertEquals(4, checker.checkLicense("", localPage, "http://no-key.example/files.txt"));
		assertEquals(5, checker.checkLicense("", localPage, "http://first-customer.example/files.txt"));
		// A non-empty key that is not accepted gives 3 even for localhost, where the empty key
		// gives 0.
		assertEquals(3, checker.checkLicense("ABCDE-12345-ABCDE-12345-ABCDE-123456", localPage, "http://localhost/files.txt"));
		assertEquals(3, checker.checkLicense("not a key", localPage, "http://localhost/files.txt"));
	}
}
