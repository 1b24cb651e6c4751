/*
 * Shows the error log from the settings object read-only in a scrolling text area, reloading it
 * whenever the area becomes visible and when settings are handed over.
 */
import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The error log page: what the console and its pages logged, read each time it is shown. */
public class ErrorLogNode extends PreferenceNode
{
   private ResourceBundle ELNodeStrings = ResourceBundle.getBundle("ELNodeStrings",
         Locale.getDefault());
   private evfCons api;
   private JTextArea log;

   public ErrorLogNode()
   {
      super();
      setTitle(ELNodeStrings.getString("TITLE"));
      setDescription(ELNodeStrings.getString("DESCRIPTION"));
   }

   public Component buildClient()
   {
      log = new JTextArea();
      log.setEditable(false);
      log.addHierarchyListener(e ->
      {
         // Reloads only on a change to showing, and only once displaySettings has supplied the
         // settings object; before that the listener does nothing.
         if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && log.isShowing() && api != null)
            log.setText(api.ccGetErrorLog());
      });
      return new JScrollPane(log);
   }

   public void displaySettings(Object settings)
   {
      api = (evfCons) settings;
      // Writes into the text area made by buildClient, so buildClient must run first.
      log.setText(api.ccGetErrorLog());
   }
}
