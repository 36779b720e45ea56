package mirevel.util.console;

import java.util.ArrayList;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.undo.UndoManager;

/**
 * Document filter that allows text to only be modified at or after a certain
 * offset, and which stores command history and buffered input lines.
 */
final class HistoryFilter extends DocumentFilter
{
//==============================================================================
// Fields
//------------------------------------------------------------------------------

  /** The minimum document offset (inclusive) at which text may be inserted */
  private int promptEnd;

  /** List of user-inputted line descriptors */
  private final ArrayList<ReadState> lines = new ArrayList<ReadState>();

  /** Update flag, reset when the console is cleared. */
  private boolean updating;

  /** List of inputted commands. */
  private final ArrayList<String> historyList = new ArrayList<String>();

  /** Current position in the history list. */
  private int historyIndex;

  /** Whether the console lock is engaged. */
  private volatile boolean locked;

  /** Object for locking. */
  private final Object lockObject = new Object();

  /** Maximum size of the command history. */
  private int maxHistory = 50;

  /** Maximum buffer size. */
  private int maxBufferSize = TerminalView.MAX_LINES;

  /** Delay in milliseconds after each write. */
  private int writeDelay = 20;

//==============================================================================
// Field Access Methods
//------------------------------------------------------------------------------

  /** @return The minimum document offset (inclusive) at which text may be inserted */
  int getPromptEnd()
  {
    return promptEnd;
  }

  /** @param offset The minimum document offset (inclusive) at which text may be inserted */
  void setPromptEnd(int offset)
  {
    promptEnd = offset;
  }

  /** @return The number of line descriptors in the buffer */
  int getBufferSize()
  {
    return lines.size();
  }

  /** @return The document offset of the given line */
  int getLineOffset(int id)
  {
    // id is an index into the buffered lines and must be below getBufferSize(). Otherwise the list
    // access throws.
    return lines.get(id).getOffset();
  }

  /** @param offset The document offset of the given line */
  void setLineOffset(int id, int offset)
  {
    lines.get(id).setOffset(offset);
  }

  /** @return The EOF state of a line */
  boolean isLineFlagged(int id)
  {
    return lines.get(id).isEof();
  }

  /**
   * Add a line descriptor representing a single inputted line.
   *
   * @param offset Document offset at which the line begins,
   *               offset which was promptEnd before the line was inputted
   * @param eof    Whether the line was entered as EOF
   */
  void addLine(int offset, boolean eof)
  {
    ReadState state = new ReadState();
    state.setOffset(offset);
    state.setEof(eof);
    lines.add(state);
  }

  /** Remove the first buffered line. */
  void removeFirstLine()
  {
    // This throws when no line is buffered.
    lines.remove(0);
  }

  /** @return The update flag */
  boolean isUpdating()
  {
    return updating;
  }

  /** @param updating The new update flag */
  void setUpdating(boolean updating)
  {
    this.updating = updating;
  }

  /** @return The current index into the history list */
  int getHistoryIndex()
  {
    return historyIndex;
  }

  /** @param index The new current index into the history list */
  void setHistoryIndex(int index)
  {
    historyIndex = index;
  }

  /** @param size The new maximum size of the command history */
  void setMaxHistory(int size)
  {
    maxHistory = size;
  }

  /** @return The maximum buffer size */
  int getMaxBufferSize()
  {
    return maxBufferSize;
  }

  /** @param size The new maximum buffer size */
  void setMaxBufferSize(int size)
  {
    maxBufferSize = size;
  }

  /** @return The delay in milliseconds after each write */
  int getWriteDelay()
  {
    return writeDelay;
  }

  /** @param delay The new delay in milliseconds after each write */
  void setWriteDelay(int delay)
  {
    writeDelay = delay;
  }

  /** @return Whether the console is locked. */
  boolean isLocked()
  {
    return locked;
  }

  /** @param locked Whether the console is locked. */
  void setLocked(boolean locked)
  {
    // This uses a separate monitor from this filter, so a thread blocked in waitWhileLocked does
    // not hold the monitor used by submitInput, newLine and clearConsole. notifyAll wakes those
    // waiters so they can recheck the flag.
    synchronized (lockObject)
    {
      this.locked = locked;
      lockObject.notifyAll();
    }
  }

  /** @return The list of inputted commands. */
  ArrayList<String> getHistoryList()
  {
    return historyList;
  }

//==============================================================================
// Command Methods
//------------------------------------------------------------------------------

  /**
   * Clear the text before the last line of this console and any undo/redo buffers.
   *
   * @param view Terminal view to clear
   */
  void clearConsole(TerminalView view)
  {
    try
    {
      synchronized (this)
      {
        // Detach the undo manager while modifying text
        UndoManager undoManager = view.getUndoManager();
        // Existing edits refer to offsets that the removal below shifts, so they are discarded
        // before the text changes.
        if (undoManager != null)
        {
          undoManager.discardAllEdits();
          view.setUndoManager(null);
        }

        // Get selection range
        int selectionStart = view.getCaret().getMark();
        int selectionEnd = view.getCaret().getDot();

        // Shift all line descriptors
        int bufferSize = getBufferSize();
        // With no buffered lines, only the last document line, which holds the prompt, is kept.
        // Otherwise text is kept from the start of the line containing the first unread buffered
        // line, so pending input survives the clear.
        int firstRemainingLine = view.getLineStartOffset(bufferSize == 0 ? view.getLineCount() - 1
          : view.getDocument().getDefaultRootElement().getElementIndex(getLineOffset(0)));

        // Temporarily disable document filter to clear text
        DocumentFilter filter = ((AbstractDocument) view.getDocument()).getDocumentFilter();
        ((AbstractDocument) view.getDocument()).setDocumentFilter(null);
        // The filter is removed for this call because offset 0 is before the prompt end, and the
        // filter would drop the removal. This call removes the range [0, firstRemainingLine).
        view.insertText("", 0, firstRemainingLine);
        ((AbstractDocument) view.getDocument()).setDocumentFilter(filter);

        // Change text positions to match new document length
        setPromptEnd(getPromptEnd() - firstRemainingLine);
        for (int i = 0; i < bufferSize; i++)
          setLineOffset(i, getLineOffset(i) - firstRemainingLine);

        // Adjust selection range to match new position
        view.select(selectionStart - firstRemainingLine,
                    selectionEnd - firstRemainingLine);

        // Reattach the undo manager
        if (undoManager != null)
          view.setUndoManager(undoManager);
        // Clearing resets the update flag, which disables canClear.
        setUpdating(false);
        view.getController().updateState();
      }
    }
    catch (BadLocationException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * Signify the end of user input and that its been recorded.
   *
   * @param view Terminal view to read data from
   */
  void submitInput(TerminalView view)
  {
    try
    {
      synchronized (this)
      {
        // Add inputText to history
        int promptEnd = getPromptEnd();
        int docLen = view.getTextLength();
        // The submitted line is everything from the prompt end to the end of the document, without
        // the newline added below.
        String line = view.getText(promptEnd, docLen - promptEnd);
        // A repeated command moves to the end of the history instead of appearing twice, and the
        // oldest entries are dropped beyond maxHistory. A maxHistory of 0 leaves the history
        // empty.
        int index = historyList.indexOf(line);
        if (index != -1)
          historyList.remove(index);
        historyList.add(line);
        while (historyList.size() > maxHistory)
          historyList.remove(0);

        // Reset history index to the end of the history
        historyIndex = historyList.size();

        // Add a line-end character.
        view.select(docLen, docLen);
        // The newline is appended at the end of the document, which is never before the prompt
        // end, so the filter lets it through.
        view.replaceText("\n", docLen, docLen);
        // Committed input must not be undoable, because the buffered line offsets depend on it.
        if (view.getUndoManager() != null)
          view.getUndoManager().discardAllEdits();

        // Add a new buffered line descriptor
        setPromptEnd(docLen + 1);
        addLine(promptEnd, false);

        // This wakes threads waiting on this filter's monitor for a newly buffered line.
        notifyAll();
      }
    }
    catch (BadLocationException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * End the current line, flag it as EOF and signify the end of user input.
   *
   * @param view Terminal view being manipulated
   */
  void newLine(TerminalView view)
  {
    synchronized (this)
    {
      // Add a line-end character.
      int promptEnd = getPromptEnd();
      int docLen = view.getTextLength();
      view.select(docLen, docLen);
      view.replaceText("\n", docLen, docLen);
      if (view.getUndoManager() != null)
        view.getUndoManager().discardAllEdits();

      // Add a buffered line descriptor
      setPromptEnd(docLen + 1);
      // This works like submitInput, but the text is not recorded in the history and the line is
      // flagged as EOF.
      addLine(promptEnd, true);

      notifyAll();
    }
  }

  /**
   * Replace the current input with the previous entry from the history list.
   *
   * @param view Terminal view to manipulate
   */
  void showPreviousHistory(TerminalView view)
  {
    // The index is decremented before the read, so the caller must ensure historyIndex > 0 (see
    // canHistoryUp). Otherwise get(-1) throws.
    --historyIndex;

    int promptEnd = view.getBuffer().getPromptEnd();
    int docLen = view.getTextLength();

    view.replaceText(historyList.get(historyIndex),
                     promptEnd,
                     docLen);
  }

  /**
   * Replace the current input with the next entry from the history list.
   *
   * @param view Terminal view being manipulated
   */
  void showNextHistory(TerminalView view)
  {
    ++historyIndex;

    int promptEnd = view.getBuffer().getPromptEnd();
    int docLen = view.getTextLength();

    // Stepping past the last entry restores an empty input line.
    view.replaceText(historyIndex < historyList.size() ?
                       historyList.get(historyIndex) :
                       "",
                     promptEnd,
                     docLen);
  }

  /**
   * Replace the user input text with a new string from elsewhere.
   *
   * @param view Terminal view to manipulate
   * @param s    Replacement text to insert
   */
  void replaceInput(TerminalView view, String s)
  {
    // Everything from the prompt end to the end of the document is replaced, so any earlier output
    // is untouched.
    view.replaceText(s, view.getBuffer().getPromptEnd(), view.getTextLength());
  }

  /**
   * Wait while the console is locked.
   *
   * @throws InterruptedException if interrupted while waiting
   */
  void waitWhileLocked() throws InterruptedException
  {
    synchronized (lockObject)
    {
      // The loop rechecks the flag after each wake-up, which covers spurious wake-ups and a lock
      // that is re-engaged before this thread runs.
      while (locked)
        lockObject.wait();
    }
  }

//==============================================================================
// Filter Methods
//------------------------------------------------------------------------------

  @Override
  public void remove(FilterBypass bypass, int offset, int length)
    throws BadLocationException
  {
    // Only allow deletion at or after the prompt end
    if (offset >= promptEnd)
      super.remove(bypass, offset, length);
  }

  /**
   * Insertions before the prompt end are dropped silently and no exception is thrown. The remove
   * and replace methods check only the start offset in the same way.
   */
  @Override
  public void insertString(FilterBypass bypass, int offset, String s, AttributeSet a)
    throws BadLocationException
  {
    // Only allow insertion at or after the prompt end
    if (offset >= promptEnd)
      super.insertString(bypass, offset, s, a);
  }

  @Override
  public void replace(FilterBypass bypass, int offset, int length, String s, AttributeSet a)
    throws BadLocationException
  {
    // Only allow replacing of text at or after the prompt end
    if (offset >= promptEnd)
      super.replace(bypass, offset, length, s, a);
  }
}
