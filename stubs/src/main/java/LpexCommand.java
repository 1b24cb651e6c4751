// Stand-in for the host text editor's macro API (see README).
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host text editor's macro API, which can't be had here. Macros extend it and use
 * its static members to read and change the editor's current document. It keeps a plain document
 * model (documents of elements, each with its text, font string and show flag), runs the commands
 * that move about in it, and records every command that reaches it; commands it has no model for
 * (the toolbar's) are only recorded.
 */
public class LpexCommand
{
   /** One element (line) of a document. */
   public static class Element
   {
      public String text;
      /** One font letter a column, as the editor's parser gives it. */
      public String fonts;
      /** A show element is shown by the editor but is not a line of the file. */
      public boolean show;

      public Element(String text, String fonts, boolean show)
      {
         this.text = text;
         this.fonts = fonts;
         this.show = show;
      }
   }

   /** One document open in the editor. */
   public static class Document
   {
      public final String name;
      public final int number;
      public String profile;
      public int textLimit = 2500;
      /** Current element, from 1; 0 in an empty document. */
      public int element;
      public int cursorCol = 1;
      /** Element last emphasised by FIND EMPHASIS, 0 for none. */
      public int emphasis;
      public final List<Element> elements = new ArrayList<>();

      Document(String name, int number, String profile)
      {
         this.name = name;
         this.number = number;
         this.profile = profile;
      }

      public void add(String text, String fonts, boolean show)
      {
         elements.add(new Element(text, fonts, show));
         if (element == 0)
            element = 1;
      }

      /** Number of the lines, the elements that are not show elements. */
      public int lines()
      {
         int n = 0;
         for (Element e : elements)
            if (!e.show)
               n++;
         return n;
      }
   }

   /** The open documents. */
   public static final List<Document> documents = new ArrayList<>();
   /** The current document, null when none is open. */
   public static Document current;
   /** Every command (and call) that reached the editor, in order. */
   public static final List<String> commands = new ArrayList<>();

   /** Opens a new document and makes it current. */
   public static Document openDocument(String name, String profile)
   {
      current = new Document(name, documents.size() + 1, profile);
      documents.add(current);
      return current;
   }

   private static Element currentElement()
   {
      if (current == null || current.element < 1 || current.element > current.elements.size())
         return null;
      return current.elements.get(current.element - 1);
   }

   /** Runs an editor command; returns 0, or 1 when it can't be done. */
   public static int lpexCommand(String command)
   {
      commands.add(command);
      String cmd = command.trim();
      String[] w = cmd.split("\\s+");
      String verb = w[0].toUpperCase();

      if (verb.equals("MULT") && cmd.length() > 5)
      {
         // The first character after MULT separates the commands.
         String rest = cmd.substring(5);
         int rc = 0;
         for (String sub : rest.substring(1).split(java.util.regex.Pattern.quote(rest.substring(0, 1))))
            if (sub.trim().length() != 0)
               rc |= lpexCommand(sub);
         return rc;
      }
      if (verb.equals("LX") && w.length > 1)
         return goDocument(cmd.substring(2).trim());
      if (verb.equals("GODOC") && w.length > 2 && w[1].equalsIgnoreCase("FIND"))
         return goDocument(cmd.substring(cmd.toUpperCase().indexOf("FIND") + 4).trim());
      if (verb.equals("GODOC") && w.length > 2 && w[1].equalsIgnoreCase("DOCNUM"))
      {
         for (Document d : documents)
            if (Integer.toString(d.number).equals(w[2]))
            {
               current = d;
               return 0;
            }
         return 1;
      }
      if (current == null)
         return verb.equals("SSHOW") ? 0 : 1;
      if (verb.equals("TOP"))
         return setElement(1);
      if (verb.equals("FIND") && w.length > 2 && w[1].equalsIgnoreCase("ELEMENT"))
         return setElement(number(w[2]));
      if (verb.equals("FIND") && w.length > 3 && w[1].equalsIgnoreCase("EMPHASIS")
          && w[2].equalsIgnoreCase("LINE"))
      {
         // Lines count the elements that are not show elements.
         int line = number(w[3]);
         for (int i = 0, n = 0; i < current.elements.size(); i++)
            if (!current.elements.get(i).show && ++n == line)
            {
               current.emphasis = i + 1;
               return setElement(i + 1);
            }
         return 1;
      }
      if (verb.equals("SET") && w.length > 2 && w[1].equalsIgnoreCase("CURSORCOL"))
      {
         int col = number(w[2]);
         if (col < 1)
            return 1;
         current.cursorCol = col;
         return 0;
      }
      // Commands of the host editor's own (CODE, LIST, LP_GET, SSHOW, ...) are only recorded.
      return 0;
   }

   private static int number(String s)
   {
      try {
         return Integer.parseInt(s);
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   private static int goDocument(String name)
   {
      for (Document d : documents)
         if (d.name.equals(name))
         {
            current = d;
            return 0;
         }
      return 1;
   }

   private static int setElement(int n)
   {
      if (n < 1 || n > current.elements.size())
         return 1;
      current.element = n;
      return 0;
   }

   /** Returns an editor parameter of the current document, "" when none is open, null if unknown. */
   public static String lpexGetParm(String parm)
   {
      String p = parm.toUpperCase();
      if (p.equals("DOCNUM"))
         return Integer.toString(current == null ? 0 : current.number);
      if (current == null)
         return "";
      Element e = currentElement();
      switch (p)
      {
         case "NAME":      return current.name;
         case "PROFILE":   return current.profile;
         case "TEXTLIMIT": return Integer.toString(current.textLimit);
         case "ELEMENT":   return Integer.toString(current.element);
         case "CURSORCOL": return Integer.toString(current.cursorCol);
         case "LINES":     return Integer.toString(current.lines());
         case "SHOW":      return e != null && e.show ? "ON" : "OFF";
         default:          return null;
      }
   }

   /** Returns an editor parameter as a number, 0 when it is none. */
   public static int lpexGetIntParm(String parm)
   {
      String v = lpexGetParm(parm);
      return v == null ? 0 : number(v);
   }

   /** Returns the text of the current element, "" when there is none. */
   public static String lpexGetText()
   {
      Element e = currentElement();
      return e == null ? "" : e.text;
   }

   /** Replaces the text of the current element. */
   public static int lpexSetText(String text)
   {
      Element e = currentElement();
      if (e == null)
         return 1;
      e.text = text;
      return 0;
   }

   /** Returns the font string of the current element, "" when there is none. */
   public static String lpexGetFonts()
   {
      Element e = currentElement();
      return e == null ? "" : e.fonts;
   }

   /** Moves to the next element; returns 1 at the last one. */
   public static int lpexNext()
   {
      if (current == null)
         return 1;
      return setElement(current.element + 1);
   }

   /** Calls an editor function (MSG shows a message); recorded with the commands. */
   public static int lpexCall(String function, String parms)
   {
      commands.add(function + " " + parms);
      return 0;
   }
}
