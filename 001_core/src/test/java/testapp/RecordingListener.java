/*
 * A test listener that records the events it handles and always forwards them along the chain.
 * invoke filters by eventName. A null eventName matches every event; otherwise only events whose
 * code equals it are recorded, and the rest are forwarded without being recorded.
 */
package testapp;

import com.quavalia.nextframework.core.base.component.impl.BaseComponent;
import com.quavalia.nextframework.core.support.listener.def.IEventListener;
import com.quavalia.nextframework.core.support.listener.def.ListenerChain;
import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

/** 记录所监听事件的监听器，eventName 为 null 时监听所有事件 */
public class RecordingListener extends BaseComponent implements IEventListener {

    /**
     * Copy-on-write, so any publishing thread can add an event while a test iterates over the list
     * or clears it.
     */
    public final List<BaseEvent> events = new CopyOnWriteArrayList<BaseEvent>();

    private String eventName;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void invoke(BaseEvent event, ListenerChain chain, ApplicationContext applicationContext, ServletContext servletContext) throws Exception {
        if (eventName == null || eventName.equals(event.getCode())) {
            onFire(event, chain, applicationContext, servletContext);
        } else {
            // Events that don't match must still be forwarded, or later listeners in the chain
            // would never receive them.
            chain.doNext(event);
        }
    }

    @Override
    public void onFire(BaseEvent event, ListenerChain chain, ApplicationContext applicationContext, ServletContext servletContext) throws Exception {
        // Recorded before forwarding, so the event is kept even if a later listener throws.
        events.add(event);
        chain.doNext(event);
    }

    @Override
    public String getListenEventName() {
        return eventName;
    }
}
