import com.ibm.webtools.as400.PublishingSetupWizardFrame;
import com.ibm.webtools.javainterface.ToolInterface2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

/**
 * Example: does the host tool's part for the publishing setup wizard. It hands the launch frame a
 * Hashtable with the folders of a project under the given work folder (default: a folder in the
 * temp folder) and a tool interface that prints each call, then creates in the project the files
 * the wizard left in the staging folder and prints them. Run it again to see the pages filled
 * from the saved setup.
 */
public class PublishingSetupExample {
	/** The tool's interface: prints each call. */
	static class PrintingToolInterface implements ToolInterface2 {
		public void setWebAppWebPath(Hashtable studioInfo, String host, String webPath) {
			System.out.println("tool: setWebAppWebPath(" + host + ", " + webPath + ")");
		}

		public void addPublishingTarget(Hashtable studioInfo, String host, String target, String path) {
			System.out.println("tool: addPublishingTarget(" + host + ", " + target + ", " + path + ")");
		}

		public void setPublishingTarget(Hashtable studioInfo, String project, String host, String folder, String target) {
			System.out.println("tool: setPublishingTarget(" + project + ", " + host + ", " + folder + ", " + target + ")");
		}
	}

	/** The work folder given (default: a folder in the temp folder). */
	static File workFolder(String[] args) {
		return new File(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir") + "/publishing-example");
	}

	/** The tool's launch Hashtable for the project MyWeb under the work folder; makes its folders. */
	static Hashtable launchInfo(File work) {
		File studio = new File(work, "studio");
		File project = new File(work, "projects/MyWeb");
		new File(studio, "LIB/AppServer").mkdirs();
		project.mkdirs();
		new File(studio, "Affinity/Staging").mkdirs();

		Hashtable studioInfo = new Hashtable();
		studioInfo.put("WizardLaunchInterface.appServerLibFolder", studio.getPath() + "/LIB/AppServer/");
		studioInfo.put("WizardLaunchInterface.projectFolder", project.getPath() + "/");
		studioInfo.put("WizardLaunchInterface.checkoutFolder", new File(work, "checkout").getPath() + "/");
		studioInfo.put("WizardLaunchInterface.toolInterface", new PrintingToolInterface());
		return studioInfo;
	}

	public static void main(String[] args) throws Exception {
		File work = workFolder(args);
		Hashtable studioInfo = launchInfo(work);
		File project = new File(work, "projects/MyWeb");
		File staging = new File(work, "studio/Affinity/Staging");

		PublishingSetupWizardFrame frame = new PublishingSetupWizardFrame(studioInfo);
		for (String name : frame.showWizard()) {
			Path created = Files.copy(new File(staging, name).toPath(), new File(project, name).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
			System.out.println("tool: created " + created);
			System.out.print(Files.readString(created));
		}
		System.exit(0);
	}
}
