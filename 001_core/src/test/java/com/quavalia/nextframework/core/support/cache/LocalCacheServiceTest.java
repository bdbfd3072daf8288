/*
 * Runs the local cache service from the framework's root Spring context through one scenario, in
 * order. It creates a cache, then writes, overwrites, reads and removes nodes. It checks per-node
 * expiry and bulk clearing, probes an unknown cache, removes the cache and shuts the manager down.
 * Each step relies on the state the step before it left, so the order matters and the shutdown has
 * to come last.
 */
package com.quavalia.nextframework.core.support.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavalia.nextframework.core.support.cache.normal.exception.CacheAlreadyExistException;
import com.quavalia.nextframework.core.support.cache.normal.exception.NoExistCacheException;
import com.quavalia.nextframework.core.support.cache.normal.impl.ILocalCacheService;
import com.quavalia.nextframework.core.support.cache.normal.impl.bean.CacheNode;

import java.util.Arrays;
import java.util.Collections;

import net.sf.ehcache.Status;
import net.sf.ehcache.config.CacheConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:config/support/nextframework-root.xml")
public class LocalCacheServiceTest {

    @Autowired
    private ILocalCacheService cacheService;

    @Test
    public void managesCachesAndNodes() throws Exception {
        // The root configuration is expected to register a cache named annotation_method_cache
        // before the test itself adds anything.
        assertTrue(Arrays.asList(cacheService.listCacheNames()).contains("annotation_method_cache"));
        cacheService.addCache(new CacheConfiguration("users", 100));
        assertTrue(cacheService.containsCache("users"));
        try {
            // A second configuration under a name already in use must be rejected with
            // CacheAlreadyExistException rather than replace the cache.
            cacheService.addCache(new CacheConfiguration("users", 100));
            fail();
        } catch (CacheAlreadyExistException expected) {
        }

        cacheService.putOrUpdateNode("users", new CacheNode("tom", 1));
        // Writing the same key twice replaces the value, so the read below sees 2 and the key is
        // listed only once.
        cacheService.putOrUpdateNode("users", new CacheNode("tom", 2));
        assertEquals(2, cacheService.getNode("users", "tom").getObjectValue());
        assertTrue(cacheService.containsNode("users", "tom"));
        assertEquals(Collections.singletonList("tom"), cacheService.listNodeNames("users"));
        cacheService.removeNode("users", "tom");
        assertFalse(cacheService.containsNode("users", "tom"));

        CacheNode shortLived = new CacheNode("jerry", 3);
        // A one-second time to live against the 2.1-second sleep lets this entry expire, while the
        // entry written without a TTL is still present until cleared.
        shortLived.setTimeToLive(1);
        cacheService.putOrUpdateNode("users", shortLived);
        cacheService.putOrUpdateNode("users", new CacheNode("spike", 4));
        Thread.sleep(2100);
        assertNull(cacheService.getNode("users", "jerry"));
        // clearNode empties the whole cache, so the entry without a TTL disappears too.
        cacheService.clearNode("users");
        assertFalse(cacheService.containsNode("users", "spike"));

        try {
            // Writing to an unknown cache throws NoExistCacheException, whereas reading from one,
            // just below, yields null.
            cacheService.putOrUpdateNode("missing", new CacheNode("a", 1));
            fail();
        } catch (NoExistCacheException expected) {
        }
        assertNull(cacheService.getNode("missing", "a"));
        cacheService.removeCache("users");
        assertFalse(cacheService.containsCache("users"));

        // close shuts down the underlying Ehcache manager, which then reports STATUS_SHUTDOWN.
        cacheService.close();
        assertEquals(Status.STATUS_SHUTDOWN, cacheService.getCacheManager().getStatus());
    }
}
