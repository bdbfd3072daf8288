/*
 * A service bean the tests use to exercise BaseService delegation, monitoring, @CacheResult and
 * exception classification. echo and shout share one calls counter, so the number at the end of
 * each result shows whether the method body actually ran.
 */
package testapp.service;

import com.quavalia.nextframework.core.base.dao.IBaseDao;
import com.quavalia.nextframework.core.base.service.impl.BaseService;
import com.quavalia.nextframework.core.common.exception.beans.impl.BusinessExceptionDesc;
import com.quavalia.nextframework.core.common.exception.beans.impl.ProtocolExceptionDesc;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.business.StandardBusinessException;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.StandardSystemException;
import com.quavalia.nextframework.core.common.exception.impl.internal.protocol.StandardProtocolException;
import com.quavalia.nextframework.core.support.cache.annotation.CacheResult;

import org.springframework.stereotype.Service;

import testapp.User;

@Service("userService")
public class UserService extends BaseService<User, Long> {

    /**
     * When set, overrides the base class's default DAO; setting it back to null restores the base
     * behaviour.
     */
    private IBaseDao<User, Long> dao;

    private int calls;

    public void setDao(IBaseDao<User, Long> dao) {
        this.dao = dao;
    }

    @Override
    public IBaseDao<User, Long> getDefaultDao() {
        // Falling back to super keeps the base class's handling, including its exception, when no
        // DAO was set.
        return dao != null ? dao : super.getDefaultDao();
    }

    @CacheResult(ttl = 60)
    public String echo(String text) {
        // Incremented only when the body runs, so a cached answer keeps its old number.
        calls++;
        return text + calls;
    }

    @CacheResult(ttl = 60)
    public String shout(String text) {
        calls++;
        return text.toUpperCase() + calls;
    }

    public void fail(String type) {
        if ("business".equals(type)) {
            throw new StandardBusinessException(new BusinessExceptionDesc("b"));
        } else if ("system".equals(type)) {
            throw new StandardSystemException(new SystemExceptionDesc("s"));
        } else if ("protocol".equals(type)) {
            throw new StandardProtocolException(new ProtocolExceptionDesc("p"));
        }
        // Any other type, null included, ends here with IllegalStateException.
        throw new IllegalStateException(type);
    }

    public Object remote() {
        // The result comes from the base class's rpcService; the tests expect this call to throw.
        return rpcService();
    }
}
