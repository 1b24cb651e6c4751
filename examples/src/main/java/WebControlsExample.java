/*
 * Configures one of each of six web controls, then prints two outputs for each under a header: the
 * design-time text from genEntireDTC and the runtime fragment from writeContent. Every control is
 * built and filled before any output. Each is started with init and released with destroy around
 * its two outputs, and all of them share one writer and one Context.
 */
import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;
import com.ibm.ebaf.wac.as400.CheckboxWAC;
import com.ibm.ebaf.wac.as400.ComboboxWAC;
import com.ibm.ebaf.wac.as400.DtcCodegen;
import com.ibm.ebaf.wac.as400.EntryfieldWAC;
import com.ibm.ebaf.wac.as400.LabelWAC;
import com.ibm.ebaf.wac.as400.ListboxWAC;
import com.ibm.ebaf.wac.as400.SubfileWAC;

import java.io.PrintWriter;

/**
 * Example: does the page-design tool's part for the six web controls. It sets a few properties of
 * each control, then prints what the tool stores in the page (genEntireDTC) and what the control
 * writes as its runtime fragment (writeContent).
 */
public class WebControlsExample {
	/** Colour value that means "no colour". */
	static final long NONE = 0x7FFFFFFFL;

	public static void main(String[] args) {
		CheckboxWAC check = new CheckboxWAC();
		check.setFieldName("ACTIVE");
		check.setValue("ACTIVE");
		check.setLabel("Active customer");
		check.setPreSelect(true);
		check.setForeColor(NONE);
		check.setBackColor(NONE);
		// The six dynamic-attribute setters recur on every field control below, each with its own
		// attribute, operands and true/false values, so their outputs can be compared side by
		// side.
		check.setDynamicAttr("Hidden");
		check.setDynamicAttrOp1("CUSTYPE");
		check.setDynamicAttrOper((short) 2);
		check.setDynamicAttrOp2("X");
		check.setDynamicAttrValTrue("true");
		check.setDynamicAttrValFalse("false");

		ComboboxWAC combo = new ComboboxWAC();
		combo.setFieldName("COLOR");
		combo.setValue("COLORS");
		// The delimiter here matches the separator used inside the content string on the next
		// line, as the list box further down does with a comma.
		combo.setDelimChar(";");
		combo.setContent("Red;R\nGreen;G;*\nBlue;B");
		combo.setForeColor(NONE);
		combo.setBackColor(0xFFFFCCL);
		combo.setFontName("Arial");
		combo.setDynamicAttr("Hidden");
		combo.setDynamicAttrOp1("NOCOLOR");
		combo.setDynamicAttrOper((short) 3);
		combo.setDynamicAttrOp2("Y");
		combo.setDynamicAttrValTrue("false");
		combo.setDynamicAttrValFalse("true");

		EntryfieldWAC entry = new EntryfieldWAC();
		entry.setFieldName("ORD#");
		entry.setValue("ORDNO");
		entry.setDataType(1);
		entry.setFieldLength(10);
		entry.setColumns(10);
		entry.setForeColor(0x0000FFL);
		entry.setBackColor(NONE);
		entry.setDynamicAttr("Readonly");
		entry.setDynamicAttrOp1("ORDSTS");
		entry.setDynamicAttrOper((short) 2);
		entry.setDynamicAttrOp2("C");
		entry.setDynamicAttrValTrue("true");
		entry.setDynamicAttrValFalse("false");

		LabelWAC label = new LabelWAC();
		label.setFieldName("CUSNAM");
		label.setValue("CUSNAM");
		label.setDataType(1);
		label.setForeColor(NONE);
		label.setBackColor(NONE);
		label.setDynamicAttr("FontWeight");
		label.setDynamicAttrOp1("BALANCE");
		// Only the label and the list box also set an Op1 data type, and both compare against a
		// digit string in Op2 (1000 and 10).
		label.setDynamicAttrOp1DType(1);
		label.setDynamicAttrOper((short) 0);
		label.setDynamicAttrOp2("1000");
		label.setDynamicAttrValTrue("bold");
		label.setDynamicAttrValFalse("normal");

		ListboxWAC list = new ListboxWAC();
		list.setFieldName("SIZE");
		list.setValue("SIZES");
		list.setSize(3);
		list.setMultiSelect(true);
		list.setDelimChar(",");
		list.setContent("Small,S\nMedium,M,*\nLarge,L,*");
		list.setForeColor(NONE);
		list.setBackColor(NONE);
		list.setDynamicAttr("ForeColor");
		list.setDynamicAttrOp1("STOCK");
		list.setDynamicAttrOp1DType(1);
		list.setDynamicAttrOper((short) 5);
		list.setDynamicAttrOp2("10");
		list.setDynamicAttrValTrue("#ff0000");
		list.setDynamicAttrValFalse("#000000");

		SubfileWAC subfile = new SubfileWAC();
		subfile.setSubfileID("CUSTSF");
		subfile.setProgramLibrary("MYLIB");
		subfile.setProgramObject("CUSTSRV");
		subfile.setPageSize("10");
		subfile.setSelectionColumnLabel("Select");
		subfile.setPageupLabel("Previous");
		subfile.setPagedownLabel("Next");
		subfile.setForeColor(0x000080L);
		subfile.setBackColor(0xFFFFFFL);
		// Columns go through addField so every per-field adder gets exactly one value per column
		// and the values of one column stay in step across the adders; CUSNAM passes an empty
		// decimal length.
		addField(subfile, "CUSNO", "Number", "ZonedDecimal", "7", "0");
		addField(subfile, "CUSNAM", "Name", "Character", "30", "");
		subfile.addParamName("CUSNO");
		subfile.addParamDatatype("ZonedDecimal");
		subfile.addParamLen("7");
		subfile.addParamDecimalLen("0");
		subfile.addParamSessionVar("SELCUSNO");

		PrintWriter out = new PrintWriter(System.out, true);
		Context context = new Context();
		// The array is typed Object so it can hold all six types; each element is cast both to WAC
		// and to DtcCodegen below, so every control must implement both.
		Object[] controls = {check, combo, entry, label, list, subfile};
		for (Object control : controls) {
			WAC wac = (WAC) control;
			// init comes before either output and destroy after both, so each control is set up
			// and torn down once.
			wac.init();
			out.println("===== " + control.getClass().getSimpleName() + ": genEntireDTC =====");
			out.print(((DtcCodegen) control).genEntireDTC());
			out.println("===== " + control.getClass().getSimpleName() + ": writeContent =====");
			wac.writeContent(out, context);
			// Ends the writeContent output with a line break so the next header starts on its own
			// line.
			out.println();
			wac.destroy();
		}
		out.flush();
	}

	/**
	 * Calls all eight per-field adders for one column in a fixed order, with edit type and edit
	 * parameter left empty and the hidden flag set to "0".
	 */
	static void addField(SubfileWAC subfile, String name, String heading, String type, String len,
			String dec) {
		subfile.addFieldName(name);
		subfile.addFieldHeadingName(heading);
		subfile.addFieldDatatype(type);
		subfile.addFieldLen(len);
		subfile.addFieldDecimalLen(dec);
		subfile.addFieldEditType("");
		subfile.addFieldEditParam("");
		subfile.addFieldHidden("0");
	}
}
