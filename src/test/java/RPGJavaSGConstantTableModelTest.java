/*
 * Checks how RPGJavaSGConstantTableModel turns the public static final fields of a class into
 * table rows, each with an RPG name, type letter, length and decimals. It also checks how edits to
 * those rows and the column setup behave. setUp builds a fresh model on the RPGStrings bundle
 * before each test. Each test calls populate with a class and reads the rows back through the
 * model's getters. The row helper joins one row into a single string, so a whole table can be
 * compared at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.junit.Before;
import org.junit.Test;

public class RPGJavaSGConstantTableModelTest {
	/**
	 * Holds one constant of each Java type the default mapping covers, in the declaration order
	 * that the expected rows follow.
	 */
	public static class Consts {
		public static final boolean FLAG = true;
		public static final short SMALL = 1;
		public static final double RATE = 2.5;
		public static final char[] TEXT = {'a'};
		public static final byte[] RAW = {1};
		public static final String NAME = "n";
	}

	/**
	 * Puts an instance field beside a constant, so the test can show which of the two gets a row.
	 */
	public static class Mixed {
		public int count;
		public static final int MAX = 3;
	}

	private ResourceBundle strings;
	private RPGJavaSGConstantTableModel model;

	@Before
	public void setUp() {
		// The bundle supplies the localized type names that setValueAt takes and the header tips,
		// so the tests look text up by key instead of hard-coding it.
		strings = ResourceBundle.getBundle("RPGStrings");
		model = new RPGJavaSGConstantTableModel(strings);
	}

	/**
	 * Length and decimals come back blank-padded where the type has none, as "[    ]" and "[  ]",
	 * so the brackets keep those blanks visible in the expected strings.
	 */
	private String row(int r) {
		return model.getRPGName(r) + " " + model.getRPGTypeAsChar(r) + " [" + model.getRPGLengthPrintable(r)
			+ "] [" + model.getRPGDecimalsPrintable(r) + "]";
	}

	@Test
	public void populateListsConstantsWithTheirRPGDefaults() {
		// populate returns the number of rows it added, one per constant here.
		assertEquals(6, model.populate(Consts.class));
		StringBuilder all = new StringBuilder();
		for (int r = 0; r < model.getRowCount(); r++) all.append(row(r)).append('\n');
		// The expected defaults are N with no length for boolean, I 5 0 for short, F 8 0 for
		// double, G 10 for char[], A 10 for byte[], and O with no length for String, each name
		// prefixed J_.
		assertEquals("J_FLAG N [    ] [  ]\nJ_SMALL I [5] [0]\nJ_RATE F [8] [0]\n"
			+ "J_TEXT G [10] [  ]\nJ_RAW A [10] [  ]\nJ_NAME O [    ] [  ]\n", all.toString());
	}

	@Test
	public void aFieldThatIsNoConstantGetsNoRow() {
		assertEquals(1, model.populate(Mixed.class));
		assertEquals("J_MAX I [10] [0]", row(0));
		// Column 5 holds the length and reports Integer, so the table edits it as a number.
		assertEquals(Integer.class, model.getColumnClass(5));
	}

	@Test
	public void namePrefixAndItsEmptyFallback() {
		model.setRPGNamePrefix("K_");
		model.populate(Consts.class);
		assertEquals("K_FLAG", model.getRPGName(0));
		// An empty prefix does not give bare names: the model falls back to J_.
		model.setRPGNamePrefix("");
		model.populate(Consts.class);
		assertEquals("J_FLAG", model.getRPGName(0));
	}

	@Test
	public void decimalsAndLengthPrintOnlyWhereTheTypeAllowsThem() {
		model.populate(Consts.class);
		// a character field turned into an integer gets its decimals and keeps its length
		model.setValueAt(strings.getString("RPGTYPE_I"), 4, 4);
		model.setRPGDecimals(4, "2");
		assertEquals("J_RAW I [10] [2]", row(4));
		// an integer turned into an indicator shows neither
		model.setValueAt(strings.getString("RPGTYPE_N"), 1, 4);
		assertEquals("J_SMALL N [    ] [  ]", row(1));
	}

	@Test
	public void editedLengthIsKeptWhetherTheEditorHandsAStringOrAnInteger() {
		model.populate(Consts.class);
		model.setValueAt(Integer.valueOf(7), 1, 5);
		assertEquals("7", model.getRPGLength(1));
		// A signed string stores its magnitude, so "-12" becomes "12".
		model.setValueAt("-12", 1, 5);
		assertEquals("12", model.getRPGLength(1));
		// Text that is not a number leaves the earlier length in place.
		model.setValueAt("x", 1, 5);
		assertEquals("12", model.getRPGLength(1));
		assertEquals(Integer.class, model.getColumnClass(5));
	}

	@Test
	public void columnSizesGiveEachHeaderItsOwnTipAndTheTypeEditor() {
		model.populate(Consts.class);
		JTable table = new JTable(model);
		TableColumnModel columns = table.getColumnModel();
		// setColumnSizes sets the widths, a tooltip renderer on each header, and a combo-box
		// editor on the type column.
		model.setColumnSizes(table, columns);
		assertEquals(150, columns.getColumn(3).getPreferredWidth());
		assertEquals(strings.getString("TIP_COLUMN_JAVANAME"),
			((DefaultTableCellRenderer) columns.getColumn(0).getHeaderRenderer()).getToolTipText());
		assertEquals(strings.getString("TIP_COLUMN_RPGDEC"),
			((DefaultTableCellRenderer) columns.getColumn(6).getHeaderRenderer()).getToolTipText());
		assertSame(javax.swing.JComboBox.class,
			((javax.swing.DefaultCellEditor) columns.getColumn(4).getCellEditor()).getComponent().getClass());
	}
}
