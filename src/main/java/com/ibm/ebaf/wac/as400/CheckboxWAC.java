/*
 * Generates JSP text for a checkbox whose checked state comes from session values, with optional
 * styling and one attribute computed at runtime. Bean setters store each property and fire a
 * PropertyChangeEvent through a lazily created PropertyChangeSupport, and the generators read
 * those properties back through the getters. genRTtext builds the runtime block: scriptlets that
 * pick the checked state from session values or the PreSelect flag, an optional scriptlet from
 * genDynAttrString, and a styled SPAN around the input tag. genEntireDTC wraps that same text
 * between METADATA comments that hold an OBJECT element whose PARAMs record the properties, while
 * writeContent prints only the runtime text. Output reflects property values at call time, so
 * properties must be set before either generator runs.
 */
package com.ibm.ebaf.wac.as400;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;
import com.ibm.ebaf.wac.WACConst;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;

/**
 * One bean holds every property the generators read; fixInvalidChar, used below to build JSP
 * variable names, is not declared here and is inherited from the supertypes.
 */
public class CheckboxWAC extends WACConst implements DtcCodegen, WAC

{
   /**
    * Transient, so it is null after deserialization; code goes through getPropertyChange, which
    * recreates it on first use, instead of reading the field directly.
    */
   protected transient PropertyChangeSupport propertyChange;

   /**
    * For this field and fieldForeColor, Integer.MAX_VALUE tells genRTtext to leave the CSS colour
    * empty; any other value is rendered as a six-digit hex colour.
    */
   private long fieldBackColor = 0;
   private long fieldForeColor = 0;
   private String fieldLabel = new String();

   /**
    * STR_CLSID goes into the classid of the design-time OBJECT element, and STR_CTRL_ID is
    * prefixed to the field name to form that element's id.
    */
   public final static String STR_CLSID = "7E198CE2-8233-4054-914F-13E3B92785A1";
   public final static String STR_CTRL_ID = "CheckBox400_";
   /**
    * Only stored and returned through setDTCID and getDTCID; neither generator reads it.
    */
   private int i_DTCID = 1;

   private String fieldFontName = new String();

   /**
    * setFontStyle stores only the CSS keywords normal or italic here, never the numeric code it
    * receives.
    */
   private String fieldFontStyle = new String();

   private String fieldFontSize = new String();

   private String fieldFontWeight = new String();

   /**
    * Default checked state, used at runtime only when neither the Affinity_I_ nor the Affinity_O_
    * session value is present.
    */
   private boolean fieldPreSelect = false;

   private String fieldOnBlur = new String();

   private String fieldOnChange = new String();

   private String fieldOnClick = new String();

   private String fieldOnDblClick = new String();

   private String fieldOnFocus = new String();

   private String fieldValue = new String();

   /**
    * Selects the attribute computed at runtime; genRTtext matches Hidden, PreSelect, ForeColor,
    * BackColor, FontFamily, FontSize, FontStyle and FontWeight, and null or blank reads back as
    * NONE. Any other non-NONE value still makes genRTtext emit the genDynAttrString scriptlet.
    */
   private String fieldDynamicAttr = new String();

   /**
    * Used as the HTML name of the input, in the Affinity_I_ session key and the OBJECT id, and,
    * after fixInvalidChar, as the stem of every generated JSP variable name.
    */
   private String fieldFieldName = new String();

   /**
    * Op1 is always a session value name, read under Affinity_O_ plus this text; Op2 is another
    * such name when fieldDynamicAttrOpFlag is true and a literal comparison value otherwise.
    */
   private String fieldDynamicAttrOp1 = new String();

   private String fieldDynamicAttrOp2 = new String();

   /**
    * Comparison code that getOperatorStr turns into a Java operator: 0 >, 1 >=, 2 ==, 3 !=, 4 <=,
    * 5 <.
    */
   private short fieldDynamicAttrOper = 0;

   private boolean fieldDynamicAttrOpFlag = false;

   /**
    * This string and the true value are the two results the dynamic variable can take; both are
    * copied as they are into Java string literals of the generated code.
    */
   private String fieldDynamicAttrValTrue = new String();

   private String fieldDynamicAttrValFalse = new String();

   /**
    * 0 selects a String compareTo comparison and any other value a BigDecimal comparison; in the
    * flagged form the two types must be equal for any comparison to be generated.
    */
   private int fieldDynamicAttrOp1DType = 0;

   private int fieldDynamicAttrOp2DType = 0;

   /**
    * Only echoed into the ColorMode PARAM; genRTtext does not read it.
    */
   private short fieldColorMode = 0;


	/**
	 * Adds a property change listener.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	/**
	 * Replaces every double quote with &quot; so the text can sit inside a double-quoted PARAM
	 * value. Example: a"b becomes a&quot;b. Other characters are left alone, empty input returns
	 * empty, and null input throws NullPointerException from indexOf.
	 */
	private String convHTMLChar(String strSource)
	{
		String strDest = "";
		char cDoubleQuote = '"';
		int iLastQuote = 0;
		int iNextQuote = 0;

		iNextQuote = strSource.indexOf(cDoubleQuote, iLastQuote);
		while( iNextQuote >= 0 )
		{
			strDest = strDest + strSource.substring(iLastQuote, iNextQuote) + "&quot;";
			// Moving past the replaced quote makes the next search start after it, so each quote
			// is replaced once and the loop ends.
			iLastQuote = iNextQuote + 1;
			iNextQuote = strSource.indexOf(cDoubleQuote, iLastQuote);
		}
		strDest = strDest + strSource.substring(iLastQuote);
		return strDest;
	}

	public void destroy()
	{
	}

	/**
	 * Every setter routes through here; PropertyChangeSupport does not notify listeners when the
	 * old and new values are equal and non-null.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Puts a backslash before every double quote so the text can sit inside a Java string literal
	 * of a generated scriptlet; example a"b becomes a\"b. Unlike convHTMLChar, the quote itself is
	 * kept: iLastQuote stays on it so the next substring starts with the quote, and the search
	 * resumes one position past it.
	 */
	private String fixQuotes(String strSource)
	{
		String strDest = "";
		char cDoubleQuote = '"';
		int iLastQuote = 0;
		int iNextQuote = 0;

		iNextQuote = strSource.indexOf(cDoubleQuote, iLastQuote);
		while( iNextQuote >= 0 )
		{
			strDest = strDest + strSource.substring(iLastQuote, iNextQuote) + "\\";
			iLastQuote = iNextQuote;
			iNextQuote = strSource.indexOf(cDoubleQuote, iLastQuote+1);
		}
		strDest = strDest + strSource.substring(iLastQuote);
		return strDest;
	}

	/**
	 * Returns Java statements for a scriptlet that declare strDA plus the converted field name
	 * plus the attribute name, default it to an empty string, and set it to the true or false
	 * value by comparing the first session operand with the second. Example: with DynamicAttr
	 * Hidden the variable ends in Hidden, which is exactly the name the Hidden block of genRTtext
	 * tests.
	 */
	private String genDynAttrString()
	{
		String strDynIncl = "";
		String strDynAttr = "strDA" + fixInvalidChar(getFieldName()) + getDynamicAttr();
		// Session keys carry the Affinity_O_ prefix, the same prefix genRTtext uses for the output
		// value of the field.
		String strOp1 = "Affinity_O_" + getDynamicAttrOp1();
		String strOp2 = "";
		// With the flag set, Op2 is a session key too; otherwise its text is placed in the
		// generated comparison as a literal.
		if( getDynamicAttrOpFlag() )
			strOp2 = "Affinity_O_" + getDynamicAttrOp2();
		else
			strOp2 = getDynamicAttrOp2();
		String strOper = getOperatorStr(getDynamicAttrOper());
		String strTrue = getDynamicAttrValTrue();
		String strFalse = getDynamicAttrValFalse();

		if( getDynamicAttrOpFlag() )
		{
			// With the flag set and operand types that differ, only the variable is declared, and
			// it stays "".
			if( getDynamicAttrOp1DType() == getDynamicAttrOp2DType() )
			{
				// Each operand is fetched as a String array and element 0 is used; the second
				// lookup is nested inside the first null test, so a missing key at either step
				// leaves the variable at its empty default.
				strDynIncl = strDynIncl + "\n\tString[] strDA" +
					getDynamicAttrOp1() + "Array = null;";
				strDynIncl = strDynIncl + "\n\tString   " + strDynAttr + " = \"\";";
				strDynIncl = strDynIncl + "\n\tstrDA" + getDynamicAttrOp1() +
					"Array = (String[])session.getValue( \"" + strOp1 + "\" );";
				strDynIncl = strDynIncl + "\n\tif( strDA" + getDynamicAttrOp1() +
					"Array != null )";
				strDynIncl = strDynIncl + "\n\t{";
				strDynIncl = strDynIncl + "\n\t\tString strOperand1 = strDA" +
					getDynamicAttrOp1() + "Array[0];";
				strDynIncl = strDynIncl + "\n\t\tString[] strDA" +
					getDynamicAttrOp2() + "Array = (String[])session.getValue( \"" +
					strOp2 + "\" );";
				strDynIncl = strDynIncl + "\n\t\tif( strDA" +
					getDynamicAttrOp2() + "Array != null )";
				strDynIncl = strDynIncl + "\n\t\t{";
				strDynIncl = strDynIncl + "\n\t\t\tString strOperand2 = strDA" +
					getDynamicAttrOp2() + "Array[0];";
				// The sign of compareTo is tested against 0 with the chosen operator; example,
				// code 0 gives strOperand1.compareTo(strOperand2) > 0, true when the first operand
				// sorts after the second.
				if( getDynamicAttrOp1DType() == 0 ) //string
					strDynIncl = strDynIncl + "\n\t\t\t" + strDynAttr +
						" = ((strOperand1.compareTo(strOperand2) " + strOper + " 0) ? \"" +
						strTrue + "\" : \"" + strFalse + "\");";
				else
				{
					// Numeric operands go through BigDecimal; text that does not parse throws
					// NumberFormatException, which the empty catch absorbs, leaving the variable
					// at its empty default.
					strDynIncl = strDynIncl + "\n\t\t\ttry";
					strDynIncl = strDynIncl + "\n\t\t\t{";
					strDynIncl = strDynIncl + "\n\t\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
					strDynIncl = strDynIncl + "\n\t\t\t\t" + strDynAttr +
						" = ((bdOperand1.compareTo(new java.math.BigDecimal(strOperand2)) " + strOper + " 0) ? \"" +
						strTrue + "\" : \"" + strFalse + "\");";
					strDynIncl = strDynIncl + "\n\t\t\t}";
					strDynIncl = strDynIncl + "\n\t\t\tcatch (NumberFormatException ex)";
					strDynIncl = strDynIncl + "\n\t\t\t{";
					strDynIncl = strDynIncl + "\n\t\t\t}";
				}
				strDynIncl = strDynIncl + "\n\t\t}";
				strDynIncl = strDynIncl + "\n\t}";
			}
			else
				strDynIncl = strDynIncl + "\n\tString   " + strDynAttr + " = \"\";";
		}
		else
		{
			// Unflagged form: only Op1 comes from the session, and Op2 is written into the
			// generated code as a quoted literal, wrapped in new String for text or new BigDecimal
			// for numbers.
			strDynIncl = strDynIncl + "\n\tString[] strDA" +
				getDynamicAttrOp1() + "Array = null;";
			strDynIncl = strDynIncl + "\n\tString   " + strDynAttr + " = \"\";";
			strDynIncl = strDynIncl + "\n\tstrDA" + getDynamicAttrOp1() +
				"Array = (String[])session.getValue( \"" + strOp1 + "\" );";
			strDynIncl = strDynIncl + "\n\tif( strDA" + getDynamicAttrOp1() +
				"Array != null )";
			strDynIncl = strDynIncl + "\n\t{";
			strDynIncl = strDynIncl + "\n\t\tString strOperand1 = strDA" +
				getDynamicAttrOp1() + "Array[0];";

			// Example: Op2 100, DType 1 and operator code 5 produce bdOperand1.compareTo(new
			// java.math.BigDecimal("100")) < 0, choosing the true value when the session number is
			// below 100.
			if( getDynamicAttrOp1DType() == 0 ) //string
				strDynIncl = strDynIncl + "\n\t\t" + strDynAttr +
					" = ((strOperand1.compareTo(new String(\"" + strOp2 + "\")) " + strOper + " 0) ? \"" +
					strTrue + "\" : \"" + strFalse + "\");";
			else
			{
				strDynIncl = strDynIncl + "\n\t\ttry";
				strDynIncl = strDynIncl + "\n\t\t{";
				strDynIncl = strDynIncl + "\n\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
				strDynIncl = strDynIncl + "\n\t\t\t" + strDynAttr +
					" = ((bdOperand1.compareTo(new java.math.BigDecimal(\"" + strOp2 + "\")) " + strOper + " 0) ? \"" +
					strTrue + "\" : \"" + strFalse + "\");";
				strDynIncl = strDynIncl + "\n\t\t}";
				strDynIncl = strDynIncl + "\n\t\tcatch (NumberFormatException ex)";
				strDynIncl = strDynIncl + "\n\t\t{";
				strDynIncl = strDynIncl + "\n\t\t}";
			}
			strDynIncl = strDynIncl + "\n\t}";
		}

		return strDynIncl;
	}

	/**
	 * generates whole design time control HTML
 	 */
	public String genEntireDTC()
	{
		// The OBJECT and PARAM lines sit inside a JSP comment, so the server strips them and only
		// the runtime text between startspan and endspan is executed.
		String strContent = "<%--METADATA type=\"DesignerControl\" startspan\n";

        strContent += "<OBJECT classid=\"clsid:" + STR_CLSID + "\" id=\"" + getCtrlID() + "\">\n";
		// Version and extent PARAMs are fixed constants; the rest mirror the current property
		// values, with booleans written as 1 or 0.
		strContent += "  <PARAM name=\"_Version\" value=\"65536\">\n";
		strContent += "  <PARAM name=\"_ExtentX\" value=\"3175\">\n";
		strContent += "  <PARAM name=\"_ExtentY\" value=\"529\">\n";
		strContent += "  <PARAM name=\"_StockProps\" value=\"0\">\n";
		strContent += "  <PARAM name=\"FieldName\" value=\"" + getFieldName() + "\">\n";
		// Value, Label and the five handlers pass through convHTMLChar because a double quote in
		// them would end the PARAM value; the other PARAMs are written as they are.
		strContent += "  <PARAM name=\"Value\" value=\"" + convHTMLChar(getValue()) + "\">\n";
		strContent += "  <PARAM name=\"Label\" value=\"" + convHTMLChar(getLabel()) + "\">\n";
		strContent += "  <PARAM name=\"PreSelect\" value=\"" + (getPreSelect() ? "1" : "0") + "\">\n";
		strContent += "  <PARAM name=\"ColorMode\" value=\"" + getColorMode() + "\">\n";
		strContent += "  <PARAM name=\"BackColor\" value=\"" + getBackColor() + "\">\n";
		strContent += "  <PARAM name=\"ForeColor\" value=\"" + getForeColor() + "\">\n";
		strContent += "  <PARAM name=\"FontName\" value=\"" + getFontName() + "\">\n";
		strContent += "  <PARAM name=\"FontStyle\" value=\"" + getFontStyle() + "\">\n";
		strContent += "  <PARAM name=\"FontSize\" value=\"" + getFontSize() + "\">\n";
		strContent += "  <PARAM name=\"FontWeight\" value=\"" + getFontWeight() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrOp1\" value=\"" + getDynamicAttrOp1() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrOp1DType\" value=\"" + getDynamicAttrOp1DType() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrOp2\" value=\"" + getDynamicAttrOp2() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrOp2DType\" value=\"" + getDynamicAttrOp2DType() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrOper\" value=\"" + getDynamicAttrOper() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrOpFlag\" value=\"" + (getDynamicAttrOpFlag() ? "1" : "0") + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttr\" value=\"" + getDynamicAttr() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrValTrue\" value=\"" + getDynamicAttrValTrue() + "\">\n";
		strContent += "  <PARAM name=\"DynamicAttrValFalse\" value=\"" + getDynamicAttrValFalse() + "\">\n";
		strContent += "  <PARAM name=\"OnBlur\" value=\"" + convHTMLChar(getOnBlur()) + "\">\n";
		strContent += "  <PARAM name=\"OnChange\" value=\"" + convHTMLChar(getOnChange()) + "\">\n";
		strContent += "  <PARAM name=\"OnClick\" value=\"" + convHTMLChar(getOnClick()) + "\">\n";
		strContent += "  <PARAM name=\"OnDblClick\" value=\"" + convHTMLChar(getOnDblClick()) + "\">\n";
		strContent += "  <PARAM name=\"OnFocus\" value=\"" + convHTMLChar(getOnFocus()) + "\">\n";
		strContent += "</OBJECT>\n--%>\n";
		strContent += genRTtext();
		strContent += "<%--METADATA type=\"DesignerControl\" endspan--%>\n";

		return strContent;
	}

	/**
	 * generates run time HTML
 	 */
	public String genRTtext()
	{
		String strContent = "";
		String strFGHex = "";
		String strBGHex = "";

		// Integer.MAX_VALUE leaves the CSS value empty. Otherwise the number is hex-formatted,
		// left-padded with zeros and cut to its last six digits: 255 gives #0000ff, and 0x1FF0000
		// keeps only ff0000.
		if( getForeColor() != Integer.MAX_VALUE )
		{
			String s = "000000" + Long.toHexString(getForeColor());
			strFGHex = '#' + s.substring(s.length()-6);
		}
		if( getBackColor() != Integer.MAX_VALUE )
		{
			String s = "000000" + Long.toHexString(getBackColor());
			strBGHex = '#' + s.substring(s.length()-6);
		}
		// Converted once and reused for every generated variable name, while the unconverted field
		// name is used for the HTML name and the session keys.
		String strVarName = fixInvalidChar(getFieldName());

		// The generated code opens a brace block that the final scriptlet closes, so the variables
		// declared for this control are local to that block.
		strContent = strContent + "\n<%";
		strContent = strContent + "\n{";
		strContent = strContent + "\n%>";
		strContent = strContent + "\n<%";
		// Declares the session array, its first element, the text of the checked attribute, and
		// whether a session value decided the state.
		strContent = strContent + "\n\tString[] str" + strVarName + "ValueArray = null;";
		strContent = strContent + "\n\tString   str" + strVarName + "Value = \"\";";
		strContent = strContent + "\n\tString   str" + strVarName + "Select = \"\";";
		strContent = strContent + "\n\tboolean  b" + strVarName + "Override = false;";
		// get the value to override this field
		strContent = strContent + "\n\tif( session.getValue(\"Affinity_I_" +
			getFieldName() + "\") != null )";
		strContent = strContent + "\n\t{";
		// A value posted back under Affinity_I_ plus the field name takes precedence; only the
		// exact text 1 checks the box, and the override flag records that the session decided.
		strContent = strContent + "\n\t\tstr" + strVarName + "ValueArray " +
			"= (String[])session.getValue(\"Affinity_I_" +
			getFieldName() + "\");";
		strContent = strContent + "\n\t\tstr" + strVarName + "Value = str" +
			strVarName + "ValueArray[0];";
		strContent = strContent + "\n\t\tif( str" + strVarName + "Value." +
			"compareTo(\"1\") == 0 )";
		strContent = strContent + "\n\t\t\tstr" + strVarName + "Select = \"checked\";";
		strContent = strContent + "\n\t\telse";
		strContent = strContent + "\n\t\t\tstr" + strVarName + "Select = \"\";";
		strContent = strContent + "\n\t\tb" + strVarName + "Override = true;";
		// The generated code removes the input key once read, so it affects only the rendering
		// that consumes it.
		strContent = strContent + "\n\t\tsession.removeValue(\"Affinity_I_" +
			getFieldName() + "\");";
		strContent = strContent + "\n\t}";
		// The Affinity_O_ branch is generated only for a non-empty Value, whose text is
		// quote-escaped because it sits inside a Java literal; unlike the input key, this session
		// entry is left in place.
		if( getValue() != null && getValue().compareTo("") != 0 )
		{
			strContent = strContent + "\n\telse if( session.getValue(\"Affinity_O_" +
				fixQuotes(getValue()) + "\") != null )";
			strContent = strContent + "\n\t{";
			strContent = strContent + "\n\t\tstr" + strVarName + "ValueArray " +
				"= (String[])session.getValue(\"" +
				"Affinity_O_" + fixQuotes(getValue()) + "\");";
			strContent = strContent + "\n\t\tstr" + strVarName + "Value = str" +
				strVarName + "ValueArray[0];";
			strContent = strContent + "\n\t\tif( str" + strVarName + "Value." +
				"compareTo(\"1\") == 0 )";
			strContent = strContent + "\n\t\t\tstr" + strVarName + "Select = \"checked\";";
			strContent = strContent + "\n\t\telse";
			strContent = strContent + "\n\t\t\tstr" + strVarName + "Select = \"\";";
			strContent = strContent + "\n\t\tb" + strVarName + "Override = true;";
			strContent = strContent + "\n\t}";
		}

		// else (not preselct but no outputstr and no instr
		strContent = strContent + "\n\telse";
		strContent = strContent + "\n\t{";

		// PreSelect is resolved at generation time, so the generated fallback hard-codes either
		// checked or an empty attribute.
		if( getPreSelect() )
			strContent = strContent + "\n\t\tstr" + strVarName + "Select = \"checked\";";
		else
			strContent = strContent + "\n\t\tstr" + strVarName + "Select = \"\";";
		strContent = strContent + "\n\t}";

		strContent = strContent + "\n%>";
		// call dynamic attribute methods (if necessary)
		if( getDynamicAttr().compareTo("NONE") != 0 )
			strContent = strContent + "\n<%" + genDynAttrString() + "\n%>";
		// if necessary: generate variables for hidden and prestelect
		if( getDynamicAttr().compareTo("Hidden") == 0 )
		{
			// Hidden block: when the dynamic variable is true, the input becomes type hidden
			// carrying 1 or 0 for the checked state and the checked attribute is cleared;
			// otherwise it is a visible checkbox with value 1, its handlers and its label. These
			// four variables feed the input tag written after the SPAN opens.
			strContent = strContent + "\n<%";
			strContent = strContent + "\n\tString str" + strVarName +"Text=\"\", str" +
				strVarName + "Type=\"\", str" + strVarName +
				"Event=\"\", str" + strVarName + "Checked=\"\";\n";
			strContent = strContent + "\n\tif( strDA" + strVarName +
				"Hidden.compareTo(\"true\") == 0 )";
			strContent = strContent + "\n\t{";
			strContent = strContent + "\n\t\tstr" + strVarName + "Type = " +
				"\"hidden\";";
			strContent = strContent + "\n\t\tif( str" + strVarName + "Select == " +
				"\"checked\" )";
			strContent = strContent + "\n\t\t\tstr" + strVarName + "Checked = " +
				"\"1\";";
			strContent = strContent + "\n\t\telse";
			strContent = strContent + "\n\t\t\tstr" + strVarName + "Checked = " +
				"\"0\";";
			strContent = strContent + "\n\t\tstr" + strVarName + "Select = \"\";";

			strContent = strContent + "\n\t}";
			strContent = strContent + "\n\telse";
			strContent = strContent + "\n\t{";
			strContent = strContent + "\n\t\tstr" + strVarName + "Type = " +
				"\"checkbox\";";
			strContent = strContent + "\n\t\tstr" + strVarName + "Checked = " +
				"\"1\";";
			strContent = strContent + "\n\t\tstr" + strVarName + "Event = " +
				"\"";
			// Handlers are written inside a Java string literal here, so the quotes around and
			// within them are emitted as \" in the generated code.
			if( getOnBlur().length() != 0 )
				strContent = strContent + " onBlur=\\\"" +
					fixQuotes(getOnBlur()) + "\\\"";
			if( getOnChange().length() != 0 )
				strContent = strContent + " onChange=\\\"" +
					fixQuotes(getOnChange()) + "\\\"";
			if( getOnClick().length() != 0 )
				strContent = strContent + " onClick=\\\"" +
					fixQuotes(getOnClick()) + "\\\"";
			if( getOnDblClick().length() != 0 )
				strContent = strContent + " onDblClick=\\\"" +
					fixQuotes(getOnDblClick()) + "\\\"";
			if( getOnFocus().length() != 0 )
				strContent = strContent + " onFocus=\\\"" +
					fixQuotes(getOnFocus()) + "\\\"";
			// Closes the generated Java literal that holds the handler attributes.
			strContent = strContent + "\";";
			strContent = strContent + "\n\t\tstr" + strVarName + "Text = " +
				"\"" + fixQuotes(getLabel()) + "\";";
			strContent = strContent + "\n\t}";
			strContent = strContent + "\n%>";
		}
		if( getDynamicAttr().compareTo("PreSelect") == 0 )
		{
			// Dynamic preselection applies only when no session value set the state; the whole
			// input tag is then prebuilt into the Ctrl variable, with handlers and label
			// quote-escaped for the Java literal, and emitted later by one expression.
			strContent = strContent + "\n<%";
			strContent = strContent + "\n\tString str" + strVarName +
				"Event=\"\", str" + strVarName + "Ctrl=\"\";";
			strContent = strContent + "\n\tif( !b" + strVarName + "Override )";
			strContent = strContent + "\n\t{";
			strContent = strContent + "\n\t\tif( strDA" + strVarName +
				"PreSelect.compareTo(\"true\") == 0 )";
			strContent = strContent + "\n\t\t\tstr" + strVarName + "Select = \"checked\";";
			strContent = strContent + "\n\t\telse";
			strContent = strContent + "\n\t\t\tstr" + strVarName + "Select = \"\";";
			strContent = strContent + "\n\t}";
			strContent = strContent + "\n\tstr" + strVarName + "Event = " +
				"\"";
			if( getOnBlur().length() != 0 )
				strContent = strContent + " onBlur=\\\"" +
					fixQuotes(getOnBlur()) + "\\\"";
			if( getOnChange().length() != 0 )
				strContent = strContent + " onChange=\\\"" +
					fixQuotes(getOnChange()) + "\\\"";
			if( getOnClick().length() != 0 )
				strContent = strContent + " onClick=\\\"" +
					fixQuotes(getOnClick()) + "\\\"";
			if( getOnDblClick().length() != 0 )
				strContent = strContent + " onDblClick=\\\"" +
					fixQuotes(getOnDblClick()) + "\\\"";
			if( getOnFocus().length() != 0 )
				strContent = strContent + " onFocus=\\\"" +
					fixQuotes(getOnFocus()) + "\\\"";
			strContent = strContent + "\";";
			strContent = strContent + "\n\tstr" + strVarName +
				"Ctrl=\"<input type=checkbox name='" +
				getFieldName() + "'";
			// Example: field name Q1, no handlers and Select checked give <input type=checkbox
			// name='Q1' value='1'  checked > followed by the label.
			strContent = strContent + " value='1' \" + str" + strVarName +
				"Event + \" \" + str" + strVarName + "Select " +
				"+ \" >" + fixQuotes(getLabel()) + "\";";
			strContent = strContent + "\n%>";
		}
		// Each of six CSS properties takes either a JSP expression printing the matching dynamic
		// variable or the static property; DynamicAttr holds one name, so at most one of them is
		// dynamic. FontFamily is paired with the static font name.
		strContent = strContent + "\n<SPAN";
		// if necessary: take the style value from the dynamic attribute variable
		if( getDynamicAttr().compareTo("ForeColor") == 0 )
			strContent = strContent + " style='color:<%=strDA" + strVarName +
				"ForeColor%>";
		else
			strContent = strContent + " style='color:" + strFGHex;

		if( getDynamicAttr().compareTo("BackColor") == 0 )
			strContent = strContent + "; background-color:<%=strDA" + strVarName +
				"BackColor%>";
		else
			strContent = strContent + "; background-color:" + strBGHex;

		if( getDynamicAttr().compareTo("FontFamily") == 0 )
			strContent = strContent + "; font-family:<%=strDA" + strVarName +
				"FontFamily%>";
		else
			strContent = strContent + "; font-family:" + getFontName();

		if( getDynamicAttr().compareTo("FontSize") == 0 )
			strContent = strContent + "; font-size:<%=strDA" + strVarName +
				"FontSize%>";
		else
			strContent = strContent + "; font-size:" + getFontSize();

		if( getDynamicAttr().compareTo("FontStyle") == 0 )
			strContent = strContent + "; font-style:<%=strDA" + strVarName +
				"FontStyle%>";
		else
			strContent = strContent + "; font-style:" + getFontStyle();

		if( getDynamicAttr().compareTo("FontWeight") == 0 )
			strContent = strContent + "; font-weight:<%=strDA" + strVarName +
				"FontWeight%>";
		else
			strContent = strContent + "; font-weight:" + getFontWeight();
		strContent = strContent + "'>";

		// generate the input control (hidden, preselect or plain checkbox)
		if( getDynamicAttr().compareTo("Hidden") == 0 )
		{
			// The hidden-capable input reads its type, value, handlers, checked attribute and
			// label from the scriptlet variables set above.
			strContent = strContent + "\n<input type=<%=str" + strVarName +
				"Type%> name='" + getFieldName() + "'";
			strContent = strContent + " value='<%=str" + strVarName +
				"Checked%>' <%=str" + strVarName + "Event%>";
			strContent = strContent + " <%=str" + strVarName + "Select%> " +
				">" + "<%=str" + strVarName + "Text%>";
		}
		else if( getDynamicAttr().compareTo("PreSelect") == 0 )
		{
			// The PreSelect form prints the prebuilt tag in a single expression.
			strContent = strContent + "\n<%=str" + strVarName + "Ctrl%>";
		}
		else
		{
			// Plain checkbox: handlers go straight into HTML attributes, not into a Java literal,
			// so they skip fixQuotes; the checked attribute still comes from the runtime Select
			// variable.
			strContent = strContent + "\n<input type=checkbox name='" +
				getFieldName() + "'";
			strContent = strContent + " value='1'";
			if( getOnBlur().length() != 0 )
				strContent = strContent + " onBlur=\"" +
									getOnBlur() + "\"";
			if( getOnChange().length() != 0 )
				strContent = strContent + " onChange=\"" +
									getOnChange() + "\"";
			if( getOnClick().length() != 0 )
				strContent = strContent + " onClick=\"" +
									getOnClick() + "\"";
			if( getOnDblClick().length() != 0 )
				strContent = strContent + " onDblClick=\"" +
									getOnDblClick() + "\"";
			if( getOnFocus().length() != 0 )
				strContent = strContent + " onFocus=\"" +
									getOnFocus() + "\"";
			strContent = strContent + " <%=str" + strVarName + "Select%>>\n";
			strContent = strContent + getLabel();
		}
		strContent = strContent + "\n</SPAN>\n";
		strContent = strContent + "\n<%";
		strContent = strContent + "\n}";
		strContent = strContent + "\n%>";
		return strContent;
	}

	public long getBackColor() {
		return fieldBackColor;
	}

	public short getColorMode() {
		return fieldColorMode;
	}

	private String getCtrlID()
	{
		// Example: field name Q1 gives the OBJECT id CheckBox400_Q1.
		return STR_CTRL_ID + getFieldName();
	}

	public int getDTCID()
	{
		return i_DTCID;
	}

	public String getDynamicAttr() {

		// Null or blank maps to NONE, so callers can compare the result without a null check and
		// genRTtext then emits no dynamic scriptlet; non-blank values are returned untrimmed.
		if (fieldDynamicAttr == null || fieldDynamicAttr.trim().equals("")) {
			return "NONE";
		}

		return fieldDynamicAttr;
	}

	public String getDynamicAttrOp1() {
		return fieldDynamicAttrOp1;
	}

	public int getDynamicAttrOp1DType() {
		return fieldDynamicAttrOp1DType;
	}

	public String getDynamicAttrOp2() {
		return fieldDynamicAttrOp2;
	}

	public int getDynamicAttrOp2DType() {
		return fieldDynamicAttrOp2DType;
	}

	public boolean getDynamicAttrOpFlag() {
		return fieldDynamicAttrOpFlag;
	}

	public short getDynamicAttrOper() {
		return fieldDynamicAttrOper;
	}

	public String getDynamicAttrValFalse() {
		return fieldDynamicAttrValFalse;
	}

	public String getDynamicAttrValTrue() {
		return fieldDynamicAttrValTrue;
	}

	public String getFieldName() {
		return fieldFieldName;
	}

	public String getFontName() {
		return fieldFontName;
	}

	public String getFontSize() {
		return fieldFontSize;
	}

	/**
	 * Font style of the control: "normal" or "italic".
	 */
	public String getFontStyle()
	{
		return fieldFontStyle;
	}

	public String getFontWeight() {
		return fieldFontWeight;
	}

	/**
	 * Fore Color of the control
	 */
	public long getForeColor()
	{
		return fieldForeColor;
	}


	/**
	 * Label text of the control.
	 */
	public String getLabel()
	{
		return fieldLabel;
	}

	public String getOnBlur() {
		return fieldOnBlur;
	}

	public String getOnChange() {
		return fieldOnChange;
	}

	public String getOnClick() {
		return fieldOnClick;
	}

	public String getOnDblClick() {
		return fieldOnDblClick;
	}

	public String getOnFocus() {
		return fieldOnFocus;
	}

	/**
	 * Maps the operator code to the Java operator placed between compareTo(...) and 0 in the
	 * generated code; any code outside 0 to 5 yields an empty string.
	 */
	private String getOperatorStr(short iOper)
	{
		String strOper = "";

		switch(iOper)
		{
			case 0: // >
				strOper = ">";
				break;
			case 1: // >=
				strOper = ">=";
				break;
			case 2: // ==
				strOper = "==";
				break;
			case 3: // !=
				strOper = "!=";
				break;
			case 4: // <=
				strOper = "<=";
				break;
			case 5: // <
				strOper = "<";
				break;
		}
		return strOper;
	}

	/**
	 * PreSelect flag for the control.
	 */
	public boolean getPreSelect()
	{
		return fieldPreSelect;
	}

	/**
	 * PropertyChange to support bound properties.
	 */

	protected PropertyChangeSupport getPropertyChange() {
		// Created on first use with this control as the event source, which also covers the
		// transient field being null after deserialization.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}

		return propertyChange;
	}

	public String getValue() {
		return fieldValue;
	}

	public void init()
	{
	}

	public static void main(java.lang.String[] args)
	{
	}

	/**
	 * Removes a property change listener.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	public void setBackColor(long newBackColor) {

		long oldBackColor = fieldBackColor;

		fieldBackColor = newBackColor;
		// Wrappers carry primitive values as event objects; the same pattern is used for the
		// Short, Integer and Boolean properties below.
		firePropertyChange("backColor", new Long(oldBackColor),
						   new Long(newBackColor));
	}

	public void setColorMode(short newColorMode) {

		short oldColorMode = fieldColorMode;

		fieldColorMode = newColorMode;
		firePropertyChange("colorMode", new Short(oldColorMode),
						   new Short(newColorMode));
	}

	public void setDTCID( int m_DTCID )
	{
		i_DTCID = m_DTCID;
	}

	public void setDynamicAttr(String newDynamicAttr) {

		String oldDynamicAttr = fieldDynamicAttr;

		fieldDynamicAttr = newDynamicAttr;
		// Stores the raw value, null included; getDynamicAttr turns null or blank into NONE when
		// it is read.
		firePropertyChange("dynamicAttr", oldDynamicAttr, newDynamicAttr);
	}

	public void setDynamicAttrOp1(String newDynamicAttrOp1) {

		String oldDynamicAttrOp1 = fieldDynamicAttrOp1;

		fieldDynamicAttrOp1 = newDynamicAttrOp1;
		firePropertyChange("dynamicAttrOp1", oldDynamicAttrOp1,
						   newDynamicAttrOp1);
	}

	public void setDynamicAttrOp1DType(int newDynamicAttrOp1DType) {

		int oldDynamicAttrOp1DType = fieldDynamicAttrOp1DType;

		fieldDynamicAttrOp1DType = newDynamicAttrOp1DType;
		firePropertyChange("dynamicAttrOp1DType",
						   new Integer(oldDynamicAttrOp1DType),
						   new Integer(newDynamicAttrOp1DType));
	}

	public void setDynamicAttrOp2(String newDynamicAttrOp2) {

		String oldDynamicAttrOp2 = fieldDynamicAttrOp2;

		fieldDynamicAttrOp2 = newDynamicAttrOp2;
		firePropertyChange("dynamicAttrOp2", oldDynamicAttrOp2,
						   newDynamicAttrOp2);
	}

	public void setDynamicAttrOp2DType(int newDynamicAttrOp2DType) {

		int oldDynamicAttrOp2DType = fieldDynamicAttrOp2DType;

		fieldDynamicAttrOp2DType = newDynamicAttrOp2DType;
		firePropertyChange("dynamicAttrOp2DType",
						   new Integer(oldDynamicAttrOp2DType),
						   new Integer(newDynamicAttrOp2DType));
	}

	public void setDynamicAttrOpFlag(boolean newDynamicAttrOpFlag) {

		boolean oldDynamicAttrOpFlag = fieldDynamicAttrOpFlag;

		fieldDynamicAttrOpFlag = newDynamicAttrOpFlag;
		firePropertyChange("dynamicAttrOpFlag",
						   new Boolean(oldDynamicAttrOpFlag),
						   new Boolean(newDynamicAttrOpFlag));
	}

	public void setDynamicAttrOper(short newDynamicAttrOper) {

		short oldDynamicAttrOper = fieldDynamicAttrOper;

		fieldDynamicAttrOper = newDynamicAttrOper;
		firePropertyChange("dynamicAttrOper", new Short(oldDynamicAttrOper),
						   new Short(newDynamicAttrOper));
	}

	public void setDynamicAttrValFalse(String newDynamicAttrValFalse) {

		String oldDynamicAttrValFalse = fieldDynamicAttrValFalse;

		fieldDynamicAttrValFalse = newDynamicAttrValFalse;
		firePropertyChange("dynamicAttrValFalse", oldDynamicAttrValFalse,
						   newDynamicAttrValFalse);
	}

	public void setDynamicAttrValTrue(String newDynamicAttrValTrue) {

		String oldDynamicAttrValTrue = fieldDynamicAttrValTrue;

		fieldDynamicAttrValTrue = newDynamicAttrValTrue;
		firePropertyChange("dynamicAttrValTrue", oldDynamicAttrValTrue,
						   newDynamicAttrValTrue);
	}

	public void setFieldName(String newFieldName) {

		String oldFieldName = fieldFieldName;

		fieldFieldName = newFieldName;
		firePropertyChange("fieldName", oldFieldName, newFieldName);
	}

	/**
	 * Font Name of the control
	 */
	public void setFontName(String val)
	{
		String oldFontName = fieldFontName;
		fieldFontName = val;
		firePropertyChange("fontName", oldFontName,
				fieldFontName);
	}

	public void setFontSize(String newFontSize) {

		String oldFontSize = fieldFontSize;

		fieldFontSize = newFontSize;
		firePropertyChange("fontSize", oldFontSize, newFontSize);
	}

	/**
	 * fieldFontStyle of the control.
	 * @param val
	 * 0=normal,
	 * 1=italic,
	 */
	public void setFontStyle(String val)
	{
		String oldFontStyle = fieldFontStyle;
		int iStyle = 0;
		try
		{
			// Text that is not an integer, null included, falls back to code 0; "1" stores italic,
			// while "0", "2" or "bold" store normal.
			iStyle = Integer.parseInt(val);
		}
		catch(NumberFormatException nfe)
		{
			iStyle = 0;
		}
		switch( iStyle )
		{
			case 0:
				fieldFontStyle = "normal";
				break;
			case 1:
				fieldFontStyle = "italic";
				break;
			default:
				fieldFontStyle = "normal";
				break;
		}
		// The event carries the CSS keywords, not the code passed in.
		firePropertyChange("fontStyle", oldFontStyle,
				fieldFontStyle);
	}

	/**
	 * Font Weight of the control
	 */
	public void setFontWeight(String val)
	{
		String oldFontWeight = fieldFontWeight;
		fieldFontWeight = val;
		firePropertyChange("fontWeight", oldFontWeight,
				fieldFontWeight);
	}

	/**
	 * ForeColor of the control
	 * @param val : long
	 */
	public void setForeColor(long val)
	{
		long oldForeColor = fieldForeColor;
		fieldForeColor = val;
		firePropertyChange("foreColor", new Long(oldForeColor),
				new Long(fieldForeColor));
	}


	/**
	 * Label String for control.
	 */
	public void setLabel(String val)
	{
		String oldString = fieldLabel;
		fieldLabel = val;
		// The event name is spelled Label with a capital, unlike the other properties, so
		// listeners filtering by name must use that spelling.
		firePropertyChange("Label", oldString, fieldLabel);
	}

	public void setOnBlur(String newOnBlur) {

		String oldOnBlur = fieldOnBlur;

		fieldOnBlur = newOnBlur;
		firePropertyChange("onBlur", oldOnBlur, newOnBlur);
	}

	public void setOnChange(String newOnChange) {

		String oldOnChange = fieldOnChange;

		fieldOnChange = newOnChange;
		firePropertyChange("onChange", oldOnChange, newOnChange);
	}

	public void setOnClick(String newOnClick) {

		String oldOnClick = fieldOnClick;

		fieldOnClick = newOnClick;
		firePropertyChange("onClick", oldOnClick, newOnClick);
	}

	public void setOnDblClick(String newOnDblClick) {

		String oldOnDblClick = fieldOnDblClick;

		fieldOnDblClick = newOnDblClick;
		firePropertyChange("onDblClick", oldOnDblClick, newOnDblClick);
	}

	public void setOnFocus(String newOnFocus) {

		String oldOnFocus = fieldOnFocus;

		fieldOnFocus = newOnFocus;
		firePropertyChange("onFocus", oldOnFocus, newOnFocus);
	}

	/**
	 * PreSelect flag for control.
	 */
	public void setPreSelect(boolean val)
	{
		boolean oldPreSelect = fieldPreSelect;
		fieldPreSelect = val;
		firePropertyChange("preSelect", new Boolean(oldPreSelect),
				new Boolean(fieldPreSelect));
	}

	public void setValue(String newValue) {

		String oldValue = fieldValue;

		fieldValue = newValue;
		firePropertyChange("value", oldValue, newValue);
	}
	public void writeContent( PrintWriter out_in, Context c_in )
	{
		// Writes only the runtime text without the METADATA wrapper of genEntireDTC; the Context
		// argument is not used.
		out_in.print(genRTtext());
	}
}
