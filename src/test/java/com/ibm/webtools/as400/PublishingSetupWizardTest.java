/*
 * Drives the publishing setup wizard through its frame and checks what Finish saves and registers,
 * without user input. setUp builds a temporary studio and project tree and a stub tool interface
 * that records each registration call as a string. It puts the folder paths and the stub into the
 * info table the frame is built from. Tests then set page fields directly and call done. JUnit
 * makes a new instance for each test, so every test starts with a fresh calls list and a new
 * frame.
 */
package com.ibm.webtools.as400;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.webtools.javainterface.ToolInterface2;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.PropertyResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PublishingSetupWizardTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds the stub's calls in order: one test compares the whole list, and the failing-Finish
	 * test expects it to stay empty.
	 */
	private final List<String> calls = new ArrayList<>();
	private Hashtable<String, Object> studioInfo;
	private File project;
	private File staging;
	private PublishingSetupWizardFrame frame;

	@Before
	public void setUp() throws Exception
	{
		File studio = tmp.newFolder("studio");
		project = tmp.newFolder("projects", "MyWeb");
		// The finish test reads the saved file from this folder. Because nothing is in it yet, the
		// failing-Finish test can delete it to make saving fail.
		staging = new File(studio, "Affinity/Staging");
		staging.mkdirs();
		studioInfo = new Hashtable<>();
		// Every folder path in the table ends in a slash. The saved file is expected under
		// studio/Affinity/Staging, beside this library folder under the same studio folder.
		studioInfo.put("WizardLaunchInterface.appServerLibFolder", studio.getPath() + "/LIB/AppServer/");
		studioInfo.put("WizardLaunchInterface.projectFolder", project.getPath() + "/");
		studioInfo.put("WizardLaunchInterface.checkoutFolder", tmp.getRoot().getPath() + "/checkout/");
		studioInfo.put("WizardLaunchInterface.toolInterface", new ToolInterface2()
		{
			public void setWebAppWebPath(Hashtable info, String host, String webPath)
			{
				calls.add("webpath " + host + " " + webPath);
			}

			public void addPublishingTarget(Hashtable info, String host, String target, String path)
			{
				calls.add("add " + host + " " + target + " " + path);
			}

			public void setPublishingTarget(Hashtable info, String name, String host, String folder, String target)
			{
				calls.add("set [" + name + "] " + host + " " + folder + " " + target);
			}
		});
		// A second frame built later from this same table sees any file copied into the project
		// folder in the meantime.
		frame = new PublishingSetupWizardFrame(studioInfo);
	}

	@After
	public void tearDown()
	{
		// Both the wizard window and the frame are disposed after each test.
		frame.xWizard.dispose();
		frame.dispose();
	}

	/**
	 * Calls pageSelected on each page before setting its fields, because selection fills in
	 * defaults (the web app name becomes MyWeb) that would otherwise overwrite the test values.
	 */
	private void fillPages(PublishingSetupWizard wizard)
	{
		PublishingSetupHostAndWebAppNamePage page = wizard.xHostAndWebAppnamePage;
		page.pageSelected();
		page.xHostName.setText("myhost");
		page.xXMLNodeName.setText("node1");
		page.xWebAppName.setText("MyApp");
		page.xWebAppPath.setText("/MyApp");
		page.xDocRoot.setText("/www/MyApp/web");
		page.xServletPath.setText("/www/MyApp/servlets");
		wizard.xHostInfoPage.pageSelected();
		wizard.xHostInfoPage.xProgramHost.setText("pgmhost");
		wizard.xHostInfoPage.xUserID.setText("USER1");
		wizard.xHostInfoPage.xPassword.setText("secret");
		// Rows 0 and 2 are set and row 1 is left blank; the reopened wizard reports MYLIB QGPL, so
		// the blank row is dropped and names come back in capitals.
		wizard.xHostInfoPage.xLibraries.setValueAt("mylib", 0, 0);
		wizard.xHostInfoPage.xLibraries.setValueAt("QGPL", 2, 0);
	}

	@Test
	public void finishSavesSetupThatCalloutReadsAndNextWizardShows() throws Exception
	{
		//A previous setup of the project whose flags are carried over:
		PublishPersistInfo old = new PublishPersistInfo();
		old.updateFlgCheckConfig(false);
		old.updateFlgViewPage(true);
		old.updateViewPageName("start.html");
		old.updateViewPagePort("8080");
		old.updatePublishedWASVersion("30");
		// Ties this earlier setup to the project's properties file, named after the project folder
		// MyWeb, which is the same name Finish hands over.
		old.updateFile(new File(project, "MyWeb.properties").getPath());

		fillPages(frame.xWizard);
		// done returns true when Finish succeeds; the file to create is handed over by its bare
		// name only.
		assertTrue(frame.xWizard.done());
		assertArrayEquals(new String[] { "MyWeb.properties" }, frame.getFilesToCreate());

		File saved = new File(staging, "MyWeb.properties");
		PropertyResourceBundle bundle;
		try (InputStream in = new FileInputStream(saved))
		{
			bundle = new PropertyResourceBundle(in);
		}
		// The host was typed as myhost but is saved in capitals. The admin port, not set by
		// fillPages, is saved as 900, and FLGERRORDETAILS is false because the earlier setup never
		// set it.
		assertEquals("MYHOST", bundle.getString("CFGHOSTNAME"));
		assertEquals("node1", bundle.getString("CFGXMLCFGNODENAME"));
		assertEquals("MyApp", bundle.getString("PUBWEBAPPNAME"));
		assertEquals("/www/MyApp/servlets", bundle.getString("PUBWEBAPPSERVLETROOT"));
		assertEquals("900", bundle.getString("CFGADMINPORT"));
		assertEquals("false", bundle.getString("FLGCHECKCONFIG"));
		assertEquals("false", bundle.getString("FLGERRORDETAILS"));
		assertEquals("true", bundle.getString("FLGVIEWPAGEAFTERPUBLISH"));
		assertEquals("start.html", bundle.getString("VIEWPAGENAME"));
		assertEquals("8080", bundle.getString("VIEWPAGEPORT"));
		assertEquals("30", bundle.getString("WASVERSION"));

		//The tool creates the file in the project; the next wizard shows it:
		Files.copy(saved.toPath(), new File(project, "MyWeb.properties").toPath(),
				   java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		PublishingSetupWizardFrame again = new PublishingSetupWizardFrame(studioInfo);
		try
		{
			//Shown first page only: the host program values are still read from the file.
			again.xWizard.xHostAndWebAppnamePage.pageSelected();
			// The doc root and program host are expected to come from the file even though only
			// the first page was selected; pgmhost returns in capitals while the password returns
			// as typed.
			assertEquals("MYHOST", again.xWizard.getHostName());
			assertEquals("/www/MyApp/web", again.xWizard.getDocRoot());
			assertEquals("PGMHOST", again.xWizard.getProgramHost());
			assertEquals("secret", again.xWizard.xHostInfoPage.getProgramUserPassword());
			assertEquals("MYLIB QGPL", again.xWizard.getProgramLibList());
		}
		finally
		{
			again.xWizard.dispose();
			again.dispose();
		}
	}

	@Test
	public void finishRegistersWebPathAndBothPublishingTargets()
	{
		fillPages(frame.xWizard);
		frame.xWizard.done();
		// The web path is registered first, then an add and a set for each root. For example,
		// /www/MyApp/web on myhost becomes \\MYHOST\www\MyApp\web, with slashes turned to
		// backslashes. The doc root maps to folder / and the servlet root to \servlet, each with
		// an empty name.
		assertEquals(List.of(
			"webpath as400Host /MyApp",
			"add as400Host as400docroot \\\\MYHOST\\www\\MyApp\\web",
			"set [] as400Host / as400docroot",
			"add as400Host as400servletroot \\\\MYHOST\\www\\MyApp\\servlets",
			"set [] as400Host \\servlet as400servletroot"), calls);
	}

	/** A staging folder that is missing: Finish shows why, stays open and hands over or registers nothing. */
	@Test
	public void finishThatCannotSaveShowsTheErrorAndStaysOpen()
	{
		staging.delete();
		fillPages(frame.xWizard);
		List<Object> shown = new ArrayList<>();
		// The error dialog shows while done runs, so a Swing timer polls every 100 ms. It records
		// the message of each showing dialog other than the wizard and disposes it, which lets
		// done return.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w != frame.xWizard && w.isShowing())
				{
					// The option pane is the dialog's first content component, as
					// JOptionPane.createDialog lays it out.
					shown.add(((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage());
					w.dispose();
				}
		});
		closer.start();
		try
		{
			assertFalse(frame.xWizard.done());
		}
		finally
		{
			closer.stop();
		}
		// Exactly one dialog names the file, no file is handed over and nothing is registered, so
		// Finish stops at the failed save.
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).toString().contains("MyWeb.properties"));
		assertEquals(0, frame.getFilesToCreate().length);
		assertTrue(calls.isEmpty());
	}

	/**
	 * Calls focusLost directly, with a null event, on the field's listeners of the given monitor
	 * class. This runs the page's focus-loss handling without a real focus change, and works only
	 * while those monitors ignore the event.
	 */
	private static void loseFocus(NoAltTextField field, Class<?> monitor)
	{
		for (FocusListener l : field.getFocusListeners())
		{
			if (monitor.isInstance(l))
			{
				l.focusLost(null);
			}
		}
	}

	@Test
	public void firstPageDefaultsAndPortFallback()
	{
		PublishingSetupHostAndWebAppNamePage page = frame.xWizard.xHostAndWebAppnamePage;
		page.pageSelected();
		// With no saved file, the name defaults to the project folder and the port field to 900.
		assertEquals("MyWeb", page.getWebAppName());
		assertEquals("900", page.xBootstrapPort.getText());

		// Leaving the name field fills both roots from a fixed default-host path plus the name,
		// ending in web and servlets.
		loseFocus(page.xWebAppName, PublishingSetupHostAndWebAppNamePage.FieldFocusMonitor.class);
		assertEquals("/QIBM/UserData/WebAsAdv/default/hosts/default_host/MyWeb/web", page.getDocRoot());
		assertEquals("/QIBM/UserData/WebAsAdv/default/hosts/default_host/MyWeb/servlets", page.getServletRoot());

		// Backslashes become slashes and a leading slash is added, so My\Path becomes /My/Path.
		page.xWebAppPath.setText("My\\Path");
		loseFocus(page.xWebAppPath, PublishingSetupHostAndWebAppNamePage.WebPathFocusMonitor.class);
		assertEquals("/My/Path", page.getWebAppPath());

		// 9080 is accepted. The invalid 90x and the blank that follow each revert to 9080, the
		// last valid value, rather than to 900.
		page.xBootstrapPort.setText("9080");
		loseFocus(page.xBootstrapPort, PublishingSetupHostAndWebAppNamePage.WASPortFocusMonitor.class);
		page.xBootstrapPort.setText("90x");
		loseFocus(page.xBootstrapPort, PublishingSetupHostAndWebAppNamePage.WASPortFocusMonitor.class);
		assertEquals("9080", page.xBootstrapPort.getText());
		page.xBootstrapPort.setText(" ");
		loseFocus(page.xBootstrapPort, PublishingSetupHostAndWebAppNamePage.WASPortFocusMonitor.class);
		assertEquals("9080", page.getAdminPort());
	}

	@Test
	public void savedFileWithoutPortNumberFallsBackTo900() throws Exception
	{
		File file = new File(project, "MyWeb.properties");
		// The port here is not a number, so the page falls back to 900; h1 comes back as H1.
		Files.writeString(file.toPath(), "CFGHOSTNAME=h1\nCFGADMINPORT=abc\n");
		PublishingSetupHostAndWebAppNamePage page = frame.xWizard.xHostAndWebAppnamePage;
		page.pageSelected();
		assertEquals("H1", page.getHostName());
		assertEquals("900", page.getAdminPort());
	}

	@Test
	public void clickOnTheFieldsUnderTheCommentsReachesThem()
	{
		PublishingSetupHostAndWebAppNamePage page = frame.xWizard.xHostAndWebAppnamePage;
		// Packing lays out the wizard so convertPoint has real field positions.
		frame.xWizard.pack();
		int[] pressed = { 0 };
		for (NoAltTextField field : new NoAltTextField[] { page.xWebAppPath, page.xDocRoot })
		{
			field.addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					pressed[0]++;
				}
			});
			// Converts a point inside each field to wizard coordinates and dispatches the press to
			// the wizard window. The field's listener counts it only if no overlapping component
			// takes the press first.
			Point at = SwingUtilities.convertPoint(field, 20, 3, frame.xWizard);
			frame.xWizard.dispatchEvent(new MouseEvent(frame.xWizard, MouseEvent.MOUSE_PRESSED, 0,
													   InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1));
		}
		assertEquals(2, pressed[0]);
	}
}
