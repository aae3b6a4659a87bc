/*
 * Holds the exit status and captured text output of an external command; both values are set only
 * by the constructor and read through the two getters.
 */
package valtaren;

/**
 * 外部コマンドの終了ステータスと出力を保持します.
 */
public class CmndResult {

    private int status;
    private String message;

    public CmndResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
}
