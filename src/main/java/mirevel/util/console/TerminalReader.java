package mirevel.util.console;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;

/**
 * Terminal reader.
 */
public final class TerminalReader
  extends Reader
{
  // -- Members --

  /**
   * The terminal.
   */
  private final TerminalView terminal;

  /**
   * Creates a terminal reader.
   *
   * @param terminal the terminal
   */
  public TerminalReader(TerminalView terminal)
  {
    this.terminal = terminal;
  }

  /**
   * Reads the command line from the console.
   *
   * @param cbuf the destination buffer
   * @param off the offset
   * @param len the length
   *
   * @return the number of characters read, or -1
   *
   * @exception IOException an I/O error occurred
   */
  @Override
  public int read(char[] cbuf, int off, int len)
    throws IOException
  {
    try {
      HistoryFilter buffer = terminal.getBuffer();
      synchronized (buffer) {
	while (buffer.getBufferSize() == 0) {
	  try {
	    buffer.wait();
	  }
	  catch (InterruptedException e) {
	    throw new InterruptedIOException();
	  }
	}

	int bufferSize =
	 buffer.getBufferSize();
	int start =
	 buffer.getLineOffset(0);
	if (buffer.isLineFlagged(0))
	  start++;

	int end;
	if (bufferSize == 1)
	  end = buffer.getPromptEnd();
	else
	  end = buffer.getLineOffset(1);

	if (len > end - start)
	  len = end - start;

	terminal.getText(start, len).getChars(0, len,
	 cbuf, off);

	int pos = start + len;
	if (pos == end)
	  buffer.removeFirstLine();
	else
	  buffer.setLineOffset(0, pos);

	return (len == 0 ? -1 : len);
      }
    }
    catch (BadLocationException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Does nothing.
   */
  @Override
  public void close()
    throws IOException
  {
  }

}
