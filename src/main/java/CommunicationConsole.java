/*
 * Shows a Swing preferences window whose nodes edit the settings held by one evfCons object, which
 * is registered as the settings object. The constructor builds the nodes, creates evfcons,
 * attaches the nodes, then adds one ServerInformationNode per server that evfcons reports. The
 * arrays servers and serverNodes are kept index-aligned and are rebuilt from evfcons when server
 * nodes fire list-data events. showCentered2 makes backups before showing; OK discards them,
 * Cancel reverts, and closing the window propagates settings and exits.
 */
import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Preferences window of the Communication Console.
 */
public class CommunicationConsole extends com.ibm.ivb.jface.parts.SmartPreferences implements ListDataListener, KeyListener {

    /**
     * Loaded once in the static initializer; the constructor reads the title and button labels
     * from it, so it must be set before any instance is built.
     */
    private static ResourceBundle ccStrings;
    JFrame test = null;

    //PreferenceNodes in SmartPreferences
    private ServerSettingsNode ccSSNode;
    private CODEServerListNode ccCSLNode;
    private LibraryListNode ccLLNode;
    private STRCODESettingsNode ccSTRCSNode;
    private LocalSettingsNode ccLSNode;
    private ChangeManagementSettingsNode ccCMSNode;
    private ErrorLogNode ccELNode;


    evfCons evfcons;
    String[] servers;
    ServerInformationNode[] serverNodes;

	/**
	 * Placeholder node whose title is a single blank, added by intervalAdded; while it is set,
	 * further blank-titled additions only reselect it, and intervalRemoved clears it.
	 */
	private ServerInformationNode newNode;
    
    // transfer constants for Lepvi
    public final int SSNode = 1;
    public final int CSLNode = 2;
    public final int LLNode = 3;
    public final int STRCSNode = 4;
    public final int LSNode = 5;
    public final int CMSNode = 6;
    public final int ELNode = 7; 
    
    // =======================================================================
    //
    // Constructors
    //
    // =======================================================================
    // Static Initializer
    // -------------------------------------------------------------------------
    static {
        // A failure in either step, look and feel or bundle lookup, logs through a fresh evfCons
        // and exits with status 1.
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            ccStrings = ResourceBundle.getBundle("CCStrings", Locale.getDefault());
        } catch (Exception e) {
            evfCons evfcons = new evfCons();
            e.printStackTrace();
            evfcons.ccLogError("CommunicationConsole:NO ResourceBundle Found");
            System.exit(1);
        }
    }

    /**
     * Creates SmartPreferences with <code>title</code> as title of the window.
     */
    public CommunicationConsole() {
        super(null, ccStrings.getString("TITLE"));

        // Use a Window Adapter instead of the WindowListener interface,
        // so that you don't have to implement irrelevant methods.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                // Settings are propagated before the JVM exits with status 0, whichever button
                // closed the window.
                evfcons.propagateSettings();
                System.exit(0);
            }
        });

        this.setSize(725, 450);
        this.setModal(false);
        okButton.setText(ccStrings.getString("OKBUTTON"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK drops the backups taken in showCentered2, which keeps the edits; Cancel
                // instead asks evfcons to revert to them.
                evfcons.removeBackups();
            }
        });
        cancelButton.setText(ccStrings.getString("CANCELBUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                evfcons.revertChanges();
            }
        });

        this.addKeyListener(this);
        helpButton.setText(ccStrings.getString("HELPBUTTON"));

        enableInputMethods(false);

        // Order matters: the nodes must exist before addNodes attaches them, and evfcons must
        // exist before fillServerList reads the server list from it.
        initNodes();
        initEvfCons();
        addNodes();
        fillServerList();
    }

    private void addNodes() {
        addPreferenceNode(ccSSNode);
        // The CODE server list page is a child of the server settings page; every server
        // information node is attached under that same parent.
        addPreferenceNode(ccSSNode, ccCSLNode);

        addPreferenceNode(ccLLNode);
        addPreferenceNode(ccSTRCSNode);
        addPreferenceNode(ccLSNode);
        addPreferenceNode(ccCMSNode);
        addPreferenceNode(ccELNode);
    }

    public void contentsChanged(ListDataEvent e) {
    }

    private void fillServerList() {
        servers = evfcons.ccGetServerList();
        serverNodes = new ServerInformationNode[servers.length];

        for (int n = 0; n < servers.length; n++) {
            // A node is flagged as the STRCODE server when ccIsSTRCODEServer returns 1;
            // registering this console lets its add and remove events reach intervalAdded and
            // intervalRemoved.
            serverNodes[n] = new ServerInformationNode(servers[n], evfcons, this, evfcons.ccIsSTRCODEServer(servers[n]) == 1);
            serverNodes[n].setListDataListener(this);
            addPreferenceNode(ccSSNode, serverNodes[n]);
        }
        ccSSNode.setListDataListener(this);
    }

    //return nodelocation in Arry server found or -1 server not found
    private int getServerLocation(String server) {
    	// A STRCODE server matches on title alone; any other server must also match on CODE server
    	// name, so the same title with a different CODE server name counts as a new node. Returns
    	// -1 when nothing matches.
    	boolean strcodeServer = evfcons.ccIsSTRCODEServer(server) == 1;
        for (int i = 0; i < serverNodes.length; i++) {
            if (serverNodes[i].getTitle().equals(server) && strcodeServer) return i;
            if (serverNodes[i].getTitle().equals(server) && !strcodeServer && serverNodes[i].getCODEServerName().equals(evfcons.ccGetCODEServerName(server)))
                return i;
        }
        return -1;
    }


    /**
     * get instance representing the evfs and register it as settings object
     */

    private void initEvfCons() {
        evfcons = new evfCons();
        this.setSettings(evfcons);
    }

    /**
     * initialize the nodes and save the instances
     */

    private void initNodes() {
        ccSSNode = new ServerSettingsNode(this);
        ccCSLNode = new CODEServerListNode();
        ccLLNode = new LibraryListNode();
        ccSTRCSNode = new STRCODESettingsNode();
        ccLSNode = new LocalSettingsNode();
        ccCMSNode = new ChangeManagementSettingsNode();
        ccELNode = new ErrorLogNode();
    }

    public void intervalAdded(ListDataEvent e) {
        ServerInformationNode itemAdded = (ServerInformationNode) e.getSource();

        // A non-blank title means a named server was added: the list is rebuilt from evfcons and
        // the node with that title is selected.
        if (!itemAdded.getTitle().equals(" ")) {
            refreshServerList();
            for (int n = 0; n < serverNodes.length; n++)
                if (serverNodes[n].getTitle().equals(itemAdded.getTitle())) {
                    setNodeSelected(serverNodes[n]);
                    return;
                }
            return;
        }

        // Only one blank placeholder exists at a time; a second request just reselects it.
        if (newNode != null) {
            setNodeSelected(newNode);
            return;
        }

        itemAdded.setListDataListener(this);
        addPreferenceNode(ccSSNode, itemAdded);
        setNodeSelected(itemAdded);
        ccSSNode.setListDataListener(this);
        contentsChanged(e);
        newNode = itemAdded;
    }

    public void intervalRemoved(ListDataEvent e) {
        ServerInformationNode itemRemoved = (ServerInformationNode) e.getSource();
        // The blank placeholder is not in evfcons's list, so it is removed here directly; named
        // servers are removed by refreshServerList.
        if (itemRemoved.getTitle().equals(" ")) {
            removePreferenceNode(ccSSNode, itemRemoved);
            newNode = null;
        }
        refreshServerList();
        setNodeSelected(ccSSNode);
    }

    public void keyPressed(KeyEvent k) {
        // F1 opens help for the selected page; for example, the change management page runs its
        // codehelp command.
        if (k.getKeyCode() == KeyEvent.VK_F1) {
            PreferenceNode node = getNodeSelected();
            if (node != null) {
                node.displayHelp();
            }
        }

    }

    public void keyReleased(KeyEvent k) {
    }

    public void keyTyped(KeyEvent k) {
    }

    /**
     * Starts up the SmartPreference Window
     */
    public static void main(String[] args) {
        CommunicationConsole cc = new CommunicationConsole();
        cc.showCentered2();
        // A non-numeric argument such as "abc" is ignored and the default selection stays; numbers
        // outside 1 to 7 select nothing.
        if (args.length > 0) {
            try {
                cc.selectNode(Integer.parseInt(args[0]));
            } catch (Exception e) {
            }
        }
    }

    /**
     * This method refreshes all content shown in the SmartPreferences Nodes
     * that depends on the API-Object evfcons
     */
    public void refresh() {
        // Server nodes are rebuilt first, then the combo boxes in other pages are reloaded, and
        // finally evfcons propagates the settings.
        refreshServerList();
        ccCSLNode.refreshCODEServerList();
        ccLLNode.refreshLibServerCombo();
        ccLSNode.refreshDftServerCombo();
        evfcons.propagateSettings();
    }

    /**
     * Updates the Nodes, so that new servers are added and removed servers are
     * removed
     */
    private void refreshServerList() {
        String[] newServers = evfcons.ccGetServerList();
        ServerInformationNode[] newServerNodes = new ServerInformationNode[newServers.length];
        for (int n = 0; n < newServers.length; n++) {
            // Matching nodes are reused so their state survives; for example, old servers [A, B]
            // and new [B, C] keep B's node, create one for C, and the loop below removes A's.
            int serverLocationNumber = getServerLocation(newServers[n]);
            if (serverLocationNumber >= 0) {
                newServerNodes[n] = serverNodes[serverLocationNumber];
            } else {
                newServerNodes[n] = new ServerInformationNode(newServers[n], evfcons, this, evfcons.ccIsSTRCODEServer(newServers[n]) == 1);
                newServerNodes[n].setListDataListener(this);
                addPreferenceNode(ccSSNode, newServerNodes[n]);
            }

        }
        // A renamed node no longer matches servers[n], so a node goes when no new entry reuses it.
        for (int n = 0; n < servers.length; n++) {
            if (!java.util.Arrays.asList(newServerNodes).contains(serverNodes[n])) {
                removePreferenceNode(serverNodes[n]);
            }
        }
        // Both arrays are replaced together so that servers[i] and serverNodes[i] keep describing
        // the same server.
        servers = newServers;
        serverNodes = newServerNodes;
        ccSSNode.setListDataListener(this);
    }

    /**
     * selects a  SmartPreferencesNode from the entered Integer.
     * The numbers are the transfer constants of this Object.
     * @param nodeNumber
     */
    public void selectNode(int nodeNumber) {
        // The cases are the constants 1 to 7 declared above, so 3 selects the library list page;
        // any other value changes nothing.
        switch (nodeNumber) {
            case SSNode: {
                setNodeSelected(ccSSNode);
                break;
            }
            case CSLNode: {
                setNodeSelected(ccCSLNode);
                break;
            }
            case LLNode: {
                setNodeSelected(ccLLNode);
                break;
            }
            case STRCSNode: {
                setNodeSelected(ccSTRCSNode);
                break;
            }
            case LSNode: {
                setNodeSelected(ccLSNode);
                break;
            }
            case CMSNode: {
                setNodeSelected(ccCMSNode);
                break;
            }
            case ELNode: {
                setNodeSelected(ccELNode);
                break;
            }
        }
    }

    /**
     * Sets up the required object and calls show
     */
    public void showCentered2() {
        // Old backups are removed before new ones are made, so Cancel later reverts to the state
        // at the moment the window is shown.
        this.evfcons.removeBackups();
        this.evfcons.makeBackups();
        showCentered();
    }
}
