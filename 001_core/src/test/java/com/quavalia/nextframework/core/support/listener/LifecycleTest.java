/*
 * Checks that the framework's init and destroy actions run in step with a Spring context, and that
 * a naming rule can stop startup. The two recording action classes append to the shared static LOG
 * when the context built from lifecycle-context.xml calls them. The test compares LOG with the
 * expected order after construction and again after close, when the cache manager and both c3p0
 * pools must also be shut. A second test refreshes one context holding a badly named service and
 * one holding a properly named one.
 */
package com.quavalia.nextframework.core.support.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavalia.nextframework.core.support.cache.normal.impl.ILocalCacheService;
import com.quavalia.nextframework.core.support.code_checker.exception.CodeCheckerException;
import com.quavalia.nextframework.core.support.listener.destory.action.DestoryActionAdapter;
import com.quavalia.nextframework.core.support.listener.init.action.InitActionAdapter;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;

import net.sf.ehcache.Status;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.Test;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

public class LifecycleTest {

    /**
     * The test never holds the action instances, so they report through this static list; it is
     * never cleared, so the expected contents assume it starts empty.
     */
    static final List<String> LOG = new ArrayList<String>();

    public static class RecordingInitAction extends InitActionAdapter {
        /**
         * Tells the configured instances apart; the expected log shows one named internal and one
         * named registry.
         */
        private final String name;

        public RecordingInitAction(String name) {
            this.name = name;
        }

        @Override
        public void init(BeanFactory beanFactory, ApplicationContext applicationContext, ServletContext servletContext) {
            LOG.add("init:" + name);
        }
    }

    public static class RecordingDestoryAction extends DestoryActionAdapter {
        /**
         * In the destroy adapter the hook is named init; the expected log shows it running once,
         * only after the context closes.
         */
        @Override
        public void init(ApplicationContext applicationContext) {
            LOG.add("destory:registry");
        }
    }

    @Test
    public void initAndDestoryActionsRunWithTheRootContext() throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("lifecycle-context.xml");
        // Both init actions are expected to have run during construction, internal before
        // registry.
        assertEquals(Arrays.asList("init:internal", "init:registry"), LOG);

        ILocalCacheService cacheService = context.getBean(ILocalCacheService.class);
        ComboPooledDataSource main = context.getBean("main", ComboPooledDataSource.class);
        ComboPooledDataSource second = context.getBean("second", ComboPooledDataSource.class);
        context.close();

        assertEquals(Arrays.asList("init:internal", "init:registry", "destory:registry"), LOG);
        assertEquals(Status.STATUS_SHUTDOWN, cacheService.getCacheManager().getStatus());
        // Closing the context must also close both pools, so asking either for a connection throws
        // SQLException.
        for (ComboPooledDataSource pool : Arrays.asList(main, second)) {
            try {
                pool.getConnection();
                fail("pool still open");
            } catch (SQLException expected) {
            }
        }
    }

    @Test
    public void codeCheckerStopsAContextWithABadlyNamedService() {
        GenericXmlApplicationContext context = new GenericXmlApplicationContext();
        context.load("classpath:config/support/nextframework-root.xml");
        // BadNamedHelper carries @Service, but its class name does not end in Service, so the code
        // checker is expected to reject it during refresh.
        context.registerBean(testapp.BadNamedHelper.class);
        try {
            context.refresh();
            fail("context started");
        } catch (Exception e) {
            // Spring wraps the checker's failure in its own exceptions, so the root cause is what
            // gets inspected.
            assertTrue(ExceptionUtils.getRootCause(e) instanceof CodeCheckerException);
        }
        GenericXmlApplicationContext good = new GenericXmlApplicationContext();
        good.load("classpath:config/support/nextframework-root.xml");
        // The same root configuration with a properly named service must refresh and close without
        // an exception.
        good.registerBean(testapp.service.UserService.class);
        good.refresh();
        good.close();
    }
}
