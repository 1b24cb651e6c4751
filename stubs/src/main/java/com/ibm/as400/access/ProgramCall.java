// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): calls a program of
 * the host. The stand-in host runs three programs, each answering from the host folder:
 * <ul>
 * <li>QSYS/QSZRTVPR, retrieve product information (format PRDR0100) from products.txt;</li>
 * <li>QSYS/QPZRTVFX, retrieve PTF information (format PTFR0100) from ptfs.txt;</li>
 * <li>QGPL/QDTSXCFG, the web application server's XML configuration tool: -export writes
 * was-config.xml to an IFS path, -import adds the document at an IFS path to was-config.xml
 * (a document that is not well-formed XML is refused).</li>
 * </ul>
 * A program that fails answers false, with its messages in getMessageList.
 */
public class ProgramCall
{
  private static final String CONFIG_ROOT = "websphere-sa-config";

  private AS400 system;
  private String program;
  private ProgramParameter[] parameters;
  private AS400Message[] messages = new AS400Message[0];

  public ProgramCall(AS400 system)
  {
    this.system = system;
  }

  public void setProgram(String program, ProgramParameter[] parameters)
  {
    this.program = program;
    this.parameters = parameters;
  }

  public AS400Message[] getMessageList()
  {
    return messages;
  }

  public boolean run()
    throws AS400SecurityException, ErrorCompletingRequestException, IOException, InterruptedException,
           ObjectDoesNotExistException
  {
    if (program == null) {
      throw new ErrorCompletingRequestException("No program is set.");
    }
    system.signOn();
    messages = new AS400Message[0];
    // /QSYS.LIB/OBJ.PGM or /QSYS.LIB/LIB.LIB/OBJ.PGM
    String[] names = program.toUpperCase().split("/");
    String library = names.length > 3 ? names[2].replaceFirst("\\.LIB$", "") : "QSYS";
    String object = names[names.length - 1];
    if (object.equals("QSZRTVPR.PGM") && inLibrary(library, "QSYS")) {
      return retrieveProduct(expect(5));
    }
    if (object.equals("QPZRTVFX.PGM") && inLibrary(library, "QSYS")) {
      return retrievePTF(expect(5));
    }
    if (object.equals("QDTSXCFG.PGM") && inLibrary(library, "QGPL")) {
      return xmlConfig(expect(5));
    }
    throw new ObjectDoesNotExistException("Program " + program + " not found.");
  }

  private static boolean inLibrary(String library, String programLibrary)
  {
    return library.equals("%LIBL%") || library.equals(programLibrary);
  }

  private ProgramParameter[] expect(int count) throws ErrorCompletingRequestException
  {
    if (parameters == null || parameters.length < count) {
      throw new ErrorCompletingRequestException("Program " + program + " takes " + count + " parameters.");
    }
    return parameters;
  }

  /** QSZRTVPR: parameters receiver, its length, format name, product information, error code. */
  private boolean retrieveProduct(ProgramParameter[] p) throws IOException
  {
    String format = text(p[2], 0, 8);
    if (!format.equals("PRDR0100")) {
      return fail("Format " + format.trim() + " is not valid.");
    }
    String product = text(p[3], 0, 7).trim();
    String release = text(p[3], 7, 6).trim();
    String option = text(p[3], 13, 4);
    for (String[] installed : AS400.hostRecords("products.txt")) {
      if (installed[0].equalsIgnoreCase(product) && installed[1].equals(option)
          && (release.equals("*ONLY") || installed[2].equalsIgnoreCase(release))) {
        byte[] r = receiver(p);
        putInt(r, 0, Math.min(39, r.length));
        putInt(r, 4, 39);
        put(r, 12, installed[0]);
        put(r, 19, installed[2]);
        put(r, 25, option);
        put(r, 29, text(p[3], 17, 10));
        p[0].setOutputData(r);
        return true;
      }
    }
    return fail("Product " + product + " option " + option + " release " + release + " is not installed.");
  }

  /** QPZRTVFX: parameters receiver, its length, PTF information, format name, error code. */
  private boolean retrievePTF(ProgramParameter[] p) throws IOException
  {
    String format = text(p[3], 0, 8);
    if (!format.equals("PTFR0100")) {
      return fail("Format " + format.trim() + " is not valid.");
    }
    String ptf = text(p[2], 0, 7).trim();
    String product = text(p[2], 7, 7).trim();
    for (String[] known : AS400.hostRecords("ptfs.txt")) {
      if (known[0].equalsIgnoreCase(ptf) && (product.equals("*ONLY") || known[1].equalsIgnoreCase(product))) {
        byte[] r = receiver(p);
        putInt(r, 0, Math.min(41, r.length));
        putInt(r, 4, 41);
        put(r, 8, known[0]);
        put(r, 15, known[1]);
        put(r, 40, known[2]);
        p[0].setOutputData(r);
        return true;
      }
    }
    return fail("PTF " + ptf + (product.equals("*ONLY") ? "" : " of product " + product) + " not found.");
  }

  /**
   * QDTSXCFG: parameters version, port, command, file path and one or two names, each text ended
   * by a NUL. An import keeps the document inside the root of was-config.xml, without its own
   * XML declaration, DOCTYPE and root, so a later export shows it.
   */
  private boolean xmlConfig(ProgramParameter[] p) throws IOException
  {
    String command = cString(p[2]);
    String path = cString(p[3]);
    File config = AS400.hostFile("was-config.xml");
    File file = IFSFile.local(system, path);
    if (command.equals("-export")) {
      if (!file.getParentFile().isDirectory()) {
        return fail("Cannot export to " + path + ": directory not found.");
      }
      Files.copy(config.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    }
    if (command.equals("-import")) {
      if (!file.isFile()) {
        return fail("Cannot import " + path + ": file not found.");
      }
      String doc = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
      String error = notWellFormed(doc);
      if (error != null) {
        return fail("Cannot import " + path + ": the document is not well-formed: " + error);
      }
      doc = doc.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "").replaceFirst("^\\s*<!DOCTYPE[^>]*>", "").trim();
      String start = "<" + CONFIG_ROOT + ">";
      String end = "</" + CONFIG_ROOT + ">";
      if (doc.startsWith(start) && doc.endsWith(end)) {
        doc = doc.substring(start.length(), doc.length() - end.length()).trim();
      }
      String cfg = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
      int at = cfg.lastIndexOf(end);
      cfg = cfg.substring(0, at) + "  " + doc + "\n" + cfg.substring(at);
      Files.write(config.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
      return true;
    }
    return fail("Command " + command + " is not valid: -export or -import.");
  }

  /** Why the document is not well-formed XML, or null when it is; its DTD is not read. */
  private static String notWellFormed(String doc) throws IOException
  {
    DefaultHandler noDtd = new DefaultHandler() {
      @Override
      public InputSource resolveEntity(String publicId, String systemId)
      {
        return new InputSource(new StringReader(""));
      }
    };
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(doc)), noDtd);
      return null;
    } catch (SAXException e) {
      return e.getMessage();
    } catch (ParserConfigurationException e) {
      throw new IOException(e);
    }
  }

  private boolean fail(String text)
  {
    messages = new AS400Message[] { new AS400Message(text) };
    return false;
  }

  /** The receiver: the smaller of its output length and the length sent in the second parameter. */
  private static byte[] receiver(ProgramParameter[] p)
  {
    int length = ByteBuffer.wrap(p[1].getInputData()).getInt();
    return new byte[Math.min(length, p[0].getOutputDataLength())];
  }

  private String text(ProgramParameter p, int offset, int length)
  {
    return (String) new AS400Text(length, system).toObject(p.getInputData(), offset);
  }

  /** A parameter's text up to its NUL. */
  private String cString(ProgramParameter p)
  {
    String s = text(p, 0, p.getInputData().length);
    return s.indexOf('\0') >= 0 ? s.substring(0, s.indexOf('\0')) : s.trim();
  }

  private void put(byte[] r, int offset, String text)
  {
    byte[] b = new AS400Text(text.length(), system).toBytes(text);
    if (offset < r.length) {
      System.arraycopy(b, 0, r, offset, Math.min(b.length, r.length - offset));
    }
  }

  private static void putInt(byte[] r, int offset, int value)
  {
    if (offset + 4 <= r.length) {
      ByteBuffer.wrap(r).putInt(offset, value);
    }
  }
}
