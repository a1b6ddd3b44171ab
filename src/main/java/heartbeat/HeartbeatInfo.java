/*
 * Type with no members; HeartbeatInfoProvider holds a set of these.
 */
package heartbeat;

public interface HeartbeatInfo {
}
