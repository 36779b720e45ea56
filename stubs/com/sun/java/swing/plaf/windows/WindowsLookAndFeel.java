/*
 * Stand-in: the JDK holds the Windows look and feel only on Windows. This
 * class stands in for it elsewhere so that code testing for it compiles;
 * no look and feel is ever an instance of it here.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class WindowsLookAndFeel extends BasicLookAndFeel {
}
