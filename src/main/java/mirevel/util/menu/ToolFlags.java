package mirevel.util.menu;

/**
 * The ToolFlags class holds a tool flag.
 */
public class ToolFlags {
    public static final int
        FLAG_MASK = 0x04;

    /**
     * Tool flag.
     */
    public int flag;

    public ToolFlags() {}

    public int getFlag() {
        return flag;
    }

    public void setFlag(final int flag) {
        this.flag = flag;
    }
}
