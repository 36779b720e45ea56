package mirevel.util.console;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Terminal writer.
 */
public final class TerminalWriter
  extends Writer
{
  /**
   * The terminal.
   */
  private final TerminalView terminal;

  /**
   * If true the output overwrites text instead of inserting it.
   */
  private final boolean replace;

  /**
   * Creates a terminal writer.
   *
   * @param terminal the terminal
   * @param replace if true then characters should
   * be overwritten
   */
  public TerminalWriter(TerminalView terminal, boolean replace)
  {
    this.terminal = terminal;
    this.replace = replace;
  }

  /**
   * Returns the terminal associated with this writer.
   *
   * @return the terminal
   */
  public TerminalView getTerminal()
  {
    return terminal;
  }

  /**
   * Appends characters to the terminal line by line.
   *
   * @param cbuf the buffer
   * @param off the offset
   * @param len the length
   *
   * @exception IOException an I/O error occurred
   */
  @Override
  public void write(char[] cbuf, int off, int len)
    throws IOException
  {
    HistoryFilter buffer =
      terminal.getBuffer();
    try {
      int idx;
      // Output is split after each newline: "a\nbc" is appended as "a\n" and then as "bc".
      while ((idx = AppendTask.indexOfChar(
	    cbuf, off, len, '\n')) != -1) {
	// A held terminal blocks this thread between chunks, not in the middle of one.
	buffer.waitWhileLocked();
	// This blocks until the event thread has applied the chunk; SwingUtilities.invokeAndWait
	// throws an Error if called on the event thread itself.
	SwingUtilities.invokeAndWait(new AppendTask(this,
	    new String(cbuf, off, idx + 1), replace));
	Thread.sleep(buffer.getWriteDelay());
	off += idx + 1;
	len -= idx + 1;
      }

      if (len > 0) {
	buffer.waitWhileLocked();
	SwingUtilities.invokeAndWait(new AppendTask(this,
	 new String(cbuf, off, len), replace));
	Thread.sleep(buffer.getWriteDelay());
      }
    }
    catch (InterruptedException e) {
      // Interruption while waiting or sleeping is reported in the Writer's own terms.
      throw new InterruptedIOException();
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Does nothing.
   */
  @Override
  public void flush()
    throws IOException
  {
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
