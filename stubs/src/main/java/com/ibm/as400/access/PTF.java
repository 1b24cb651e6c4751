// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): a PTF of the host (a
 * line of ptfs.txt) with its loaded status.
 */
public class PTF
{
  public static final int STATUS_APPLIED = 2;
  public static final int STATUS_APPLIED_PERMANENT = 3;
  public static final int STATUS_SUPERSEDED = 6;

  private String id;
  private String productID;
  private int loadedStatus;

  PTF(String id, String productID, int loadedStatus)
  {
    this.id = id;
    this.productID = productID;
    this.loadedStatus = loadedStatus;
  }

  public String getID()
  {
    return id;
  }

  public String getProductID()
  {
    return productID;
  }

  public int getLoadedStatus()
  {
    return loadedStatus;
  }
}
