// Stand-in for EventBus 7's EventBus: listeners of one event type, called in order on post.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();

    public void addListener(Consumer<T> listener) {
        this.listeners.add(listener);
    }

    public void post(T event) {
        for (Consumer<T> listener : List.copyOf(this.listeners)) {
            listener.accept(event);
        }
    }
}
