// Stand-in for the desktop system's look and feel: the cross-platform one (see README).
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the look and feel that only JDKs on the desktop operating system it is named for
 * carry: here it is the plain cross-platform look and feel.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel
{
}
