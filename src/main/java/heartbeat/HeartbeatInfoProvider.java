/*
 * Holds the HeartbeatInfo set and the HeartbeatSingleton it is given, both stored as passed.
 */
package heartbeat;

import java.util.Set;

public final class HeartbeatInfoProvider {
    public final Set<HeartbeatInfo> infos;
    public final HeartbeatSingleton singleton;

    public HeartbeatInfoProvider(Set<HeartbeatInfo> infos, HeartbeatSingleton singleton) {
        this.infos = infos;
        this.singleton = singleton;
    }
}
