package tasks;

import com.dorrovik.tech.app.Edge_Lighting.Services.GalaxyLightingService;

/**
 * Removes the service's lighting view; posted after an edge type change.
 */
public final class RemoveLightingTask implements Runnable {
    public final GalaxyLightingService service;

    @Override
    public final void run() {
        service.removeEdgeLightingView();
    }

    public RemoveLightingTask(GalaxyLightingService galaxyLightingService) {
        service = galaxyLightingService;
    }
}
