// Stand-in for AMap's bus route path: its steps (here one).
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class BusPath {
    private final BusStep step;

    public BusPath(BusStep step) {
        this.step = step;
    }

    public List<BusStep> getSteps() { return Collections.singletonList(step); }
}
