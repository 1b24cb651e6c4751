/*
 * Checks a host's WAS configuration from the command line. It exports the configuration under a
 * generated temporary name and passes the resulting reader to the affinity checker for a fixed web
 * app. It then prints, per component, whether WAS and the servlet engine are defined and
 * compatible, and runs the configuration step when the check returns nonzero. The export has to
 * run before the check, because the check reads the exported document.
 */
package com.ibm.webtools.as400;

import com.ibm.as400.access.AS400;

import java.io.Reader;
import java.util.Vector;

public class UnitTestConfig
{

  public static void main(String[] args)
  {
    // Three arguments are required, host, node name and port; with fewer, usage is printed and the
    // program exits with status 1.
    if (args.length < 3)
    {
      System.out.println("Usage: UnitTestConfig <hostname> <WAS-admin-nodename> <was-port-number>\n");
      System.exit(1);
    }

    AS400 nas400sys = new AS400(args[0]);
    // A non-numeric port throws NumberFormatException here; the int widens to the long port
    // parameter.
    int nas400port = (Integer.valueOf(args[2])).intValue();
    ImportExportXMLConfig xe = new ImportExportXMLConfig();
    CheckAffinityXMLConfig caf = new CheckAffinityXMLConfig();
    Reader rdr = xe.exportXMLConfig(nas400sys, nas400port, args[1], caf.genTempFileName(), WASPerformConfig.WAS_VER_30, "", "");
    Vector vUtilized = new Vector();

    System.out.println("Checking WAS configuration...");

    int isdeployable = caf.compareWASandSEandWebApp(rdr, "webapp1", "/webapp1", "/docroot", null, vUtilized);

    // Zero means every check passed; otherwise the result is read as bit flags, and not-defined is
    // tested before incompatible, so with both WAS bits set only the first message prints.
    if (isdeployable != 0)
    {
      // well, is there an error?
      if ((isdeployable & CheckAffinityXMLConfig.WAS_NOT_DEFINED) != 0)
      {
        System.out.println("Err: WAS not defined!\n");
      }
      else if ((isdeployable & CheckAffinityXMLConfig.WAS_INCOMPATIBLE) != 0)
      {
        System.out.println("Err: WAS defined but incompatible!\n");
      }
      else
      {
        // Also reached when only servlet engine bits are set.
        System.out.println("OK: WAS defined and compatible!\n");
      }

      // The same order applies to the servlet engine flags.
      if ((isdeployable & CheckAffinityXMLConfig.SE_NOT_DEFINED) != 0)
      {
        System.out.println("Err: Servlet Engine not defined!\n");
      }
      else if ((isdeployable & CheckAffinityXMLConfig.SE_INCOMPATIBLE) != 0)
      {
        System.out.println("Err: Servlet Engine defined but incompatible!\n");
      }
      else
      {
        System.out.println("OK: Servlet Engine defined and compatible!\n");
      }
    }
    else
    {
      System.out.println("OK: WAS and Servlet Engine defined and compatible!\n");
    }

    // Now, take corrective action if necessary
    if (isdeployable != 0)
    {
      // there is a problem -- take corrective action
      System.out.println("Need to perform configuration...");

      WASPerformConfig wpc = new WASPerformConfig();

      wpc.CreateAffinityWAS(nas400sys, args[1], "", "/QIBM/UserData/WebASAdv/Default", nas400port, WASPerformConfig.WAS_VER_30, null, null);
    }
    else
    {
      System.out.println("No Need to perform configuration...");
    }


    System.out.println("Exiting...");

    System.exit(0);
  }

}
