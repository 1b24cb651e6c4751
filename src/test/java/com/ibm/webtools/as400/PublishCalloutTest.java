/*
 * Tests PublishCallout, which reads a project's saved publishing properties, builds a
 * PublishCalloutPrompt seeded from them, takes the answers from it and can open a browser on the
 * first page after publishing. Each test lays out a studio folder (LIB/AppServer and Affinity) and
 * a project folder, MyWeb, under a temporary root, and passes their paths in the launch Hashtable.
 * The wizard's setup is saved to MyWeb.properties. Calls go retrievePublishingProperties,
 * createPrompt, useAnswers, then afterPublish. Tests that check the configuration also need
 * SampleHost and a saved logon. The browser is a shell script that records the address it
 * receives.
 */
package com.ibm.webtools.as400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

import com.ibm.as400.access.AS400;
import com.ibm.webtools.as400.hostservices.runtime.LogonFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The publish callout on a project set up as the wizard saves it, in a studio of a temporary
 * folder; the prompt's answers are set on the prompt the callout makes, as a user leaves them.
 */
public class PublishCalloutTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File studio;
	private File project;

	@Before
	public void setUp() throws IOException
	{
		// hostservices.dir gives the code a settings folder of this test's own.
		System.setProperty("hostservices.dir", temp.newFolder("settings").getPath());
		studio = temp.newFolder("studio");
		new File(studio, "LIB/AppServer").mkdirs();
		new File(studio, "Affinity").mkdirs();
		project = temp.newFolder("projects", "MyWeb");
	}

	@After
	public void tearDown()
	{
		System.clearProperty("hostservices.dir");
		SampleHost.release();
	}

	private Hashtable launchInfo()
	{
		Hashtable ht = new Hashtable();
		// The keys the callout reads its folders from.
		ht.put("WizardLaunchInterface.appServerLibFolder", studio.getPath() + "/LIB/AppServer/");
		ht.put("WizardLaunchInterface.projectFolder", project.getPath() + "/");
		ht.put("WizardLaunchInterface.checkoutFolder", temp.getRoot().getPath() + "/checkout/");
		return ht;
	}

	/** The setup the wizard saves for the project, with the wizard's defaults. */
	private PublishPersistInfo saveSetup(String wasVersion) throws IOException
	{
		PublishPersistInfo setup = new PublishPersistInfo();
		setup.updateHostDNSname("AS400.EXAMPLE");
		setup.updateXmlCfgNodeName("as400.example");
		setup.updateWebAppName("MyWeb");
		setup.updateWebAppPath("/MyWeb");
		setup.updateDocRoot("/QIBM/UserData/WebASAdv/default/hosts/default_host/MyWeb/web");
		setup.updateServletRoot("/QIBM/UserData/WebASAdv/default/hosts/default_host/MyWeb/servlets");
		setup.updatePublishedWASVersion(wasVersion);
		// updateFile saves the values set so far to MyWeb.properties. A value changed later is
		// only saved by calling it again, as the admin-port test does.
		setup.updateFile(new File(project, "MyWeb.properties").getPath());
		return setup;
	}

	/** A browser that writes the address it was given beside itself; named in Affinity.ini as written. */
	private File browser(String iniValue) throws IOException
	{
		File script = new File(temp.newFolder("bin"), "browser");
		// The script writes its first argument to its own path plus .url, so the test can read
		// which address was opened.
		Files.write(script.toPath(), "#!/bin/sh\necho \"$1\" > \"$0.url\"\n".getBytes());
		script.setExecutable(true);
		Files.write(new File(studio, "Affinity/Affinity.ini").toPath(),
				("; studio\n[Browser]\nBrowser=" + iniValue.replace("SCRIPT", script.getPath()) + "\n").getBytes());
		return new File(script.getPath() + ".url");
	}

	private PublishCallout callout()
	{
		PublishCallout callout = new PublishCallout(launchInfo());
		// Fails the test at once if the saved setup could not be read.
		assertTrue(callout.retrievePublishingProperties());
		return callout;
	}

	@Test
	public void okKeepsTheAnswersAndTheBrowserShowsTheFirstPage() throws Exception
	{
		saveSetup("35");
		File url = browser("\"SCRIPT\"");
		PublishCallout callout = callout();
		PublishCalloutPrompt prompt = callout.createPrompt();
		prompt.xcbxLoadFirstPage.setSelected(true);
		prompt.xfldHttpPort.setText("8080");
		prompt.xfldWAS35Instance.setText("inst1");
		// Check the configuration is turned off, so this test needs no host.
		prompt.xcbxCheckConfiguration.setSelected(false);
		// The prompt is never shown; the button is set as a click would set it, and useAnswers
		// reads it.
		prompt.setButtonClicked(PublishCalloutPrompt.BUTTON_OK);

		assertTrue(callout.useAnswers(prompt));
		prompt.dispose();
		assertTrue(callout.getPublishToAs400Host());
		assertEquals("AS400.EXAMPLE", callout.getActualHostToPublishTo());
		assertEquals(35, callout.getPublishToWASVersion());
		assertEquals("inst1", callout.getPublishedWASInstanceName());
		Process browser = callout.afterPublish();
		assertEquals(0, browser.waitFor());
		// The address is the host, the typed HTTP port, the web application path and index.html.
		assertEquals("http://AS400.EXAMPLE:8080/MyWeb/index.html\n", Files.readString(url.toPath()));
	}

	/** OK with Check the configuration, the host's tools' server being configured: the web application is created once. */
	@Test
	public void checkConfigurationCreatesTheMissingWebApplication() throws Exception
	{
		File host = SampleHost.use(temp.getRoot());
		// Creates the tools' application server on the host first, so the check finds it
		// configured.
		new WASPerformConfig().CreateAffinityWAS(new AS400("as400.example"), "as400.example", "default", "", 900, 35, null, null);
		// The saved logon the check signs on with.
		LogonFile.saveIDandPassword("AS400.EXAMPLE", "USERID", "PASSWORD");
		saveSetup("35");
		File config = new File(host, "was-config.xml");

		// Two runs against the same host. The configuration received ends up with one create of
		// MyWeb and a restart.
		for (int run = 0; run < 2; run++)
		{
			PublishCallout callout = callout();
			PublishCalloutPrompt prompt = callout.createPrompt();
			prompt.setButtonClicked(PublishCalloutPrompt.BUTTON_OK);
			assertTrue(callout.useAnswers(prompt));
			prompt.dispose();
		}
		String received = Files.readString(config.toPath());
		assertEquals(1, received.split("<web-application name=\"MyWeb\" action=\"create\">").length - 1);
		assertTrue(received.contains("<root-uri>/MyWeb</root-uri>"));
		assertTrue(received.contains("<web-application name=\"MyWeb\" action=\"restart\">"));
	}

	/** What OK with Check the configuration prints, with or without error details; nothing is published. */
	private String failedCheck(boolean details)
	{
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is captured to read what the failed check prints, and restored in finally.
		System.setOut(new PrintStream(out, true));
		try
		{
			PublishCallout callout = callout();
			PublishCalloutPrompt prompt = callout.createPrompt();
			prompt.xcbxErrorDetails.setSelected(details);
			prompt.setButtonClicked(PublishCalloutPrompt.BUTTON_OK);
			assertFalse(callout.useAnswers(prompt));
			prompt.dispose();
		}
		finally
		{
			System.setOut(stdout);
		}
		return out.toString();
	}

	/**
	 * Without the tools' server the check stops publishing; error details tell what is missing.
	 * With it, a wrong saved password: they tell that the configuration could not be read.
	 */
	@Test
	public void errorDetailsOfAFailedCheck() throws Exception
	{
		SampleHost.use(temp.getRoot());
		LogonFile.saveIDandPassword("AS400.EXAMPLE", "USERID", "PASSWORD");
		saveSetup("35");
		// Without the tools' server: first without details, then with details.
		String[] shown = { failedCheck(false), failedCheck(true) };
		assertTrue(shown[0].contains("cannot take the web application MyWeb"));
		assertFalse(shown[0].contains("Wdt400AppServer is not defined"));
		// 0x500 is 0x100 | 0x400, the not-defined flags the affinity comparison returns.
		assertTrue(shown[1].contains("result 0x500"));
		assertTrue(shown[1].contains("Wdt400AppServer is not defined"));
		assertTrue(shown[1].contains("Wdt400ServletEngine is not defined"));

		new WASPerformConfig().CreateAffinityWAS(new AS400("as400.example"), "as400.example", "default", "", 900, 35, null, null);
		// The server now exists, but the saved password is wrong, so the configuration cannot be
		// read and no "not defined" line appears.
		LogonFile.saveIDandPassword("AS400.EXAMPLE", "USERID", "WRONG");
		String unread = failedCheck(true);
		assertTrue(unread.contains("  the configuration of AS400.EXAMPLE could not be read"));
		assertFalse(unread.contains("not defined"));
	}

	@Test
	public void cancelKeepsNothingAndShowsNoPage() throws Exception
	{
		saveSetup("35");
		// The script path is left unquoted; the page must not open on Cancel.
		browser("SCRIPT");
		PublishCallout callout = callout();
		PublishCalloutPrompt prompt = callout.createPrompt();
		prompt.xcbxLoadFirstPage.setSelected(true);
		prompt.setButtonClicked(PublishCalloutPrompt.BUTTON_CANCEL);

		assertFalse(callout.useAnswers(prompt));
		prompt.dispose();
		assertFalse(callout.getPublishToAs400Host());
		assertEquals("", callout.getActualHostToPublishTo());
		// Cancel starts no browser, so afterPublish returns null.
		assertNull(callout.afterPublish());
	}

	@Test
	public void withoutAPublishingSetupNothingIsAsked()
	{
		PublishCallout callout = new PublishCallout(launchInfo());
		// No MyWeb.properties exists, so beforePublish returns false and the admin port keeps its
		// default of 900.
		assertFalse(callout.beforePublish());
		assertFalse(callout.getPublishToAs400Host());
		assertEquals(900, callout.getAdminPort());
	}

	/** Only "true" in any case turns a flag on; a port that is no number falls back to 900. */
	@Test
	public void flagsAndAdminPortAsThePromptIsSeeded() throws IOException
	{
		Properties setup = new Properties();
		// "TRUE" turns the flag on. "yes" and "1" do not, and "none" is not a number.
		setup.setProperty("FLGCHECKCONFIG", "TRUE");
		setup.setProperty("FLGERRORDETAILS", "yes");
		setup.setProperty("FLGVIEWPAGEAFTERPUBLISH", "1");
		setup.setProperty("CFGADMINPORT", "none");
		try (OutputStream out = new FileOutputStream(new File(project, "MyWeb.properties")))
		{
			setup.store(out, null);
		}
		PublishCallout callout = callout();
		PublishCalloutPrompt prompt = callout.createPrompt();
		assertTrue(prompt.getCheckConfig());
		assertFalse(prompt.getDetailLogging());
		assertFalse(prompt.getNeedFirstPage());
		prompt.dispose();
		assertEquals(900, callout.getAdminPort());

		PublishPersistInfo saved = saveSetup("35");
		// updateFile is called again after the change, so the new port is saved.
		saved.updateAdminPort("9080");
		saved.updateFile(new File(project, "MyWeb.properties").getPath());
		assertEquals(9080, callout().getAdminPort());
	}

	/** The saved version chooses the prompt's button, WAS 3.0 unless it is "35"; 0 keeps the choice. */
	@Test
	public void wasVersionChoice() throws IOException
	{
		saveSetup("");
		PublishCallout callout = callout();
		PublishCalloutPrompt prompt = callout.createPrompt();
		// An empty saved version selects WAS 3.0, reported as 30.
		assertEquals(30, prompt.getWASversion());
		prompt.xrbWAS35.setSelected(true);
		prompt.setButtonClicked(PublishCalloutPrompt.BUTTON_OK);
		prompt.xcbxCheckConfiguration.setSelected(false);
		callout.useAnswers(prompt);
		prompt.dispose();
		assertEquals(35, callout.getPublishToWASVersion());
		// 0 keeps the version chosen in the prompt.
		callout.setPublishToWASVersion(0);
		assertEquals(35, callout.getPublishToWASVersion());
	}

	@Test
	public void iniLookupAndBrowserQuoting() throws IOException
	{
		ParseINIFile ini = new ParseINIFile(new StringReader(
				"; comment\n[Studio]\nHome = D:\\Studio\n[Browser]\nbrowser=  \"C:\\B.exe\"  \nBrowser=second\n"));
		assertEquals("\"C:\\B.exe\"", ini.getValue("Browser"));
		assertEquals("D:\\Studio", ini.getValue("HOME"));
		assertNull(ini.getValue("comment"));

		browser("/Opt/Browser/Run");
		// The ini path comes back in lower case and wrapped in quotes.
		assertEquals("\"/opt/browser/run\"", new PublishCallout(launchInfo()).getBrowserFromIniFile());
		Files.write(new File(studio, "Affinity/Affinity.ini").toPath(), "[Browser]\nBrowser=\n".getBytes());
		// An empty Browser value still comes back as a pair of quotes.
		assertEquals("\"\"", new PublishCallout(launchInfo()).getBrowserFromIniFile());
	}
}
