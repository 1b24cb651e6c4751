import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows another model's rows sorted by one column. A click on a column header
 * sorts by that column, a second click on the same header reverses the order. The rows that were
 * selected stay selected after a sort.
 */
public class TableSorter extends AbstractTableModel
{
   private final TableModel model;
   private Integer[] indexes;   // view row -> model row
   private JTable table;
   private List<Integer> selected = new ArrayList<>();   // model rows
   private boolean sorting = false;
   private int sortColumn = -1;
   private boolean ascending = true;

   public TableSorter(TableModel model)
   {
      this.model = model;
      indexes = new Integer[model.getRowCount()];
      for (int i = 0; i < indexes.length; i++)
         indexes[i] = i;
   }

   public int getRowCount()
   {
      return indexes.length;
   }

   public int getColumnCount()
   {
      return model.getColumnCount();
   }

   public String getColumnName(int column)
   {
      return model.getColumnName(column);
   }

   public Class<?> getColumnClass(int column)
   {
      return model.getColumnClass(column);
   }

   public Object getValueAt(int row, int column)
   {
      return model.getValueAt(indexes[row], column);
   }

   /** The table whose selection a sort keeps. */
   public void setTable(JTable table)
   {
      this.table = table;
   }

   /** Notes the selected rows, so that the next sort selects them again. */
   public void reselectItems()
   {
      if (table == null || sorting)
         return;
      selected = new ArrayList<>();
      for (int row : table.getSelectedRows())
         selected.add(indexes[row]);
   }

   public void sortByColumn(int column)
   {
      ascending = column != sortColumn || !ascending;
      sortColumn = column;
      Comparator<Integer> order = (a, b) -> compare(model.getValueAt(a, column), model.getValueAt(b, column));
      Arrays.sort(indexes, ascending ? order : order.reversed());
      sorting = true;
      fireTableChanged(new TableModelEvent(this));
      if (table != null)
      {
         table.clearSelection();
         for (int row = 0; row < indexes.length; row++)
            if (selected.contains(indexes[row]))
               table.addRowSelectionInterval(row, row);
      }
      sorting = false;
   }

   private static int compare(Object a, Object b)
   {
      if (a == null || b == null)
         return a == null ? (b == null ? 0 : -1) : 1;
      if (a instanceof Boolean)
         return ((Boolean) a).compareTo((Boolean) b);
      return a.toString().compareTo(b.toString());
   }

   /** Sorts by a column when its header is clicked. */
   public void addMouseListenerToHeaderInTable(JTable table)
   {
      table.getTableHeader().addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            int column = table.convertColumnIndexToModel(
                  table.getColumnModel().getColumnIndexAtX(e.getX()));
            if (column >= 0)
               sortByColumn(column);
         }
      });
   }
}
