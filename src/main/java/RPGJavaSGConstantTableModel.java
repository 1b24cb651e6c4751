import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.JTableHeader;

/**
 * Table model of IBM i-related attributes of selected
 * Java constants.  Not intended to be used apart from a
 * table component.
 */
public class RPGJavaSGConstantTableModel extends AbstractTableModel {
	/**
	 * Shared by every instance, and each constructor overwrites it. Its length of 7 is the column
	 * count and must match the COL_ indexes.
	 */
	private static String[] columnHeadings = new String[7];
	private static final String emptyString = new String();
	private Object[][] data = null;
	private Field[] fields = null;
	private ResourceBundle rpgstrings = null;
	private TableColumnModel colModel = null;
	private String rpgNamePrefix = "J_";
	private String[] rpgTypes;
	private JComboBox typeCombo;
	private DefaultCellEditor typeEditor;
	// private members representing columns:
	private static final int COL_JAVANAME = 0;
	private static final int COL_JAVATYPE = 1;
	private static final int COL_GENPARM = 2;
	private static final int COL_RPGNAME = 3;
	private static final int COL_RPGTYPE = 4;
	private static final int COL_RPGLEN = 5;
	private static final int COL_RPGDEC = 6;
	// Note: these MUST match the order of getting strings from the
	// resource bundle in the constructor:
	private static final int RPGTYPE_N = 0;
	private static final int RPGTYPE_I = 1;
	private static final int RPGTYPE_F = 2;
	private static final int RPGTYPE_A = 3;
	private static final int RPGTYPE_G = 4;
	private static final int RPGTYPE_O = 5;
	// NOTE: these MUST match the order of the RPG type strings,
	// and the chars should be in 1-1 correspondence:
	private static final char[] RPGTYPE_CHARS =
		{'N','I','F','A','G','O'};
	private static final boolean[] RPGTYPE_DECS_ALLOWED =
		{false, true, true, false, false, false};

/**
 * Constructs table model and sets internal column headings.
 */
public RPGJavaSGConstantTableModel(ResourceBundle rpgstrings) {
	super();
	this.rpgstrings = rpgstrings;
	// gets strings and assigns column headings:
	columnHeadings[COL_JAVANAME] = rpgstrings.getString("HEADING_CONST_JAVANAME");
	columnHeadings[COL_JAVATYPE] = rpgstrings.getString("HEADING_CONST_JAVATYPE");
	columnHeadings[COL_GENPARM] = rpgstrings.getString("HEADING_GENPARM");
	columnHeadings[COL_RPGNAME] = rpgstrings.getString("HEADING_RPGNAME");
	columnHeadings[COL_RPGTYPE] = rpgstrings.getString("HEADING_RPGTYPE");
	columnHeadings[COL_RPGLEN] = rpgstrings.getString("HEADING_RPGLEN");
	columnHeadings[COL_RPGDEC] = rpgstrings.getString("HEADING_RPGDEC");
	//construct JComboBox data model and editor
	rpgTypes = new String[6];
	rpgTypes[RPGTYPE_N] = rpgstrings.getString("RPGTYPE_N");
	rpgTypes[RPGTYPE_I] = rpgstrings.getString("RPGTYPE_I");
	rpgTypes[RPGTYPE_F] = rpgstrings.getString("RPGTYPE_F");
	rpgTypes[RPGTYPE_A] = rpgstrings.getString("RPGTYPE_A");
	rpgTypes[RPGTYPE_G] = rpgstrings.getString("RPGTYPE_G");
	rpgTypes[RPGTYPE_O] = rpgstrings.getString("RPGTYPE_O");
	// Item order here fixes the RPGTYPE_ indexes. getIndexOf on this combo's model maps a
	// displayed type string back to RPGTYPE_CHARS and RPGTYPE_DECS_ALLOWED.
	typeCombo = new JComboBox(rpgTypes);
	// now get a combo editor from the combo box:
	typeEditor = new DefaultCellEditor(typeCombo);
	return;
}

/**
 * Adds row to table model; populates row with initialized values,
 * such as RPG length, decimals, and language type.
 */
private void addRow(int rownum, Field field) {
	data[rownum][COL_JAVANAME] = field.getName();
	String jType = getFieldTypeName(field);
	// Keeps only the simple name, so "java.lang.String[]" becomes "String[]". Such names match no
	// case in setDefaultRPGType and default to type O.
	int lpos = jType.lastIndexOf('.');
	if (lpos >= 0) {
		// strip-off java type remnants: path, etc:
		int rpos = jType.lastIndexOf(';');
		if (rpos >= 0) {
			jType = jType.substring(lpos + 1,rpos);
		}
		else jType = jType.substring(lpos + 1);
	}
	data[rownum][COL_JAVATYPE] = jType;
	data[rownum][COL_GENPARM] = Boolean.TRUE;
	//note: RPG name is made up of prefix + java var. name:
	data[rownum][COL_RPGNAME] = new StringBuffer(
		rpgNamePrefix).append(field.getName()).toString();
	// widths/precision are more complicated:
	setDefaultRPGType(rownum, jType);
	return;
}

/**
 * Necessary method for table model class: returns class of columns
 * based on row 0 (see getValueAt) current contents of table.
 */
public Class getColumnClass(int column) {
	// Requires row 0 to hold a non-null value in each column. With no data every column reports
	// String.
	return getValueAt(0, column).getClass();
}

/**
 * Necessary method for table model class: returns number of columns
 * based on internal column heading count.
 */
public int getColumnCount() {
	return columnHeadings.length;
}

/**
 * Necessary method for table model class: returns the name of
 * the column index passed in.
 */
public String getColumnName(int column) {
	return columnHeadings[column];
}

/**
 * Returns String representing field of constant passed as
 * arg: the component type name followed by one "[]" per
 * array dimension.
 */
public static String getFieldTypeName(Field field) {
	String jType = new String();
	Class mycls = field.getType();
	// First find the innermost component name, then walk the array type again and add one "[]" per
	// dimension. For example int[][] gives "int[][]".
	while (mycls.isArray()) {
		mycls = mycls.getComponentType();
	}
	jType = mycls.getName();
	mycls = field.getType();
	while (mycls.isArray()) {
		jType = new StringBuffer(jType).append("[]").toString();
		mycls = mycls.getComponentType();
	}
	return jType;
}

/**
 * Returns true if constant should be generated; false, otherwise.
 */
public boolean getGenField(int rownum) {
	return ((Boolean) data[rownum][COL_GENPARM]).booleanValue();
}

/**
 * Returns Java name of data at rownum passed as arg.
 * Precondition: table is populate()ed.
 */
public String getJavaName(int rownum) {
	return (String) data[rownum][COL_JAVANAME];
}

/**
 * Returns Java constant type of data at rownum passed as arg.
 * Precondition: table is populate()ed.
 */
public String getJavaType(int rownum) {
	return getFieldTypeName(fields[rownum]);
}

/**
 * Returns the number of RPG decimals the constant is defined to be.
 */
public String getRPGDecimals(int rownum) {
	return data[rownum][COL_RPGDEC].toString();
}

/**
 * Returns the printable number of RPG decimals the constant;
 * blanks if the RPG type allows no decimals.
 */
public String getRPGDecimalsPrintable(int rownum) {
	String theType = (String)data[rownum][COL_RPGTYPE];
	String printable;
	ComboBoxModel cbmodel = typeCombo.getModel();
	boolean decAllowed =
		RPGTYPE_DECS_ALLOWED[
			((DefaultComboBoxModel)cbmodel).getIndexOf(theType)];
	if (!decAllowed) printable = "  ";
	else printable = data[rownum][COL_RPGDEC].toString();
	return printable;
}

/**
 * Returns the number of bytes the constant is defined to be.
 */
public String getRPGLength(int rownum) {
	return data[rownum][COL_RPGLEN].toString();
}

/**
 * Returns the printable number of bytes the constant; blanks
 * for RPG types that don't define a length.
 */
public String getRPGLengthPrintable(int rownum) {
	String theType = (String)data[rownum][COL_RPGTYPE];
	String printable;
	ComboBoxModel cbmodel = typeCombo.getModel();
	int index = ((DefaultComboBoxModel)cbmodel).getIndexOf(theType);
	// N and O rows print four blanks for length and keep the column width. Other types print the
	// stored Integer.
	if ((index == RPGTYPE_N) || (index == RPGTYPE_O)) {
		// RPG OVERLAY/N fields don't define length:
		printable = "    ";
	}
	else printable = data[rownum][COL_RPGLEN].toString();
	return printable;
}

/**
 * Returns RPG name of constant selected.  Needed because a single
 * Java constant may need to be in different RPG variables/stmts..
 */
public String getRPGName(int rownum) {
	return (String) data[rownum][COL_RPGNAME];
}

/**
 * Returns RPG type (e.g. 'I', 'A') element of data at given row.
 * Precondition: table is populate()ed.
 */
public String getRPGType(int rownum) {
	return (String) data[rownum][COL_RPGTYPE];
}

/**
 * Returns RPG type (e.g. 'I', 'A') of data at given row as a
 * character..  Useful for spec generation. 
 * Precondition: table is populate()ed.
 */
public char getRPGTypeAsChar(int rownum) {
	// Same lookup as above, so a type string outside the combo throws.
	String theType = (String)data[rownum][COL_RPGTYPE];
	ComboBoxModel cbmodel = typeCombo.getModel();
	return RPGTYPE_CHARS[
		((DefaultComboBoxModel)cbmodel).getIndexOf(theType)];
}

/**
 * Necessary method for table model class: returns number of
 * data rows in table; if none, returns zero.
 */
public int getRowCount() {
	return (data == null)? 0 : data.length;
}

/**
 * Necessary method for table model class: returns object
 * representing data at given row, column.
 */
public Object getValueAt(int row, int column) {
	// Before populate, or after clearing, every cell reads as an empty string.
	return (data == null)? emptyString : data[row][column];
}

/**
 * Returns TRUE if the cell at row, column is editable; false
 * otherwise.. Java name, Java type and RPG decimals are not
 * editable.
 */
public boolean isCellEditable(int rowIndex, int columnIndex) {
	// Decimals are read-only in the table even though setValueAt can convert them. They change
	// only through setRPGDecimals or setDefaultRPGType.
	if ((columnIndex == COL_JAVANAME) ||
			(columnIndex == COL_JAVATYPE) ||
			(columnIndex == COL_RPGDEC)) {
		return false;
	}
	return true;
}


/**
 * Returns true if the table model has been populated with data.
 */
public boolean isPopulated() {
	return (fields != null);
}

/**
 * Populates the table model from the class passed as arg. If
 * null is passed, removes all data from the table model.  Returns
 * the number of items in the table model.
 */
public int populate(Class cls) {
	if (cls == null) {
		// fields is left as it was, so isPopulated() keeps its previous answer after clearing.
		data = null;
		fireTableDataChanged();
		return 0;
	}
	// only static final fields (constants) get a row, so that no row is left empty:
	fields = java.util.Arrays.stream(cls.getFields()).filter(f -> Modifier.isStatic(f.getModifiers())
		&& Modifier.isFinal(f.getModifiers())).toArray(Field[]::new);
	if (fields.length > 0)
		data = new Object[fields.length][getColumnCount()];
	else data = null;
	// Row x always matches fields[x], so getJavaType and toString can index fields by row.
	for (int x = 0; x < fields.length; x++) {
		addRow(x, fields[x]);
	}
	// must have new data before alerting listeners:
	fireTableDataChanged();
	// Counts the constants, one a row.
	return fields.length;
}

/**
 * Sets internal size and header tool tip for the column passed in.
 */
private static void setColumnSize(TableColumnModel colModel,
		int column, int width, String description) {
	TableColumn tc = colModel.getColumn(column);
	tc.setPreferredWidth(width);
	tc.setWidth(width);
	if (tc.getHeaderRenderer() == null) tc.setHeaderRenderer(new JTableHeader().getDefaultRenderer());
	((DefaultTableCellRenderer)
		tc.getHeaderRenderer()).setToolTipText(description);
	return;
}

/**
 * Sets the column size of all columns to default widths and
 * installs the RPG type editor.
 */
public void setColumnSizes(JTable table, TableColumnModel colModel) {
	// remember this colModel:
	this.colModel = colModel;
	table.getSize();
	double tableWidth = table.getSize().getWidth();
	// Set column widths to default values:
	int genWidth, javaTypeWidth, javaNameWidth, rpgNameWidth;
	int rpgTypeWidth, rpgLenWidth, rpgDecWidth;
	javaNameWidth = 100;
	javaTypeWidth = 80;
	genWidth = 70;
	rpgNameWidth = 150;
	rpgTypeWidth = 80;
	rpgLenWidth = 70;
	rpgDecWidth = 70;
	setColumnSize(colModel, COL_JAVANAME, javaNameWidth,
		rpgstrings.getString("TIP_COLUMN_JAVANAME"));
	setColumnSize(colModel, COL_JAVATYPE, javaTypeWidth,
		rpgstrings.getString("TIP_COLUMN_JAVATYPE"));
	setColumnSize(colModel, COL_GENPARM, genWidth,
		rpgstrings.getString("TIP_COLUMN_GENCONST"));
	setColumnSize(colModel, COL_RPGNAME, rpgNameWidth,
		rpgstrings.getString("TIP_COLUMN_RPGNAME"));
	setColumnSize(colModel, COL_RPGTYPE, rpgTypeWidth,
		rpgstrings.getString("TIP_COLUMN_RPGTYPE"));
	setColumnSize(colModel, COL_RPGLEN, rpgLenWidth,
		rpgstrings.getString("TIP_COLUMN_RPGLEN"));
	setColumnSize(colModel, COL_RPGDEC, rpgDecWidth,
		rpgstrings.getString("TIP_COLUMN_RPGDEC"));
    //set combo box editor for RPG type: 'A', 'I', 'F', etc..
	TableColumn tcol = colModel.getColumn(COL_RPGTYPE);
	// Only the RPG type column gets the combo editor. Because it shares typeCombo, edited values
	// stay within the strings the index lookups expect.
	tcol.setCellEditor(typeEditor);
	return;
}

/**
 * Sets the default RPG type based on the Java type passed-in.  
 * Also sets length & dec attributes for given row.  Returns the
 * new RPG type assigned.  
 */
public String setDefaultRPGType(int rownum, String type) {
	// Types not listed below, such as String, long or byte, default to type O with length 0.
	// Decimals always start at 0.
	String rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_O));
	int rlen = 0;
	int dec = 0;
	if (type.equals("boolean")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_N));
		rlen = 1;
	}
	else if (type.equals("int")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_I));
		rlen = 10;
	}
	else if (type.equals("short")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_I));
		rlen = 5;
	}
	else if (type.equals("float")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_F));
		rlen = 4;
	}
	else if (type.equals("double")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_F));
		rlen = 8;
	}
	else if (type.equals("char")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_G));
		rlen = 1;
	}
	else if (type.equals("char[]")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_G));
		rlen = 10;
	}
		else if (type.equals("byte[]")) {
		rpgtype = (String)(typeCombo.getItemAt(RPGTYPE_A));
		rlen = 10;
	}
	// finally set row data to defaults just selected:
	data[rownum][COL_RPGTYPE] = rpgtype;
	data[rownum][COL_RPGLEN] = new Integer(rlen);
	data[rownum][COL_RPGDEC] = new Integer(dec);
	return rpgtype;
}

/**
 * Set RPG decimals to value passed as arg.
 */
public void setRPGDecimals(int rownum, String dec) {
	try {
		data[rownum][COL_RPGDEC] = new Integer(dec);
	}
	catch (Exception e) {
	}
	return;
}

/**
 * Set RPG length to value passed as arg.
 */
public void setRPGLength(int rownum, String len) {
	try {
		data[rownum][COL_RPGLEN] = new Integer(len);
	}
	catch (Exception e) {
	}
	return;
}

/**
 * Set RPG name to value passed as arg.
 */
public void setRPGName(int rownum, String name) {
	data[rownum][COL_RPGNAME] = name;
	return;
}

/**
 * Set RPG name prefix to value passed as arg.
 */
public void setRPGNamePrefix(String prefix) {
	// An empty prefix falls back to "J_".
	if (prefix.length() > 0) rpgNamePrefix = prefix;
	else rpgNamePrefix = "J_";
}

/**
 * Set RPG type to value passed as arg.
 */
public void setRPGType(int rownum, String type) {
	data[rownum][COL_RPGTYPE] = type;
	return;
}

/**
 * Necessary method for table model class: sets internal data
 * array at given row, column to the value passed in.
 */
public void setValueAt(Object o, int row, int column) {
	// The editor hands length and decimals in as Strings or Integers. They are stored as Integers, and the
	// sign is dropped, so "-5" becomes 5.
	if ((column != COL_RPGLEN) && (column != COL_RPGDEC)) {
		data[row][column] = o;
	}
	else {
		try {
			int num = Math.abs(Integer.parseInt(o.toString()));
			data[row][column] = new Integer(num);
		}
		catch (Exception e) {
			// invalid numbers are ignored
		}
	}
	return;
}

/**
 * DEBUG: String representation of table model.
 */
public String toString(int pos) {
	return (data == null)? emptyString :
		getFieldTypeName(fields[pos]);
}
}
