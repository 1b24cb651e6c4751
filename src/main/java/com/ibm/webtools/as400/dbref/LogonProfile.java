package com.ibm.webtools.as400.dbref;

import com.ibm.webtools.as400.hostservices.runtime.LogonFile;

/**
 * The logons saved per host, a user ID and password each. They are the ones the post-install
 * checker saves, kept by {@link LogonFile}.
 */
public class LogonProfile extends LogonFile
{
	public LogonProfile()
	{
	}

	/** Returns {user, password} saved for the host; empty strings when none is saved. */
	public String[] getLogonInfo(String host)
	{
		return getIDandPassword(host);
	}
}
