/*
 * Generates the page markup for one single-line entry field from a set of bean properties, most of
 * whose setters report changes through PropertyChangeSupport. genEntireDTC wraps the runtime text
 * in a designer-control comment that lists every property as a PARAM, while genRTtext (also what
 * writeContent prints) produces only the runtime JSP fragment. That fragment reads the field's
 * starting value from the session, optionally formats and HTML-escapes it, evaluates an optional
 * dynamic attribute through genDynAttrString, then writes an input tag with style, event and check
 * attributes and a session error message. Generated Java variable names are built from the field
 * name and attribute names, so the pieces one call emits refer to each other by name and must stay
 * in step.
 */
package com.ibm.ebaf.wac.as400;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;
import com.ibm.ebaf.wac.WACConst;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;

/**
 * <p>Entry field component</p>
 */
public class EntryfieldWAC extends WACConst implements DtcCodegen,WAC {
	/**
	 * Transient, so it is not serialized. getPropertyChange recreates it on first use after
	 * construction or deserialization, and every listener and fire call goes through that getter.
	 */
	protected transient PropertyChangeSupport propertyChange;

	/**
	 * Used unchanged as the input's name attribute, in session keys and in the control id. It is
	 * run through fixInvalidChar wherever it becomes part of a generated Java identifier.
	 */
	private String fieldFieldName = new String();	/* Name of the input field */
	private int fieldValidationMethod = 0;		/* Input validation method */
	/**
	 * genRTtext prints the low six hex digits as #rrggbb, or no color when the value equals
	 * Integer.MAX_VALUE.
	 */
	private long fieldBackColor = 0x00000000;	/* Background clolor */
	/**
	 * Same encoding as fieldBackColor, applied to the CSS color property instead of
	 * background-color.
	 */
	private long fieldForeColor = 0x00000000;	/* Foreground color */
	/**
	 * Drives maxlength, the generated formatter constructor and the goCheckNum/goCheckStr calls; 0
	 * leaves maxlength out.
	 */
	private int fieldFieldLength = 0;			/* Field length */
	/**
	 * One of the FIELDTYPE_ constants. It selects the input type unless the dynamic attribute is
	 * FieldType, in which case it is only the default that the runtime holder may replace.
	 */
	private int fieldFieldType = 0;				/* Field type in HTML */

	/* Class id of the designer control */
	public static final String STR_CLSID	 = "1808AF46-1182-11D4-9158-002035EFFDBB";
	/* Fixed String for CtrlID generation */
	public static final String STR_CTRL_ID = "EntryField400_";

	private int i_DTCID = 1;

	/* Validation Method */
	public static final int VALIDATION_NONE	 = 0;
	public static final int VALIDATION_RANGE = 1;	
	public static final int VALIDATION_COMP	 = 2;	

	/* Field type for HTML */
	public static final int FIELDTYPE_NORMAL = 0;	
	public static final int FIELDTYPE_PASSWD = 1;	
	public static final int FIELDTYPE_HIDDEN = 2;	

	/**
	 * 0 selects the numeric path in genRTtext: edit formatting, the widened maxlength and
	 * goCheckNum. Any other value is handled as text with goCheckStr.
	 */
	private int fieldDataType = 0;
	private String fieldValidationParam = new String();
	/**
	 * Digits after the decimal point. It is used in the maxlength formula and passed to the
	 * generated formatter and to goCheckNum.
	 */
	private int fieldDecimalPos = 0;
	private int fieldEditType = 0;				/* 0: none 1: EditCode otherwise: EditWord */
	/**
	 * Holds an edit code when the edit type is 1, using its first one or two characters, and an
	 * edit word for other nonzero types. setEditParam strips one pair of surrounding double quotes
	 * before it is stored here.
	 */
	private String fieldEditParam = new String();

	private String fieldFontName = new String();
	private String fieldFontSize = new String();
	// "normal", "bold", "bolder", "lighter"
	private String fieldFontWeight = new String();
	private String fieldOnBlur = new String();
	private String fieldOnChange = new String();
	private String fieldOnClick = new String();
	private String fieldOnDblClick = new String();
	private String fieldOnFocus = new String();
	// "normal", "italic"
	private String fieldFontStyle = new String();
	// "center", "left", "right"
	private String fieldAlignment  = new String();
	private boolean fieldReadonly = false;			/* readonly */
	/**
	 * Becomes the size attribute; 0 leaves it out.
	 */
	private int fieldColumns = 0;
	/**
	 * Names the property computed at runtime. genRTtext recognises Readonly, FieldType, Delete,
	 * ForeColor, BackColor, FontFamily, FontSize, FontStyle and FontWeight, and getDynamicAttr
	 * reports a blank value as NONE.
	 */
	private String fieldDynamicAttr = new String();

	/**
	 * Design-time value. At runtime it is not shown as text; it names the output-prefixed session
	 * entry that supplies the starting value when no input-prefixed entry exists.
	 */
	private String fieldValue = new String();	/* field value */

	private String fieldOnKeyDown = new String();
	private String fieldOnKeyPress = new String();
	private String fieldOnKeyUp = new String();
	private String fieldOnMouseDown = new String();
	private String fieldOnMouseOut = new String();
	private String fieldOnMouseUp = new String();
	private String fieldOnSelect = new String();
	private boolean fieldCapslock = false;		/* capslock checkbox */
	private String fieldOnMouseOver = new String();
	private boolean fieldFocus = false;			/* has focus */
	
	private boolean fieldAutoSelect = false;	/* auto select checkbox */

	/* not to be exposed to the user */
	private String fieldDynamicAttrOp1 = new String();
	private String fieldDynamicAttrOp2 = new String();
	/**
	 * 0 compares the operands as strings and any other value compares them as BigDecimal numbers.
	 * When both operands come from the session, the two types must match or no comparison is
	 * generated.
	 */
	private int fieldDynamicAttrOp1DType = 0;
	private int fieldDynamicAttrOp2DType = 0;
	/**
	 * Index 0 to 5 that getOperatorStr turns into the comparison operator.
	 */
	private short fieldDynamicAttrOper = 0;
	/**
	 * True when operand 2 is read from the session like operand 1; false when its text is written
	 * into the generated code as a literal.
	 */
	private boolean fieldDynamicAttrOpFlag = false;
	/**
	 * Strings assigned to the holder variable when the comparison holds or fails. They are
	 * inserted between double quotes in the generated code.
	 */
	private String fieldDynamicAttrValTrue = new String();
	private String fieldDynamicAttrValFalse = new String();

	/**
	 * Only passed through as a PARAM in genEntireDTC; runtime generation does not read it.
	 */
	private short fieldColorMode = 0;

	/**
	 * Add a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		getPropertyChange().addPropertyChangeListener(listener);
	}

	/*
	 * replace " with &quot; in a given string.
	 */
	private String convHTMLChar( String buffer )
	{
		// Copies the text between quotes and appends &quot; for each quote found, so a"b becomes
		// a&quot;b. Only double quotes change; & < > pass through. A null buffer throws
		// NullPointerException at indexOf.
		String ret = "";
		int iStart=0;
		int iQuoteIdx = 0;
		while( (iQuoteIdx = buffer.indexOf( '"', iStart )) >= 0 )
		{
			ret = ret + buffer.substring( iStart, iQuoteIdx ) + "&quot;";
			iStart = iQuoteIdx + 1;
		}
		// Appends whatever follows the last quote, or the whole buffer when it had none.
		return ret + buffer.substring( iStart );
	}

	public void destroy()
	{
	}

	/**
	 * Support for bound properties.
	 * The PropertyChangeSupport is thread safe and allows reentrant changes to beans.
	 * The PropertyChangeSupport object is designed to be a field in your bean.
	 * Bound properties in your bean can delegate to the PropertyChangeSupport object
	 * to do most of the work for them.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * generates dynamic attribute
	 */
	public String genDynAttrString()
	{
		// Returns bare Java statements, which genRTtext wraps in scriptlet delimiters. They
		// declare a String holder and set it to the true or false value from comparing operand 1
		// with operand 2. The holder is named strDA plus the fixed field name plus the dynamic
		// attribute name, which is exactly the name genRTtext later reads for Readonly, FieldType,
		// Delete and the style attributes.
		String ret = "";

		String strValueHolder = "strDA" + fixInvalidChar(getFieldName()) + getDynamicAttr();

		// Operand 1 is always a session key: the output prefix plus the operand name. Each session
		// value is a String array, and only its element 0 is compared.
		String strOperand1 = "Affinity_O_" + getDynamicAttrOp1();
		String strOperand2;

		// Only with the flag set is operand 2 turned into a session key; otherwise its text is
		// embedded later as a literal.
		if( getDynamicAttrOpFlag() )
			strOperand2 = "Affinity_O_" + getDynamicAttrOp2();
		else
			strOperand2 = getDynamicAttrOp2();

		// An operator index outside 0..5 yields an empty operator string.
		String strOperator = getOperatorStr( getDynamicAttrOper());
		String strTrue = getDynamicAttrValTrue();
		String strFalse= getDynamicAttrValFalse();

		// When both operands are session values, differing data types leave out the comparison:
		// only the holder variable is declared, and it stays "".
		if( getDynamicAttrOpFlag() )
		{
			if( getDynamicAttrOp1DType() != getDynamicAttrOp2DType() )
				return ret + "\n\tString   " + strValueHolder        + " = \"\";";

			// If either session entry is missing, the nested ifs are skipped and the holder keeps
			// "".
			ret += "\n\tString[] strDA" + getDynamicAttrOp1() + "Array = null;";
			ret += "\n\tString   " + strValueHolder        + " = \"\";";
			ret += "\n\tstrDA"    + getDynamicAttrOp1() + "Array" + " = (String[])session.getValue( \"" + strOperand1 + "\" );";
			ret += "\n\tif( strDA" + getDynamicAttrOp1() + "Array != null )";
			ret += "\n\t{";
			ret += "\n\t\tString strOperand1 = "    + "strDA" + getDynamicAttrOp1() + "Array[0];";
			ret += "\n\t\tString[] strDA" + getDynamicAttrOp2() + "Array = (String[])session.getValue( \"" + strOperand2 + "\" );";
			ret += "\n\t\tif( strDA" + getDynamicAttrOp2() + "Array != null )";
			ret += "\n\t\t{";
			ret += "\n\t\t\tString strOperand2 = "    + "strDA" + getDynamicAttrOp2() + "Array[0];";
			// Worked example with operator 0 (>) and operands "5" and "10": the string branch
			// computes "5".compareTo("10") > 0 and chooses the true value, while the BigDecimal
			// branch compares 5 with 10 and chooses the false value.
			if( getDynamicAttrOp1DType() == 0 )
				ret += "\n\t\t\t" + strValueHolder + " = ((strOperand1.compareTo(strOperand2) " + strOperator + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
			else
			{
				ret += "\n\t\t\ttry";
				ret += "\n\t\t\t{";
				ret += "\n\t\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
				ret += "\n\t\t\t\t" + strValueHolder + " = ((bdOperand1.compareTo(new java.math.BigDecimal(strOperand2)) " + strOperator + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
				ret += "\n\t\t\t}";
				// A non-numeric operand throws NumberFormatException in the generated code; the
				// empty catch leaves the holder at "".
				ret += "\n\t\t\tcatch (NumberFormatException ex)";
				ret += "\n\t\t\t{";
				ret += "\n\t\t\t}";
			}
			ret += "\n\t\t}";
			ret += "\n\t}";
		}
		else
		{
			// Literal operand 2 is wrapped in new String("...") in string mode and passed to the
			// BigDecimal constructor in numeric mode. An invalid number there also falls into the
			// empty catch.
			ret += "\n\tString[] strDA" + getDynamicAttrOp1() + "Array = null;";
			ret += "\n\tString   " + strValueHolder        + " = \"\";";
			ret += "\n\tstrDA"    + getDynamicAttrOp1() + "Array" + " = (String[])session.getValue( \"" + strOperand1 + "\" );";
			ret += "\n\tif( strDA" + getDynamicAttrOp1() + "Array != null )";
			ret += "\n\t{";
			ret += "\n\t\tString strOperand1 = "    + "strDA" + getDynamicAttrOp1() + "Array[0];";
			if( getDynamicAttrOp1DType() == 0 )
				ret += "\n\t\t" + strValueHolder + " = ((strOperand1.compareTo(new String(\"" + strOperand2 + "\")) " + strOperator + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
			else
			{
				ret += "\n\t\ttry";
				ret += "\n\t\t{";
				ret += "\n\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
				ret += "\n\t\t\t" + strValueHolder + " = ((bdOperand1.compareTo(new java.math.BigDecimal(\"" + strOperand2 + "\")) " + strOperator + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
				ret += "\n\t\t}";
				ret += "\n\t\tcatch (NumberFormatException ex)";
				ret += "\n\t\t{";
				ret += "\n\t\t}";
			}
			ret += "\n\t}";
		}

		return ret;
	}

    /**
	 * generates DTC
	 */
	public String genEntireDTC()
	{
		// Builds the full designer-control block: a METADATA startspan comment holding an OBJECT
		// with every property as a PARAM, then the runtime text from genRTtext, then the endspan
		// marker. Booleans are written as 1 or 0 and numbers in decimal.
		String ret = "";

		ret += "<%--METADATA type=\"DesignerControl\" startspan\n";
		// The OBJECT id is the fixed prefix plus the raw field name, taken from getCtrlID.
		ret += "<OBJECT classid=\"clsid:" + STR_CLSID + "\" id=\"" + getCtrlID() + "\">\n";
		// These four PARAM values are fixed and do not depend on any property.
		ret += "  <PARAM name=\"_Version\" value=\"65536\">\n";
		ret += "  <PARAM name=\"_ExtentX\" value=\"2858\">\n";
		ret += "  <PARAM name=\"_ExtentY\" value=\"635\">\n";
		ret += "  <PARAM name=\"_StockProps\" value=\"0\">\n";
		ret += "  <PARAM name=\"FieldName\" value=\"" + getFieldName() + "\">\n";
		ret += "  <PARAM name=\"FieldType\" value=\"" + getFieldType() + "\">\n";
		// Value and the event handlers go through convHTMLChar because they sit inside a
		// double-quoted value attribute, and a quote in them would end that attribute. The other
		// PARAM values are written as stored.
		ret += "  <PARAM name=\"Value\" value=\"" + convHTMLChar(getValue()) + "\">\n" ;
		ret += "  <PARAM name=\"ColorMode\" value=\"" + getColorMode() + "\">\n" ;
		ret += "  <PARAM name=\"BackColor\" value=\"" + getBackColor() + "\">\n";
		ret += "  <PARAM name=\"ForeColor\" value=\"" + getForeColor() + "\">\n";
		ret += "  <PARAM name=\"EditType\" value=\"" + getEditType() + "\">\n";
		ret += "  <PARAM name=\"EditParam\" value=\"" + getEditParam() + "\">\n";
		ret += "  <PARAM name=\"DataType\" value=\"" + getDataType() + "\">\n";
		ret += "  <PARAM name=\"FieldLength\" value=\"" + getFieldLength() + "\">\n";
		ret += "  <PARAM name=\"DecimalPos\" value=\"" + getDecimalPos() + "\">\n";
		ret += "  <PARAM name=\"Columns\" value=\"" + getColumns() + "\">\n";
		ret += "  <PARAM name=\"Alignment\" value=\"" + getAlignment() + "\">\n";
		ret += "  <PARAM name=\"Capslock\" value=\"" + (getCapslock() ? "1" : "0") + "\">\n";
		ret += "  <PARAM name=\"Readonly\" value=\"" + (getReadonly() ? "1" : "0") + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrOp1\" value=\"" + getDynamicAttrOp1() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrOp1DType\" value=\"" + getDynamicAttrOp1DType() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrOp2\" value=\"" + getDynamicAttrOp2() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrOp2DType\" value=\"" + getDynamicAttrOp2DType() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrOper\" value=\"" + getDynamicAttrOper() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrOpFlag\" value=\"" + (getDynamicAttrOpFlag() ? "1" : "0") + "\">\n";
		// getDynamicAttr writes NONE here when the property is blank.
		ret += "  <PARAM name=\"DynamicAttr\" value=\"" + getDynamicAttr() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrValTrue\" value=\"" + getDynamicAttrValTrue() + "\">\n";
		ret += "  <PARAM name=\"DynamicAttrValFalse\" value=\"" + getDynamicAttrValFalse() + "\">\n";
		ret += "  <PARAM name=\"FontName\" value=\"" + getFontName() + "\">\n";
		ret += "  <PARAM name=\"FontStyle\" value=\"" + getFontStyle() + "\">\n";
		ret += "  <PARAM name=\"FontSize\" value=\"" + getFontSize() + "\">\n";
		ret += "  <PARAM name=\"FontWeight\" value=\"" + getFontWeight() + "\">\n";
		ret += "  <PARAM name=\"OnBlur\" value=\"" + convHTMLChar(getOnBlur()) + "\">\n" ;
		ret += "  <PARAM name=\"OnChange\" value=\"" + convHTMLChar(getOnChange()) + "\">\n" ;
		ret += "  <PARAM name=\"OnClick\" value=\"" + convHTMLChar(getOnClick()) + "\">\n" ;
		ret += "  <PARAM name=\"OnDblClick\" value=\"" + convHTMLChar(getOnDblClick()) + "\">\n" ;
		ret += "  <PARAM name=\"OnFocus\" value=\"" + convHTMLChar(getOnFocus()) + "\">\n" ;
		ret += "  <PARAM name=\"OnKeyDown\" value=\"" + convHTMLChar(getOnKeyDown()) + "\">\n" ;
		ret += "  <PARAM name=\"OnKeyPress\" value=\"" + convHTMLChar(getOnKeyPress()) + "\">\n" ;
		ret += "  <PARAM name=\"OnKeyUp\" value=\"" + convHTMLChar(getOnKeyUp()) + "\">\n" ;
		ret += "  <PARAM name=\"OnMouseDown\" value=\"" + convHTMLChar(getOnMouseDown()) + "\">\n" ;
		ret += "  <PARAM name=\"OnMouseOut\" value=\"" + convHTMLChar(getOnMouseOut()) + "\">\n" ;
		ret += "  <PARAM name=\"OnMouseOver\" value=\"" + convHTMLChar(getOnMouseOver()) + "\">\n" ;
		ret += "  <PARAM name=\"OnMouseUp\" value=\"" + convHTMLChar(getOnMouseUp()) + "\">\n" ;
		ret += "  <PARAM name=\"OnSelect\" value=\"" + convHTMLChar(getOnSelect()) + "\">\n" ;
		ret += "</OBJECT>\n";
		ret += "--%>\n";

		// The runtime text sits between the JSP comment that carries the OBJECT and the endspan
		// marker, so the page runs it while the comment itself produces no output.
		ret += genRTtext();

		ret += "<%--METADATA type=\"DesignerControl\" endspan--%>\n";

		return ret;
	}

	/**
	 * generates runtime.
	 */
	public String genRTtext()
	{
		// Produces the JSP fragment for one field. The steps run in a fixed order because later
		// scriptlets use variables declared by earlier ones: value lookup, optional edit
		// formatting, HTML escaping, the dynamic attribute holder, attribute-specific variables,
		// then the input tag and the error message block.
		String ret = "";
		String strForeColor = "";
		String strBackColor = "";
		String LINE_SEPARATOR = "\n";

		// A color equal to Integer.MAX_VALUE leaves the CSS value empty. Otherwise the hex text is
		// left-padded with zeros and cut to its last six digits: 255 gives "000000ff" and then
		// "#0000ff". A value above 0xFFFFFF loses its higher digits.
		if( getForeColor() != Integer.MAX_VALUE )
		{
			String strColor = "000000" + Long.toHexString(getForeColor());
			strForeColor = "#" + strColor.substring(strColor.length()-6);
		}

		if( getBackColor() != Integer.MAX_VALUE )
		{
			String strColor = "000000" + Long.toHexString(getBackColor());
			strBackColor = "#" + strColor.substring(strColor.length()-6);
		}

		ret += LINE_SEPARATOR + "<SPAN>" + LINE_SEPARATOR;

		// Opens a Java block that the last scriptlet closes. Generic local names such as editword,
		// strOperand1 and the operand arrays then stay local, so they do not clash with those of
		// another field on the same page.
		ret += LINE_SEPARATOR + "<%";
		ret += LINE_SEPARATOR + "{";
		ret += LINE_SEPARATOR + "%>";

		// The fixInvalidChar form is used for every generated identifier, while session keys and
		// the name attribute keep the raw field name.
		String fixedFieldName = fixInvalidChar( getFieldName() );
		ret += LINE_SEPARATOR + "<script type=text/javascript>";
		ret += LINE_SEPARATOR + "</script>";

		ret += LINE_SEPARATOR + "<%";
		// For the starting value, the input-prefixed session entry wins and is removed after
		// reading, so it is used once. Otherwise, when Value is set, the output-prefixed entry
		// named by Value is read and left in place. If neither applies, the value stays "".
		ret += LINE_SEPARATOR + "	String[] str" + fixedFieldName + "ValueArray = null;";
		ret += LINE_SEPARATOR + "	String   str" + fixedFieldName + "Value = \"\";";
		// add field value (field name was specified for IDC)
		ret += LINE_SEPARATOR + "	if( session.getValue(\"Affinity_I_" +
											getFieldName() + "\") != null )";
		ret += LINE_SEPARATOR + "	{";
		ret += LINE_SEPARATOR + "		str" + fixedFieldName + "ValueArray = (String[])session.getValue(\"Affinity_I_" + getFieldName() + "\");";
		ret += LINE_SEPARATOR + "		str" + fixedFieldName + "Value = str" + fixedFieldName + "ValueArray[0];";
		ret += LINE_SEPARATOR + "		session.removeValue(\"Affinity_I_" + getFieldName() + "\");";
		ret += LINE_SEPARATOR + "	}";
		if( getValue() != null && getValue().compareTo("") != 0 )
		{
			// Double quotes in Value are backslash-escaped because the name lands inside a Java
			// string literal in the generated code.
			ret += LINE_SEPARATOR + "	else if( session.getValue(\"Affinity_O_" +
												  getValue().replace("\"", "\\\"") + "\") != null )";
			ret += LINE_SEPARATOR + "	{";
			ret += LINE_SEPARATOR + "		str" + fixedFieldName + "ValueArray = (String[])session.getValue(\"Affinity_O_" + getValue().replace("\"", "\\\"") + "\");";
			ret += LINE_SEPARATOR + "		str" + fixedFieldName + "Value = str" + fixedFieldName + "ValueArray[0];";
			ret += LINE_SEPARATOR + "	}";
		}

		// Edit formatting applies only to numeric fields with a nonzero edit type, and the
		// generated code skips it when the value is empty.
		if(	getDataType() == 0 &&
					 getEditType() != 0)
		{
			ret += LINE_SEPARATOR + "	if( str" + fixedFieldName + "Value.compareTo(\"\") != 0 )";
			ret += LINE_SEPARATOR + "	{";

			// Edit type 1 treats the edit parameter as an edit code of at least one character. Its
			// first character is emitted as a char and its second as a raw Java token, 0 when the
			// code has only one. Any other nonzero type uses the parameter as an edit word.
			if( getEditType() == 1 )
			{
				ret += LINE_SEPARATOR + "		com.ibm.webtools.as400.util.EditWord editword = new com.ibm.webtools.as400.util.EditWord(" + getFieldLength() + ", " + getDecimalPos() + ");";
				String strTmp = getEditParam();
				ret += LINE_SEPARATOR + "		editword.setEditCode( '" + strTmp.charAt( 0 ) + "', " + (strTmp.length() > 1 ? strTmp.charAt( 1 ) : '0') + " );";
			}
			else
			{
				ret += LINE_SEPARATOR + "		com.ibm.webtools.as400.util.EditWord editword = new com.ibm.webtools.as400.util.EditWord(\"" + getEditParam() + "\", '\\0', '\\0', '\\0');";
			}

			ret += LINE_SEPARATOR + "		str" + fixedFieldName + "Value = editword.getFormattedValue( str" + fixedFieldName + "Value );";
			ret += LINE_SEPARATOR + "	}";
		}

		// "&" is replaced first. If it came later, entities made by the other replacements would
		// be escaped again: "<" would become "&amp;lt;" instead of "&lt;". This runs after edit
		// formatting, so the formatted text is what gets escaped.
		ret += LINE_SEPARATOR + "	str" + fixedFieldName + "Value = str" + fixedFieldName + "Value.replace(\"&\", \"&amp;\").replace(\"<\", \"&lt;\").replace(\">\", \"&gt;\").replace(\"'\", \"&#39;\").replace(\"\\\"\", \"&quot;\");";
		ret += LINE_SEPARATOR + "%>";

		// The holder must be declared before the blocks below, which read strDA plus the fixed
		// name plus the attribute name. NONE, which a blank property reports, emits nothing.
		if( getDynamicAttr().compareTo("NONE") != 0 )
			ret += LINE_SEPARATOR + "<%" + genDynAttrString() + LINE_SEPARATOR + "%>";

		if( getDynamicAttr().compareTo("Readonly") == 0 )
		{
			// Maps the holder text "true" to the readonly keyword. Any other text, including ""
			// from a failed or missing comparison, leaves the attribute off.
			ret += LINE_SEPARATOR + "<% String str" + fixedFieldName + "Readonly = \"\";";
			ret += LINE_SEPARATOR + "	if( strDA" + fixedFieldName + "Readonly.compareTo(\"true\") == 0 )";
			ret += LINE_SEPARATOR + "		str" + fixedFieldName + "Readonly = \"readonly\";";
			ret += LINE_SEPARATOR + "%>";
		}

		if( getDynamicAttr().compareTo("FieldType") == 0 )
		{
			// Declares the design-time type as the default, then lets the holder replace it when
			// the holder is "0", "1" or "2" (the FIELDTYPE_ constants as text). Any other holder
			// text keeps the default.
			if(	getFieldType() == FIELDTYPE_NORMAL )
				ret += "<% String str" + fixedFieldName + "Type=\"text\"; %>";
			else if( getFieldType() == FIELDTYPE_PASSWD )
				ret += "<% String str" + fixedFieldName + "Type=\"password\"; %>";
			else if( getFieldType() == FIELDTYPE_HIDDEN )
				ret += "<% String str" + fixedFieldName + "Type=\"hidden\"; %>";

			ret += LINE_SEPARATOR + "<%" + LINE_SEPARATOR + "if( strDA" + fixedFieldName + "FieldType.compareTo(\"" + FIELDTYPE_NORMAL + "\") == 0 )";
			ret += LINE_SEPARATOR + "	str" + fixedFieldName + "Type = \"text\";";

			ret += LINE_SEPARATOR + "else if( strDA" + fixedFieldName + "FieldType.compareTo(\"" + FIELDTYPE_PASSWD + "\") == 0 )";
			ret += LINE_SEPARATOR + "	str" + fixedFieldName + "Type = \"password\";";

			ret += LINE_SEPARATOR + "else if( strDA" + fixedFieldName + "FieldType.compareTo(\"" + FIELDTYPE_HIDDEN + "\") == 0 )";
			ret += LINE_SEPARATOR + "	str" + fixedFieldName + "Type = \"hidden\";";
			ret += LINE_SEPARATOR + "%>";
		}

		// Runs after escaping, so a "true" holder empties the value written into the input tag.
		if( getDynamicAttr().compareTo("Delete") == 0 )
			ret += LINE_SEPARATOR + "<% if( strDA" + fixedFieldName + "Delete.compareTo(\"true\") == 0 ) str" + fixedFieldName + "Value = \"\"; %>";

		// The tag's type comes from the runtime variable only for the FieldType attribute;
		// otherwise fieldType fixes it.
		if( getDynamicAttr().compareTo("FieldType") == 0 )
			ret += LINE_SEPARATOR + "<input type=<%=str" + fixedFieldName + "Type%>";
		else if(getFieldType() == FIELDTYPE_NORMAL )
			ret += LINE_SEPARATOR + "<input type=text";
		else if(getFieldType() == FIELDTYPE_PASSWD )
			ret += LINE_SEPARATOR + "<input type=password";
		else if(getFieldType() == FIELDTYPE_HIDDEN )
			ret += LINE_SEPARATOR + "<input type=hidden";

		// The name attribute uses the raw field name, unlike the generated identifiers, so the
		// submitted parameter keeps the configured name.
		ret += " name='" + getFieldName() + "'";
		if( getColumns() != 0 ) ret += " size='" + getColumns() + "'";

		// No maxlength is written when the field length is 0.
		if( getFieldLength() != 0 )
		{
			if( getDataType() == 0 )
			{
				// number of insert commas + decimal point + minus sign + intpart length + floatpart length
				int iMaxLen = 2;
				// Worked example: length 7 with 2 decimals goes from 2 to 3, then adds 7 + (7 - 2)
				// / 3 = 7 + 1, giving 11. Integer division drops the remainder.
				if( getDecimalPos() != 0 ) iMaxLen++;
				iMaxLen += getFieldLength() + (getFieldLength()- getDecimalPos()) / 3;
				ret += " maxlength='" + iMaxLen + "'";
			}
			else
				ret += " maxlength='" + getFieldLength() + "'";
		}

		// The runtime value is written inside single quotes. This relies on the escaping above,
		// which turns "'" into "&#39;".
		ret += " value='<%=str" + fixedFieldName + "Value%>'";

		// STYLE
		if( getDynamicAttr().compareTo("ForeColor") == 0 )
			ret += " style='color:<%=strDA" + fixedFieldName + "ForeColor%>";
		else
			ret += " style='color:" + strForeColor;

		// Each style property prints either the runtime holder or the static value. An empty
		// static value is still written, for example "font-size:" with nothing after it, and only
		// the one property named by the dynamic attribute can be dynamic.
		if( getDynamicAttr().compareTo("BackColor") == 0 )
			ret += "; background-color:<%=strDA" + fixedFieldName + "BackColor%>";
		else
			ret += "; background-color:" + strBackColor;

		// Alignment is the only style part left out when empty. setAlignment always stores a word,
		// so only the initial empty value skips it.
		if( getAlignment().length() != 0 )
			ret += "; text-align:" + getAlignment();

		if( getDynamicAttr().compareTo("FontFamily") == 0 )
			ret += "; font-family:<%=strDA" + fixedFieldName + "FontFamily%>";
		else
			ret += "; font-family:" + getFontName();

		if( getDynamicAttr().compareTo("FontSize") == 0 )
			ret += "; font-size:<%=strDA" + fixedFieldName + "FontSize%>";
		else
			ret += "; font-size:" + getFontSize();

		if( getDynamicAttr().compareTo("FontStyle") == 0 )
			ret += "; font-style:<%=strDA" + fixedFieldName + "FontStyle%>";
		else
			ret += "; font-style:" + getFontStyle();

		if( getDynamicAttr().compareTo("FontWeight") == 0 )
			ret += "; font-weight:<%=strDA" + fixedFieldName + "FontWeight%>";
		else
			ret += "; font-weight:" + getFontWeight();

		// Closes the single-quoted style attribute opened with the color.
		ret += "'";

		// EVENT
		if( getOnBlur().length() != 0 )
			ret += " onBlur=\"" + getOnBlur() + "\"";

		// A custom onChange replaces the generated one entirely, including the capslock
		// upper-casing and the goCheckNum/goCheckStr call.
		if( getOnChange().length() != 0 )
		{
			ret += " onChange=\"" + getOnChange() + "\"";
		}
		else
		{
			ret += " onChange=\"";
			// checking capslock checkbox
			if(getCapslock())
				ret += "this.value=this.value.toUpperCase(); ";

			// DecimalFormatSymbols uses the default locale of the JVM running this generator. The
			// minus sign and decimal separator are therefore fixed into the page at generation
			// time and are not taken from the browser.
			DecimalFormatSymbols dfSymbols = new DecimalFormatSymbols();

			if(getDataType() == 0)
			{
				ret += "goCheckNum(this, " + getFieldLength() + ", " + getDecimalPos() + ", '" + dfSymbols.getMinusSign() + "', '" + dfSymbols.getDecimalSeparator() + "');\"";
			}
			else
			{
				ret += "goCheckStr(this, " + getFieldLength() + ");\"";
			}
		}


		if( getOnClick().length() != 0 )
				ret += " onClick=\"" + getOnClick() + "\"";

		if( getOnDblClick().length() != 0 )
				ret += " onDblClick=\"" + getOnDblClick() + "\"";

		if( getOnFocus().length() != 0 )
		{
				ret += " onFocus=\"" + getOnFocus() + "\"";
		}

		if( getOnKeyDown().length() != 0 )
				ret += " onKeyDown=\"" + getOnKeyDown() + "\"";

		if( getOnKeyPress().length() != 0 )
				ret += " onKeyPress=\"" + getOnKeyPress() + "\"";

		if( getOnKeyUp().length() != 0 )
				ret += " onKeyUp=\"" + getOnKeyUp() + "\"";

		if( getOnMouseDown().length() != 0 )
				ret += " onMouseDown=\"" + getOnMouseDown() + "\"";

		if( getOnMouseOut().length() != 0 )
				ret += " onMouseOut=\"" + getOnMouseOut() + "\"";

		if( getOnMouseOver().length() != 0 )
				ret += " onMouseOver=\"" + getOnMouseOver() + "\"";

		if( getOnMouseUp().length() != 0 )
				ret += " onMouseUp=\"" + getOnMouseUp() + "\"";

		if( getOnSelect().length() != 0 )
				ret += " onSelect=\"" + getOnSelect() + "\"";

		// The runtime readonly variable is used only with the Readonly dynamic attribute, and in
		// that case the static readonly flag is ignored.
		if( getDynamicAttr().compareTo("Readonly") == 0 )
			ret += " <%=str" + fixedFieldName + "Readonly%>";
		else if(getReadonly())
			ret += " readonly";

		ret += " >";

		ret += LINE_SEPARATOR + "<%";
		// Shows the session error message only when the session's error field matches this field's
		// raw name. It then removes both entries so the message appears once.
		ret += LINE_SEPARATOR + "	if (session.getValue(\"Affinity_ErrorField\") != null && ((String)session.getValue(\"Affinity_ErrorField\")).compareTo(\"" + getFieldName() + "\") == 0)";
		ret += LINE_SEPARATOR + "	{";
		ret += LINE_SEPARATOR + "%>";
		ret += LINE_SEPARATOR + "<font color='red'>";
		ret += LINE_SEPARATOR + "<%=session.getValue(\"Affinity_ErrorMessageText\")%>";
		ret += LINE_SEPARATOR + "</font>";
		ret += LINE_SEPARATOR + "<%";
		ret += LINE_SEPARATOR + "		session.removeValue(\"Affinity_ErrorField\");";
		ret += LINE_SEPARATOR + "		session.removeValue(\"Affinity_ErrorMessageText\");";
		ret += LINE_SEPARATOR + "	}";
		ret += LINE_SEPARATOR + "%>";

		// Closes the block opened right after the SPAN, ending the scope of this field's generated
		// locals.
		ret += LINE_SEPARATOR + "<%";
		ret += LINE_SEPARATOR + "}";
		ret += LINE_SEPARATOR + "%>";
		ret += LINE_SEPARATOR + "</SPAN>" + LINE_SEPARATOR;

		return ret;
	}

	public String getAlignment()
	{
		return fieldAlignment;
	}

	public boolean getAutoSelect()
	{
		return fieldAutoSelect;
	}

	public long getBackColor()
	{
		return fieldBackColor;
	}

	public boolean getCapslock()
	{
		return fieldCapslock;
	}

	public short getColorMode()
	{
		return fieldColorMode;
	}

	public int getColumns()
	{
		return fieldColumns;
	}

	private String getCtrlID()
	{
		// The fixed prefix plus the raw field name; a field named QTY gives EntryField400_QTY.
		return STR_CTRL_ID + getFieldName();
	}

	private int getDTCID()
	{
		return i_DTCID;
	}

	public int getDataType()
	{
		return fieldDataType;
	}

	public int getDecimalPos()
	{
		return fieldDecimalPos;
	}

	public String getDynamicAttr()
	{
		// Null, empty or all-whitespace values read as NONE, which genRTtext treats as no dynamic
		// attribute. Other values are returned untrimmed, so surrounding spaces would stop them
		// matching the names genRTtext checks.
		if( fieldDynamicAttr != null && !fieldDynamicAttr.trim().equals("") )
			return fieldDynamicAttr;
		else
			return "NONE";
	}

	public String getDynamicAttrOp1()
	{
		return fieldDynamicAttrOp1;
	}

	public int getDynamicAttrOp1DType()
	{
		return fieldDynamicAttrOp1DType;
	}

	public String getDynamicAttrOp2()
	{
		return fieldDynamicAttrOp2;
	}

	public int getDynamicAttrOp2DType()
	{
		return fieldDynamicAttrOp2DType;
	}

	public boolean getDynamicAttrOpFlag()
	{
		return fieldDynamicAttrOpFlag;
	}

	public short getDynamicAttrOper()
	{
		return fieldDynamicAttrOper;
	}

	public String getDynamicAttrValFalse()
	{
		return fieldDynamicAttrValFalse;
	}

	public String getDynamicAttrValTrue()
	{
		return fieldDynamicAttrValTrue;
	}

	public String getEditParam()
	{
		return fieldEditParam;
	}

	public int getEditType()
	{
		return fieldEditType;
	}

	public int getFieldLength()
	{
		return fieldFieldLength;
	}

	public String getFieldName()
	{
		return fieldFieldName;
	}

	public int getFieldType()
	{
		return fieldFieldType;
	}

	public boolean getFocus()
	{
		return fieldFocus;
	}

	public String getFontName()
	{
		return fieldFontName;
	}

	public String getFontSize()
	{
		return fieldFontSize;
	}

	public String getFontStyle()
	{
		return fieldFontStyle;
	}

	public String getFontWeight()
	{
		return fieldFontWeight;
	}

	public long getForeColor()
	{
		return fieldForeColor;
	}

	public String getOnBlur()
	{
		return fieldOnBlur;
	}

	public String getOnChange()
	{
		return fieldOnChange;
	}

	public String getOnClick()
	{
		return fieldOnClick;
	}

	public String getOnDblClick()
	{
		return fieldOnDblClick;
	}

	public String getOnFocus()
	{
		return fieldOnFocus;
	}

	public String getOnKeyDown()
	{
		return fieldOnKeyDown;
	}

	public String getOnKeyPress()
	{
		return fieldOnKeyPress;
	}

	public String getOnKeyUp()
	{
		return fieldOnKeyUp;
	}

	public String getOnMouseDown()
	{
		return fieldOnMouseDown;
	}

	public String getOnMouseOut()
	{
		return fieldOnMouseOut;
	}

	public String getOnMouseOver()
	{
		return fieldOnMouseOver;
	}

	public String getOnMouseUp()
	{
		return fieldOnMouseUp;
	}

	public String getOnSelect()
	{
		return fieldOnSelect;
	}

	private String getOperatorStr( short i_Operator )
	{
		// The generated code applies the operator to a compareTo result against 0, so index 2 (==)
		// means the operands are equal. Values outside 0..5 give "".
		String str = "";
		switch( i_Operator )
		{
			case 0:  str = ">";  break;
			case 1:  str = ">="; break;
			case 2:  str = "=="; break;
			case 3:  str = "!="; break;
			case 4:  str = "<="; break;
			case 5:  str = "<";  break;
			default: break;
		}
		return str;
	}

	protected PropertyChangeSupport getPropertyChange() {
		/* 
		 * NOTE: Serializable classes are not required to call constructors, so 
		 * fields that are initialized in the constructor should be lazily created here. 
		 */
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}

	public boolean getReadonly()
	{
		return fieldReadonly;
	}

	public int getValidationMethod()
	{
		return fieldValidationMethod;
	}

	public String getValidationParam()
	{
		return fieldValidationParam;
	}

	public String getValue()
	{
		return fieldValue;
	}

	public void init()
	{
	}

	/**
	 * Remove a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		getPropertyChange().removePropertyChangeListener(listener);
	}

	public void setAlignment( String newValue )
	{
		String oldValue = fieldAlignment;

		int i_tmpArg;

		// The argument is an index, not a word. 0 or any non-number gives center; this includes
		// null, because parseInt throws NumberFormatException for it. 1 gives left, 2 gives right
		// and any other number gives left: "2" stores right and "abc" stores center. The event
		// carries the stored word, not the argument.
		try { i_tmpArg = Integer.parseInt( newValue ); } catch( NumberFormatException e ) { i_tmpArg = 0; }

	  switch( i_tmpArg )
	  {
	      case 0: fieldAlignment = "center"; break;
	      case 1: fieldAlignment = "left";  break;
	      case 2: fieldAlignment = "right"; break;
		    default: fieldAlignment = "left";  break;
		}

		firePropertyChange("alignment", oldValue, fieldAlignment);
	}

	public void setAutoSelect( boolean newValue )
	{
		// Most setters follow this pattern: keep the old value, store the new one, then fire with
		// both. PropertyChangeSupport sends nothing when old and new are equal and non-null.
		boolean oldValue = fieldAutoSelect;
		fieldAutoSelect = newValue;
		firePropertyChange("autoSelect", new Boolean(oldValue), new Boolean(newValue));
	}

	public void setBackColor(long newValue)
	{
		long oldValue = fieldBackColor;
		fieldBackColor = newValue;
		firePropertyChange("backColor", new Long(oldValue), new Long(newValue));
	}

	public void setCapslock( boolean newValue )
	{
		boolean oldValue = fieldCapslock;
		fieldCapslock = newValue;
		firePropertyChange("capslock", new Boolean(oldValue), new Boolean(newValue));
	}

	public void setColorMode(short newValue)
	{
		short oldValue = fieldColorMode;
		fieldColorMode = newValue;
		firePropertyChange("colorMode", new Short(oldValue),
								new Short(newValue));
	}

	public void setColumns(int newValue)
	{
		int oldValue = fieldColumns;
		fieldColumns = newValue;
		firePropertyChange("columns", new Integer(oldValue), new Integer(newValue));
	}

	public void setDTCID(int new_DTCID)
	{
		// Stored without firing an event.
		i_DTCID = new_DTCID;
	}

	public void setDataType(int newValue)
	{
		int oldValue = fieldDataType;
		fieldDataType = newValue;
		firePropertyChange("dataType", new Integer(oldValue),
								new Integer(newValue));
	}

	public void setDecimalPos(int newValue)
	{
		int oldValue = fieldDecimalPos;
		fieldDecimalPos = newValue;
		firePropertyChange("decimalPos", new Integer(oldValue),
								new Integer(newValue));
	}

	public void setDynamicAttr( String newValue )
	{
		String oldValue = fieldDynamicAttr;
		fieldDynamicAttr = newValue;
		firePropertyChange("dynamicAttr", oldValue, newValue);
	}

	public void setDynamicAttrOp1( String newValue )
	{
		String oldValue = fieldDynamicAttrOp1;
		fieldDynamicAttrOp1 = newValue;
		firePropertyChange("dynamicAttrOp1", oldValue, newValue);
	}

	public void setDynamicAttrOp1DType(int newValue)
	{
		int oldValue = fieldDynamicAttrOp1DType;
		fieldDynamicAttrOp1DType = newValue;
		firePropertyChange("dynamicAttrOp1DType", new Integer(oldValue), new Integer(newValue));
	}

	public void setDynamicAttrOp2( String newValue )
	{
		String oldValue = fieldDynamicAttrOp2;
		fieldDynamicAttrOp2 = newValue;
		firePropertyChange("dynamicAttrOp2", oldValue, newValue);
	}

	public void setDynamicAttrOp2DType(int newValue)
	{
		int oldValue = fieldDynamicAttrOp2DType;
		fieldDynamicAttrOp2DType = newValue;
		firePropertyChange("dynamicAttrOp2DType", new Integer(oldValue),
								new Integer(newValue));
	}

	public void setDynamicAttrOpFlag( boolean newValue )
	{
		boolean oldValue = fieldDynamicAttrOpFlag;
		fieldDynamicAttrOpFlag = newValue;
		firePropertyChange("dynamicAttrOpFlag", new Boolean(oldValue),
								new Boolean(newValue));
	}

	public void setDynamicAttrOper(short newValue)
	{
		short oldValue = fieldDynamicAttrOper;
		fieldDynamicAttrOper = newValue;
		firePropertyChange("dynamicAttrOper", new Short(oldValue),
								new Short(newValue));
	}

	public void setDynamicAttrValFalse( String newValue )
	{
		String oldValue = fieldDynamicAttrValFalse;
		fieldDynamicAttrValFalse = newValue;
		firePropertyChange("dynamicAttrValFalse", oldValue, newValue);
	}

	public void setDynamicAttrValTrue( String newValue )
	{
		String oldValue = fieldDynamicAttrValTrue;
		fieldDynamicAttrValTrue = newValue;
		firePropertyChange("dynamicAttrValTrue", oldValue, newValue);
	}

	/**
	 * removes first " and last " if beginning and ending character 
	 * of the String is "
	 * 
	 * @param newValue java.lang.String
	 */
	public void setEditParam(String newValue)
	{
		String oldValue = fieldEditParam;
		String str2Set = newValue;

		// Strips one pair only when both the first and the last character are double quotes, so a
		// quoted 1 becomes 1 while inner quotes stay. A null argument throws NullPointerException.
		if( str2Set.indexOf( '"' ) == 0 && str2Set.lastIndexOf('"') == str2Set.length() - 1 )
			str2Set = str2Set.substring( 1, str2Set.length() - 1 );

		fieldEditParam = str2Set;
		firePropertyChange("editParam", oldValue, fieldEditParam);
	}

	public void setEditType(int newValue)
	{
		int oldValue = fieldEditType;
		fieldEditType = newValue;
		firePropertyChange("editType", new Integer(oldValue),
								new Integer(newValue));
	}

	public void setFieldLength(int newValue)
	{
		int oldValue = fieldFieldLength;
		fieldFieldLength = newValue;
		firePropertyChange("fieldLength", new Integer(oldValue),
								new Integer(newValue));
	}

	/**
	 * Also changes the control id, the session keys and the generated identifiers derived from the
	 * name.
	 */
	public void setFieldName(String newValue)
	{
		// don't fire a property change event
		fieldFieldName = newValue;
	}

	public void setFieldType(int newValue)
	{
		int oldValue = fieldFieldType;
		fieldFieldType = newValue;
		firePropertyChange("fieldType", new Integer(oldValue),
								new Integer(newValue));
	}

	public void setFocus(boolean newValue)
	{
		boolean oldValue = fieldFocus;
		fieldFocus = newValue;
		firePropertyChange("focus", new Boolean(oldValue),
								new Boolean(newValue));
	}

	public void setFontName(String newValue)
	{
		String oldValue = fieldFontName;
		fieldFontName = newValue;
		firePropertyChange("fontName", oldValue, newValue);
	}

	public void setFontSize(String newValue)
	{
		String oldValue = fieldFontSize;
		fieldFontSize = newValue;
		firePropertyChange("fontSize", oldValue, newValue);
	}

	public void setFontStyle( String newValue )
	{
		String oldValue = fieldFontStyle;

		int i_tmpArg;

		// Index as in setAlignment: 1 stores italic, while 0, any other number or non-numeric text
		// (null included) stores normal.
		try { i_tmpArg = Integer.parseInt( newValue ); } catch( NumberFormatException e ) { i_tmpArg = 0; }

		switch( i_tmpArg )
		{
			case 0: fieldFontStyle = "normal";  break;
			case 1: fieldFontStyle = "italic"; break;
			default: fieldFontStyle = "normal"; break;
		}

		firePropertyChange("fontStyle", oldValue, fieldFontStyle);
	}

	public void setFontWeight(String newValue)
	{
		String oldValue = fieldFontWeight;
		fieldFontWeight = newValue;
		firePropertyChange("fontWeight", oldValue, newValue);
	}

	public void setForeColor(long newValue)
	{
		long oldValue = fieldForeColor;
		fieldForeColor = newValue;
		firePropertyChange("foreColor", new Long(oldValue),
								new Long(newValue));
	}

	public void setOnBlur(String newValue)
	{
		String oldValue = fieldOnBlur;
		fieldOnBlur = newValue;
		firePropertyChange("onBlur", oldValue, newValue);
	}

	public void setOnChange(String newValue)
	{
		String oldValue = fieldOnChange;
		fieldOnChange = newValue;
		firePropertyChange("onChange", oldValue, newValue);
	}

	public void setOnClick(String newValue)
	{
		String oldValue = fieldOnClick;
		fieldOnClick = newValue;
		firePropertyChange("onClick", oldValue, newValue);
	}

	public void setOnDblClick(String newValue)
	{
		String oldValue = fieldOnDblClick;
		fieldOnDblClick = newValue;
		firePropertyChange("onDblClick", oldValue, newValue);
	}

	public void setOnFocus(String newValue)
	{
		String oldValue = fieldOnFocus;
		fieldOnFocus = newValue;
		firePropertyChange("onFocus", oldValue, newValue);
	}

	public void setOnKeyDown(String newValue)
	{
		String oldValue = fieldOnKeyDown;
		fieldOnKeyDown = newValue;
		firePropertyChange("onKeyDown", oldValue, newValue);
	}

	public void setOnKeyPress(String newValue)
	{
		String oldValue = fieldOnKeyPress;
		fieldOnKeyPress = newValue;
		firePropertyChange("onKeyPress",oldValue, newValue);
	}

	public void setOnKeyUp(String newValue)
	{
		String oldValue = fieldOnKeyUp;
		fieldOnKeyUp = newValue;
		firePropertyChange("onKeyUp", oldValue, newValue);
	}

	public void setOnMouseDown(String newValue)
	{
		String oldValue = fieldOnMouseDown;
		fieldOnMouseDown = newValue;
		firePropertyChange("onMouseDown", oldValue, newValue);
	}

	public void setOnMouseOut(String newValue)
	{
		String oldValue = fieldOnMouseOut;
		fieldOnMouseOut = newValue;
		firePropertyChange("onMouseOut", oldValue, newValue);
	}

	public void setOnMouseOver(String newValue)
	{
		String oldValue = fieldOnMouseOver;
		fieldOnMouseOver = newValue;
		firePropertyChange("onMouseOver", oldValue, newValue);
	}

	public void setOnMouseUp(String newValue)
	{
		String oldValue = fieldOnMouseUp;
		fieldOnMouseUp = newValue;
		firePropertyChange("onMouseUp", oldValue, newValue);
	}

	public void setOnSelect(String newValue)
	{
		String oldValue = fieldOnSelect;
		fieldOnSelect = newValue;
		firePropertyChange("onSelect", oldValue, newValue);
	}

	public void setReadonly( boolean newValue )
	{
		boolean oldValue = fieldReadonly;
		fieldReadonly = newValue;
		firePropertyChange("readonly", new Boolean(oldValue), new Boolean(newValue));
	}

	public void setValidationMethod(int new_fieldValidationMethod)
	{
		// Stored without firing an event, unlike most setters.
		fieldValidationMethod = new_fieldValidationMethod;
	}

	public void setValidationParam(String newValue)
	{
		String oldValue = fieldValidationParam;
		fieldValidationParam = newValue;
		firePropertyChange("validationParam", oldValue, newValue);
	}

	/**
	 * Changes which output-prefixed session entry genRTtext reads at runtime.
	 */
	public void setValue(String newValue)
	{
		String oldValue = fieldValue;
		fieldValue = newValue;
		firePropertyChange("value", oldValue, newValue);
	}

	public void writeContent(PrintWriter out, Context context)
	{
		// Prints only the runtime text, without the METADATA wrapper from genEntireDTC; the
		// context argument is not consulted.
		out.print(genRTtext());
	}
}
