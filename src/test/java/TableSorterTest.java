/*
 * Checks that sorting through TableSorter keeps the user's selection on the same data row, and
 * that a second sort on one column reverses the order. PTFTableModel is wrapped in the sorter, and
 * the sorter is given its table. reselectItems is wired into the table's selection listener.
 * Values are then read back in the sorter's view order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

/** The PTF table's sorter, joined to its table as a server page joins them. */
public class TableSorterTest
{
   @Test
   public void headerSortKeepsTheSelectedRowsAndSecondSortReverses()
   {
      Object[][] rows = {
         {true, "SI3", "1SYS", "Applied"},
         {false, "SI1", "2JDK", "Not loaded"},
         {true, "SI2", "1SYS", "Damaged"}};
      TableSorter sorter = new TableSorter(new PTFTableModel(rows));
      JTable table = new JTable(sorter);
      sorter.setTable(table);
      table.getSelectionModel().addListSelectionListener(e -> sorter.reselectItems());
      // View row 2 holds SI2. After the ascending sort, SI2 sits at row 1 and the selection
      // follows it there.
      table.setRowSelectionInterval(2, 2);

      sorter.sortByColumn(1);
      assertArrayEquals(new Object[] {"SI1", "SI2", "SI3"}, column(sorter, 1));
      assertArrayEquals(new int[] {1}, table.getSelectedRows());

      // The descending sort keeps SI2 in the middle, so the selection stays at 1.
      sorter.sortByColumn(1);
      assertArrayEquals(new Object[] {"SI3", "SI2", "SI1"}, column(sorter, 1));
      assertArrayEquals(new int[] {1}, table.getSelectedRows());

      // Row 0 is SI3 after the descending sort. Sorting the boolean column puts false first, and
      // the selection must still land on SI3.
      table.setRowSelectionInterval(0, 0);
      sorter.sortByColumn(0);
      assertArrayEquals(new Object[] {false, true, true}, column(sorter, 0));
      assertEquals("SI3", sorter.getValueAt(table.getSelectedRow(), 1));
   }

   /**
    * Reads one column in the sorter's view order rather than the model's order.
    */
   private static Object[] column(TableSorter sorter, int column)
   {
      Object[] values = new Object[sorter.getRowCount()];
      for (int row = 0; row < values.length; row++)
         values[row] = sorter.getValueAt(row, column);
      return values;
   }
}
