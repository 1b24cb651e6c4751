package com.ibm.webtools.as400.hostservices.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The saved logons, a user ID and password per host, kept as <code>host.user</code> and
 * <code>host.password</code> in the file <code>logon.properties</code> of the settings folder
 * that {@link ServerList} uses.
 */
public class LogonFile {
	/** Returns {user, password} saved for the host; empty strings when none is saved. */
	public static String[] getIDandPassword(String host) {
		Properties logons = load();
		String key = host.toUpperCase();
		return new String[] {logons.getProperty(key + ".user", ""), logons.getProperty(key + ".password", "")};
	}

	/** Saves the user ID and password for the host, replacing what was saved for it. */
	public static void saveIDandPassword(String host, String user, String password) {
		Properties logons = load();
		String key = host.toUpperCase();
		logons.setProperty(key + ".user", user);
		logons.setProperty(key + ".password", password);
		ServerList.getSettingsDir().mkdirs();
		try (OutputStream out = new FileOutputStream(getFile())) {
			logons.store(out, "saved logons");
		}
		catch (IOException e) {
			System.out.println("cannot save the logon: " + e.getMessage());
		}
	}

	private static Properties load() {
		Properties logons = new Properties();
		try (InputStream in = new FileInputStream(getFile())) {
			logons.load(in);
		}
		catch (IOException e) {
		}
		return logons;
	}

	private static File getFile() {
		return new File(ServerList.getSettingsDir(), "logon.properties");
	}
}
