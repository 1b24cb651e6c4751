// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): an installed
 * product option of the host (a line of products.txt), with the product's PTFs from ptfs.txt.
 */
public class Product
{
  private AS400 system;
  private String productID;

  Product(AS400 system, String productID)
  {
    this.system = system;
    this.productID = productID;
  }

  public String getProductID()
  {
    return productID;
  }

  /** The product's PTFs; superseded ones only when asked for. */
  public PTF[] getPTFs(boolean includeSupersededPTFs)
    throws AS400Exception, AS400SecurityException, ErrorCompletingRequestException, InterruptedException,
           IOException, ObjectDoesNotExistException
  {
    system.signOn();
    List<PTF> ptfs = new ArrayList<>();
    for (String[] ptf : AS400.hostRecords("ptfs.txt")) {
      int status = Integer.parseInt(ptf[2]);
      if (ptf[1].equalsIgnoreCase(productID) && (includeSupersededPTFs || status != PTF.STATUS_SUPERSEDED)) {
        ptfs.add(new PTF(ptf[0], ptf[1], status));
      }
    }
    return ptfs.toArray(new PTF[0]);
  }
}
