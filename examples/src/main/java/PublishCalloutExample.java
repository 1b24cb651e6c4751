import com.ibm.webtools.as400.PublishCallout;
import com.ibm.webtools.as400.hostservices.runtime.LogonFile;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * Example: does the host tool's part when a project is published to the host. The same launch
 * Hashtable as PublishingSetupExample (run that first on the same work folder to set the project
 * up), the studio's settings naming the stand-in browser (stubs/samples/Affinity.ini), the logon
 * the tool saved for the host, then the publish callout: before publishing it asks and checks,
 * after publishing it shows the first page.
 */
public class PublishCalloutExample {
	public static void main(String[] args) throws Exception {
		File work = PublishingSetupExample.workFolder(args);
		Hashtable studioInfo = PublishingSetupExample.launchInfo(work);
		File ini = new File(work, "studio/Affinity/Affinity.ini");
		if (!ini.isFile()) {
			Files.copy(new File("stubs/samples/Affinity.ini").toPath(), ini.toPath());
			System.out.println("tool: studio settings " + ini);
		}
		// the tool's saved logons stay out of the real home
		if (System.getProperty("hostservices.dir") == null) {
			System.setProperty("hostservices.dir", new File(work, "hostservices").getPath());
		}

		PublishCallout callout = new PublishCallout(studioInfo);
		if (callout.retrievePublishingProperties()) {
			String host = callout.getPublishingHost();
			if (LogonFile.getIDandPassword(host)[0].length() == 0) {
				LogonFile.saveIDandPassword(host, "USERID", "PASSWORD");
				System.out.println("tool: signed on to " + host + " as USERID and saved the logon");
			}
		}

		if (callout.beforePublish()) {
			System.out.println("tool: publishes project " + callout.getProjectName() + " to "
				+ callout.getActualHostToPublishTo() + ", WAS " + callout.getPublishToWASVersion()
				+ ", instance " + callout.getPublishedWASInstanceName());
			Process browser = callout.afterPublish();
			if (browser != null) {
				browser.waitFor();
			}
		} else {
			System.out.println("tool: nothing is published");
		}
		System.exit(0);
	}
}
