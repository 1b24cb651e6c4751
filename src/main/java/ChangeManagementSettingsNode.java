import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** This class contains information for the Change Management Settings. */
public class ChangeManagementSettingsNode extends PreferenceNode {

    private ResourceBundle CMSNodeStrings = ResourceBundle.getBundle("CMSNodeStrings",
            Locale.getDefault());
    private JPanel page;
    private JComboBox tools;
    private JPanel toolCards;
    private JCheckBox scanInOpenDialog;

    // API object.
    private evfCons api;

    public ChangeManagementSettingsNode() {
        super();
        setTitle(CMSNodeStrings.getString("TITLE"));
        setDescription(CMSNodeStrings.getString("DESCRIPTION"));
    }

    // -------------------------------------------------------------------------
    // Instance Methods
    // -------------------------------------------------------------------------

    /**
     * Creates the contents of this node.
     * 
     * @return Component to display in content section of a SmartPreferences
     *         object.
     * @see PreferenceNode#buildClient()
     */
    public Component buildClient() {
        // The card panel starts empty and displaySettings adds the cards, so this must run before
        // it.
        page = new JPanel(new BorderLayout(5, 5));
        page.add(createToolSelect(), BorderLayout.NORTH);
        toolCards = new JPanel(new CardLayout());
        page.add(toolCards, BorderLayout.CENTER);
        return page;
    }

    /** create the structure of the Attribute Dialog Manager Tool Settings Panel */
    private JPanel createADMSettings() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(new TitledBorder(CMSNodeStrings.getString("ADM_TITLE")));
        scanInOpenDialog = new JCheckBox(CMSNodeStrings.getString("ADM_SCAN_IN_OPEN_DIALOG"));
        panel.add(scanInOpenDialog);
        return panel;
    }

    /** Create the structure of the Change Management Tool Select Panel */
    private JPanel createToolSelect() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel toolViewLabel = new JLabel(CMSNodeStrings.getString("TOOL"));
        tools = new JComboBox();
        // Each card is named by its combo item text, so selecting an item shows the matching card.
        // The old item's DESELECTED event comes before the new item's SELECTED event, leaving the
        // new card shown.
        tools.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                CardLayout cl = (CardLayout) (toolCards.getLayout());
                cl.show(toolCards, (String) evt.getItem());
            }
        });

        panel.add(toolViewLabel);
        panel.add(tools);
        return panel;
    }

    /**
     * Display help window for this node.
     * 
     * @see PreferenceNode#displayHelp()
     */
    public void displayHelp() {
        Runtime r = Runtime.getRuntime();
        try {

            r.exec("codehelp 504 commcon.idm");

        } catch (IOException e) {
            api.ccLogError(new StringBuffer("ServerSettingsNode:displayHelp:").append(e)
                    .toString());

        }
    }

    /**
     * Displays values of this node's settings on objects associated with this
     * node.
     * 
     * @param settings The settings object to use.
     * @see PreferenceNode#displaySettings(Object)
     */
    public void displaySettings(Object settings) {
        // settings must be an evfCons; it is kept for saveSettings and displayHelp.
        this.api = (evfCons) settings;
        String tool = api.ccGetCMTListItem(0);
        String attrdbox = api.ccGetCMTListItem(1);
        // Adding the first item to the empty combo selects it and fires the listener before its
        // card exists; CardLayout ignores an unknown name.
        tools.addItem(tool);
        tools.addItem(attrdbox);
        toolCards.add(new JPanel(), tool);
        // The first CMT list item gets an empty card; only the second gets the scan option panel.
        toolCards.add(createADMSettings(), attrdbox);
        tools.setSelectedItem(api.ccGetCMTSetting());
        // scanInOpenDialog exists only after createADMSettings has run on the line above.
        scanInOpenDialog.setSelected(api.ccGetADMScanOpen());
    }

    /**
     * Saves changes in objects associated with this node to this node's
     * settings.
     * 
     * @param settings The settings object to use.
     * @see PreferenceNode#saveSettings(Object)
     */
    public void saveSettings(Object settings) {
        // Writes through the api kept by displaySettings; the parameter is not used.
        api.ccSetCMTSetting((String) tools.getSelectedItem());
        api.ccSetADMScanOpen(scanInOpenDialog.isSelected());
    }// end saveSettings

}// end ChangeManagementSettingsNode
