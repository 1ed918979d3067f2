/*
 * Holds a task's state code, which is volatile so that workers and callers see each change, plus
 * two fixed error messages.
 */
package unnamed;

/** State of a DownloadTask: 0 running, 200 completed, -1 cancelled or failed. */
public class DownloadStatus {

    public static final String MD5_MISMATCH_MESSAGE = "md5 mismatch";
    public static final String CANCEL_MESSAGE = "cancelled";

    private volatile int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
