package mirevel.util.console;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;

import javax.swing.text.AbstractDocument;

import mirevel.util.ui.ClipboardUtil;
import mirevel.util.ui.EditorTextArea;

/**
 * Terminal pane with input history.
 */
public class TerminalPane
  extends EditorTextArea
  implements TerminalView
{
  // -- Members --

  /**
   * The console buffer.
   */
  private HistoryFilter buffer;

  // -- Constructors --

  /**
   * Installs the buffer as the document filter.
   */
  private void installFilter()
  {
    ((AbstractDocument) getDocument()).setDocumentFilter(buffer);
  }

  /**
   * Creates terminal pane using the specified number of rows
   * and columns.
   *
   * @param rows the number of rows
   * @param columns the number of columns
   */
  public TerminalPane(int rows, int columns)
  {
    super(rows, columns);
    buffer = new HistoryFilter();
    // All later edits pass through the history filter; AppendTask removes it only for the length
    // of one write.
    installFilter();
  }

  // -- TerminalView implementation --

  /**
   * Returns the history buffer used by this console.
   *
   * @return the history buffer
   */
  @Override
  public HistoryFilter getBuffer()
  {
    return buffer;
  }

  /**
   * Replaces text in the terminal.
   *
   * @param text the text
   * @param start the start offset
   * @param end the end offset
   */
  @Override
  public void replaceText(String text, int start, int end)
  {
    replaceRange(text, start, end);
  }

  /**
   * Inserts text in the terminal.
   *
   * @param text the text
   * @param start the start offset
   * @param end the end offset
   */
  @Override
  public void insertText(String text, int start, int end)
  {
    // Insert, overwrite and replace all replace start to end here; with equal offsets nothing is
    // removed.
    replaceRange(text, start, end);
  }

  /**
   * Overwrites text in the terminal.
   *
   * @param text the text
   * @param start the start offset
   * @param end the end offset
   */
  @Override
  public void overwriteText(String text, int start, int end)
  {
    replaceRange(text, start, end);
  }

  /**
   * Selects the command input within the console.
   */
  @Override
  public void selectAllText()
  {
    // The command input is the text from the prompt end to the end of the document.
    select(buffer.getPromptEnd(), getTextLength());
  }

  /**
   * Returns true if the selection is not exactly the
   * command input.
   *
   * @return true if the command input can be selected
   */
  @Override
  public boolean canSelectAll()
  {
    // This is false only when the selection already covers exactly the command input.
    return ((getSelectionStart() != buffer.getPromptEnd()) ||
	    getSelectionEnd() != getTextLength());
  }

  /**
   * Returns true if text can be pasted into the command input.
   *
   * @return true if text can be pasted
   */
  @Override
  public boolean canPaste()
  {
    // Both ends of the selection must be at or past the prompt end, so a paste lands only in the
    // command input.
    if (!isEditable() || !ClipboardUtil.hasFlavor(DataFlavor.stringFlavor))
      return false;

    int mark =
     getCaret().getMark();
    int dot =
     getCaret().getDot();

    return (mark >= buffer.getPromptEnd()) &&
     (dot >= buffer.getPromptEnd());
  }

  /**
   * Returns true if text within the command input
   * can be deleted.
   *
   * @return true if text can be deleted
   */
  @Override
  public boolean canDelete()
  {
    if (isEditable()) {
      int mark =
       getCaret().getMark();
      int dot =
       getCaret().getDot();

      // With no selection the caret must be strictly past the prompt end: with the prompt ending
      // at 10, a caret at 10 gives false and at 11 gives true.
      if (mark == dot)
	return (mark > buffer.getPromptEnd());

      return (mark >= buffer.getPromptEnd()) &&
       (dot >= buffer.getPromptEnd());
    }

    return false;
  }

  /**
   * Return true if this console can be cleared.
   *
   * @return true is console can be cleared
   */
  @Override
  public boolean canClear()
  {
    // AppendTask sets the updating flag after each write, so clearing becomes possible only once
    // output has been written.
    return buffer.isUpdating();
  }

  /**
   * Clears the console.
   */
  @Override
  public void clear()
  {
    buffer.clearConsole(this);
  }

  /**
   * Return true if a line of input can be entered.
   *
   * @return true if a line of input can be entered
   */
  @Override
  public boolean canEnterLine()
  {
    return isEditable();
  }

  /**
   * Enters a line of input.
   */
  @Override
  public void enterLine()
  {
    buffer.submitInput(this);
  }

  /**
   * Return true if end of file can be sent.
   *
   * @return true if end of file can be sent
   */
  @Override
  public boolean canSendEof()
  {
    // End of file is only offered while the command input is empty.
    if (isEditable())
      return (buffer.getPromptEnd() == getTextLength());

    return false;
  }

  /**
   * Send end of file to the input stream.
   */
  @Override
  public void sendEof()
  {
    buffer.newLine(this);
  }

  /**
   * Sets the maximum buffer size.
   *
   * @param size the number of output lines kept
   */
  @Override
  public void setMaxBufferSize(int size)
  {
    buffer.setMaxBufferSize(size);
  }

  /**
   * Sets the maximum size of the command history.
   *
   * @param size the number of commands kept
   */
  @Override
  public void setMaxHistory(int size)
  {
    buffer.setMaxHistory(size);
  }

  /**
   * Sets the delay after each write to the terminal.
   *
   * @param delay the delay in milliseconds
   */
  @Override
  public void setWriteDelay(int delay)
  {
    buffer.setWriteDelay(delay);
  }

  /**
   * Return true if an entry is available in the history.
   *
   * @return true if an entry is available in the history
   */
  @Override
  public boolean canHistoryUp()
  {
    // The history index runs from 0 to the list size, where the size means past the newest entry.
    return (buffer.getHistoryIndex() > 0);
  }

  /**
   * Loads the previous command in the history.
   */
  @Override
  public void historyUp()
  {
    buffer.showPreviousHistory(this);
  }

  /**
   * Return true if an entry is available in the history.
   *
   * @return true if an entry is available in the history
   */
  @Override
  public boolean canHistoryDown()
  {
    return (buffer.getHistoryIndex() < buffer.getHistoryList().size());
  }

  /**
   * Loads the next command in the history.
   */
  @Override
  public void historyDown()
  {
    buffer.showNextHistory(this);
  }

  /**
   * Return true if this console can be edited.
   */
  @Override
  public boolean canEdit()
  {
    return isEditable();
  }

  /**
   * Types the specified text into the console input.
   *
   * @param line the line of input or new text
   */
  @Override
  public void typeText(String line)
  {
    buffer.replaceInput(this, line);
  }

  /**
   * Returns true if the output is held.
   *
   * @return true if locked
   */
  @Override
  public boolean isHeld()
  {
    return buffer.isLocked();
  }

  /**
   * Holds or releases the output.
   *
   * @param lock true to lock the buffer
   */
  @Override
  public void setHeld(boolean lock)
  {
    buffer.setLocked(lock);
  }

  /**
   * Returns the history list.
   *
   * @return the history list
   */
  @Override
  public ArrayList<String> getHistory()
  {
    return buffer.getHistoryList();
  }

  /**
   * Sets the index within the history list.
   *
   * @param index the list index to set
   */
  @Override
  public void setHistoryIndex(int index)
  {
    buffer.setHistoryIndex(index);
  }

}
