package com.ibm.webtools.as400.hostservices.runtime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The list of host names the tools have signed on to, one name a line in the file
 * <code>serverlist.txt</code> of the settings folder (see {@link #getSettingsDir()}).
 */
public class ServerList {
	/** System property that moves the settings folder away from the user's home. */
	public static final String SETTINGS_DIR_PROPERTY = "hostservices.dir";

	private Vector vServers = new Vector();

	/** Reads the stored list; a missing or unreadable file gives an empty list. */
	public ServerList() {
		try (BufferedReader in = new BufferedReader(new FileReader(getFile()))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) vServers.addElement(line.trim());
			}
		}
		catch (IOException e) {
		}
	}

	/** The stored host names, never null. */
	public Vector getServerList() {
		return vServers;
	}

	/** Adds the host to the stored list unless it is there already (in any case). */
	public static void saveServerToServerList(String host) {
		Vector servers = new ServerList().getServerList();
		for (int i = 0; i < servers.size(); i++) {
			if (((String)servers.elementAt(i)).equalsIgnoreCase(host)) return;
		}
		getSettingsDir().mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(getFile(), true))) {
			out.println(host);
		}
		catch (IOException e) {
			System.out.println("cannot save the server list: " + e.getMessage());
		}
	}

	/** The settings folder: the system property hostservices.dir, else .hostservices in the user's home. */
	static File getSettingsDir() {
		String dir = System.getProperty(SETTINGS_DIR_PROPERTY);
		return (dir != null) ? new File(dir) : new File(System.getProperty("user.home"), ".hostservices");
	}

	private static File getFile() {
		return new File(getSettingsDir(), "serverlist.txt");
	}
}
