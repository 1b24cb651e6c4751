import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs CPOJCmp in a child process (it ends with System.exit), in a temporary working folder. */
public class CPOJCmpTest {
   /**
    * The rule gives each test an empty root folder and deletes it afterwards, so files from one
    * run never reach the next.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();
   private File dir;
   /**
    * An empty folder passed as CPOJCmp's second argument; only the Help test puts a page in it.
    */
   private String install;
   /**
    * Set by each run call, so it is stale until run has returned.
    */
   private int exitCode;

   @Before
   public void setUp() throws Exception
   {
      dir = tmp.getRoot();
      install = tmp.newFolder("install").getPath();
      write("Good.java", "public class Good { }\n");
      write("Bad.java", "public class Bad {\n   int x = \"s\";\n}\n");
   }

   @Test
   public void noPromptCompilesOneFile() throws Exception
   {
      run(CPOJCmp.class, "NOPROMPT", install, "Good.java");
      assertEquals(0, exitCode);
      assertTrue(new File(dir, "Good.class").exists());
      // An empty .evt file is what a compile with no errors or warnings is expected to leave.
      assertEquals("", read("Good.evt"));
   }

   @Test
   public void noPromptFindsAClassBesideItsSource() throws Exception
   {
      // Item exists only as source next to Order, and Order's compile must still resolve it.
      write("Item.java", "public class Item { public String name() { return \"box\"; } }\n");
      write("Order.java", "public class Order { String n = new Item().name(); }\n");
      run(CPOJCmp.class, "NOPROMPT", install, "Order.java");
      assertEquals("", read("Order.evt"));
      assertTrue(new File(dir, "Order.class").exists());
   }

   @Test
   public void noPromptCompilesEachListedFileAndNamesTheErrorLine() throws Exception
   {
      // a blank line, a '>' prefix and a last line without a line end
      write("two.lst", "\n  >Good.java\n\nBad.java");
      // The '@' prefix makes the argument the name of a list file rather than a source.
      run(CPOJCmp.class, "NOPROMPT", install, "@two.lst");
      assertEquals(0, exitCode);
      assertTrue(new File(dir, "Good.class").exists());
      assertEquals("", read("Good.evt"));
      assertFalse(new File(dir, "Bad.class").exists());
      // The whole event file is the assertion message; its first line must start with the file
      // name, a tab, the line number 2 and a tab.
      assertTrue(read("Bad.evt"), read("Bad.evt").startsWith("Bad.java\t2\t"));
      assertTrue(read("Bad.evt").contains("\tERROR\t"));
   }

   @Test
   public void missingListFileIsReported() throws Exception
   {
      String out = run(CPOJCmp.class, "NOPROMPT", install, "@none.lst");
      assertTrue(out, out.startsWith("Unexpected error opening @none.lst"));
      assertEquals(1, exitCode);
   }

   @Test
   public void tooFewArgumentsPrintUsage() throws Exception
   {
      // Only the mode and the install folder, with no file argument.
      String out = run(CPOJCmp.class, "NOPROMPT", install);
      assertTrue(out, out.startsWith("Invocation error: not enough parameters"));
      assertEquals(1, exitCode);
   }

   @Test
   public void promptFinishCompilesWithOptionsKeptForTheNextRun() throws Exception
   {
      // Driver's first two arguments are the button label and the options text; the rest go to
      // CPOJCmp. The "-d out" option sends the class to out/ instead of the working folder.
      run(Driver.class, "Finish", "-d out", "PROMPT", install, "Good.java");
      assertEquals(0, exitCode);
      assertTrue(new File(dir, "out/Good.class").exists());
      assertFalse(new File(dir, "Good.class").exists());

      // a one-file list: its '>' prefix is dropped, so the options kept for Good.java apply
      new File(dir, "out/Good.class").delete();
      write("one.lst", ">Good.java\n");
      run(CPOJCmp.class, "NOPROMPT", install, "@one.lst");
      assertTrue(new File(dir, "out/Good.class").exists());
      assertFalse(new File(dir, "Good.class").exists());
   }

   @Test
   public void promptCancelCompilesNothing() throws Exception
   {
      // Cancel must leave no out folder and no .evt file, yet still end with exit code 0.
      run(Driver.class, "Cancel", "-d out", "PROMPT", install, "Good.java");
      assertEquals(0, exitCode);
      assertFalse(new File(dir, "out").exists());
      assertFalse(new File(dir, "Good.evt").exists());
   }

   @Test
   public void promptHelpShowsTheShippedPage() throws Exception
   {
      new File(install, "java").mkdir();
      // The page is copied from the test class path into install/java, where the Help button is
      // expected to load it.
      try (InputStream page = getClass().getResourceAsStream("/java/javaCOD.htm")) {
         Files.copy(page, new File(install, "java/javaCOD.htm").toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      String out = run(Driver.class, "Help", "", "PROMPT", install, "Good.java");
      assertTrue(out, out.contains("help shown"));
   }

   private String run(Class<?> main, String... args) throws Exception
   {
      // surefire's class path ends in an empty entry, which would put the working folder on the child's
      String classPath = System.getProperty("java.class.path").replaceAll(File.pathSeparator + "+$", "");
      List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", classPath, main.getName()));
      cmd.addAll(List.of(args));
      // Merging stderr into stdout lets the startsWith checks see error messages. Setting the
      // directory makes the relative names in the arguments resolve in the temporary folder.
      Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
      // All output is read before waitFor, so the child can never block on a full pipe while the
      // test waits.
      byte[] out = p.getInputStream().readAllBytes();
      // If the child has not ended within 60 seconds the test fails here; exitValue would throw on
      // a running process.
      assertTrue("child did not end", p.waitFor(60, TimeUnit.SECONDS));
      exitCode = p.exitValue();
      // Decoded with the platform default charset, unlike read(), which uses UTF-8.
      return new String(out);
   }

   private void write(String name, String text) throws Exception
   {
      Files.writeString(new File(dir, name).toPath(), text);
   }

   private String read(String name) throws Exception
   {
      return Files.readString(new File(dir, name).toPath(), StandardCharsets.UTF_8);
   }

   /** Starts CPOJCmp with args[2..], types args[1] as the options and presses the button args[0]. */
   public static class Driver {
      /**
       * args[0] is the button label, args[1] the options text and args[2..] CPOJCmp's own
       * arguments. The rest of main only runs if CPOJCmp.main returns with its window up, which
       * these PROMPT tests depend on.
       */
      public static void main(String[] args) throws Exception
      {
         CPOJCmp.main(List.of(args).subList(2, args.length).toArray(new String[0]));
         // Typing and clicking happen on the event thread, and invokeAndWait holds main until
         // every click handler has returned.
         EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
               if (w instanceof JavaCOD && w.isShowing()) {
                  // The first text field found, searching depth-first, is taken to be the options
                  // field.
                  find(w, JTextField.class).get(0).setText(args[1]);
                  for (AbstractButton b : find(w, AbstractButton.class))
                     if (b.getText().equals(args[0]))
                        b.doClick();
               }
            }
         });
         // only Help returns here: wait for the page to load
         for (int i = 0; i < 100; i++) {
            // Up to 100 passes, 100 ms apart, give the help page about 10 seconds to show the text
            // "Compile options".
            for (Window w : Window.getWindows())
               for (JEditorPane page : find(w, JEditorPane.class))
                  if (w.isShowing() && page.getText().contains("Compile options")) {
                     System.out.println("help shown");
                     System.exit(0);
                  }
            Thread.sleep(100);
         }
         // Exit code 2 means the page never appeared; the Help test then fails because "help
         // shown" is missing from the output.
         System.exit(2);
      }

      /**
       * Depth-first search in getComponents order: each match comes before anything found inside
       * it, and the search still goes inside a matching container.
       */
      static <T> List<T> find(Container c, Class<T> type)
      {
         List<T> found = new ArrayList<>();
         for (Component child : c.getComponents()) {
            if (type.isInstance(child))
               found.add(type.cast(child));
            if (child instanceof Container)
               found.addAll(find((Container)child, type));
         }
         return found;
      }
   }
}
