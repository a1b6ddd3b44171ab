package heartbeat;

public final class HeartbeatSingleton {
    // Shared instance, set once by HeartbeatRegistrar.
    public static HeartbeatSingleton instance;
}
