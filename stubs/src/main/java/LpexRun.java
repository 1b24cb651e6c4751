// Stand-in for the host text editor's part in running a macro (see README).
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host editor's part in running a macro (with LpexCommand): loads a text file and
 * its font strings as a document, calls the macro's lpexEntry by class name with the given parms,
 * and at the end calls its lpexExit and prints the document and the commands that reached the editor.
 *
 *   java LpexRun [-file F] [-profile P] [-textlimit N] [-element N] Macro [parms]
 *
 * The font strings are read from F.fonts, one line for each line of F; a line there that starts
 * with "SHOW " is a show element of its own, with the text that follows, and takes no line of F.
 * Without -file no document is open (DOCNUM 0). The profile defaults to RPG400 for .rpg, RPGLE400
 * for .rpgle, else the file's extension in capitals. While a macro window is open, each line read
 * from standard input calls lpexEntry again with that line as parms; the run ends when the windows
 * are closed or the input ends.
 */
public class LpexRun
{
   public static void main(String[] args) throws Exception
   {
      String file = null, profile = null;
      int textLimit = 0, element = 1, a = 0;
      for (; a < args.length - 1 && args[a].startsWith("-"); a += 2)
         switch (args[a])
         {
            case "-file":      file = args[a + 1]; break;
            case "-profile":   profile = args[a + 1]; break;
            case "-textlimit": textLimit = Integer.parseInt(args[a + 1]); break;
            case "-element":   element = Integer.parseInt(args[a + 1]); break;
            default: throw new IllegalArgumentException(args[a]);
         }
      if (a >= args.length)
      {
         System.err.println("usage: LpexRun [-file F] [-profile P] [-textlimit N] [-element N] Macro [parms]");
         System.exit(2);
      }
      String parms = a + 1 < args.length ? args[a + 1] : "";

      if (file != null)
         load(new File(file), profile, textLimit, element);

      Class<?> macro = Class.forName(args[a]);
      entry(macro, parms);

      if (windowShowing())
      {
         Thread input = new Thread(() -> {
            try {
               BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
               for (String line; (line = in.readLine()) != null; )
               {
                  String p = line;
                  EventQueue.invokeAndWait(() -> entry(macro, p));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         });
         input.setDaemon(true);
         input.start();
         while (windowShowing() && input.isAlive())
            Thread.sleep(200);
      }

      String[] exit = { parms };
      EventQueue.invokeAndWait(() -> exit[0] = String.valueOf(call(macro, "lpexExit", exit[0])));
      print();
      System.exit(0);
   }

   static void load(File f, String profile, int textLimit, int element) throws Exception
   {
      String name = f.getName();
      if (profile == null)
      {
         String ext = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
         profile = ext.equals("RPG") ? "RPG400" : ext.equals("RPGLE") ? "RPGLE400" : ext;
      }
      LpexCommand.Document doc = LpexCommand.openDocument(name, profile);
      if (textLimit > 0)
         doc.textLimit = textLimit;

      List<String> text = Files.readAllLines(f.toPath());
      File ff = new File(f.getPath() + ".fonts");
      List<String> fonts = ff.exists() ? Files.readAllLines(ff.toPath()) : new ArrayList<>();
      int t = 0;
      for (String fl : fonts)
         if (fl.startsWith("SHOW "))
            doc.add(fl.substring(5), " ".repeat(fl.length() - 5), true);
         else if (t < text.size())
            doc.add(text.get(t), fit(fl, text.get(t++).length()), false);
      while (t < text.size())
         doc.add(text.get(t), fit("", text.get(t++).length()), false);
      LpexCommand.lpexCommand("FIND ELEMENT " + element);
      LpexCommand.commands.clear();
   }

   /** The parser gives one font letter for each column. */
   static String fit(String fonts, int length)
   {
      return fonts.length() >= length ? fonts.substring(0, length)
                                      : fonts + " ".repeat(length - fonts.length());
   }

   static void entry(Class<?> macro, String parms)
   {
      System.out.println(macro.getName() + ".lpexEntry(\"" + parms + "\") = " + call(macro, "lpexEntry", parms));
   }

   static boolean windowShowing()
   {
      for (Frame f : Frame.getFrames())
         if (f.isShowing())
            return true;
      return false;
   }

   static Object call(Class<?> macro, String name, String parms)
   {
      try {
         Method m = macro.getMethod(name, String.class);
         return m.invoke(null, parms);
      } catch (NoSuchMethodException e) {
         return "none";
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   static void print()
   {
      for (LpexCommand.Document d : LpexCommand.documents)
      {
         System.out.println("document " + d.number + " " + d.name + "  profile " + d.profile
               + "  textlimit " + d.textLimit + "  element " + d.element + "  cursorcol " + d.cursorCol
               + (d == LpexCommand.current ? "  (current)" : ""));
         for (int i = 0; i < d.elements.size(); i++)
         {
            LpexCommand.Element e = d.elements.get(i);
            System.out.printf("%s%s%4d %s|%s|%n", i + 1 == d.element ? ">" : " ",
                  i + 1 == d.emphasis ? "#" : " ", i + 1, e.show ? "show " : "     ", e.text);
         }
      }
      System.out.println("commands:");
      for (String c : LpexCommand.commands)
         System.out.println("  " + c);
   }
}
