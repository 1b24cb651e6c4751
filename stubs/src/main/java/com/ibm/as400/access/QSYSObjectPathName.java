// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): the integrated file
 * system path of an object in a library, /QSYS.LIB/LIB.LIB/OBJ.TYPE (/QSYS.LIB/OBJ.TYPE for an
 * object of library QSYS).
 */
public class QSYSObjectPathName
{
  private String path;

  public QSYSObjectPathName(String library, String object, String type)
  {
    path = toPath(library, object, type);
  }

  public String getPath()
  {
    return path;
  }

  public static String toPath(String library, String object, String type)
  {
    String lib = library.equalsIgnoreCase("QSYS") ? "" : library + ".LIB/";
    return "/QSYS.LIB/" + lib + object + "." + type;
  }
}
