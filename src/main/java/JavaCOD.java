import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The Java compile-options dialog: shows a source file and the compiler options to use for it.
 * Finish keeps the options for that file and tells the listener; Cancel (or closing the window)
 * only tells the listener. The options of every file are kept in java/javaCOD.properties under
 * the install directory, keyed by the file's absolute path.
 */
public class JavaCOD extends JDialog {
   /** The command word used by getCmdStringForFile. */
   public static final String COMMAND_WORD = "JAVA400";
   private static final String SETTINGS_FILE = "java/javaCOD.properties";

   private GuideListener listener;
   private String commandWord;
   private String installDir;
   private String file;
   private String helpFile = null;

   private JTextField optionsField = new JTextField(40);
   private JButton helpButton = new JButton("Help");

   /**
    * Shows the dialog for file, seeded with the options kept for it (defaultOptions, or none,
    * when nothing is kept). A null title shows the standard one.
    */
   public JavaCOD(boolean modal, Frame owner, GuideListener listener, String commandWord,
                  String installDir, String file, String defaultOptions, String title)
   {
      super(owner, title == null ? "Java compile options" : title, modal);
      this.listener = listener;
      this.commandWord = commandWord;
      this.installDir = installDir;
      this.file = file;

      optionsField.setText(getOptionsForFile(installDir, file, defaultOptions));

      JPanel labels = new JPanel(new GridLayout(2, 1, 5, 5));
      labels.add(new JLabel("File:"));
      labels.add(new JLabel("Compile options:"));
      JPanel values = new JPanel(new GridLayout(2, 1, 5, 5));
      values.add(new JLabel(file));
      values.add(optionsField);
      JPanel fields = new JPanel(new BorderLayout(10, 0));
      fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
      fields.add(labels, BorderLayout.WEST);
      fields.add(values, BorderLayout.CENTER);

      JButton finish = new JButton("Finish");
      JButton cancel = new JButton("Cancel");
      finish.addActionListener(e -> finishPressed());
      cancel.addActionListener(e -> this.listener.guideCancelled());
      helpButton.addActionListener(e -> showHelp());
      helpButton.setEnabled(false);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(finish);
      buttons.add(cancel);
      buttons.add(helpButton);

      getContentPane().add(fields, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(finish);
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e)
         {
            JavaCOD.this.listener.guideCancelled();
         }
      });
      pack();
      setLocationRelativeTo(null);
      setVisible(true);
   }

   /** Enables the Help button, which shows the given HTML file. */
   public void enableHelp(String helpFile)
   {
      this.helpFile = helpFile;
      helpButton.setEnabled(true);
   }

   /** Element 0 is the command line: the command word padded to 8 characters, then the options. */
   public Vector getCode()
   {
      Vector code = new Vector();
      code.addElement(padCommand(commandWord) + optionsField.getText().trim());
      return code;
   }

   /** The command line for the options kept for file (defaultOptions, or none, when nothing is kept). */
   public static String getCmdStringForFile(String installDir, String file, String defaultOptions)
   {
      return padCommand(COMMAND_WORD) + getOptionsForFile(installDir, file, defaultOptions);
   }

   private void finishPressed()
   {
      Properties settings = loadSettings(installDir);
      settings.setProperty(new File(file).getAbsolutePath(), optionsField.getText().trim());
      File settingsFile = new File(installDir, SETTINGS_FILE);
      settingsFile.getParentFile().mkdirs();
      try (OutputStream out = new FileOutputStream(settingsFile)) {
         settings.store(out, "Java compile options per source file");
      } catch (IOException e) {
         System.out.println("unexpected error writing file: " + settingsFile);
      }
      listener.guideFinalPressed();
   }

   private void showHelp()
   {
      try {
         JEditorPane page = new JEditorPane(new File(helpFile).toURI().toURL());
         page.setEditable(false);
         JDialog help = new JDialog(this, getTitle());
         help.getContentPane().add(new JScrollPane(page));
         help.setSize(500, 400);
         help.setLocationRelativeTo(this);
         help.setVisible(true);
      } catch (IOException e) {
         JOptionPane.showMessageDialog(this, "The help file could not be opened: " + helpFile,
                                       getTitle(), JOptionPane.ERROR_MESSAGE);
      }
   }

   private static String getOptionsForFile(String installDir, String file, String defaultOptions)
   {
      return loadSettings(installDir).getProperty(new File(file).getAbsolutePath(),
                                                  defaultOptions == null ? "" : defaultOptions);
   }

   private static Properties loadSettings(String installDir)
   {
      Properties settings = new Properties();
      File settingsFile = new File(installDir, SETTINGS_FILE);
      if (settingsFile.exists()) {
         try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
         } catch (IOException e) {
            System.out.println("unexpected error reading file: " + settingsFile);
         }
      }
      return settings;
   }

   private static String padCommand(String command)
   {
      return String.format("%-8s", command);
   }
}
