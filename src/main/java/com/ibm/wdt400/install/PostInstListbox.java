/*
 * AWT list reporting a fixed 325×225 size as both preferred and minimum.
 */
package com.ibm.wdt400.install;

import java.awt.Dimension;
import java.awt.List;

class PostInstListbox extends List {
	
  public PostInstListbox (int rows) {
	super(rows); 
  }
	
  public Dimension getMinimumSize() {
	return getPreferredSize();
  }
  
  public Dimension getPreferredSize() {
	return new Dimension(325, 225);
  }
  
}
