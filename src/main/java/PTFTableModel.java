import javax.swing.table.AbstractTableModel;

/**
 * The PTF table of a server page: rows of {Boolean applied, PTF ID, product ID, status}, read
 * only.
 */
public class PTFTableModel extends AbstractTableModel
{
   private static final String[] COLUMNS = {"", "PTF", "Product", "Status"};

   private final Object[][] rows;

   public PTFTableModel(Object[][] rows)
   {
      this.rows = rows;
   }

   public int getRowCount()
   {
      return rows.length;
   }

   public int getColumnCount()
   {
      return COLUMNS.length;
   }

   public String getColumnName(int column)
   {
      return COLUMNS[column];
   }

   public Class<?> getColumnClass(int column)
   {
      return column == 0 ? Boolean.class : String.class;
   }

   public Object getValueAt(int row, int column)
   {
      return rows[row][column];
   }
}
