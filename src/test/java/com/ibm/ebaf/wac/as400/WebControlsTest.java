/*
 * Tests five AS/400 web controls and a subfile control, each of which produces two texts.
 * genRTtext is the runtime JSP text, which writeContent must also write. genEntireDTC is the
 * stored design form, which wraps that runtime text in metadata comments holding OBJECT PARAMs.
 * Controls are configured the way the page designer does it, by setting bean properties by name
 * through Introspector. Assertions look for fragments of the generated text: session keys built
 * from the value, Java variable names built from the field name, colours, quoting and escaping,
 * dynamic attributes that compare two operands, and option lists parsed from content lines.
 */
package com.ibm.ebaf.wac.as400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class WebControlsTest {
	/**
	 * Colour value that the controls write as an empty style value, for example "color:;".
	 */
	static final long NONE = 0x7FFFFFFFL;

	/** Sets bean properties by name, as the page-design tool does: name, value, name, value... */
	static <T> T set(T bean, Object... props) throws Exception {
		// Strict mode, so a property name the bean lacks fails the test instead of being ignored.
		return apply(true, bean, props);
	}

	/**
	 * Walks the arguments two at a time and finds a writable descriptor with that name among the
	 * bean's introspected properties. It then invokes the setter with the value; reflection
	 * unboxes the value, so Integer 1 reaches an int setter. With strict false, names the bean
	 * lacks are skipped, which lets one property list serve controls with different properties.
	 */
	static <T> T apply(boolean strict, T bean, Object... props) throws Exception {
		next:
		for (int i = 0; i < props.length; i += 2) {
			for (PropertyDescriptor d : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors())
				if (d.getName().equals(props[i]) && d.getWriteMethod() != null) {
					d.getWriteMethod().invoke(bean, props[i + 1]);
					// Moves on to the next pair as soon as one setter has run, so the strict check
					// is reached only when no descriptor matched.
					continue next;
				}
			if (strict) fail("no property " + props[i] + " in " + bean.getClass().getSimpleName());
		}
		return bean;
	}

	/**
	 * Captures what writeContent prints for a fresh Context, for comparison with genRTtext.
	 */
	static String written(WAC control) {
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		control.writeContent(out, new Context());
		out.flush();
		return text.toString();
	}

	/** Checks the stored form: metadata with the OBJECT, then the runtime text, then the end mark. */
	static String stored(DtcCodegen control, String clsid, String id) {
		String rt = control.genRTtext();
		// writeContent must emit exactly the runtime text, character for character.
		assertEquals(rt, written((WAC) control));
		String dtc = control.genEntireDTC();
		// The id joins the control kind and the field name, for example CheckBox400_ACTIVE, and
		// the OBJECT header comes first.
		assertTrue(dtc, dtc.startsWith("<%--METADATA type=\"DesignerControl\" startspan\n<OBJECT classid=\"clsid:"
			+ clsid + "\" id=\"" + id + "\">\n  <PARAM name=\"_Version\" value=\"65536\">\n"));
		assertTrue(dtc, dtc.endsWith("</OBJECT>\n--%>\n" + rt + "<%--METADATA type=\"DesignerControl\" endspan--%>\n"));
		return dtc;
	}

	/** The five controls that share the dynamic-attribute and colour rules, with a field and a value. */
	static DtcCodegen[] fiveControls(String field) throws Exception {
		DtcCodegen[] all = {new CheckboxWAC(), new ComboboxWAC(), new EntryfieldWAC(), new LabelWAC(), new ListboxWAC()};
		for (DtcCodegen c : all)
			apply(false, c, "fieldName", field, "value", "V", "dataType", 1, "delimChar", ";", "content", "A;a");
		return all;
	}

	@Test
	public void checkboxStoresItselfAndTakesItsStateFromTheSession() throws Exception {
		CheckboxWAC box = set(new CheckboxWAC(), "fieldName", "ACTIVE", "value", "ACT", "label", "Active",
			"preSelect", true, "foreColor", NONE, "backColor", NONE, "onClick", "go()");
		String dtc = stored(box, CheckboxWAC.STR_CLSID, "CheckBox400_ACTIVE");
		// A boolean property is stored as the PARAM value 1.
		assertTrue(dtc.contains("  <PARAM name=\"PreSelect\" value=\"1\">\n  <PARAM name=\"ColorMode\" value=\"0\">\n"));
		String rt = box.genRTtext();
		// The checkbox takes its state from the session entry "Affinity_O_" plus the value, here
		// ACT.
		assertTrue(rt.contains("\telse if( session.getValue(\"Affinity_O_ACT\") != null )"));
		// With preSelect true, the final branch marks the box checked when the session supplies
		// nothing.
		assertTrue(rt.contains("\telse\n\t{\n\t\tstrACTIVESelect = \"checked\";\n\t}"));
		// The box posts value 1 under its field name, followed by the label text.
		assertTrue(rt.contains("\n<input type=checkbox name='ACTIVE' value='1' onClick=\"go()\" <%=strACTIVESelect%>>\nActive\n</SPAN>"));
	}

	@Test
	public void comboboxStoresItselfAndMarksTheDefaultOption() throws Exception {
		// Each content line is a label, the delimiter, a value and an optional "*" marking the
		// default option.
		ComboboxWAC combo = set(new ComboboxWAC(), "fieldName", "COLOR", "value", "COLORS", "delimChar", ";",
			"content", "Red;R\nGreen;G;*\nBlue;B", "foreColor", NONE, "backColor", 0xFFFFCCL);
		String dtc = stored(combo, ComboboxWAC.STR_CLSID, "ComboBox400_COLOR");
		assertTrue(dtc.contains("  <PARAM name=\"Value\" value=\"COLORS\">\n"));
		String rt = combo.genRTtext();
		// The starred Green line makes G the initial selection.
		assertTrue(rt.contains("\tString   strCOLORSelection = \"G\";"));
		assertTrue(rt.contains("strCOLORValueArray = (String[])session.getValue(\"Affinity_O_COLORS\");"));
		assertTrue(rt.contains("strCOLORContents = \"<option value='R'>Red\\n<option value='G'>Green\\n<option value='B'>Blue\\n\";"));
		// A back colour of 0xFFFFCC prints as #ffffcc, while a fore colour of NONE stays empty.
		assertTrue(rt.contains("\n<select name='COLOR' size=1 style='color:; background-color:#ffffcc;"));
	}

	@Test
	public void entryfieldStoresItselfAndWritesItsInput() throws Exception {
		EntryfieldWAC entry = set(new EntryfieldWAC(), "fieldName", "ORDNO", "value", "ORD", "dataType", 0,
			"fieldLength", 9, "decimalPos", 2, "columns", 12, "readonly", true, "foreColor", NONE, "backColor", NONE);
		stored(entry, EntryfieldWAC.STR_CLSID, "EntryField400_ORDNO");
		String rt = entry.genRTtext();
		assertTrue(rt.contains("strORDNOValueArray = (String[])session.getValue(\"Affinity_O_ORD\");"));
		// numeric: room for sign, point and grouping: 2 + 1 + 9 + 7 / 3
		assertTrue(rt, rt.contains("\n<input type=text name='ORDNO' size='12' maxlength='14' value='<%=strORDNOValue%>'"));
		// The numeric check receives the field length 9 and the 2 decimal places.
		assertTrue(rt.contains(" onChange=\"goCheckNum(this, 9, 2, '"));
		// readonly true adds the readonly attribute to the input.
		assertTrue(rt.contains(" readonly >\n"));
	}

	@Test
	public void labelStoresItselfAndWritesTheSessionValue() throws Exception {
		LabelWAC label = set(new LabelWAC(), "fieldName", "CUSNAM", "value", "NAME", "dataType", 1,
			"foreColor", 0xFFL, "backColor", NONE, "fontWeight", "bold");
		stored(label, LabelWAC.STR_CLSID, "Label400_CUSNAM");
		String rt = label.genRTtext();
		// The label shows the first element of the session array.
		assertTrue(rt.contains("\t\tstrCUSNAMValue = strCUSNAMValueArray[0];"));
		// Style parts that were never set are still written, with empty values.
		assertTrue(rt.contains("\n<font style='color:#0000ff; background-color:; font-family:; font-size:; font-style:; "
			+ "font-weight:bold'>\n<%=strCUSNAMValue%>\n</font>"));
	}

	@Test
	public void listboxStoresItselfAndPreselectsEveryStarredEntry() throws Exception {
		ListboxWAC list = set(new ListboxWAC(), "fieldName", "SIZE", "value", "SIZES", "delimChar", ",", "size", 3,
			"multiSelect", true, "content", "Small,S\nMedium,M,*\nLarge,L,*");
		String dtc = stored(list, ListboxWAC.STR_CLSID, "ListBox400_SIZE");
		assertTrue(dtc.contains("  <PARAM name=\"MultiSelect\" value=\"1\">\n"));
		String rt = list.genRTtext();
		// Every starred entry's value joins the select array, each followed by a comma.
		assertTrue(rt.contains("\tString[] strSIZESelectArray = {\"M\",\"L\",};"));
		// multiSelect true adds the multiple attribute to the select.
		assertTrue(rt.contains(" multiple readonly>"));
		assertTrue(rt.contains("\t\tfor( int i=0; i<strSIZESelectArray.length; i++ )"));
	}

	@Test
	public void subfileDefinesFieldsParametersAndAClosedHeaderRow() throws Exception {
		SubfileWAC sf = set(new SubfileWAC(), "subfileID", "CUSTSF", "programLibrary", "MYLIB", "programObject", "CUSTSRV",
			"pageSize", "10", "selectionColumnLabel", "Sel", "multiSel", true);
		String[][] fields = {{"CUSNO", "Number", "ZonedDecimal", "7", "0"}, {"CUSNAM", "Name", "Character", "30", ""}};
		// Each field takes one add call per attribute, made in the same order for every field, so
		// the entries at one position describe one column.
		for (String[] f : fields) {
			sf.addFieldName(f[0]); sf.addFieldHeadingName(f[1]); sf.addFieldDatatype(f[2]); sf.addFieldLen(f[3]);
			sf.addFieldDecimalLen(f[4]); sf.addFieldEditType(""); sf.addFieldEditParam(""); sf.addFieldHidden("0");
		}
		// One exit parameter, CUSNO, is filled from the session variable SELCUSNO.
		sf.addParamName("CUSNO"); sf.addParamDatatype("ZonedDecimal"); sf.addParamLen("7");
		sf.addParamDecimalLen(""); sf.addParamSessionVar("SELCUSNO");
		String rt = sf.genRTtext();
		assertEquals(rt, written(sf));
		// The subfile's stored form adds only the end-span marker after the runtime text, with no
		// OBJECT header.
		assertEquals(rt + "<!--metadata type=\"DesignerControl Meaning Stuff\" endspan-->\n", sf.genEntireDTC());
		// A ZonedDecimal field is written with its length and decimals, and a Character field with
		// its length only.
		assertTrue(rt.contains("    sfRcdFmt.addZonedDecimalField(\"CUSNO\", 7, 0);  \n    sfRcdFmt.addCharacterField(\"CUSNAM\", 30);  \n"));
		// The datatype name becomes a numeric code in the call, 2 for ZonedDecimal here.
		assertTrue(rt.contains("    exitparm.addField( \"CUSNO\", 2, 7, 0, \"SELCUSNO\");  \n"));
		// The library and object names form a /QSYS.LIB path to a service program, followed by the
		// page size of 10.
		assertTrue(rt.contains("ctrl.setRecordInfo( \"/QSYS.LIB/MYLIB.LIB/CUSTSRV.SRVPGM\",\n                      10, iSelection,"));
		assertTrue(rt.contains("int     iSelection = -1;"));
		// The header row lists the selection column label first, then each heading, and closes the
		// row and the thead.
		assertTrue(rt.contains("<tr>  \n<th>Sel \n<th>Number  \n<th>Name  \n</tr>  \n</thead>  \n"));
		assertTrue(rt.contains("      strCol[1] = sfRcd.getStringField(\"CUSNAM\", \"Character\", \"\", \"\", 30, 0);  \n"));
		// multiSel true gives each row a checkbox selection button.
		assertTrue(rt.contains("<TD><input type=checkbox name=selButtons "));
		assertTrue(rt.startsWith("\n<SPAN style='color:; background-color:'>\n"));
	}

	@Test
	public void fieldNamesBecomeTheSameJavaNamesWhereverTheyAreBuilt() throws Exception {
		// The "#" in CUST#NO becomes "_" in every Java name, while the raw name stays in the
		// session key.
		for (DtcCodegen c : fiveControls("CUST#NO")) {
			set(c, "dynamicAttr", "FontSize", "dynamicAttrOp1", "SZ", "dynamicAttrOp2", "1");
			String rt = c.genRTtext();
			String name = c.getClass().getSimpleName();
			assertTrue(name, rt.contains("\tString   strDACUST_NOFontSize = \"\";"));
			assertTrue(name, rt.contains("font-size:<%=strDACUST_NOFontSize%>"));
			assertTrue(name, rt.contains("String[] strCUST_NOValueArray = null;"));
			// The label reads no input key, so it is exempt from this check.
			assertTrue(name, rt.contains("session.getValue(\"Affinity_I_CUST#NO\")") || c instanceof LabelWAC);
			assertFalse(name, rt.contains("strCUST#NO"));
		}
		// "@" is replaced by "_" as well.
		CheckboxWAC box = set(new CheckboxWAC(), "fieldName", "A@B", "dynamicAttr", "Hidden");
		String rt = box.genRTtext();
		assertTrue(rt.contains("\tString   strDAA_BHidden = \"\";") && rt.contains("if( strDAA_BHidden.compareTo(\"true\") == 0 )"));
		assertTrue(rt.contains("boolean  bA_BOverride = false;"));
	}

	@Test
	public void operatorCodesBecomeComparisonsAndTheOperandsTheirTypes() throws Exception {
		// Operator codes 0 to 5 map by index to these comparison operators, so code 1 writes ">=".
		String[] ops = {">", ">=", "==", "!=", "<=", "<"};
		for (DtcCodegen c : fiveControls("F")) {
			String name = c.getClass().getSimpleName();
			set(c, "dynamicAttr", "ForeColor", "dynamicAttrOp1", "QTY", "dynamicAttrOp2", "5",
				"dynamicAttrValTrue", "red", "dynamicAttrValFalse", "blue");
			for (short code = 0; code < 6; code++) {
				set(c, "dynamicAttrOper", code);
				// String operands are compared with compareTo against a literal built from the
				// second operand.
				assertTrue(name + code, c.genRTtext().contains("strDAFForeColor = ((strOperand1.compareTo(new String(\"5\")) "
					+ ops[code] + " 0) ? \"red\" : \"blue\");"));
			}
			set(c, "dynamicAttrOper", (short) 9);
			assertTrue(name, c.genRTtext().contains("(strOperand1.compareTo(new String(\"5\"))  0)"));
			// numbers compare as BigDecimal; with the flag both operands come from the session
			set(c, "dynamicAttrOper", (short) 1, "dynamicAttrOp1DType", 1, "dynamicAttrOp2DType", 1, "dynamicAttrOpFlag", true);
			String rt = c.genRTtext();
			// With the flag set, the second operand "5" is itself a session key.
			assertTrue(name, rt.contains("String[] strDA5Array = (String[])session.getValue( \"Affinity_O_5\" );"));
			assertTrue(name, rt.contains("((bdOperand1.compareTo(new java.math.BigDecimal(strOperand2)) >= 0) ? \"red\" : \"blue\");"));
			// operands of two types are not compared at all, but the variable the page reads is declared
			set(c, "dynamicAttrOp2DType", 0);
			assertFalse(name, c.genRTtext().contains("strOperand1"));
			assertTrue(name, c.genRTtext().contains("\tString   strDAFForeColor = \"\";"));
		}
	}

	@Test
	public void colourNoneLeavesTheStyleEmptyAndOthersKeepSixHexDigits() throws Exception {
		for (DtcCodegen c : fiveControls("F")) {
			set(c, "foreColor", NONE, "backColor", 0xFFL);
			assertTrue(c.getClass().getSimpleName(), c.genRTtext().contains("style='color:; background-color:#0000ff;"));
			set(c, "foreColor", 0x1FF0000L, "backColor", 0L);
			assertTrue(c.getClass().getSimpleName(), c.genRTtext().contains("style='color:#ff0000; background-color:#000000;"));
		}
	}

	@Test
	public void quotesAreConvertedForTheStoredParamsAndTheRuntimeLiterals() throws Exception {
		// Double quotes inside stored PARAM values become &quot;.
		for (DtcCodegen c : fiveControls("F")) {
			set(c, "value", "say \"hi\"");
			assertTrue(c.getClass().getSimpleName(), c.genEntireDTC().contains("<PARAM name=\"Value\" value=\"say &quot;hi&quot;\">"));
		}
		ComboboxWAC combo = set(new ComboboxWAC(), "fieldName", "C", "delimChar", ";", "onBlur", "chk(this)",
			"onChange", "a(\"x\")");
		assertTrue(combo.genEntireDTC().contains("<PARAM name=\"OnChange\" value=\"a(&quot;x&quot;)\">"));
		// In plain HTML output the handlers keep their quotes as written.
		assertTrue(combo.genRTtext().contains("font-weight:' onBlur=\"chk(this)\" onChange="));
		// inside the Hidden control's Java string literal the handler's quotes are escaped
		set(combo, "dynamicAttr", "Hidden");
		assertTrue(combo.genRTtext().contains("' onBlur=\\\"chk(this)\\\""));
	}

	@Test
	public void comboContentLinesGiveOptionsAndTheDefault() throws Exception {
		// A blank delimiter is replaced by ";". CRLF line ends are accepted. Lines without the
		// delimiter, and empty lines, give no option.
		ComboboxWAC combo = set(new ComboboxWAC(), "fieldName", "C", "delimChar", " ",
			"content", "One;1\r\nno delimiter\nTwo;2;*\n\nEnd;3;");
		assertEquals(";", combo.getDelimChar());
		String rt = combo.genRTtext();
		assertTrue(rt, rt.contains("strCContents = \"<option value='1'>One\\n<option value='2'>Two\\n<option value='3'>End\\n\";"));
		assertTrue(rt.contains("\tString   strCSelection = \"2\";"));
		// A trailing delimiter with nothing after it does not mark a default.
		assertFalse(set(combo, "content", "End;3;").genRTtext().contains("strCSelection = \"3\""));
	}

	@Test
	public void listContentLinesGiveOptionsAndTheDefaults() throws Exception {
		ListboxWAC list = set(new ListboxWAC(), "fieldName", "L", "delimChar", ";",
			"content", "One;1;*\r\nno delimiter\nTwo;2\nEnd;3;");
		String rt = list.genRTtext();
		assertTrue(rt.contains("strLContents = \"<option value='1'>One\\n<option value='2'>Two\\n<option value='3'>End\\n\";"));
		assertTrue(rt.contains("\tString[] strLSelectArray = {\"1\",};"));
		// Empty content gives an empty select array.
		assertTrue(set(list, "content", "").genRTtext().contains("\tString[] strLSelectArray = {};"));
	}

	@Test
	public void runtimeEntriesGetTheirValueQuotedOnce() throws Exception {
		for (DtcCodegen c : new DtcCodegen[] {new ComboboxWAC(), new ListboxWAC()}) {
			set(c, "fieldName", "X", "value", "XS", "delimChar", ";");
			String name = c.getClass().getSimpleName();
			// An option added at runtime from the session gets its value quoted once, inside
			// single quotes.
			assertTrue(name, c.genRTtext().contains("strXContents += \"\\n<option value='\" + strOption + \"'>\" + strOption;"));
			set(c, "dynamicAttr", "Hidden");
			String rt = c.genRTtext();
			// The Hidden variant writes both the key/value form and the single-option form of
			// runtime entries.
			assertTrue(name, rt.contains("strXContents += \"<option value=\" + strValue + \">\" + strKey + \"\\n\";"));
			assertTrue(name, rt.contains("strXContents += \"<option value='\" + strOption + \"'>\" + strOption + \"\\n\";"));
		}
	}

	@Test
	public void quotesInDisplayTextAreEscapedInTheRuntimeLiterals() throws Exception {
		CheckboxWAC box = set(new CheckboxWAC(), "fieldName", "N", "label", "Send \"news\" & offers", "dynamicAttr", "Hidden");
		// Quotes in the label are escaped as \" inside the Java string literal, and "&" is left
		// alone.
		assertTrue(box.genRTtext().contains("\t\tstrNText = \"Send \\\"news\\\" & offers\";"));
		set(box, "dynamicAttr", "PreSelect");
		assertTrue(box.genRTtext().contains(" >Send \\\"news\\\" & offers\";"));
		ComboboxWAC combo = set(new ComboboxWAC(), "fieldName", "C", "delimChar", ";", "content", "2\" pipe;P");
		// Quotes in option text are escaped the same way in the contents literal.
		assertTrue(combo.genRTtext().contains("strCContents = \"<option value='P'>2\\\" pipe\\n\";"));
		ListboxWAC list = set(new ListboxWAC(), "fieldName", "L", "delimChar", ";", "content", "2\" pipe;P");
		assertTrue(list.genRTtext().contains("strLContents = \"<option value='P'>2\\\" pipe\\n\";"));
	}

	@Test
	public void quotesInTheValueAndTheHandlersAreEscapedInTheRuntimeLiterals() throws Exception {
		for (DtcCodegen c : fiveControls("F")) {
			set(c, "value", "say \"hi\"");
			// The value is escaped too where it appears inside the session-key literal.
			assertTrue(c.getClass().getSimpleName(), c.genRTtext().contains("session.getValue(\"Affinity_O_say \\\"hi\\\"\")"));
		}
		// Both the quotes around the handler and the quotes inside it are escaped.
		String handler = " onChange=\\\"a(\\\"x\\\")\\\"";
		CheckboxWAC box = set(new CheckboxWAC(), "fieldName", "F", "onChange", "a(\"x\")", "dynamicAttr", "Hidden");
		assertTrue(box.genRTtext().contains(handler));
		assertTrue(set(box, "dynamicAttr", "PreSelect").genRTtext().contains(handler));
		for (DtcCodegen c : new DtcCodegen[] {new ComboboxWAC(), new ListboxWAC()})
			assertTrue(set(c, "fieldName", "F", "delimChar", ";", "onChange", "a(\"x\")", "dynamicAttr", "Hidden").genRTtext().contains(handler));
	}

	@Test
	public void editCodesOfOneCharacterAndFieldsWithoutALengthGiveCompleteCalls() throws Exception {
		EntryfieldWAC entry = set(new EntryfieldWAC(), "fieldName", "AMT", "dataType", 0, "editType", 1, "editParam", "J");
		// A one-character edit parameter becomes a char literal in setEditCode, with 0 as the
		// second argument.
		assertTrue(entry.genRTtext().contains("\t\teditword.setEditCode( 'J', 0 );"));
		SubfileWAC sf = set(new SubfileWAC(), "subfileID", "S", "pageSize", "5");
		sf.addFieldName("NOTE"); sf.addFieldHeadingName("Note"); sf.addFieldDatatype("Character"); sf.addFieldLen("");
		sf.addFieldDecimalLen(""); sf.addFieldEditType(""); sf.addFieldEditParam(""); sf.addFieldHidden("0");
		// An empty field length is written as 0, so the call stays complete.
		assertTrue(sf.genRTtext().contains("strCol[0] = sfRcd.getStringField(\"NOTE\", \"Character\", \"\", \"\", 0, 0);"));
	}

	@Test
	public void runtimeEntriesEndingInTheDelimiterAreReadWithinBounds() throws Exception {
		for (DtcCodegen c : new DtcCodegen[] {new ComboboxWAC(), new ListboxWAC()})
			for (String attr : new String[] {"", "Hidden"}) {
				// The same control is reused, first with no dynamic attribute and then with
				// Hidden, and both outputs must guard the read after the delimiter.
				String rt = set(c, "fieldName", "X", "delimChar", "|", "dynamicAttr", attr).genRTtext();
				assertTrue(c.getClass().getSimpleName() + attr,
					rt.contains("if( idxE+1 < strOption.length() && strOption.charAt(idxE+1) == '*' )"));
			}
	}
}
