package mirevel.util.console;

import java.awt.Color;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import mirevel.util.ui.ClipboardUtil;
import mirevel.util.color.ColorPalette;
import mirevel.util.gui.TextPaneBase;

/**
 * A <code>ConsolePane</code> is an editing pane which implements
 * {@link TerminalView}, with separate styles for input, output and error text.
 */
public class ConsolePane extends TextPaneBase
    implements TerminalView
{
//==============================================================================
// Fields
//------------------------------------------------------------------------------

  /** {@link ColorPalette} used to determine the text colors. */
  public static ColorPalette palette = new ColorPalette(true);

  /** Input color. */
  private static final Color inputColor = palette.colors[35];

  /** Input style flags, see {@link Font#PLAIN}, {@link Font#BOLD}, {@link Font#ITALIC}. */
  private static final int inputStyleFlags = Font.ITALIC;

  /** Output color. */
  private static final Color outputColor = palette.colors[0];

  /** Output style flags, see {@link Font#PLAIN}, {@link Font#BOLD}, {@link Font#ITALIC}. */
  private static final int outputStyleFlags = Font.PLAIN;

  /** Error color. */
  private static final Color errorColor = palette.colors[32];

  /** Error style flags, see {@link Font#PLAIN}, {@link Font#BOLD}, {@link Font#ITALIC}. */
  private static final int errorStyleFlags = Font.PLAIN;

  /** Document filter for handling history */
  private HistoryFilter historyFilter = new HistoryFilter();

  /** Input text attributes */
  private Style inputStyle;

  /** Output text attributes */
  private Style outputStyle;

  /** Error text attributes */
  private Style errorStyle;

//==============================================================================
// Initializers
//------------------------------------------------------------------------------

  /** Construct an {@link ConsolePane} and initialise its style fields. */
  public ConsolePane()
  {
    // The styles are built here rather than in field initialisers because they are added to the
    // document of this pane, which the superclass constructor creates.
    initStyles();
  }

  /** Helper method to initialise the style fields. */
  private void initStyles()
  {
    // Setup history filter
    ((AbstractDocument) getDocument()).setDocumentFilter(historyFilter);

    // Create styles
    inputStyle = ((StyledDocument) getDocument()).addStyle(null, null);
    // Each style is unnamed and has no parent, so it carries only the attributes that the setters
    // below put on it.
    outputStyle = ((StyledDocument) getDocument()).addStyle(null, null);
    errorStyle = ((StyledDocument) getDocument()).addStyle(null, null);

    // Set style attributes
    setInputColor(inputColor);
    // Plain style flags (0) clear both bold and italic, so calling every setter gives each style a
    // defined state.
    setInputStyle(inputStyleFlags);
    setOutputColor(outputColor);
    setOutputStyle(outputStyleFlags);
    setErrorColor(errorColor);
    setErrorStyle(errorStyleFlags);
  }

//==============================================================================
// Style Methods
//------------------------------------------------------------------------------

  /**
   * Set the color of input text and the input cursor.
   *
   * @param color New color
   */
  public void setInputColor(Color color)
  {
    StyleConstants.setForeground(inputStyle, color);
    // The caret shares the input color, so it matches the text the user is typing.
    setCaretColor(color);
  }

  /**
   * Set the style of inputted text.
   *
   * @param flags New style flags, see {@link Font#PLAIN}, {@link Font#BOLD},
   *              {@link Font#ITALIC}
   */
  public void setInputStyle(int flags)
  {
    // Each flag bit is tested on its own. For example, Font.BOLD | Font.ITALIC sets both, and
    // Font.PLAIN clears both.
    StyleConstants.setBold(inputStyle, (flags & Font.BOLD) != 0);
    StyleConstants.setItalic(inputStyle, (flags & Font.ITALIC) != 0);
  }

  /**
   * Set the color of output text.
   *
   * @param color New color
   */
  public void setOutputColor(Color color)
  {
    StyleConstants.setForeground(outputStyle, color);
  }

  /**
   * Set the style of output text.
   *
   * @param flags New style flags, see {@link Font#PLAIN}, {@link Font#BOLD},
   *              {@link Font#ITALIC}
   */
  public void setOutputStyle(int flags)
  {
    StyleConstants.setBold(outputStyle, (flags & Font.BOLD) != 0);
    StyleConstants.setItalic(outputStyle, (flags & Font.ITALIC) != 0);
  }

  /**
   * Set the color of error text.
   *
   * @param color New color
   */
  public void setErrorColor(Color color)
  {
    StyleConstants.setForeground(errorStyle, color);
  }

  /**
   * Set the style of error text.
   *
   * @param flags New style flags, see {@link Font#PLAIN}, {@link Font#BOLD},
   *              {@link Font#ITALIC}
   */
  public void setErrorStyle(int flags)
  {
    StyleConstants.setBold(errorStyle, (flags & Font.BOLD) != 0);
    StyleConstants.setItalic(errorStyle, (flags & Font.ITALIC) != 0);
  }

//==============================================================================
// Model Manipulation Methods
//------------------------------------------------------------------------------

  public void modelChanged()
  {
    boolean editable = isEditable();
    // The old value is the opposite of the new one, so listeners are always notified, even when
    // editability has not changed.
    firePropertyChange("editable", !editable, editable);
  }

  @Override
  public HistoryFilter getBuffer()
  {
    return historyFilter;
  }

//==============================================================================
// Model Update Methods
//------------------------------------------------------------------------------

  /**
   * Helper method to perform most of the heavy lifting when
   * {@link mirevel.util.console.TerminalView#replaceText}, {@link
   * mirevel.util.console.TerminalView#insertText} or {@link
   * mirevel.util.console.TerminalView#overwriteText} are called.
   *
   * @param s     A string to be displayed
   * @param start Start offset
   * @param end   End offset
   * @param a     Attributes to give the displayed text
   */
  private void replaceText(String s, int start, int end, AttributeSet a)
  {
    // A start equal to end is allowed and means a pure insertion at start.
    if (end < start)
      throw new IllegalArgumentException("end before start");

    Document doc = getDocument();
    if (doc != null)
    {
      try
      {
        // AbstractDocument.replace goes through the installed HistoryFilter, so edits that start
        // before the prompt end are silently ignored. The fallback splits the change into a
        // removal and an insertion.
        if (doc instanceof AbstractDocument)
          ((AbstractDocument) doc).replace(start, end - start, s, a);
        else
        {
          doc.remove(start, end - start);
          doc.insertString(start, s, a);
        }
      }
      catch (BadLocationException e)
      {
        // A bad offset becomes an unchecked exception, so callers need not handle
        // BadLocationException.
        throw new IllegalArgumentException(e.getMessage());
      }
    }
  }

  @Override
  public void replaceText(String s, int start, int end)
  {
    // User-editable text resolves to the input style. insertText below uses the output style, and
    // overwriteText uses the error style.
    SimpleAttributeSet a = new SimpleAttributeSet();
    a.setResolveParent(inputStyle);
    replaceText(s, start, end, a);
  }

  @Override
  public void insertText(String s, int start, int end)
  {
    SimpleAttributeSet a = new SimpleAttributeSet();
    a.setResolveParent(outputStyle);
    replaceText(s, start, end, a);
  }

  @Override
  public void overwriteText(String s, int start, int end)
  {
    SimpleAttributeSet a = new SimpleAttributeSet();
    a.setResolveParent(errorStyle);
    replaceText(s, start, end, a);
  }

//==============================================================================
// User Interface Button Handling Method
//------------------------------------------------------------------------------

  @Override
  public boolean canSelectAll()
  {
    // This returns false only when exactly the input region, from the prompt end to the end of the
    // text, is already selected, which is what selectInput produces.
    return getSelectionStart() != historyFilter.getPromptEnd() ||
           getSelectionEnd() != getTextLength();
  }

  @Override
  public void selectInput()
  {
    select(historyFilter.getPromptEnd(), getTextLength());
  }

  @Override
  public boolean canPaste()
  {
    if (!isEditable() || !ClipboardUtil.hasFlavor(DataFlavor.stringFlavor))
      return false;

    // Mark and dot may be in either order, so both must lie in the editable region for a paste to
    // pass the filter.
    int p0 = getCaret().getMark();
    int p1 = getCaret().getDot();
    return p0 >= historyFilter.getPromptEnd() && p1 >= historyFilter.getPromptEnd();
  }

  @Override
  public boolean canDelete()
  {
    if (!isEditable())
      return false;

    int p0 = getCaret().getMark();
    int p1 = getCaret().getDot();

    // With no selection, a delete removes the character before the caret, so the caret must be
    // strictly after the prompt end. Otherwise the deletion would be dropped by the filter.
    if (p0 == p1)
      return p0 > historyFilter.getPromptEnd();
    else
      return p0 >= historyFilter.getPromptEnd() && p1 >= historyFilter.getPromptEnd();
  }

//==============================================================================
// Java Event Handling Methods
//------------------------------------------------------------------------------

  /** Ensure the input text attributes are applied. */
  private void ensureInputStyle()
  {
    // The input attributes are reset before every mouse and key event. A caret moved into output
    // or error text would otherwise give newly typed text that text's style.
    getInputAttributes().setResolveParent(inputStyle);
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    ensureInputStyle();
    super.mouseClicked(event);
  }

  @Override
  public void mouseEntered(MouseEvent event)
  {
    ensureInputStyle();
    super.mouseEntered(event);
  }

  @Override
  public void mouseExited(MouseEvent event)
  {
    ensureInputStyle();
    super.mouseExited(event);
  }

  @Override
  public void mousePressed(MouseEvent event)
  {
    ensureInputStyle();
    super.mousePressed(event);
  }

  @Override
  public void mouseReleased(MouseEvent event)
  {
    ensureInputStyle();
    super.mouseReleased(event);
  }

  @Override
  public void keyPressed(KeyEvent event)
  {
    ensureInputStyle();
    super.keyPressed(event);
  }

  @Override
  public void keyReleased(KeyEvent event)
  {
    ensureInputStyle();
    super.keyReleased(event);
  }

  @Override
  public void keyTyped(KeyEvent event)
  {
    ensureInputStyle();
    super.keyTyped(event);
  }

//==============================================================================
// Control Button Handling Methods
//------------------------------------------------------------------------------

  @Override
  public boolean canClear()
  {
    // The flag is reset by clearConsole, so clearing stays disabled until the flag is set again.
    return historyFilter.isUpdating();
  }

  @Override
  public void clear()
  {
    historyFilter.clearConsole(this);
  }

  @Override
  public boolean canEnterLine()
  {
    return isEditable();
  }

  @Override
  public void enterLine()
  {
    historyFilter.submitInput(this);
  }

  @Override
  public boolean canSendEof()
  {
    if (!isEditable())
      return false;

    // EOF can be sent only when the input line is empty.
    return historyFilter.getPromptEnd() == getTextLength();
  }

  @Override
  public void sendEof()
  {
    historyFilter.newLine(this);
  }

  @Override
  public void setMaxBufferSize(int size)
  {
    historyFilter.setMaxBufferSize(size);
  }

  @Override
  public void setMaxHistory(int size)
  {
    historyFilter.setMaxHistory(size);
  }

  @Override
  public void setWriteDelay(int delay)
  {
    historyFilter.setWriteDelay(delay);
  }

//==============================================================================
// History Handling Methods
//------------------------------------------------------------------------------

  @Override
  public boolean canHistoryUp()
  {
    // This keeps showPreviousHistory, which decrements before reading, from indexing below 0.
    return historyFilter.getHistoryIndex() > 0;
  }

  @Override
  public void historyUp()
  {
    historyFilter.showPreviousHistory(this);
  }

  @Override
  public boolean canHistoryDown()
  {
    // An index equal to the list size is allowed, and showNextHistory then displays an empty input
    // line.
    return historyFilter.getHistoryIndex() < historyFilter.getHistoryList().size();
  }

  @Override
  public void historyDown()
  {
    historyFilter.showNextHistory(this);
  }

  @Override
  public boolean canEdit()
  {
    return isEditable();
  }

  @Override
  public void typeText(String s)
  {
    historyFilter.replaceInput(this, s);
  }

//==============================================================================
// Hold Methods
//------------------------------------------------------------------------------

  @Override
  public boolean isHeld()
  {
    return historyFilter.isLocked();
  }

  @Override
  public void setHeld(boolean locked)
  {
    historyFilter.setLocked(locked);
  }

//==============================================================================
// History Access Methods
//------------------------------------------------------------------------------

  @Override
  public ArrayList<String> getHistory()
  {
    return historyFilter.getHistoryList();
  }

  @Override
  public void setHistoryIndex(int index)
  {
    historyFilter.setHistoryIndex(index);
  }
}
