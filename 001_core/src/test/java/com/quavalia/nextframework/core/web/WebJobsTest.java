/*
 * Drives the demo controller through MockMvc to check the framework's result models, messagers,
 * response filter and controller-level result caching. setUp puts an EmptyMessageFilter in front
 * of the dispatcher, and the tests expect it to give a default body to requests that write none
 * and to set UTF-8. The Messager and configuration service beans are injected so one test can call
 * a messager directly and another can change the application mode at runtime.
 */
package com.quavalia.nextframework.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import com.quavalia.nextframework.core.support.config.IConfigurationService;
import com.quavalia.nextframework.core.support.filter._native.internal.EmptyMessageFilter;
import com.quavalia.nextframework.core.support.messager.Messager;
import com.quavalia.nextframework.core.support.messager.exception.EmptyMessageException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:test-root.xml"), @ContextConfiguration("classpath:test-mvc.xml") })
public class WebJobsTest {

    @Autowired
    private WebApplicationContext wac;

    @Autowired
    private Messager messager;

    @Autowired
    private IConfigurationService configurationService;

    private MockMvc mvc;

    @Before
    public void setUp() throws Exception {
        EmptyMessageFilter filter = new EmptyMessageFilter();
        // The filter is initialized with the web context's servlet context before use, as a
        // container would do before the first request.
        filter.init(new MockFilterConfig(wac.getServletContext()));
        mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(filter).build();
    }

    @Test
    public void fileResultModelSendsAnAttachmentAndDeletesIt() throws Exception {
        File file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), "file content".getBytes());
        // With autoDelete false the file stays on disk, and the attachment name is sent in
        // filename* form encoded as UTF-8.
        mvc.perform(get("/file").param("path", file.getPath()).param("autoDelete", "false"))
                .andExpect(content().string("file content"))
                .andExpect(header().string("Content-Disposition", "attachment; filename*=UTF-8''" + file.getName()));
        assertTrue(file.exists());
        // With autoDelete true the same content is served and the file is gone afterwards.
        mvc.perform(get("/file").param("path", file.getPath()).param("autoDelete", "true"))
                .andExpect(content().string("file content"));
        assertFalse(file.exists());
    }

    @Test
    public void streamAndJsonResultModelsRender() throws Exception {
        // contentTypeCompatibleWith allows the stream model to add parameters to the octet-stream
        // type.
        mvc.perform(get("/stream")).andExpect(content().string("bytes"))
                .andExpect(content().contentTypeCompatibleWith("application/octet-stream"));
        mvc.perform(get("/json")).andExpect(content().string("{\"a\":1}"))
                .andExpect(content().contentType("application/json;charset=UTF-8"));
        // A string object is written as is, not as a quoted JSON string.
        mvc.perform(get("/json").param("text", "plain")).andExpect(content().string("plain"));
        // The protocol envelope always has success, status, message and data fields; status stays
        // null when nothing sets it.
        mvc.perform(get("/protocol"))
                .andExpect(content().string("{\"success\":true,\"status\":null,\"message\":\"ok\",\"data\":[\"x\"]}"));
    }

    @Test
    public void messagersWriteTheirBody() throws Exception {
        // A JSON comparison ignores field order, so only the presence of both fields matters.
        mvc.perform(get("/messager/json")).andExpect(content().json("{\"a\":1,\"success\":true}"));
        mvc.perform(get("/messager/xml")).andExpect(content().string("<a/>"))
                .andExpect(content().contentType("text/xml;charset=UTF-8"));
        try {
            // A JSON messager with nothing put into it refuses to send and throws
            // EmptyMessageException.
            messager.jsonMessager().send(new MockHttpServletResponse());
            org.junit.Assert.fail();
        } catch (EmptyMessageException expected) {
        }
    }

    @Test
    public void filtersAnswerEmptyResponsesAndSetTheCharset() throws Exception {
        // The controller writes nothing, so the filter supplies the body; both request and
        // response must end up with UTF-8.
        MvcResult result = mvc.perform(get("/empty")).andExpect(content().string("{\"success\":true}")).andReturn();
        assertEquals("UTF-8", result.getRequest().getCharacterEncoding());
        assertEquals("UTF-8", result.getResponse().getCharacterEncoding());
        // A response that already has a body is left unchanged by the filter.
        mvc.perform(get("/messager/xml")).andExpect(content().string("<a/>"));
        // The UTF-8 charset set by the filter keeps the non-ASCII text intact and is appended to
        // the content type the controller set.
        mvc.perform(get("/text")).andExpect(content().string("你好 王小明"))
                .andExpect(content().contentType("text/plain;charset=UTF-8"));
    }

    @Test
    public void cacheResultAnswersRepeatedRequestsInDeploymentMode() throws Exception {
        // The counter moves only on real calls: a, a, b gives a1, a1, b2.
        mvc.perform(get("/cached").param("x", "a")).andExpect(content().string("a1"));
        mvc.perform(get("/cached").param("x", "a")).andExpect(content().string("a1"));
        mvc.perform(get("/cached").param("x", "b")).andExpect(content().string("b2"));
        // Removing system.mode is expected to leave deployment mode, where caching is off, so each
        // later call reaches the controller and gives a3, then a4.
        configurationService.getApplicationCfg().remove("system.mode");
        mvc.perform(get("/cached").param("x", "a")).andExpect(content().string("a3"));
        mvc.perform(get("/cached").param("x", "a")).andExpect(content().string("a4"));
    }
}
