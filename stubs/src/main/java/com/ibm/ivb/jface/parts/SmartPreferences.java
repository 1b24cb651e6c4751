// Stand-in for the preferences window library com.ibm.ivb.jface.parts (see README).
package com.ibm.ivb.jface.parts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Stand-in for the preferences window of the jface parts library: a tree of
 * {@link PreferenceNode} pages on the left, the selected page on the right, OK / Cancel / Help
 * below, over one settings object. Each page is built once, when first shown, and then handed the
 * settings; OK saves the built pages into the settings. OK, Cancel and closing dispose the window.
 * A key pressed anywhere in the window reaches the window's own key listeners (F1 for help).
 */
public class SmartPreferences extends JDialog
{
   protected JButton okButton = new JButton("OK");
   protected JButton cancelButton = new JButton("Cancel");
   protected JButton helpButton = new JButton("Help");

   private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
   private final DefaultTreeModel model = new DefaultTreeModel(root);
   private final JTree tree = new JTree(model);
   private final Map<PreferenceNode, DefaultMutableTreeNode> treeNodes = new LinkedHashMap<>();
   private final Map<PreferenceNode, Component> built = new LinkedHashMap<>();
   private final JLabel pageTitle = new JLabel(" ");
   private final JLabel pageDescription = new JLabel(" ");
   private final JPanel pageHolder = new JPanel(new BorderLayout());
   private Object settings;

   public SmartPreferences(Frame owner, String title)
   {
      super(owner, title);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.setCellRenderer(new DefaultTreeCellRenderer()
      {
         public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel,
               boolean expanded, boolean leaf, int row, boolean focus)
         {
            Object node = ((DefaultMutableTreeNode) value).getUserObject();
            String text = node instanceof PreferenceNode ? ((PreferenceNode) node).getTitle() : "";
            return super.getTreeCellRendererComponent(t, text, sel, expanded, leaf, row, focus);
         }
      });
      tree.addTreeSelectionListener(e -> showNode(getNodeSelected()));

      pageTitle.setFont(pageTitle.getFont().deriveFont(Font.BOLD));
      JPanel header = new JPanel(new BorderLayout());
      header.add(pageTitle, BorderLayout.NORTH);
      header.add(pageDescription, BorderLayout.SOUTH);
      JPanel right = new JPanel(new BorderLayout(5, 5));
      right.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      right.add(header, BorderLayout.NORTH);
      right.add(pageHolder, BorderLayout.CENTER);
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
      split.setDividerLocation(200);

      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(okButton);
      buttons.add(cancelButton);
      buttons.add(helpButton);
      getContentPane().add(split, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);

      okButton.addActionListener(e ->
      {
         for (PreferenceNode node : built.keySet())
         {
            node.saveSettings(settings);
         }
         dispose();
      });
      cancelButton.addActionListener(e -> dispose());
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e ->
      {
         if (e.getID() == KeyEvent.KEY_PRESSED && e.getComponent() != this
               && SwingUtilities.getWindowAncestor(e.getComponent()) == this)
         {
            for (KeyListener listener : getKeyListeners())
               listener.keyPressed(e);
         }
         return false;
      });
      helpButton.addActionListener(e ->
      {
         PreferenceNode node = getNodeSelected();
         if (node != null)
         {
            node.displayHelp();
         }
      });
   }

   public void addPreferenceNode(PreferenceNode node)
   {
      insert(root, node);
   }

   public void addPreferenceNode(PreferenceNode parent, PreferenceNode node)
   {
      DefaultMutableTreeNode parentNode = treeNodes.get(parent);
      insert(parentNode, node);
      tree.expandPath(new TreePath(parentNode.getPath()));
   }

   private void insert(DefaultMutableTreeNode parent, PreferenceNode node)
   {
      DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
      treeNodes.put(node, treeNode);
      node.owner = this;
      model.insertNodeInto(treeNode, parent, parent.getChildCount());
      if (parent == root)
      {
         tree.expandPath(new TreePath(root));
      }
   }

   /** Removes the node wherever it sits in the tree. */
   public void removePreferenceNode(PreferenceNode node)
   {
      DefaultMutableTreeNode treeNode = treeNodes.remove(node);
      if (treeNode != null)
      {
         built.remove(node);
         node.owner = null;
         model.removeNodeFromParent(treeNode);
      }
   }

   public void removePreferenceNode(PreferenceNode parent, PreferenceNode node)
   {
      DefaultMutableTreeNode treeNode = treeNodes.get(node);
      if (treeNode != null && treeNode.getParent() == treeNodes.get(parent))
      {
         removePreferenceNode(node);
      }
   }

   public void setNodeSelected(PreferenceNode node)
   {
      DefaultMutableTreeNode treeNode = treeNodes.get(node);
      if (treeNode != null)
      {
         TreePath path = new TreePath(treeNode.getPath());
         tree.setSelectionPath(path);
         tree.scrollPathToVisible(path);
      }
   }

   public PreferenceNode getNodeSelected()
   {
      TreePath path = tree.getSelectionPath();
      return path == null ? null
            : (PreferenceNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
   }

   public void setSettings(Object settings)
   {
      this.settings = settings;
   }

   /** Shows the window in the middle of the screen, on the first page when none is selected. */
   public void showCentered()
   {
      if (getNodeSelected() == null && root.getChildCount() > 0)
      {
         tree.setSelectionRow(0);
      }
      setLocationRelativeTo(null);
      setVisible(true);
   }

   void titleChanged(PreferenceNode node)
   {
      DefaultMutableTreeNode treeNode = treeNodes.get(node);
      if (treeNode != null)
      {
         model.nodeChanged(treeNode);
      }
      if (node == getNodeSelected())
      {
         pageTitle.setText(node.getTitle());
      }
   }

   private void showNode(PreferenceNode node)
   {
      pageHolder.removeAll();
      if (node != null)
      {
         Component page = built.get(node);
         if (page == null)
         {
            page = node.buildClient();
            built.put(node, page);
            node.displaySettings(settings);
         }
         pageHolder.add(page, BorderLayout.CENTER);
      }
      pageTitle.setText(node == null ? " " : node.getTitle());
      pageDescription.setText(node == null ? " " : node.getDescription());
      pageHolder.revalidate();
      pageHolder.repaint();
   }
}
