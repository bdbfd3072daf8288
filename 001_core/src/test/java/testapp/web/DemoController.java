/*
 * A controller used by the web tests, with one mapping per framework feature. The mappings cover
 * the file, stream, JSON and protocol result models, the JSON and text messagers, a raw text
 * response, an empty body, a cached method, the monitor context, and a failing request for the
 * monitor tests.
 */
package testapp.web;

import com.quavalia.nextframework.core.base.component.impl.mvc.MvcComponent;
import com.quavalia.nextframework.core.base.resultmodel.internal.stream.impl.FileResultModel;
import com.quavalia.nextframework.core.base.resultmodel.internal.stream.impl.StreamResultModel;
import com.quavalia.nextframework.core.base.resultmodel.internal.text.JsonBasedResultModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.BusinessExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.business.StandardBusinessException;
import com.quavalia.nextframework.core.support.cache.annotation.CacheResult;
import com.quavalia.nextframework.core.support.messager.Messager;
import com.quavalia.nextframework.core.support.monitor.MonitorContextHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.View;

@Controller
public class DemoController extends MvcComponent {

    @Autowired
    @Qualifier("Messager")
    private Messager messager;

    /**
     * Counts real invocations of cached, so a response whose number hasn't moved came from the
     * cache.
     */
    private int cachedCalls;

    @RequestMapping("/file")
    public View file(@RequestParam String path, @RequestParam boolean autoDelete) {
        // autoDelete decides whether the file is removed once it has been sent.
        return new FileResultModel(path, autoDelete);
    }

    @RequestMapping("/stream")
    public View stream() {
        // Streams a fixed in-memory byte array, with s.bin as the file name given to the model.
        return new StreamResultModel(new ByteArrayInputStream("bytes".getBytes()), "s.bin");
    }

    @RequestMapping("/json")
    public View json(@RequestParam(required = false) final String text) {
        return new JsonBasedResultModel() {
            @Override
            protected Object getObject() {
                // text must be final for the anonymous model to read it; a given string is
                // returned as is, otherwise a one-entry map.
                return text != null ? text : Collections.singletonMap("a", 1);
            }
        };
    }

    @RequestMapping("/protocol")
    public View protocol() {
        // protocolBuilder comes from MvcComponent; the list becomes the data field and "ok" the
        // message.
        return protocolBuilder.build(Collections.singletonList("x"), "ok");
    }

    @RequestMapping("/messager/json")
    public void jsonMessager(HttpServletResponse response) {
        // put adds a field, success sets the flag, and send writes the built body to the response.
        messager.jsonMessager().put("a", 1).success().send(response);
    }

    @RequestMapping("/messager/xml")
    public void xmlMessager(HttpServletResponse response) {
        // asXml marks the text as XML, which gives the text/xml content type.
        messager.textMessager().write("<a/>").asXml().send(response);
    }

    @RequestMapping("/text")
    public void text(HttpServletResponse response) throws IOException {
        // Only the base type is set; the tests expect the filter to add the charset.
        response.setContentType("text/plain");
        response.getWriter().write("你好 王小明");
    }

    /**
     * Returns nothing and writes nothing, so the body stays empty for the filter to fill.
     */
    @RequestMapping("/empty")
    @ResponseBody
    public void empty() {
    }

    @RequestMapping("/cached")
    @ResponseBody
    @CacheResult(ttl = 60)
    public String cached(@RequestParam String x) {
        cachedCalls++;
        // The first call with a gives a1; only uncached calls move the counter.
        return x + cachedCalls;
    }

    @RequestMapping("/context")
    @ResponseBody
    public String context() {
        // Both values come from MonitorContextHolder for the current request and must match the
        // monitor result published for it.
        return MonitorContextHolder.getCurrentGroupId() + " " + MonitorContextHolder.getCurrentRequestParams();
    }

    @RequestMapping("/fail")
    public void fail() {
        // Thrown directly, so monitoring records a business exception and a spend time of -1.
        throw new StandardBusinessException(new BusinessExceptionDesc("failed"));
    }
}
