package com.alvotia.internal;

public abstract class StateUtils {

    public static void postUpdate(SessionController controller) {
        Scheduler scheduler = controller.getScheduler();
        scheduler.submit(() -> { flush(controller); return kotlin.Unit.INSTANCE; });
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
