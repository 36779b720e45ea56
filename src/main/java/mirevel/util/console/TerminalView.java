package mirevel.util.console;

import java.util.ArrayList;

import javax.swing.text.Caret;

import mirevel.util.ui.TextEditor;

/**
 * Terminal view interface.
 */
public interface TerminalView
  extends TextEditor
{
  /**
   * The default number of lines in the console.
   */
  public static final int DEFAULT_LINES = 50;

  /**
   * The maximum number of lines in the console.
   */
  public static final int MAX_LINES = 100;

  /**
   * The minimum number of lines in the console.
   */
  public static final int MIN_LINES = 20;

  /**
   * Replaces text in the terminal.
   *
   * @param text the text
   * @param start the start offset
   * @param end the end offset
   */
  public void replaceText(String text, int start, int end);

  /**
   * Inserts text in the terminal.
   *
   * @param text the text
   * @param start the start offset
   * @param end the end offset
   */
  public void insertText(String text, int start, int end);

  /**
   * Overwrites text in the terminal.
   *
   * @param text the text
   * @param start the start offset
   * @param end the end offset
   */
  public void overwriteText(String text, int start, int end);

  /**
   * Returns the history buffer used by this console.
   *
   * @return the history buffer
   */
  public HistoryFilter getBuffer();

  /**
   * Returns the caret for this text area.
   *
   * @return the caret
   */
  public Caret getCaret();

  /**
   * Return true if this console can be cleared.
   */
  public boolean canClear();

  /**
   * Clears the console.
   */
  public void clear();

  /**
   * Return true if a line of input can be entered.
   *
   * @return true if a line of input can be entered
   */
  public boolean canEnterLine();

  /**
   * Enters a line of input.
   */
  public void enterLine();

  /**
   * Return true if end of file can be sent.
   *
   * @return true if end of file can be sent
   */
  public boolean canSendEof();

  /**
   * Send end of file to the input stream.
   */
  public void sendEof();

  /**
   * Return true if an entry is available in the history.
   *
   * @return true if an entry is available in the history
   */
  public boolean canHistoryUp();

  /**
   * Loads the previous command in the history.
   */
  public void historyUp();

  /**
   * Return true if an entry is available in the history.
   *
   * @return true if an entry is available in the history
   */
  public boolean canHistoryDown();

  /**
   * Loads the next command in the history.
   */
  public void historyDown();

  /**
   * Return true if this console can be edited.
   */
  public boolean canEdit();

  /**
   * Types the specified text into the console input.
   *
   * @param line the line of input or new text
   */
  public void typeText(String line);

  /**
   * Returns true if the output is held.
   *
   * @return true if locked
   */
  public boolean isHeld();

  /**
   * Holds or releases the output.
   *
   * @param lock true to lock the buffer
   */
  public void setHeld(boolean lock);

  /**
   * Sets the maximum size of the command history.
   *
   * @param size the number of commands kept
   */
  public void setMaxHistory(int size);

  /**
   * Sets the maximum buffer size.
   *
   * @param size the number of output lines kept
   */
  public void setMaxBufferSize(int size);

  /**
   * Sets the delay after each write to the terminal.
   *
   * @param delay the delay in milliseconds
   */
  public void setWriteDelay(int delay);


  /**
   * Returns the history list.
   *
   * @return the history list
   */
  public ArrayList<String> getHistory();

  /**
   * Sets the index within the history list.
   *
   * @param index the list index to set
   */
  public void setHistoryIndex(int index);
}
