package com.alvotia.internal;

public abstract class StateUtils {

    public static void postUpdate(SessionController controller) {
        Dispatcher3 scheduler = controller.getScope();
        scheduler.postOnHandler(() -> flush(controller));
    }

    public static void refresh(SessionController controller) {
        boolean wasPaused = controller.isPaused();
        controller.setPaused(controller.isActive());
        if (wasPaused != controller.isPaused()) {
            if (controller.isPaused()) {
                controller.stop();
            } else {
                controller.start();
            }
        }
    }

    public static void flush(SessionController controller) {
        controller.reset();
    }
}
