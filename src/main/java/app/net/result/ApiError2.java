/*
 * Describes a failed API call by a numeric status and a text reason.
 */
package app.net.result;

public interface ApiError2 {
    public int getStatus();
    public String getReason();
}
