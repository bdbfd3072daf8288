/*
 * Checks that the background executor runs a task on a different thread and hands its outcome back
 * through the returned future. The first task returns whether its thread name differs from the
 * caller's, so TRUE shows it ran off the calling thread. The second task throws, and get must
 * deliver that failure wrapped in ExecutionException.
 */
package com.quavalia.nextframework.core.support.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavalia.nextframework.core.support.task.background.bean.BackgroundTask;
import com.quavalia.nextframework.core.support.task.background.executor.IBackgroundTaskExecutorService;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:config/support/nextframework-root.xml")
public class BackgroundTaskExecutorServiceTest {

    @Autowired
    private IBackgroundTaskExecutorService executorService;

    @Test
    public void runsTasksAndHandsBackTheirResultOrException() throws Exception {
        // Captured in a final local so the anonymous task can compare thread names.
        final String caller = Thread.currentThread().getName();
        assertEquals(Boolean.TRUE, executorService.submit(new BackgroundTask<Boolean>() {
            @Override
            public Boolean execute() {
                return !Thread.currentThread().getName().equals(caller);
            }
        }).get());
        try {
            executorService.submit(new BackgroundTask<Object>() {
                @Override
                public Object execute() throws Exception {
                    throw new IllegalStateException("task failed");
                }
            }).get();
            fail();
        } catch (ExecutionException e) {
            // The task's own exception has to survive as the cause, so a caller can tell what
            // failed.
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }
}
