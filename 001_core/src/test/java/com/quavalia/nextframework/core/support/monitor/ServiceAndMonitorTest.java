/*
 * Tests, in a root-plus-MVC context hierarchy, how controller, service, DAO and SQL calls each
 * publish a monitor result event. It also covers how events pass along the listener chain, how the
 * base service hands calls to its default DAO, and how @CacheResult answers repeated service
 * calls. Two RecordingListener beans collect events: the test casts monitorListener's events to
 * BaseMonitorResult and expects allListener to see every event, custom ones included. setUp
 * empties both lists before each test, and lastResult reads the newest monitor event. The
 * UserService bean is shared, so its call counter and cached entries carry over from test to test.
 */
package com.quavalia.nextframework.core.support.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.quavalia.nextframework.core.base.dao.IBaseDao;
import com.quavalia.nextframework.core.base.dao.internal.IHibernateBaseDao;
import com.quavalia.nextframework.core.base.dao.internal.IJdbcBaseDao;
import com.quavalia.nextframework.core.base.service.exception.DefaultDaoNotAssignedException;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult.MONITOR_EXCEPTION_TYPE;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult.MONITOR_TARGET_TYPE;
import com.quavalia.nextframework.core.support.monitor.beans.impl.ControllerMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.impl.SqlMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.impl.StandardMonitorResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import testapp.RecordingListener;
import testapp.User;
import testapp.dao.OrderDao;
import testapp.service.UserService;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:test-root.xml"), @ContextConfiguration("classpath:test-mvc.xml") })
public class ServiceAndMonitorTest {

    @Autowired
    private WebApplicationContext wac;

    @Autowired
    private UserService userService;

    @Autowired
    private OrderDao orderDao;

    @Autowired
    @Qualifier("monitorListener")
    private RecordingListener monitorListener;

    @Autowired
    @Qualifier("allListener")
    private RecordingListener allListener;

    private MockMvc mvc;

    @Before
    public void setUp() {
        // MockMvc is rebuilt from the web context so requests pass through the configured
        // dispatcher and its interceptors.
        mvc = MockMvcBuilders.webAppContextSetup(wac).build();
        // The listener beans outlive each test, so their lists are emptied here; each test then
        // sees only the events it caused.
        monitorListener.events.clear();
        allListener.events.clear();
    }

    private BaseMonitorResult lastResult() {
        // The newest event's source is the monitor result; an empty list makes this throw an index
        // error.
        return (BaseMonitorResult) monitorListener.events.get(monitorListener.events.size() - 1).getSource();
    }

    @Test
    public void controllerCallsPublishTheirRequest() throws Exception {
        try {
            // The business exception reaches MockMvc wrapped and is swallowed here; only the
            // published result is checked.
            mvc.perform(get("/fail"));
        } catch (Exception expected) {
        }
        assertEquals(MONITOR_EXCEPTION_TYPE.BUSINESS, lastResult().getExceptionType());
        // A failed call is expected to record a spend time of -1 instead of an elapsed time.
        assertEquals(Long.valueOf(-1), lastResult().getSpendTime());

        String body = mvc.perform(get("/context").param("a", "1")).andReturn().getResponse().getContentAsString();
        ControllerMonitorResult result = (ControllerMonitorResult) lastResult();
        assertEquals(MONITOR_TARGET_TYPE.CONTROLLER, result.getTargetType());
        assertEquals("context", result.getMethodName());
        assertEquals("/context", result.getUri());
        // Parameters are serialized as JSON with string values, because servlet request parameters
        // are strings.
        assertEquals("{\"a\":\"1\"}", result.getRequestParams());
        // The controller reads the group id and parameters from MonitorContextHolder during the
        // request, so its body must match the result published for that same request.
        assertEquals(result.getGroupId() + " {\"a\":\"1\"}", body);
        assertNull(result.getException());
    }

    @Test
    public void serviceAndDaoCallsPublishTheirTypeAndException() {
        userService.echo("m");
        // A plain service call yields exactly StandardMonitorResult, not one of its subclasses.
        assertEquals(StandardMonitorResult.class, lastResult().getClass());
        assertEquals(MONITOR_TARGET_TYPE.SERVICE, lastResult().getTargetType());
        assertEquals("echo", lastResult().getMethodName());

        List<MONITOR_EXCEPTION_TYPE> types = new ArrayList<MONITOR_EXCEPTION_TYPE>();
        // Each of the first three strings makes UserService.fail throw a matching framework
        // exception; other throws IllegalStateException, which is expected to be classed UNKNOWN.
        for (String type : Arrays.asList("business", "system", "protocol", "other")) {
            try {
                userService.fail(type);
                fail();
            } catch (RuntimeException expected) {
                types.add(lastResult().getExceptionType());
            }
        }
        assertEquals(Arrays.asList(MONITOR_EXCEPTION_TYPE.BUSINESS, MONITOR_EXCEPTION_TYPE.SYSTEM,
                MONITOR_EXCEPTION_TYPE.PROTOCOL, MONITOR_EXCEPTION_TYPE.UNKNOWN), types);

        // Cleared again so only the events from the DAO call below are inspected.
        monitorListener.events.clear();
        // One DAO call is expected to yield both a DAO-level and an SQL-level result, and the SQL
        // result carries the statement text unchanged.
        orderDao.findBySql("select 1");
        List<MONITOR_TARGET_TYPE> targets = new ArrayList<MONITOR_TARGET_TYPE>();
        for (BaseEvent event : monitorListener.events) {
            BaseMonitorResult result = (BaseMonitorResult) event.getSource();
            targets.add(result.getTargetType());
            if (result instanceof SqlMonitorResult) {
                assertEquals("select 1", ((SqlMonitorResult) result).getSqlAndParams());
            }
        }
        // containsAll tolerates extra events and any order.
        assertTrue(targets.containsAll(Arrays.asList(MONITOR_TARGET_TYPE.DAO, MONITOR_TARGET_TYPE.SQL)));
    }

    @Test
    public void eventsRunThroughEveryListenerInTheChain() {
        // An anonymous event with its own code, published through the service, must reach the
        // catch-all listener.
        BaseEvent custom = new BaseEvent(this) {
            @Override
            public String defCode() {
                return "TEST";
            }
        };
        userService.publishEvent(custom);
        userService.echo("chain");
        assertTrue(allListener.events.contains(custom));
        // Exactly one monitor event is expected, and allListener must also hold it, which shows
        // the chain passes each event on to every listener.
        assertEquals(1, monitorListener.events.size());
        assertTrue(allListener.events.contains(monitorListener.events.get(0)));
    }

    @Test
    public void baseServiceHandsCallsToTheDefaultDao() {
        final User user = new User();
        final List<String> calls = new ArrayList<String>();
        // The same calls run against a JDBC-typed and a Hibernate-typed DAO proxy, and each proxy
        // records every method name called on it.
        for (Class<?> daoType : Arrays.asList(IJdbcBaseDao.class, IHibernateBaseDao.class)) {
            @SuppressWarnings("unchecked")
            IBaseDao<User, Long> dao = (IBaseDao<User, Long>) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] { daoType }, (proxy, method, args) -> {
                        calls.add(method.getName());
                        // The handler answers only the methods the assertions read; every other
                        // method gets null, which suits void methods such as update and delete.
                        switch (method.getName()) {
                        case "save":
                            return 7L;
                        case "isExist":
                            return true;
                        case "getAll":
                            return Collections.singletonList(user);
                        case "getById":
                        case "loadById":
                            return user;
                        default:
                            return null;
                        }
                    });
            userService.setDao(dao);
            assertEquals(7L, userService.save(user));
            userService.update(user);
            userService.delete(user);
            assertSame(user, userService.getById(1L));
            assertEquals(Collections.singletonList(user), userService.getAll());
            assertTrue(userService.isExist(1L));
            assertSame(user, userService.loadById(1L));
        }
        // The recorded names show one difference between the DAO types: loadById goes through
        // getById on the JDBC DAO but calls loadById itself on the Hibernate DAO.
        assertEquals(Arrays.asList("save", "update", "delete", "getById", "getAll", "isExist", "getById",
                "save", "update", "delete", "getById", "getAll", "isExist", "loadById"), calls);

        // With no DAO set, getDefaultDao falls back to the base class, which is expected to throw
        // DefaultDaoNotAssignedException for each call below.
        userService.setDao(null);
        for (Runnable call : Arrays.<Runnable>asList(() -> userService.save(user), () -> userService.getAll(),
                () -> userService.loadById(1L))) {
            try {
                call.run();
                fail();
            } catch (DefaultDaoNotAssignedException expected) {
            }
        }
        try {
            // rpcService is expected to fail in this context, surfacing as
            // FrameworkInternalSystemException.
            userService.remote();
            fail();
        } catch (FrameworkInternalSystemException expected) {
        }
    }

    @Test
    public void cacheResultOnAServiceAnswersRepeatedCalls() {
        // The counter is shared across tests, so only relative values are checked. If echo("k")
        // returns "k5", the cached repeat also returns "k5", and the new key runs the body once
        // more and returns "j6".
        String first = userService.echo("k");
        assertEquals(first, userService.echo("k"));
        assertEquals("j" + (Integer.parseInt(first.substring(1)) + 1), userService.echo("j"));
    }

    @Test
    public void twoCachedServiceMethodsKeepTheirOwnAnswers() {
        String echoed = userService.echo("milk");
        String shouted = userService.shout("milk");
        // The two methods share the counter but keep separate cache entries. If echo gives
        // "milk3", shout runs next and gives "MILK4", and each repeat returns its own cached
        // value; substring(4) strips "milk".
        assertEquals("MILK" + (Integer.parseInt(echoed.substring(4)) + 1), shouted);
        assertEquals(echoed, userService.echo("milk"));
        assertEquals(shouted, userService.shout("milk"));
    }
}
