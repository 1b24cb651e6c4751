import com.ibm.as400ad.code400.InFile;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * Compiles a Java source, or every source named in a list file ("@" followed by its name), and
 * writes the compiler's messages for each source to an events file beside it: the source's name
 * with ".evt" in place of ".java". Each message is one line of tab-separated fields: file, line,
 * column, severity, text. A source compiled without messages gets an empty events file.
 */
public class Java2Evt {
   private String fileOrAtList;

   public Java2Evt(String fileOrAtList)
   {
      this.fileOrAtList = fileOrAtList;
   }

   /** Compiles with the given compiler options (blank-separated); throws when the list can't be opened. */
   public void compileJavaFiles(String options) throws IOException
   {
      List<String> optionList = new ArrayList<>();
      if (options != null && options.trim().length() > 0)
         optionList.addAll(Arrays.asList(options.trim().split("\\s+")));

      for (String file : getFiles())
         compileJavaFile(file, optionList);
   }

   private List<String> getFiles() throws IOException
   {
      List<String> files = new ArrayList<>();
      if (fileOrAtList.charAt(0) != '@') {
         files.add(fileOrAtList);
         return files;
      }
      // one source a line: blank lines skipped, anything up to and including a '>' dropped
      InFile in = new InFile(fileOrAtList.substring(1));
      String line = in.readLine();
      while (!in.isEOF()) {
         line = line.trim();
         if (line.length() > 0)
            files.add(line.substring(line.indexOf('>') + 1));
         line = in.readLine();
      }
      in.close();
      return files;
   }

   private void compileJavaFile(String file, List<String> options) throws IOException
   {
      JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
      DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
      String optionError = null;
      try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null)) {
         Iterable<? extends JavaFileObject> units = fileManager.getJavaFileObjects(file);
         fileManager.setLocation(StandardLocation.CLASS_PATH, List.of(new File("."))); // as javac's; a -classpath option wins
         compiler.getTask(null, fileManager, diagnostics, options, null, units).call();
      } catch (IllegalArgumentException e) {
         // an option or a source name the compiler does not accept
         optionError = e.getMessage();
      }

      try (PrintWriter out = new PrintWriter(getEventsFile(file), StandardCharsets.UTF_8)) {
         if (optionError != null)
            out.println(file + "\t0\t0\tERROR\t" + optionError);
         for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
            String source = d.getSource() == null ? file : d.getSource().getName();
            String text = d.getMessage(Locale.getDefault()).replaceAll("\\s*[\\r\\n]+\\s*", " ");
            out.println(source + "\t" + d.getLineNumber() + "\t" + d.getColumnNumber() + "\t" + d.getKind() + "\t" + text);
         }
      }
   }

   private static File getEventsFile(String file)
   {
      String name = file.endsWith(".java") ? file.substring(0, file.length() - 5) : file;
      return new File(name + ".evt");
   }
}
