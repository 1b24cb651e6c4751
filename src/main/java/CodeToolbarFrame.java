import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Class that implements the CODE Toolbar */
public class CodeToolbarFrame extends Frame implements ActionListener
{
   Cursor btnCursor;

   /**
    * bVertical true stacks the buttons in one column with 3-pixel gaps; false lays them out in a
    * flow. With bAddButtons false, no buttons are added but the frame is still shown.
    */
   public CodeToolbarFrame(boolean bVertical, boolean bAddButtons)
   {
      super("CODE Toolbar");

      // set the layout
      if (bVertical)
         setLayout(new GridLayout(0, 1, 3, 3));
      else
         setLayout(new FlowLayout());

      btnCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

      setBackground(Color.lightGray);

      // add the buttons
      if (bAddButtons)
      {
         addButton(new CodeCommandButton("New", "CODE N", false));
         addButton(new CodeCommandButton("Open", "MULT ,CODE O,SSHOW", false));

         // Some buttons require a document context in order to run meaningfully.
         // The documentRequired flag tells whether to switch to the active
         // document before executing the command
         addButton(new CodeCommandButton("Get", "MULT ,LP_GET,CHECK,SSHOW", true));
         addButton(new CodeCommandButton("Save", "MULT ,LP_SAVE,SSHOW", true));
         addButton(new CodeCommandButton("Save as", "MULT ,LP_SAVEAS,SSHOW", true));
         addButton(new CodeCommandButton("Find", "MULT ,SSHOW,LP_FINDCHANGE", true));
         addButton(new CodeCommandButton("Error List", "LIST SHOWERRWITHFOCUS", false));
         addButton(new CodeCommandButton("Multi-File Search", "LIST SHOWFIND", false));
         addButton(new CodeCommandButton("Command Shell", "CODE D", false));
      }

      // Closing disposes the frame; CodeToolbar keeps the reference and shows it again on its next
      // entry.
      addWindowListener( new WindowEventHandler(this) );

      setLocation(10, 10);

      pack();

      // The constructor shows the frame itself, so callers need not.
      show();

      // incase this is the second time show was called - bring to foreground
      toFront();

   }

   /**
    * Dispose the frame when it is closed.
    */
   static class WindowEventHandler extends WindowAdapter {

      private final  CodeToolbarFrame frame;

      WindowEventHandler(CodeToolbarFrame frame ){
         this.frame=frame;
      }

      public void windowClosing(WindowEvent e) {
         frame.dispose();
      }
   }

   /** Performs the function of the button: runs its command.
    * @param ae - ActionEvent object.
    */
   public void actionPerformed(ActionEvent ae)
   {
      // Only buttons passed to addButton register this listener, so the cast holds.
      CodeCommandButton invokingButton = (CodeCommandButton) ae.getSource();

      CodeToolbar.doCommand(invokingButton.commandToExecute(),
         invokingButton.documentRequired());
   }

   /** Adds a button to the toolbar.
   * @param button
   */
   public void addButton(CodeCommandButton button)
   {
      // Each button gets the hand cursor and this frame as its action listener.
      button.setCursor(btnCursor);

      add(button);

      button.addActionListener(this);

   }

}
