package mirevel.util.console;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.undo.UndoManager;

/**
 * Append task.
 */
final class AppendTask
  implements Runnable
{
  /**
   * The terminal writer.
   */
  private final TerminalWriter writer;

  /**
   * The text to append.
   */
  private final String text;

  /**
   * If true the text is written with overwriteText, else with insertText.
   */
  private final boolean replace;

  /**
   * Creates an append task.
   *
   * @param writer the terminal writer
   * @param text the text to append
   * @param replace if true overwrites instead of inserting
   */
  AppendTask(TerminalWriter writer, String text, boolean replace)
  {
    this.writer = writer;
    this.text = text;
    this.replace = replace;
  }

  /**
   * Returns the index of a character in the given text.
   *
   * @param buf the buffer
   * @param off the offset
   * @param len the length
   * @param c the character to search for
   *
   * @return the index relative to the offset, or -1
   */
  static int indexOfChar(char[] buf, int off, int len, char c)
  {
    // Only buf[off] to buf[off + len - 1] is scanned, and the result is relative to off: for
    // "ab\ncd" with off 1 and len 4 the result is 1.
    for (int i = 0; i < len; i++)
      if (buf[off + i] == c)
	return i;

    return -1;
  }

  /**
   * Appends text to the console.
   */
  @Override
  public void run()
  {
    try {
      TerminalView terminal =
        writer.getTerminal();
      HistoryFilter buffer =
        terminal.getBuffer();
      // Holding the buffer's lock keeps the offsets read here consistent with the shifts applied
      // to them below.
      synchronized (buffer) {
	UndoManager undoManager = terminal.getUndoManager();
	// Undo tracking is discarded and detached so that output text does not become an undoable
	// edit; it is restored after the write.
	if (undoManager != null) {
	  undoManager.discardAllEdits();
	  terminal.setUndoManager(null);
	}

	int mark =
	 terminal.getCaret().getMark();
	int dot = terminal.getCaret().getDot();

	int listSize =
	 buffer.getBufferSize();

	int offset;
	// With no buffered lines the text goes in at the prompt end, otherwise in front of the first
	// buffered line.
	if (listSize == 0)
	  offset = buffer.getPromptEnd();
	else
	  offset = buffer.getLineOffset(0);

	int delta = text.length();

	// The filter is removed so that the write and the trimming go straight to the document; it is
	// put back afterwards.
	DocumentFilter oldFilter =
	 ((AbstractDocument) terminal.getDocument()).
	 getDocumentFilter();
	((AbstractDocument) terminal.getDocument()).
	  setDocumentFilter(null);

	if (replace) {
	  terminal.overwriteText(text, offset, offset);
	}
	else {
	  terminal.insertText(text, offset, offset);
	}

	int lineCount =
	 terminal.getLineCount();
	// With a maximum of 50 and 2 buffered lines, up to 53 lines are kept.
	int termMax =
	 buffer.getMaxBufferSize() + 1 + listSize;

	// drop the oldest lines beyond the limit
	if (lineCount > termMax) {
	  // The start of the first line kept is also the number of characters dropped, so every later
	  // offset moves back by len.
	  int len = terminal.getLineStartOffset(lineCount - termMax);

	  terminal.insertText("", 0, len);
	  delta = delta - len;
	}

	((AbstractDocument) terminal.getDocument()).
	  setDocumentFilter(oldFilter);

	// Delta may be negative after trimming, and all stored offsets and the selection move by the
	// same amount.
	buffer.setPromptEnd(buffer.getPromptEnd() + delta);
	for (int i = 0; i < listSize; i++) {
	  buffer.setLineOffset(i,
			buffer.getLineOffset(i) + delta);
	}

	terminal.select(mark + delta, dot + delta);
	if (undoManager != null) {
	  terminal.setUndoManager(undoManager);
	}

	buffer.setUpdating(true);

	terminal.getWorkspace().refresh();
      }
    }
    catch (BadLocationException e) {
      throw new RuntimeException(e);
    }
  }

}
