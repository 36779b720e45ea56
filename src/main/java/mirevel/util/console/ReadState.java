package mirevel.util.console;

/**
 * Contains reader state information.
 */
final class ReadState
{
  /**
   * The read offset.
   */
  private int offset;

  /**
   * True if end of file.
   */
  private boolean eof;

  /**
   * Returns the read offset.
   *
   * @return the read offset
   */
  int getOffset()
  {
    return offset;
  }

  /**
   * Sets the read offset.
   *
   * @param offset the offset
   */
  void setOffset(int offset)
  {
    this.offset = offset;
  }

  /**
   * Returns true if this is end of file.
   *
   * @return true if end of file
   */
  boolean isEof()
  {
    return eof;
  }

  /**
   * Sets the end-of-file flag.
   *
   * @param eof the end-of-file flag
   */
  public void setEof(boolean eof)
  {
    this.eof = eof;
  }
}
