package com.ibm.wdt400.install;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A label of several lines: the text is split at each "\n" and drawn one line under another,
 * inside the given margins.
 */
public class MultiLineLabel extends Canvas
{
    protected String[] lines;
    protected int marginWidth;
    protected int marginHeight;

    public MultiLineLabel( String text, int marginWidth, int marginHeight )
    {
        lines = ( text == null ? "" : text ).split( "\n", -1 );
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
    }

    /** The widest line and all the lines, with the margins round them. */
    public Dimension getPreferredSize()
    {
        Font font = getFont();
        FontMetrics fm = getFontMetrics( font != null ? font : new Font( "Dialog", Font.PLAIN, 12 ) );
        int width = 0;
        for ( int i = 0; i < lines.length; i++ )
            width = Math.max( width, fm.stringWidth( lines[i] ) );
        return new Dimension( width + 2 * marginWidth, lines.length * fm.getHeight() + 2 * marginHeight );
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint( Graphics g )
    {
        FontMetrics fm = g.getFontMetrics();
        int y = marginHeight + fm.getAscent();
        for ( int i = 0; i < lines.length; i++, y += fm.getHeight() )
            g.drawString( lines[i], marginWidth, y );
    }
}
