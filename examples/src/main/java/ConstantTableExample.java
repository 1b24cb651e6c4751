import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Example: lists the constants of a small class in the RPG/Java constant table and prints, for each
 * row, the RPG name, type letter, printable length and printable decimals.
 */
public class ConstantTableExample {
	/** The class whose public constants are listed. */
	public static class Limits {
		public static final boolean ENABLED = true;
		public static final int MAX_ROWS = 500;
		public static final short PAGE = 20;
		public static final double RATE = 1.5;
		public static final char[] TITLE = {'R', 'P', 'G'};
		public static final byte[] KEY = {1, 2, 3};
		public static final String NAME = "limits";
	}

	public static void main(String[] args) {
		RPGJavaSGConstantTableModel model =
			new RPGJavaSGConstantTableModel(ResourceBundle.getBundle("RPGStrings"));
		model.setRPGNamePrefix("LIM_");
		model.populate(Limits.class);
		JTable table = new JTable(model);
		JFrame frame = new JFrame("RPG constants of " + Limits.class.getSimpleName());
		frame.getContentPane().add(new JScrollPane(table));
		frame.setSize(640, 220);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		model.setColumnSizes(table, table.getColumnModel());
		frame.setVisible(true);
		for (int row = 0; row < model.getRowCount(); row++) {
			System.out.println(model.getJavaName(row) + " (" + model.getJavaType(row) + "): "
				+ model.getRPGName(row) + " " + model.getRPGTypeAsChar(row)
				+ " [" + model.getRPGLengthPrintable(row) + "] [" + model.getRPGDecimalsPrintable(row) + "]");
		}
	}
}
